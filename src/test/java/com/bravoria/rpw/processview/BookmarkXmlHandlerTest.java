/*
 * Parses a small nested bookmark document with BookmarkXmlHandler and checks that each Element
 * becomes a Bookmark under its enclosing element, in document order, with its attributes copied
 * into the matching fields.
 */
package com.bravoria.rpw.processview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.uma.applet.BookmarkXmlHandler;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

public class BookmarkXmlHandlerTest {

    @Test
    public void nestedElementsBecomeTheTreeWithTheirAttributes() throws Exception {
        String xml = "<Element name='Root' id='r' url='index.htm' enabled='true' visible='TRUE'>"
                + "<Element name='A' url='a.htm' openIconName='open.gif' closedIconName='closed.gif'"
                + " exist='true' transparent='true' default='true' current='true' fromContentLibrary='true'>"
                + "<Element name='A1' url='a1.htm'/></Element>"
                + "<Element name='B' url='b.htm'/></Element>";
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Matches the factory setup in RupPresenterApplet.init, so the handler runs under the same
        // parser settings as in the applet.
        factory.setNamespaceAware(true);
        BookmarkXmlHandler handler = new BookmarkXmlHandler();
        factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), handler);

        Bookmark root = handler.getRoot();
        assertEquals("Root", root.getPresentationName());
        assertEquals("r", root._uniqueId);
        assertTrue(root._enabled);
        assertFalse("only the exact value true is true", root._visible);
        assertFalse("a missing flag is false", root._exist);
        // A1 sits inside A, not directly inside Root, so Root has two children, A and B.
        assertEquals(2, root.getChildCount());

        Bookmark a = (Bookmark) root.getChildAt(0);
        assertEquals("a.htm", a.getFileName());
        assertEquals("open.gif", a.getOpenIconName());
        assertEquals("closed.gif", a.getClosedIconName());
        assertTrue(a._exist && a._transparency && a._default && a._current && a._fromContentLibrary);
        // A has no enabled attribute, so its flag stays false although Root's is true; flags are
        // not taken from the parent.
        assertFalse(a._enabled);
        assertEquals("a1.htm", ((Bookmark) a.getChildAt(0)).getFileName());
        assertEquals("B", ((Bookmark) root.getChildAt(1)).getPresentationName());
    }
}
