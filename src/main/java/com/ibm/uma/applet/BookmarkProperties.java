/*
 * Builds a modal OK/Cancel dialog with a four-row table that edits one Bookmark in place:
 * presentation name, file name, open icon name and closed icon name. TopicTableModel fills its
 * rows from the bookmark's getters. TopicTextField's document writes each keystroke straight back
 * to the bookmark for the row being edited. The "..." cell opens a file chooser, and the chosen
 * path goes through the model's setValueAt into the value column. Edits reach the bookmark as they
 * happen, so callers must use show's return value to tell OK from Cancel.
 */
package com.ibm.uma.applet;

import com.bravoria.rpw.processview.Bookmark;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class BookmarkProperties {
    
    /**
     * Column indexes shared by the model, the renderer setup and both editors. Each row vector is
     * built in this order (label, value, browse cell), so changing an index without reordering
     * those vectors sends edits to the wrong cells.
     */
    protected int PROPERTY_COLUMN = 0;
    protected int VALUE_COLUMN = 1;
    protected int BROWSE_COLUMN = 2;
    
    /**
     * Read once by the model's constructor to seed the rows, then written by both the text editor
     * and the model's setValueAt.
     */
    protected Bookmark _bookmark;
    protected JTable _table;
    protected JScrollPane _scrollPane;
    /**
     * A single instance is both the renderer for the browse column and the cell value stored in
     * rows 1 to 3. That stored value is how the renderer tells a browse cell from row 0's empty
     * string.
     */
    protected BrowseButton _browseButton;
    
    /**
     * Constructor.
     */
    public BookmarkProperties(Bookmark topic) {
        _bookmark = topic;
        // Must exist before the model is built, because the model's constructor places this button
        // into rows 1 to 3.
        _browseButton = new BrowseButton(this);
        
        TopicTableModel topicModel = new TopicTableModel(this);
        _table = new JTable(topicModel);
        _table.setPreferredScrollableViewportSize(new Dimension(500, 70));
        _scrollPane = new JScrollPane(_table);
        
        // Registered for String.class, so it covers the label and value columns, but
        // isCellEditable lets only the value column open it.
        TopicTextField customField = new TopicTextField(this, _table);
        DefaultCellEditor customEditor = new DefaultCellEditor(customField);
        // One click starts editing, instead of DefaultCellEditor's default of two clicks for a
        // text field.
        customEditor.setClickCountToStart(1);
        _table.setDefaultEditor(String.class, customEditor);
        
        // Set per column rather than by class, because the model reports BrowseButton.class for
        // this column and no class-level renderer is registered for it.
        _table.getColumnModel().getColumn(BROWSE_COLUMN).setCellRenderer(_browseButton);
        
        // The check box only satisfies DefaultCellEditor's constructor. ButtonEditor hands out its
        // own button as the editing component.
        ButtonEditor buttonEditor = new ButtonEditor(this, new JCheckBox(), topicModel);
        buttonEditor.setClickCountToStart(1);
        // Found by JTable because getColumnClass returns BrowseButton.class for the browse column.
        _table.setDefaultEditor(BrowseButton.class, buttonEditor);
        
        TableColumn column = _table.getColumnModel().getColumn(PROPERTY_COLUMN);
        column.setPreferredWidth(5);
        
        _table.getColumnModel().getColumn(VALUE_COLUMN).setPreferredWidth(200);

        column = _table.getColumnModel().getColumn(BROWSE_COLUMN);
        // Setting the minimum and maximum to the same value pins the browse column at 20 pixels
        // while the other two columns take up any resizing.
        column.setMinWidth(20);
        column.setMaxWidth(20);
        
        _table.setCellSelectionEnabled(false);
    }
    
    public int show() {
        return show(null);
    }
    
    /**
     * Returns JOptionPane.OK_OPTION, CANCEL_OPTION or CLOSED_OPTION. With a null parent,
     * JOptionPane uses its default frame.
     */
    public int show(Component parent) {
    	//The buttons will be OK and Cancel.
    	return JOptionPane.showConfirmDialog(parent, _scrollPane, 
    	        BookmarkResources.getString("PROCESSVIEW_1"), //$NON-NLS-1$
    	        JOptionPane.OK_CANCEL_OPTION);
    }
    
    /**
     * Returns the instance given to the constructor, already carrying any typed or browsed edits,
     * including after Cancel.
     */
    public Bookmark getChangedBookmark() {
        return _bookmark;
    }
    
    /**
     * Text field used as the String cell editor. Its document copies the full text to a hidden
     * field and pushes every change to the bookmark property of the row being edited.
     */
    protected static class TopicTextField extends JTextField {
        
        protected JTable _textTable = null;
        protected JTextField _containerField = null;
        protected TopicPlainDocument _document = null;
        final BookmarkProperties _properties;
        
        /**
         * Constructor.
         */
        public TopicTextField(BookmarkProperties properties, JTable table) {
        	// The JTextField constructor calls createDefaultModel before _properties and
        	// _textTable are assigned below. The document only reaches them through _field when
        	// later edits arrive.
        	super();
            _properties = properties;
            _textTable = table;
        }
        
        /**
         * @see javax.swing.text.JTextComponent#createDefaultModel()
         */
        protected Document createDefaultModel() {
            // This hidden field is never displayed. It holds a copy of the document's whole text,
            // which updateBookmark reads.
            _containerField = new JTextField();
            _document = new TopicPlainDocument(this, _containerField);
            return _document;
        }
        
        /**
         * All of our Documents should contain one JTextField.
         */
        protected static class TopicPlainDocument extends PlainDocument {
            
            private JTextField _containerField = null;
            final TopicTextField _field;
            
            /**
             * Constructor.
             */
            public TopicPlainDocument(TopicTextField field, JTextField textField) {
                _field = field;
                _containerField = textField;
            }
            
            /**
             * Update TopicTextField as the user types.
             */
            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                // The superclass insert runs first so that getText sees the new content. The whole
                // text is then copied, not just str, so typing "b" after "a" sends "ab" to the
                // bookmark.
                super.insertString(offs, str, a);
                _containerField.setText(getText(0, getLength()));
                updateBookmark();
            }
            
            /**
             * Update TopicTextField as the user deletes.
             */
            public void remove(int offs, int len) throws BadLocationException {
                super.remove(offs, len);
                // Same order as insertString: remove first, then copy the shortened text, so
                // deleting the last character of "ab" sends "a".
                _containerField.setText(getText(0, getLength()));
                updateBookmark();
            }
            
            private void updateBookmark() {
                // Rows 0 to 3 follow the order in which TopicTableModel adds its row vectors.
                // getEditingRow returns -1 when no cell is being edited, which matches no branch
                // and leaves the bookmark unchanged.
                int row = _field._textTable.getEditingRow();
                String valueString = _containerField.getText();
                if (row == 0) {
                    _field._properties._bookmark.setPresentationName(valueString);
                } else if (row == 1) {
                    _field._properties._bookmark.setFileName(valueString);
                } else if (row == 2) {
                    _field._properties._bookmark.setOpenIconName(valueString);
                } else if (row == 3) {
                    _field._properties._bookmark.setClosedIconName(valueString);
                }
            }
        }
    }
        
    /**
     * Holds each row as a Vector of label, value and browse cell. The named row vectors are kept
     * so that setValueAt can update a cell without looking it up through _data.
     */
    protected static class TopicTableModel extends AbstractTableModel {
        
        private Vector _columnNames = null;
        private Vector _data = null;
        private Vector _presentationNameRow = null;
        private Vector _linkToRow = null;
        private Vector _openIconNameRow = null;
        private Vector _closedIconNameRow = null;
        final BookmarkProperties _properties;
        
        /**
         * Constructor.
         */
        public TopicTableModel(BookmarkProperties properties) {
            _properties = properties;
            _columnNames = new Vector();
            _columnNames.addElement(BookmarkResources.getString("PROCESSVIEW_2")); //$NON-NLS-1$
            _columnNames.addElement(BookmarkResources.getString("PROCESSVIEW_3")); //$NON-NLS-1$
            // The browse column has an empty header.
            _columnNames.addElement(""); //$NON-NLS-1$
            
            _data = new Vector();
            
            _presentationNameRow = new Vector();
            _presentationNameRow.addElement(BookmarkResources.getString("PROCESSVIEW_4")); //$NON-NLS-1$
            // A null property is shown as an empty string, so the String editor starts with empty
            // text.
            if (properties._bookmark.getPresentationName() == null) {
                _presentationNameRow.addElement("");  //$NON-NLS-1$
            } else {
                _presentationNameRow.addElement(properties._bookmark.getPresentationName());
            }
            // Row 0 holds an empty string here instead of the button. The renderer therefore draws
            // a blank label, and isCellEditable keeps this cell closed.
            _presentationNameRow.addElement(""); // BROWSE_COLUMN  //$NON-NLS-1$
            
            _linkToRow = new Vector();
            _linkToRow.addElement(BookmarkResources.getString("PROCESSVIEW_5")); //$NON-NLS-1$
            if (properties._bookmark.getFileName() == null) {
                _linkToRow.addElement("");  //$NON-NLS-1$
            } else {
                _linkToRow.addElement(properties._bookmark.getFileName());
            }
            _linkToRow.addElement(properties._browseButton);
            
            _openIconNameRow = new Vector();
            _openIconNameRow.addElement(BookmarkResources.getString("PROCESSVIEW_6")); //$NON-NLS-1$
            if (properties._bookmark.getOpenIconName() == null) {
                _openIconNameRow.addElement("");  //$NON-NLS-1$
            } else {
                _openIconNameRow.addElement(properties._bookmark.getOpenIconName());
            }
            _openIconNameRow.addElement(properties._browseButton);
            
            _closedIconNameRow = new Vector();
            _closedIconNameRow.addElement(BookmarkResources.getString("PROCESSVIEW_7")); //$NON-NLS-1$
            if (properties._bookmark.getClosedIconName() == null) {
                _closedIconNameRow.addElement("");  //$NON-NLS-1$
            } else {
                _closedIconNameRow.addElement(properties._bookmark.getClosedIconName());
            }
            _closedIconNameRow.addElement(properties._browseButton);
            
            // The order of these additions fixes row indexes 0 to 3, which setValueAt,
            // updateBookmark and ButtonEditor's file chooser all rely on.
            _data.addElement(_presentationNameRow);
            _data.addElement(_linkToRow);
            _data.addElement(_openIconNameRow);
            _data.addElement(_closedIconNameRow);
        }
        
        /**
         * @see javax.swing.table.TableModel#getColumnCount()
         */
        public int getColumnCount() {
            return _columnNames.size();
        }
        
        /**
         * @see javax.swing.table.TableModel#getRowCount()
         */
        public int getRowCount() {
            return _data.size();
        }
        
        /**
         * @see javax.swing.table.TableModel#getColumnName(int)
         */
        public String getColumnName(int col) {
            return (String)_columnNames.elementAt(col);
        }
        
        /**
         * @see javax.swing.table.TableModel#getValueAt(int, int)
         */
        public Object getValueAt(int row, int col) {
            // Row and column are not range-checked. An out-of-range index makes Vector throw
            // ArrayIndexOutOfBoundsException.
            Vector rowData = (Vector)_data.elementAt(row);
            return rowData.elementAt(col);
        }
        
        /**
         * @see javax.swing.table.TableModel#getColumnClass(int)
         */
        public Class getColumnClass(int col) {
            // Returning BrowseButton.class here is what makes JTable pick the ButtonEditor
            // registered for that class.
            if (col == _properties.BROWSE_COLUMN) {
                return BrowseButton.class;
            } else {
                return String.class;
            }
        }
        
        /**
         * @see javax.swing.table.TableModel#isCellEditable(int, int)
         */
        public boolean isCellEditable(int row, int col) {
            // Values are editable in all four rows. The browse cell is editable only in rows 1 to
            // 3, which are the rows that hold the button.
            if (col == _properties.VALUE_COLUMN) {
                return true;
            } else if ((row != 0) && (col == _properties.BROWSE_COLUMN)) {
                return true;
            }
            return false;
        }
        
        /**
         * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
         */
        public void setValueAt(Object value, int row, int col) {
            // When the browse editor stops, JTable passes its button back here. Returning early
            // keeps the stored button and leaves the bookmark untouched.
            if (col == _properties.BROWSE_COLUMN) {
                return;
            }
            // The text editor and the file chooser both supply Strings. Any other type would throw
            // ClassCastException here.
            String valueString = (String)value;
            // Each branch updates the bookmark and the displayed cell together. A row above 3
            // changes neither but still fires an update.
            if (row == 0) {
                _properties._bookmark.setPresentationName(valueString);
                _presentationNameRow.setElementAt(valueString, col);
            } else if (row == 1) {
                _properties._bookmark.setFileName(valueString);
                _linkToRow.setElementAt(valueString, col);
            } else if (row == 2) {
                _properties._bookmark.setOpenIconName(valueString);
                _openIconNameRow.setElementAt(valueString, col);
            } else if (row == 3) {
                _properties._bookmark.setClosedIconName(valueString);
                _closedIconNameRow.setElementAt(valueString, col);
            }

            fireTableCellUpdated(row, col);
        }
    }
    
    protected static class BrowseButton extends JButton implements TableCellRenderer {
        
        final BookmarkProperties _properties;
        
        /**
         * Constructor.
         */
        public BrowseButton(BookmarkProperties properties) {
            super("..."); //$NON-NLS-1$
            _properties = properties;
            setOpaque(true);
        }
        
        /**
         * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            // Row 0's browse cell holds an empty string and is drawn as an empty JLabel. Rows that
            // hold the button are drawn as the shared button itself.
            if (!(value instanceof BrowseButton)) {
                return new JLabel();
            }
            return this;
        }
    }
    
    public static class ButtonEditor extends DefaultCellEditor {
        
        protected JButton _button;
        protected boolean _isPushed;
        protected TopicTableModel _tableModel;
        /**
         * Starts at 1, the file name row, and is replaced with the clicked row each time the
         * editor opens. The chooser's path goes to this row.
         */
        protected int _row;
        final BookmarkProperties _properties;
        
        /**
         * Constructor.
         */
        public ButtonEditor(BookmarkProperties properties, JCheckBox checkBox, final TopicTableModel tableModel) {
            super(checkBox);
            _properties = properties;
            _row = 1;
            _tableModel = tableModel;
            _button = new JButton("..."); //$NON-NLS-1$
            _button.setOpaque(true);
            _button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // The chooser opens in the user's home directory.
                    JFileChooser chooser = new JFileChooser(System.getProperty("user.home")); //$NON-NLS-1$
                    int returnVal = chooser.showOpenDialog(null);
                    if (returnVal == JFileChooser.APPROVE_OPTION) {
                        // Writes through the model, not the table, so the bookmark and the value
                        // cell of the clicked row both change. In row 2, for example, the path
                        // becomes the open icon name.
                        _tableModel.setValueAt(chooser.getSelectedFile().getAbsolutePath(), _row, 
                                _properties.VALUE_COLUMN);
                    }
                    // Runs after both approve and cancel, ending the browse cell's edit. JTable
                    // then passes the button to setValueAt, which ignores the browse column.
                    fireEditingStopped();                    
                }
            });
        }
        
        /**
         * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
                int row, int column) {
            if (isSelected) {
                _button.setForeground(table.getSelectionForeground());
                _button.setBackground(table.getSelectionBackground());
            } else {
                _button.setForeground(table.getForeground());
                _button.setBackground(table.getBackground());
            }
            _isPushed = true;
            // Recorded here so the action listener knows which row the chosen path belongs to.
            _row = row;
            return _button;
        }
        
        /**
         * @see javax.swing.table.TableCellEditor#getCellEditorValue()
         */
        public Object getCellEditorValue() {
            _isPushed = false;
            // Hands the button back as the cell's value. The model ignores values for the browse
            // column, so the stored button stays in place.
            return _button;
        }
        
        /**
         * @see javax.swing.CellEditor#stopCellEditing()
         */
        public boolean stopCellEditing() {
            _isPushed = false;
            return super.stopCellEditing();
        }
        
        protected void fireEditingStopped() {
            super.fireEditingStopped();
        }
    }
}
