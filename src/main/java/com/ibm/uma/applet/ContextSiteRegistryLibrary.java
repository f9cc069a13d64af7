package com.ibm.uma.applet;

import com.bravoria.rpw.processtools.ContextSiteRegistry;
import com.bravoria.rpw.processviewer.DocumentBase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.MalformedURLException;

/**
 * This class provides support for storing the current user's list of context
 * aware portals.
 */
public class ContextSiteRegistryLibrary {

	// State Files

	/** The name of the context aware sites register file. */
	public static final String REGISTER_FILE_NAME = "xhelp.sites"; //$NON-NLS-1$

	/** The name of the hide chooser again file */
	public static final String DO_NOT_SHOW_FILE_NAME = "xhelp_chooser_show_ever.state"; //$NON-NLS-1$

	/** The name of the file that indicates context launch initiated from xhelp */
	public static final String FROM_EXTENDED_HELP_FILE_NAME = "xhelp_from_xhelp.state"; //$NON-NLS-1$
	
	/** The name of the context launch file. **/
	public static final String CONTEXT_LAUNCH_FILE = "index_contextrup.htm"; //$NON-NLS-1$

	
	/** 
	 * Private constructor.
	 */
	private ContextSiteRegistryLibrary() {
	}

	/**
	 * addSiteRoot
	 * 
	 * adds a new site's root, adds the context site associated with that root
	 * to the list of context aware sites.
	 * 
	 * @param siteRoot
	 *            the site URL
	 */
	public static void addSiteRoot(String siteRoot)
			throws java.net.MalformedURLException, IOException,
			ClassNotFoundException {

		// Each update reads the whole registry, changes it and rewrites the file. Two processes
		// doing this at once can lose one of the changes.
		ContextSiteRegistry registry = readContextSiteRegistry();
		// siteRoot must end with a path separator, because the launch page name is appended
		// directly: a root ending in "/" gives root + "index_contextrup.htm".
		registry.addSite(siteRoot + CONTEXT_LAUNCH_FILE);
		writeContextSiteRegistry(registry);
	}

	/**
	 * removeSite removes the site from the list of context
	 * aware sites
	 * 
     * @param site site's context launch URL
     */
	public static void removeSite(String site)
			throws MalformedURLException, IOException, ClassNotFoundException {

		ContextSiteRegistry registry = readContextSiteRegistry();
		registry.removeSite(site);
		writeContextSiteRegistry(registry);
	}
	
	/**
     * setDefaultSiteRoot
     * 
     * given a siteRoot, makes sure that a context site associated with that
     * site is listed in this site site's registry and set as the
     * current/default site for subsequent context launches.
     * 
     * @param siteRoot
     *            the site URL
     */
    public static void setDefaultSiteRoot(String siteRoot)
            throws java.net.MalformedURLException, IOException,
            ClassNotFoundException {

        ContextSiteRegistry registry = readContextSiteRegistry();
        registry.setDefaultSite(siteRoot + CONTEXT_LAUNCH_FILE);
        writeContextSiteRegistry(registry);
    }
	
	/**
	 * setDefaultSite
	 * 
	 * given the context launch site, makes sure that a context site associated
	 * with that site is listed in this site's registry and set as the
	 * current/default site for subsequent context launches.
	 * 
     * @param site site's context launch URL
     */
	public static void setDefaultSite(String site)
			throws MalformedURLException, IOException, ClassNotFoundException {

		ContextSiteRegistry registry = readContextSiteRegistry();
		registry.setDefaultSite(site);
		writeContextSiteRegistry(registry);
	}

