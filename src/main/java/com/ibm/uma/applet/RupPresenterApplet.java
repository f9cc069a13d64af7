package com.ibm.uma.applet;

import com.bravoria.rpw.processview.Bookmark;
import com.bravoria.rpw.processview.IconManager;
import com.bravoria.rpw.processviewer.DocumentBase;

import java.awt.BorderLayout;
import java.io.File;
import java.net.URL;
import java.util.Enumeration;

import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.TreePath;
import javax.xml.parsers.SAXParserFactory;

/**
 * The site's presenter applet: the bookmark tree of the site with the top button panel above it.
 * Parameters: "bookmarks", the bookmark XML file relative to the document base; "target", the
 * frame that shows the content pages; "viewstatecookiefile", the file in the user's state folder
 * whose presence hides the tree.
 */
public class RupPresenterApplet extends JApplet {

    protected Bookmark _root;
    protected JTree _tree;
    protected JScrollPane _treeScrollPane;
    protected RupPresenterTopIconMenu _topIconMenu;
    protected JPanel _menuPanel;

    public void init() {
        // Must come before getDocumentReadRoot below, which reads the value set here.
        DocumentBase.setDocumentBase(getDocumentBase());
        try {
            // Namespace aware, because BookmarkXmlHandler reads localName.
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            BookmarkXmlHandler handler = new BookmarkXmlHandler();
            // The "bookmarks" parameter is resolved against the document base. A failed parse is
            // only printed and leaves _root null: the tree is then empty and selectNode returns
            // false.
            factory.newSAXParser().parse(new URL(getDocumentBase(), getParameter("bookmarks")).toString(), handler); //$NON-NLS-1$
            _root = handler.getRoot();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        _tree = new JTree(_root);
        _treeScrollPane = new JScrollPane(_tree);

        // The user's state folder, which ContextSiteRegistryLibrary keeps its files in too.
        File applicationDirectory = new File(System.getProperty("user.home"), "rup"); //$NON-NLS-1$ //$NON-NLS-2$
        // The folder must exist before the menu and the cookie file use it; the result of mkdirs
        // is not checked.
        applicationDirectory.mkdirs();
        IconManager iconManager = new IconManager(DocumentBase.getDocumentReadRoot());
        _topIconMenu = new RupPresenterTopIconMenu(this, iconManager, applicationDirectory.getPath());
        _menuPanel = _topIconMenu.getMenuPanel();

        getContentPane().add(_menuPanel, BorderLayout.NORTH);
        getContentPane().add(_treeScrollPane, BorderLayout.CENTER);
        // A missing "viewstatecookiefile" parameter throws NullPointerException here, after the
        // panels have been added.
        _treeScrollPane.setVisible(!new File(applicationDirectory, getParameter("viewstatecookiefile")).exists()); //$NON-NLS-1$
    }

    /**
     * Selects the bookmark whose file, resolved against the document base, is the page of url.
     *
     * @return false when no bookmark has that page
     */
    public boolean selectNode(String url) {
        try {
            URL page = new URL(url);
            // Preorder, so when two bookmarks name the same page the one nearer the top wins;
            // bookmarks without a file are skipped.
            for (Enumeration e = _root.preorderEnumeration(); e.hasMoreElements();) {
                Bookmark bookmark = (Bookmark) e.nextElement();
                if (bookmark.getFileName() != null
                        && new URL(getDocumentBase(), bookmark.getFileName()).sameFile(page)) {
                    TreePath path = new TreePath(bookmark.getPath());
                    _tree.setSelectionPath(path);
                    _tree.scrollPathToVisible(path);
                    return true;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    public void hideTrees() {
        setTreeVisible(false);
    }

    public void showAll() {
        setTreeVisible(true);
    }

    /**
     * Shows or hides the tree, and puts a fresh menu panel in place so that the view state icon
     * follows the cookie file.
     */
    private void setTreeVisible(boolean visible) {
        // The old panel must be removed first; adding to NORTH alone would leave it in the content
        // pane.
        getContentPane().remove(_menuPanel);
        _menuPanel = _topIconMenu.getMenuPanel();
        getContentPane().add(_menuPanel, BorderLayout.NORTH);
        _treeScrollPane.setVisible(visible);
        // validate lays out the changed children again; without it the swapped panel and the
        // hidden tree don't show until the next layout.
        getContentPane().validate();
        repaint();
    }
}
