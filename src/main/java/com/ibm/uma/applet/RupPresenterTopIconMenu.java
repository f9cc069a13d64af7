/*
 * Builds a one-row panel of two buttons for the applet and handles their clicks. The "where am I"
 * button asks the browser, through JSObject, for the location of the frame named by the applet's
 * "target" parameter. It repairs file URLs, strips any anchor and asks the applet to select the
 * matching node, with a message if none matches. The view-state button toggles a cookie file in
 * the application directory: deleting it calls showAll, creating it calls hideTrees. initialize
 * runs in the constructor and again on every getMenuPanel call.
 */
package com.ibm.uma.applet;

import com.bravoria.rpw.environment.FontFactory;
import com.bravoria.rpw.processview.IconManager;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import netscape.javascript.JSObject;

/**
 * This class displays the top button control panel.
 */
public class RupPresenterTopIconMenu implements ActionListener {
    
    private RupPresenterApplet _applet = null;
    private IconManager _iconManager = null;
    private String _applicationDirectory = null;
    
    private File _viewStateCookieFile = null;
    
    private JButton _whereAmIButton = null;
    private JButton _viewStateButton = null;
    private JPanel _buttonPanel = null;
    
    public RupPresenterTopIconMenu(RupPresenterApplet applet, IconManager iconManager, String applicationDirectory) {
        _applet = applet;
        _iconManager = iconManager;
        _applicationDirectory = applicationDirectory;
        
        initialize();
    }
    
    public JPanel getMenuPanel() {
        // Rebuilding on each call makes the view-state icon match whether the cookie file exists
        // now; the view-state button and the panel are new objects each time.
        initialize();
        return _buttonPanel;
    }
    
    private void initialize() {
        // Get cookie file.
        _viewStateCookieFile = new File(_applicationDirectory, _applet.getParameter("viewstatecookiefile"));
        
        final Insets itemInsets = new Insets(0, 0, 0, 0);
        final Color itemBackColor = new Color(0,102,153);
        final Font itemFont = FontFactory.getCommonFont(Font.PLAIN, 10);
        
        final String imageDirectory = "applet/images/";
        
        // Create the where am I button.
        if(_whereAmIButton == null) {
            // Built once and reused by later rebuilds, so it keeps its single action listener.
            ImageIcon whereAmIImage = _iconManager.getIcon(imageDirectory + "ni_where.gif");
            _whereAmIButton = new JButton(AppletResources.getString("PROCESSTOOLS_83"), whereAmIImage);
            _whereAmIButton.setFont(itemFont);
            _whereAmIButton.setToolTipText(AppletResources.getString("PROCESSTOOLS_84"));
            _whereAmIButton.setMargin(itemInsets);
            _whereAmIButton.setBackground(itemBackColor);
            _whereAmIButton.setForeground(Color.white);
            _whereAmIButton.setBorder(BorderFactory.createLineBorder(Color.white));
            _whereAmIButton.addActionListener(this);
        }
        
        // Create the view state button.
        ImageIcon viewStateImage = null;
        
        // The icon shows the state at build time; a click toggles the file but does not change
        // this icon until the panel is rebuilt.
        if(_viewStateCookieFile.exists()) {
            viewStateImage = _iconManager.getIcon(imageDirectory + "action_unhide.gif");
        } else {
            viewStateImage = _iconManager.getIcon(imageDirectory + "action_hide.gif");
        }
        
        // Remove the old view state button.
        if(_viewStateButton != null) {
            // Detaching this menu from the discarded button stops it from still firing actions
            // here.
            _viewStateButton.removeActionListener(this);
            _viewStateButton = null;
        }
        
        _viewStateButton = new JButton(AppletResources.getString("PROCESSTOOLS_85"), viewStateImage);
        _viewStateButton.setFont(itemFont);
        _viewStateButton.setToolTipText(AppletResources.getString("PROCESSTOOLS_86"));
        _viewStateButton.setMargin(itemInsets);
        _viewStateButton.setBackground(itemBackColor);
        _viewStateButton.setForeground(Color.white);
        _viewStateButton.setBorder(BorderFactory.createLineBorder(Color.white));
        _viewStateButton.addActionListener(this);
        
        // Create the panel to add the buttons to.
        _buttonPanel = new JPanel();
        // Rows 1 and columns 0 give a single row whose columns grow with each added button, all of
        // equal width.
        _buttonPanel.setLayout(new GridLayout(1,0));
        _buttonPanel.setBackground(Color.white);
        
        // Add the buttons to the panel.
        _buttonPanel.add(_whereAmIButton);
        _buttonPanel.add(_viewStateButton);
    }
    
    private void whereAmI() {
        try {
            // Call back into the object to determine current page.
            JSObject theJSObject = JSObject.getWindow(_applet);
            // With a target parameter of "content" this evaluates "parent.content.location" in the
            // page's script context.
            String theCommandString = "parent." +  _applet.getParameter("target") + ".location";
            Object theReturnValue = theJSObject.eval(theCommandString);
            
            String theTarget;

            if(theReturnValue instanceof String) {
                // Browsers returning the location as a string.
                theTarget = (String) theReturnValue;
            } else {
                // Other browsers implementing the Netscape.javascript.JSObject API.
                JSObject theTmpObject = (JSObject) theReturnValue;
                // When the location comes back as an object, its "href" member holds the URL
                // string.
                theTarget = (String) theTmpObject.getMember("href");
            }
            
            // Some browsers return file URLs with too few slashes, e.g.
            // file://home/user/rup/process/manager/colltapp.htm
            // We expect something like this.  
            // file:///home/user/rup/process/manager/colltapp.htm
            if(theTarget.startsWith("file:") && theTarget.indexOf("file:///") == -1){
                if(theTarget.indexOf("file://") == -1){
                    theTarget = theTarget.substring(0,5) + "//" + theTarget.substring(5);
                } else {
                    theTarget = theTarget.substring(0,5) + "/" + theTarget.substring(5);
                }
            } 
            
            
            // Remove any anchors.
            StringTokenizer anchorTokenizer = new StringTokenizer(theTarget, "#");
            String finalTarget = null;
            
            // The first token is the text before the first '#', so "a.htm#intro" becomes "a.htm";
            // a string holding no tokens is kept whole.
            if(anchorTokenizer.hasMoreTokens()) {
                finalTarget = anchorTokenizer.nextToken();
            } else {
                finalTarget = theTarget;
            }
            
            // Now make the call into the presenter.
            boolean status = _applet.selectNode(finalTarget);
            
            // A false result means the applet found no node for this URL.
            if(status == false) {
                JOptionPane.showMessageDialog(null, 
                        AppletResources.getString("PROCESSTOOLS_87"),
                        AppletResources.getString("PROCESSTOOLS_88"),
                        JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Throwable t) {
            // Any failure, such as missing script access or a cast error, is only printed and the
            // click does nothing further.
            t.printStackTrace();
        }
    }    
    
    /**
     * Executes the appropriate action depending on what button was pressed.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == _whereAmIButton) {
            whereAmI();
        } else if (e.getSource() == _viewStateButton) {
            // If createNewFile throws, hideTrees is skipped and the error is silently dropped.
            if(_viewStateCookieFile.exists()) {
                _viewStateCookieFile.delete();
                _applet.showAll();
            } else {
                try {
                    _viewStateCookieFile.createNewFile();
                    _applet.hideTrees();
                } catch (Exception f) {
                    // Ignore.
                }
            }
        }
    }
    
}
