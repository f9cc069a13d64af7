/*
 * Holds one bookmark-tree node's page file, icon names, presentation name and state flags on top
 * of DefaultMutableTreeNode, which supplies the children and the user object that a JTree shows.
 * Each field is filled through its own setter, so any field never set stays null or false. The
 * unique id and the flags have setters only and are read as protected fields by code in the same
 * package.
 */
package com.bravoria.rpw.processview;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of a bookmark tree: one page of the process site with the names of its icons and its
 * state flags. The name given at construction is what a JTree shows for the node.
 */
public class Bookmark extends DefaultMutableTreeNode {

    /**
     * Kept apart from the user object given to the constructor, so setting it does not change the
     * text a JTree shows for the node.
     */
    protected String _presentationName;
    protected String _fileName;
    protected String _openIconName;
    protected String _closedIconName;
    protected String _uniqueId;
    protected boolean _fromContentLibrary;
    protected boolean _enabled;
    protected boolean _exist;
    protected boolean _visible;
    protected boolean _transparency;
    protected boolean _default;
    protected boolean _current;

    /**
     * Constructor.
     */
    public Bookmark(String name) {
        // The name becomes the node's user object; DefaultMutableTreeNode allows children by
        // default, so any bookmark can take child bookmarks.
        super(name);
    }

    public String getPresentationName() {
        return _presentationName;
    }

    public void setPresentationName(String presentationName) {
        _presentationName = presentationName;
    }

    public String getFileName() {
        return _fileName;
    }

    public void setFileName(String fileName) {
        _fileName = fileName;
    }

    public String getOpenIconName() {
        return _openIconName;
    }

    public void setOpenIconName(String openIconName) {
        _openIconName = openIconName;
    }

    public String getClosedIconName() {
        return _closedIconName;
    }

    public void setClosedIconName(String closedIconName) {
        _closedIconName = closedIconName;
    }

    public void setUniqueId(String uniqueId) {
        _uniqueId = uniqueId;
    }

    public void setFromContentLibrary(boolean fromContentLibrary) {
        _fromContentLibrary = fromContentLibrary;
    }

    public void setEnabled(boolean enabled) {
        _enabled = enabled;
    }

    public void setExist(boolean exist) {
        _exist = exist;
    }

    public void setVisible(boolean visible) {
        _visible = visible;
    }

    public void setTransparency(boolean transparency) {
        _transparency = transparency;
    }

    public void setDefault(boolean isDefault) {
        _default = isDefault;
    }

    public void setCurrent(boolean current) {
        _current = current;
    }
}
