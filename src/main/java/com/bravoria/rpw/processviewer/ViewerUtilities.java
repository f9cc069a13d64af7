package com.bravoria.rpw.processviewer;

import java.net.MalformedURLException;
import java.net.URL;

public class ViewerUtilities {

    private ViewerUtilities() {
    }

    /**
     * A file: URL that names a host is a network share: file://server/share/a.jar comes back as
     * file:////server/share/a.jar, so that it opens as a share path. Every other URL comes back
     * as it was.
     */
    public static URL handleURLForUNC(URL url) throws MalformedURLException {
        // A file: URL without a host has an empty host, not null, so the length check is what lets
        // local files through unchanged.
        if ("file".equals(url.getProtocol()) && url.getHost() != null && url.getHost().length() > 0) { //$NON-NLS-1$
            // getFile keeps the path and any query; a fragment is dropped.
            return new URL("file:////" + url.getHost() + url.getFile()); //$NON-NLS-1$
        }
        return url;
    }
}
