/*
 * Starts RupPresenterApplet through AppletHost on the site under stubs/site with user.home in a
 * temporary folder, then clicks top-menu buttons, found by their localized text, to check the
 * view-state toggle and the lookup of the content frame's page.
 */
package com.ibm.uma.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import browser.AppletHost;

import com.bravoria.rpw.processview.Bookmark;
import com.bravoria.rpw.processview.IconManager;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;

import org.junit.Rule;
import org.junit.Test;

public class RupPresenterAppletTest {

    @Rule
    public TemporaryUserHome home = new TemporaryUserHome();

    /** Starts the applet on the stand-in site as the host example does. */
    private RupPresenterApplet start(String contentLocation) throws Exception {
        // Arguments are the document base, the content frame location, then name=value parameters;
        // bookmarks.xml is resolved against the document base.
        return AppletHost.start(new String[] { new File("stubs/site").toURI().toString(), contentLocation,
                "target=content", "viewstatecookiefile=viewstate.cookie", "bookmarks=bookmarks.xml" });
    }

    /**
     * Depth-first search of the component tree for the first button with exactly this text; null
     * when none matches.
     */
    private static JButton button(Container container, String text) {
        for (Component component : container.getComponents()) {
            if (component instanceof JButton && text.equals(((JButton) component).getText())) {
                return (JButton) component;
            }
            if (component instanceof Container) {
                JButton button = button((Container) component, text);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    @Test
    public void theViewStateButtonHidesAndShowsTheTree() throws Exception {
        RupPresenterApplet applet = start("about:blank");
        File cookie = new File(home.getRoot(), "rup/viewstate.cookie");
        String viewState = AppletResources.getString("PROCESSTOOLS_85");

        // The button is looked up again before each click because setTreeVisible puts a new menu
        // panel in place of the old one.
        button(applet.getContentPane(), viewState).doClick();
        // The first click creates the cookie file in the rup folder under user.home and hides the
        // tree; the second deletes it and shows the tree.
        assertTrue(cookie.exists());
        assertFalse(applet._treeScrollPane.isVisible());

        button(applet.getContentPane(), viewState).doClick();
        assertFalse(cookie.exists());
        assertTrue(applet._treeScrollPane.isVisible());
    }

    @Test
    public void whereAmISelectsThePageOfTheContentFrame() throws Exception {
        String page = new File("stubs/site/process/roles/analyst.htm").getAbsolutePath();
        RupPresenterApplet applet = start("file:/" + page + "#top");

        button(applet.getContentPane(), AppletResources.getString("PROCESSTOOLS_83")).doClick();
        Bookmark selected = (Bookmark) applet._tree.getSelectionPath().getLastPathComponent();
        assertEquals("process/roles/analyst.htm", selected.getFileName());
    }

    @Test
    public void whereAmIAsksForASecureAddressAsTheFrameGivesIt() throws Exception {
        final List<String> asked = new ArrayList<String>();
        // This selectNode records the address it is given instead of searching the tree, so the
        // test sees exactly what the menu passes on.
        RupPresenterApplet applet = new RupPresenterApplet() {
            public boolean selectNode(String url) {
                asked.add(url);
                return true;
            }
        };
        String site = new File("stubs/site").toURI().toString();
        AppletHost host = new AppletHost(
                new String[] { site, null, "target=content", "viewstatecookiefile=viewstate.cookie" });
        applet.setStub(host);
        host.setContentLocation(applet, "https://host/rup/process/roles/analyst.htm#top");
        // init is never called and the host has no bookmarks parameter; the menu is built directly
        // over the applet.
        RupPresenterTopIconMenu menu = new RupPresenterTopIconMenu(applet, new IconManager(site), home.getRoot().getPath());

        button(menu.getMenuPanel(), AppletResources.getString("PROCESSTOOLS_83")).doClick();
        // The https address arrives with its #top fragment dropped and its scheme unchanged.
        assertEquals(Arrays.asList("https://host/rup/process/roles/analyst.htm"), asked);
    }
}