    /**
     * addSetDefaultSiteRoot
     * 
     * given a site root, makes sure that a context corresponding context site
     * is listed in this site's registry and sets the site root as its
     * current/default context site.
     * 
     * @param siteRoot
     *            well formed URL of the site root
     */
    public static void addSetDefaultSiteRoot(String siteRoot)
            throws MalformedURLException, IOException, ClassNotFoundException {

        ContextSiteRegistry registry = readContextSiteRegistry();
        registry.addSite(siteRoot + CONTEXT_LAUNCH_FILE);
        registry.setDefaultSite(siteRoot + CONTEXT_LAUNCH_FILE);
        writeContextSiteRegistry(registry);
    }
	/**
	 * write a ContextSiteRegistry out to the register file
	 * 
	 * @param contextSiteRegistry
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static void writeContextSiteRegistry(
			ContextSiteRegistry contextSiteRegistry)
			throws FileNotFoundException, IOException {
		String homeDir = getHomeDirectory();
		File file = new File(homeDir);
		if (!file.exists()) {
			// mkdir creates only the last directory, so user.home must already exist; its result
			// is not checked.
			file.mkdir();
		}
		String filename = homeDir + REGISTER_FILE_NAME;
		file = new File(filename);
		// The old file is removed before the new one is written. A failure while writing therefore
		// leaves no registry, and the next read seeds a fresh one.
		if (file.exists()) {
			file.delete();
		}

		FileOutputStream fos = new FileOutputStream(filename);
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(fos);
			// Uses Java serialization, so the file can be read back only by a compatible
			// ContextSiteRegistry class.
			oos.writeObject(contextSiteRegistry);
		} catch (IOException e) {
			// No half written registry is left behind.
			fos.close();
			file.delete();
			throw e;
		}
		fos.close();
		oos.close();
	}

	/**
	 * reads and constructs a new ContextSiteRegistry based on the data in the
	 * register file
	 * 
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	public static ContextSiteRegistry readContextSiteRegistry()
			throws java.net.MalformedURLException, IOException,
			ClassNotFoundException {

		ContextSiteRegistry contextSiteRegistry = null;
		String homeDir = getHomeDirectory();
		File file = new File(homeDir);
		if (!file.exists()) {
			file.mkdir();
		}
		String filename = homeDir + REGISTER_FILE_NAME;
		file = new File(filename);
		// On first use, seed the registry with the document read root's launch page and save it,
		// so later reads find a file.
		if (!file.exists()) {
			contextSiteRegistry = new ContextSiteRegistry();
			String justOneSite = DocumentBase.getDocumentReadRoot() + CONTEXT_LAUNCH_FILE;
			contextSiteRegistry.addSite(justOneSite);
			writeContextSiteRegistry(contextSiteRegistry);
			return contextSiteRegistry;
		}

		InputStream inStream = file.toURI().toURL().openStream();
		try {
			ObjectInputStream ois = new ObjectInputStream(inStream);
			// Throws ClassNotFoundException or InvalidClassException if the stored class no longer
			// matches.
			contextSiteRegistry = (ContextSiteRegistry) ois.readObject();
			ois.close();
		} finally {
			inStream.close();
		}
		return contextSiteRegistry;
	}

	/**
	 * doNotShowChooserAgain creates the do not show chooser again file
	 * if it does not already exist.
	 */
	public static void doNotShowChooserAgain()
			throws java.net.MalformedURLException, IOException,
			ClassNotFoundException {

		String homeDir = getHomeDirectory();
		File file = new File(homeDir);
		if (!file.exists()) {
			file.mkdir();
		}
		String filename = homeDir + DO_NOT_SHOW_FILE_NAME;
		file = new File(filename);

		// The file's presence is the flag; the stored Boolean is never read.
		if (file.exists()) {
			return;
		}

		FileOutputStream fos = new FileOutputStream(filename);
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(fos);
			oos.writeObject(new Boolean(true));
		} catch (IOException e) {
			fos.close();
			throw e;
		}
		fos.close();
		oos.close();
	}

	/**
	 * need_to_show_xhelp_chooser_again see if the do not show file exists
	 * 
	 * @return true if the do not show file does NOT exist, false otherwise
	 */
	public static boolean isShowChooserAgain()
			throws java.net.MalformedURLException, IOException,
			ClassNotFoundException {

		String homeDir = getHomeDirectory();

		File file = new File(homeDir);
		// Only checks, and unlike the setters it does not create the directory.
		if (!file.exists()) {
			return true;
		}

		String filename = homeDir + DO_NOT_SHOW_FILE_NAME;
		file = new File(filename);

		if (file.exists()) {
			return false;
		}

		return true;
	}

	/**
	 * setFromExtendedLaunch create the FROM_EXTENDED_HELP state file
	 * 
	 */
	public static void setFromExtendedHelpLaunch()
			throws java.net.MalformedURLException, IOException,
			ClassNotFoundException {

		String homeDir = getHomeDirectory();
		File file = new File(homeDir);
		if (!file.exists()) {
			file.mkdir();
		}
		String filename = homeDir + FROM_EXTENDED_HELP_FILE_NAME;
		file = new File(filename);

		if (file.exists()) {
			return;
		}

		FileOutputStream fos = new FileOutputStream(filename);
		ObjectOutputStream oos = null;
		try {
			oos = new ObjectOutputStream(fos);
			oos.writeObject(new Boolean(true));
		} catch (IOException e) {
			fos.close();
			throw e;
		}
		fos.close();
		oos.close();
	}

	/**
	 * isFromExtendedHelp see if the from extended help file exists; if it
	 * does, it is deleted
	 * 
	 * @return true if the from extended help file exists , false otherwise
	 */
	public static boolean isFromExtendedHelp()
			throws java.net.MalformedURLException, IOException,
			ClassNotFoundException {

		String homeDir = getHomeDirectory();

		File file = new File(homeDir);
		if (!file.exists()) {
			return false;
		}

		String filename = homeDir + FROM_EXTENDED_HELP_FILE_NAME;
		file = new File(filename);

		// Consumed on read: deleting the file means a second call returns false until
		// setFromExtendedHelpLaunch runs again.
		if (file.exists()) {
			file.delete();
			return true;
		}

		return false;
	}

	/**
	 * removeFromExtendedLaunch delete the FROM_EXTENDED_HELP state file
	 * 
	 */
	public static void removeFromExtendedHelpLaunch()
			throws java.net.MalformedURLException, IOException,
			ClassNotFoundException {

		String homeDir = getHomeDirectory();
		File file = new File(homeDir);
		if (!file.exists()) {
			return;
		}
		String filename = homeDir + FROM_EXTENDED_HELP_FILE_NAME;
		file = new File(filename);

		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * getHomeDirectory returns user.home + path.sep + "rup" + path.sep
	 * 
	 * @return String pointing to the user's 'home' directory for RUP
	 */
	private static String getHomeDirectory() {

		// For example, a home of "/home/u" gives "/home/u/rup/". The trailing separator lets
		// callers append file names directly.
		String homeDir = System.getProperty("user.home") + File.separator //$NON-NLS-1$
				+ "rup" + File.separator; //$NON-NLS-1$
		return homeDir;
	}
}
