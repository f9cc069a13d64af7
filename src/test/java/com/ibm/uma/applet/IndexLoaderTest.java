/*
 * Builds a small index archive in a temporary site folder, points IndexLoader at it through a
 * file: document base, and checks what go() returns. On success it gives the first field of the
 * version file and extracts each entry under the index folder. When an entry would land outside
 * that folder, or the archive is shorter than the version file states, it returns null and leaves
 * neither the entries nor the version file behind.
 */
package com.ibm.uma.applet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IndexLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds the site's search/index/index.jar and the version file, which gives the archive's
     * size plus missingBytes, and runs the loader.
     */
    private String load(File indexFolder, int missingBytes, String... entries) throws Exception {
        File archive = new File(folder.getRoot(), "site/search/index/index.jar");
        archive.getParentFile().mkdirs();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(archive));
        for (String entry : entries) {
            zip.putNextEntry(new ZipEntry(entry));
            zip.write(("text of " + entry).getBytes("UTF-8"));
        }
        zip.close();
        indexFolder.mkdirs();
        // The version line holds three fields split by '*', the last being the expected archive
        // size; a nonzero missingBytes makes that size disagree with the real archive.
        Files.write(new File(indexFolder, IndexLoader.VERSION_FILE_NAME).toPath(),
                ("product*x*" + (archive.length() + missingBytes) + "\n").getBytes("UTF-8"));

        // The document base is site/index.htm, so the loader finds the archive at
        // search/index/index.jar beside that page.
        String documentBase = new File(folder.getRoot(), "site/index.htm").toURI().toString();
        File indexFile = new File(folder.getRoot(), "local/download/index.jar");
        IndexLoader loader = new IndexLoader(documentBase, indexFolder.getPath(), indexFile.getPath());
        // dispose runs even when go throws, so the loader is always disposed.
        try {
            return loader.go();
        } finally {
            loader.dispose();
        }
    }

    @Test
    public void downloadsAndExtractsTheIndex() throws Exception {
        File indexFolder = new File(folder.getRoot(), "local/index");
        assertEquals("product", load(indexFolder, 0, "segments.gen", "sub/_0.cfs"));
        assertEquals("text of sub/_0.cfs",
                new String(Files.readAllBytes(new File(indexFolder, "sub/_0.cfs").toPath()), "UTF-8"));
        assertEquals("text of segments.gen",
                new String(Files.readAllBytes(new File(indexFolder, "segments.gen").toPath()), "UTF-8"));
    }

    @Test
    public void anEntryOutsideTheIndexFolderFailsTheLoad() throws Exception {
        File indexFolder = new File(folder.getRoot(), "local/index");
        // "../x" would resolve to local/x next to the index folder; the load returns null and
        // neither that file nor the version file is left.
        assertNull(load(indexFolder, 0, "../x"));
        assertFalse(new File(indexFolder, IndexLoader.VERSION_FILE_NAME).exists());
        assertFalse(new File(folder.getRoot(), "local/x").exists());
    }

    @Test
    public void anArchiveShorterThanTheVersionFileSaysFailsTheLoad() throws Exception {
        File indexFolder = new File(folder.getRoot(), "local/index");
        // A missingBytes of 1 states a size one byte over the real archive.
        assertNull(load(indexFolder, 1, "segments.gen"));
        assertFalse(new File(indexFolder, "segments.gen").exists());
        assertFalse(new File(indexFolder, IndexLoader.VERSION_FILE_NAME).exists());
    }
}
