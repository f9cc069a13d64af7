package com.bravoria.rpw.processviewer;

import java.net.URL;

/**
 * Holds the document base URL of the page that the applet runs in.
 */
public class DocumentBase {

    private static URL _documentBase = null;

    private DocumentBase() {
    }

    public static void setDocumentBase(URL documentBase) {
        _documentBase = documentBase;
    }

    /**
     * Returns the document base's text up to and including its last '/', for example
     * "http://host/rup/" for "http://host/rup/index.htm".
     */
    public static String getDocumentReadRoot() {
        // setDocumentBase must have run first; otherwise this throws NullPointerException.
        String base = _documentBase.toString();
        // The cut falls at the last '/' in the whole text.
        return base.substring(0, base.lastIndexOf('/') + 1);
    }
}
