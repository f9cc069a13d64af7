/*
 * Edits a BookmarkProperties table and checks that each change reaches the bookmark, row by row: 0
 * presentation name, 1 file name, 2 open icon, 3 closed icon, with values in column 1 and a browse
 * cell in column 2.
 */
package com.ibm.uma.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bravoria.rpw.processview.Bookmark;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.Document;

import org.junit.Test;

public class BookmarkPropertiesTest {

    @Test
    public void editsOfTheTableLandInTheBookmark() throws Exception {
        Bookmark bookmark = new Bookmark("Roles");
        bookmark.setPresentationName("Role");
        JTable table = new BookmarkProperties(bookmark)._table;

        assertTrue(table.editCellAt(0, 1));
        Document name = ((JTextField) table.getEditorComponent()).getDocument();
        // Each edit of the editor's document reaches the bookmark at once, before stopCellEditing:
        // "Role" plus "s" gives "Roles", then dropping the first character gives "oles".
        name.insertString(name.getLength(), "s", null);
        assertEquals("Roles", bookmark.getPresentationName());
        name.remove(0, 1);
        assertEquals("oles", bookmark.getPresentationName());
        table.getCellEditor().stopCellEditing();

        assertTrue(table.editCellAt(1, 1));
        ((JTextField) table.getEditorComponent()).setText("roles.htm");
        assertEquals("roles.htm", bookmark.getFileName());
        // Editing row 1 leaves the name as it was, so the table writes only the row being edited.
        assertEquals("oles", bookmark.getPresentationName());
        table.getCellEditor().stopCellEditing();
        assertEquals("roles.htm", table.getValueAt(1, 1));

        table.getModel().setValueAt("open.gif", 2, 1);
        table.getModel().setValueAt("closed.gif", 3, 1);
        assertEquals("open.gif", bookmark.getOpenIconName());
        assertEquals("closed.gif", bookmark.getClosedIconName());

        assertFalse("the name row has no browse cell", table.isCellEditable(0, 2));
        assertTrue(table.isCellEditable(1, 2));
        assertFalse(table.isCellEditable(1, 0));
    }
}
