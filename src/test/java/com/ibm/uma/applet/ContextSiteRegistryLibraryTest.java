/*
 * Runs ContextSiteRegistryLibrary with user.home pointed at a temporary folder and reads the
 * registry again after each change to see what the library kept.
 */
package com.ibm.uma.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bravoria.rpw.processtools.ContextSiteRegistry;
import com.bravoria.rpw.processviewer.DocumentBase;

import java.net.URL;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;

public class ContextSiteRegistryLibraryTest {

    @Rule
    public TemporaryUserHome home = new TemporaryUserHome();

    @Test
    public void sitesPersistAcrossReads() throws Exception {
        DocumentBase.setDocumentBase(new URL("http://host/rup/index.htm"));
        String seeded = "http://host/rup/index_contextrup.htm";
        assertEquals(Arrays.asList(seeded), ContextSiteRegistryLibrary.readContextSiteRegistry().getSites());

        // A site root gets index_contextrup.htm appended, and adding the same root twice lists it
        // only once.
        ContextSiteRegistryLibrary.addSiteRoot("http://other/rup/");
        ContextSiteRegistryLibrary.addSiteRoot("http://other/rup/");
        String other = "http://other/rup/index_contextrup.htm";
        ContextSiteRegistryLibrary.setDefaultSite(other);
        ContextSiteRegistry registry = ContextSiteRegistryLibrary.readContextSiteRegistry();
        assertEquals(Arrays.asList(seeded, other), registry.getSites());
        assertEquals(other, registry.getDefaultSite());

        ContextSiteRegistryLibrary.addSetDefaultSiteRoot("http://third/rup/");
        // Once a registry exists, later reads do not bring the seeded site back after it is
        // removed.
        ContextSiteRegistryLibrary.removeSite(seeded);
        registry = ContextSiteRegistryLibrary.readContextSiteRegistry();
        String third = "http://third/rup/index_contextrup.htm";
        assertEquals(Arrays.asList(other, third), registry.getSites());
        assertEquals(third, registry.getDefaultSite());

        // Removing the site that is the default leaves no default.
        ContextSiteRegistryLibrary.removeSite(third);
        assertNull(ContextSiteRegistryLibrary.readContextSiteRegistry().getDefaultSite());
    }

    @Test
    public void chooserFlagStaysAndExtendedHelpFlagIsConsumed() throws Exception {
        // The chooser flag starts true and stays false once cleared; the extended-help flag reads
        // true only on the first read after it is set.
        assertTrue(ContextSiteRegistryLibrary.isShowChooserAgain());
        ContextSiteRegistryLibrary.doNotShowChooserAgain();
        assertFalse(ContextSiteRegistryLibrary.isShowChooserAgain());
        assertFalse(ContextSiteRegistryLibrary.isShowChooserAgain());

        assertFalse(ContextSiteRegistryLibrary.isFromExtendedHelp());
        ContextSiteRegistryLibrary.setFromExtendedHelpLaunch();
        assertTrue(ContextSiteRegistryLibrary.isFromExtendedHelp());
        assertFalse(ContextSiteRegistryLibrary.isFromExtendedHelp());
    }
}
