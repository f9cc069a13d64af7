/*
 * Looks up localized UI strings from one resource bundle, loaded when the class is initialized.
 * The overloads that take data fill MessageFormat placeholders.
 */
package com.ibm.uma.applet;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class BookmarkResources {

    private static final String BUNDLE_NAME = "com.bravoria.rpw.processview.PROCESSVIEW"; //$NON-NLS-1$
    /**
     * If the bundle cannot be found, getBundle throws during class initialization, so the first
     * use of this class fails.
     */
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private BookmarkResources() {
    }
    
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // A missing key "X" yields "!X!", which shows up visibly in the UI instead of
            // throwing. The formatting overloads also pass this fallback through MessageFormat.
            return '!' + key + '!';
        }
    }
    
    public static String getString(String key, String data) {
        String localizedStr = getString(key);
        return MessageFormat.format(localizedStr, data);
    }
    public static String getString(String key, String data1, String data2) {
        String localizedStr = getString(key);
        return MessageFormat.format(localizedStr, data1, data2);
    }

    public static String getString(String key, Object [] data) {
        String localizedStr = getString(key);
        return MessageFormat.format(localizedStr, data);
    }
}
