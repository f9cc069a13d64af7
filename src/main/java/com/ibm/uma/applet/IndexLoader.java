package com.ibm.uma.applet;

import com.bravoria.rpw.processviewer.ViewerUtilities;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.plaf.basic.BasicButtonListener;

// This class opens a connection using a URL and downloads the index.
// The output goes to a text area and the file.
public class IndexLoader extends JFrame 
{

	public static final String VERSION_FILE_NAME = "version.txt";
	public static final String VERSION_DELIMITER = "*";
	public static final String DOWNLOAD_ERROR = "Unable to download index.jar file";

	// constructor data
	protected String m_docBase;
	protected String m_indexFolder;
	protected String m_indexFile;

	// swing data
	protected JButton closeButton;
	protected String indexArchive;
	protected JTextArea display;
	protected JLabel labeler;
	protected JProgressBar progress;

	protected long tally;
	protected int fileSize;

	public IndexLoader(String documentBase, String indexFolder, String indexFile) {
		super();
		m_docBase		= documentBase;
		m_indexFolder	= indexFolder;
		m_indexFile		= indexFile;
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setTitle("Downloading index to machine to enable search");
	}

	/**
	 * Downloads and extracts the search index.
	 * Returns the product name from the version file, or null on failure.
	 */
	public String go() 
	{

		// buffer shared by the download and the extraction
		byte buffer[] = new byte[ 0x4000 ];

		setSize(new Dimension(450, 300));

		// build the swing gui
		progress = new JProgressBar(JProgressBar.HORIZONTAL, 0, 100);

		BoxLayout tBox = new BoxLayout(getContentPane(), BoxLayout.Y_AXIS);
		getContentPane().setLayout(tBox);

		labeler = new JLabel("First we well download the index file to the local machine");

		display = new JTextArea();
		display.setEditable(false);
		JScrollPane results = new JScrollPane(display);

		JPanel bottom = new JPanel();
		BoxLayout bBox = new BoxLayout(bottom, BoxLayout.X_AXIS);
		bottom.setLayout(bBox);
		bottom.add(progress);

		closeButton = new JButton("Close");
		closeButton.setEnabled(false);
		bottom.add(closeButton);
		CloseButtonListener blisten = new CloseButtonListener(this, closeButton);
		closeButton.addMouseListener(blisten);

		getContentPane().add(results);
		getContentPane().add(labeler);
		getContentPane().add(bottom);

		invalidate();
		validate();
		
		show();
		String product = "";
		File versionFile=null;
		// Opened in the try, and closed in the finally too in case an error skips their closes.
		BufferedInputStream inputS = null;
		FileOutputStream writeArchive = null;
		ZipInputStream zStream = null;
		FileOutputStream outs = null;
		// try to bring this window to the front. (may not work on all
		// platforms)
		try 
		{
			toFront();
			// Get the document base minus the file name and
			// create the URL to the index.jar file
			String base = m_docBase;
			// Keeps everything up to the last slash, so a base ending in a page name such as
			// ".../index.htm" becomes the folder that holds it; a base with no slash makes
			// lastIndexOf return -1 and substring throws.
			base = base.substring(0, base.lastIndexOf("/"));
			base += "/search/index/index.jar";
			URL url = new URL(base);
			url=ViewerUtilities.handleURLForUNC(url);
			
			// clear out the old folder
			File folder = new File(m_indexFolder);
			folder = folder.getParentFile();
			if (folder.exists())
			{
				folder.delete();
			}
			
			File indexArchive = new File(m_indexFile);
			// create the folder for the index archive
			indexArchive.getParentFile().mkdirs();
			
			// read the product and the file size from the version file
			versionFile = new File (m_indexFolder + File.separator + VERSION_FILE_NAME);
			FileReader readVersion = new FileReader(versionFile);
			BufferedReader bRead = new BufferedReader(readVersion);
			String versionString = bRead.readLine();
			bRead.close();
			readVersion.close();
			
			// The first line must hold at least three tokens split on "*": product, a skipped
			// field, then the byte count; fewer tokens throws and ends in the error branch.
			StringTokenizer tok = new StringTokenizer(versionString, VERSION_DELIMITER);
			product = tok.nextToken();
			tok.nextToken();
			fileSize = Integer.parseInt(tok.nextToken()); // get file size
			

			/* Save the archive to a local file, to be extracted in the next step */
			inputS = new BufferedInputStream(url.openStream());
			writeArchive = new FileOutputStream(indexArchive); 
			
		     display.setText("The search requires some files to be downloaded and installed on\n"
		     + "your machine. This process is only required the first time you\n" 
		     + "run search on an installed version of RUP.\n\n" 
			 + "It will automatically run again if you load a different version\n"
			 + "of RUP or the search index is regenerated by the RUP administrator.\n\n"+ 
		     "Creating: " + m_indexFile );
		     
		     labeler.setText("Downloading index...");
			 progress.setValue(0);
			 
			 // Step (2)	- Download index.jar from server		 
			 System.out.println("docBase: " + m_docBase);
			 String what = display.getText();
   		     what += "\n\nSaving the jar file ";
			 display.setText(what);
			 int len, streamNotAvailable = 0;
			 tally=0;
			 System.out.println("Downloading index file: " + url.toString());
			 System.out.println("fileSize: " + fileSize);
			 
			 // The loop stops on the byte count taken from the version file, not on end of stream,
			 // so a count larger than the archive makes read return -1 until the wait limit is
			 // hit.
			 while (tally < fileSize ) {
				

				 len = inputS.read(buffer);

				 if (len > 0) {
					 streamNotAvailable = 0;
					 writeArchive.write(buffer, 0, len);
					 tally += len;
					 System.out.println("Write bytes: " + len + ", Total bytes processed: " + tally + "/" + fileSize);
					 
     				
					 // Percent done, for example 8192 of 32768 bytes gives 25; tally is a long so
					 // the product cannot overflow int first.
					 progress.setValue((int) (tally*100/fileSize));
					 
				 } else {
					 // no more bytes are available at this point of time
					 System.out.println("No more byte available, begin wait ...");

					 try {
						 System.out.println("\t wait " + streamNotAvailable);
						 synchronized (this) { wait(50); }
						 
						 // give up after too many empty reads in a row
						 if (streamNotAvailable > 100) {
							 System.out.println("time out: " + DOWNLOAD_ERROR);
							 throw new Exception(DOWNLOAD_ERROR);
						 }
						 streamNotAvailable++;
					 } catch (Exception e1) {
						 System.out.println("Download index failed");
						 e1.printStackTrace();
						 // A failed download ends the load in the error branch below, so no part of an
						 // archive is extracted.
						 throw e1;
					 }
				 }
			 } 
			 

             inputS.close();
             writeArchive.close();
			 
			 // reset progress meter
             progress.setValue(0);
			 tally=0;
  		      
			// reset the displays	
			String newIndexFolderName = m_indexFolder;
		    labeler.setText("Extracting index to local hard drive...");

			 // Step (3) - Extract the newly downloaded index to local file system
			System.out.println("Extracting index files ...");
			what = display.getText();
  		    what += "\n\nExtracting index files:\n";
			display.setText(what);

			zStream = new ZipInputStream(
				new FileInputStream(m_indexFile));
			
				

			ZipEntry zEntry = zStream.getNextEntry();
			while (zEntry != null) 
			{
				what = display.getText();
  		    	what += "\nWriting file: " + newIndexFolderName + zEntry.getName();
				display.setText(what);

				File file = new File(newIndexFolderName, zEntry.getName());
				// Canonical paths are compared so that entry names with ".." cannot write outside
				// the index folder.
				if (!isInsideFolder(new File(newIndexFolderName), file))
				{
					throw new Exception("Invalid entry in index archive: " + zEntry.getName());
				}
				if (zEntry.isDirectory() == false) 
				{
					file.getParentFile().mkdirs();
					outs = new FileOutputStream(file);
					// Copies by available() until the entry is exhausted; ZipInputStream reports 0
					// once the current entry has been read to its end.
					while(zStream.available()>0)
					{
						int num = zStream.read(buffer);
						if (num > 0) 
						{
							outs.write(buffer, 0, num);
						}
					}
					outs.close();
		     	    tally+=1;
 				    // Eight percent per file, so the bar only tracks files up to about the
 				    // twelfth; later values exceed the bar maximum of 100.
 				    progress.setValue((int)(tally)*8);
				} 
				else 
				{
					file.mkdir();
				}
				zEntry = zStream.getNextEntry(); 
			} 
				
			// finished
			zStream.close();
			
			System.out.println("Completed writing the index files successfully");
     	    what = display.getText();
         	display.setText(what + "\n\nCompleted writing the index files successfully");
			labeler.setText("Done. Search enabled.");
			progress.setValue(100);
		}
		catch (Exception e)
		{
			String message = e.getMessage();
			String displ = display.getText();
			displ += "\n\n" + message + "\n\n"
			+ "There was an error extracting the index on your machine\n"
			+ "Search will be disabled.  Please close the search window\n"
			+ "and launch it again.  Possible problems include a bad network\n"
			+ "connection, or perhaps a corrupt index on the server.";
			display.setText(displ );
			System.out.println(message);
			// A null result tells the caller the index is unusable.
			product = null;
			
			// delete the version file since we have not
			// completed the opening of the index
			if (versionFile != null)
			{
				// With the version file gone, the next run is not treated as already installed and
				// downloads again.
				versionFile.delete();
			}
			
			e.printStackTrace();
		}
		finally
		{
			// In finally so the window can always be closed, whether or not the work succeeded.
			closeButton.setEnabled(true);
			try
			{
				if (inputS != null) inputS.close();
				if (writeArchive != null) writeArchive.close();
				if (outs != null) outs.close();
				if (zStream != null) zStream.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		return product;
	}

	// Returns true if the file lies within the given folder.
	private static boolean isInsideFolder(File folder, File file) throws IOException
	{
		String base = folder.getCanonicalPath();
		String path = file.getCanonicalPath();
		if (path.equals(base))
		{
			return true;
		}
		// Adding the separator stops a sibling such as "index2" from matching the folder "index".
		if (!base.endsWith(File.separator))
		{
			base += File.separator;
		}
		return path.startsWith(base);
	}
	
	//------------------------------------------------------------
	// Close button listener - UI stuff
	//------------------------------------------------------------
	public static class CloseButtonListener extends BasicButtonListener 
	{
		final IndexLoader loader;
		public CloseButtonListener(IndexLoader loader, AbstractButton b)
		{
			super(b);
			this.loader = loader;
		}
		public void mouseReleased(MouseEvent e) {
			// Closes only on a plain left release with no modifier keys, and only once go() has
			// enabled the button.
			if ((e.getModifiers() == InputEvent.BUTTON1_MASK) && loader.closeButton.isEnabled()) {
				loader.dispose();
			}
		}
	}
}
