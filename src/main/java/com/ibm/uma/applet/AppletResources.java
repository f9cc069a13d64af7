/*
 * Looks up localized strings by key in one bundle loaded when the class initialises; a key the
 * bundle lacks comes back as !key! instead of throwing.
 */
package com.ibm.uma.applet;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class AppletResources {

    private static final String BUNDLE_NAME = "com.ibm.uma.applet.AppletResources"; //$NON-NLS-1$
    private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);

    private AppletResources() {
    }

    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            return '!' + key + '!';
        }
    }
}
