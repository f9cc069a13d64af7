/*
 * Checks both paths of handleURLForUNC: a file URL that names a host is rebuilt, and any other URL
 * comes back untouched.
 */
package com.bravoria.rpw.processviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.net.URL;

import org.junit.Test;

public class ViewerUtilitiesTest {

    @Test
    public void aFileUrlNamingAHostBecomesASharePath() throws Exception {
        URL share = ViewerUtilities.handleURLForUNC(new URL("file://server/share/a.jar"));
        assertEquals("file:////server/share/a.jar", share.toString());
    }

    @Test
    public void otherUrlsComeBackAsTheyWere() throws Exception {
        URL local = new URL("file:/home/user/a.jar");
        URL web = new URL("http://server/share/a.jar");
        // assertSame, not assertEquals: the method must return its argument itself, not an equal
        // new URL.
        assertSame(local, ViewerUtilities.handleURLForUNC(local));
        assertSame(web, ViewerUtilities.handleURLForUNC(web));
    }
}
