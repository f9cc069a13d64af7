package com.ibm.uma.applet;

import org.junit.rules.TemporaryFolder;

/** A temporary folder that stands as user.home while a test runs. */
public class TemporaryUserHome extends TemporaryFolder {

    private String userHome;

    protected void before() throws Throwable {
        super.before();
        userHome = System.getProperty("user.home");
        // super.before has created the folder by now; the old value is kept for after.
        System.setProperty("user.home", getRoot().getPath());
    }

    protected void after() {
        // Restored before super.after deletes the folder.
        System.setProperty("user.home", userHome);
        super.after();
    }
}
