package com.bravoria.rpw.environment;

import java.awt.Font;

public class FontFactory {

    /** The one font face that the program's panels share. */
    public static final String COMMON_FONT_NAME = "Dialog"; //$NON-NLS-1$

    private FontFactory() {
    }

    public static Font getCommonFont(int style, int size) {
        return new Font(COMMON_FONT_NAME, style, size);
    }
}
