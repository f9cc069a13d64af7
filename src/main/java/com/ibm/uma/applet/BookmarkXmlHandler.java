/*
 * Builds a Bookmark tree from SAX events. Each "Element" tag becomes a Bookmark filled from its
 * attributes. The first one becomes the root, and later ones are added as children of the
 * innermost open bookmark. The parent field tracks that open bookmark, and endElement moves it
 * back up one level through getParent.
 */
package com.ibm.uma.applet;

import com.bravoria.rpw.processview.Bookmark;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BookmarkXmlHandler extends DefaultHandler {
    Bookmark parent = null;
    Bookmark root = null;
    public Bookmark getRoot() {
        return root;
    }
    public void characters(char[] ch, int start, int length) throws SAXException {
    }
    
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        try {
            // SAX leaves localName empty when namespace processing is off, so the parser must be
            // namespace-aware for this to match.
            if (localName.equals("Element")) { //$NON-NLS-1$
            String name = attributes.getValue("name"); //$NON-NLS-1$
            Bookmark b = new Bookmark(name);
            b.setPresentationName(name);
            b.setUniqueId(attributes.getValue("id")); //$NON-NLS-1$
            b.setClosedIconName(attributes.getValue("closedIconName")); //$NON-NLS-1$
            b.setOpenIconName(attributes.getValue("openIconName")); //$NON-NLS-1$
            b.setFileName(attributes.getValue("url")); //$NON-NLS-1$
            // Each flag is true only for the exact text "true". An absent attribute or "TRUE"
            // gives false.
            b.setFromContentLibrary("true".equals(attributes.getValue("fromContentLibrary"))); //$NON-NLS-1$ //$NON-NLS-2$
            b.setEnabled("true".equals(attributes.getValue("enabled"))); //$NON-NLS-1$ //$NON-NLS-2$
            b.setExist("true".equals(attributes.getValue("exist"))); //$NON-NLS-1$ //$NON-NLS-2$
            b.setVisible("true".equals(attributes.getValue("visible"))); //$NON-NLS-1$ //$NON-NLS-2$
            b.setTransparency("true".equals(attributes.getValue("transparent"))); //$NON-NLS-1$ //$NON-NLS-2$
            b.setDefault("true".equals(attributes.getValue("default"))); //$NON-NLS-1$ //$NON-NLS-2$
            b.setCurrent("true".equals(attributes.getValue("current"))); //$NON-NLS-1$ //$NON-NLS-2$
            
            if (parent == null) {
                root = b;
            } else {
                parent.add(b);
            }
            // The new bookmark becomes the parent for any Element tags nested inside it.
            parent = b;
        }
        }
        catch (Exception ex) {
            
            // Errors are printed rather than rethrown, so parsing goes on with the next element.
            ex.printStackTrace();
        }
    }
    
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // The null check covers end tags that arrive when no bookmark is open.
        if (parent != null) {
            parent = (Bookmark)parent.getParent();
        }
    }
}
