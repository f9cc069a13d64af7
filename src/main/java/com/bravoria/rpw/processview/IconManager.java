package com.bravoria.rpw.processview;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

/**
 * Loads the icons of the site, each once, by their paths under the site's root URL.
 */
public class IconManager {

    private final String _rootUrl;
    private final Map<String, ImageIcon> _icons = new HashMap<String, ImageIcon>();

    /**
     * @param rootUrl the site's root URL, ending in '/'
     */
    public IconManager(String rootUrl) {
        _rootUrl = rootUrl;
    }

    public ImageIcon getIcon(String path) {
        // Icons are cached by path, so a path asked for twice gives the same ImageIcon.
        ImageIcon icon = _icons.get(path);
        if (icon == null) {
            try {
                icon = new ImageIcon(new URL(_rootUrl + path));
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }
            _icons.put(path, icon);
        }
        return icon;
    }
}
