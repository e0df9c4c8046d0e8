/*
 * Keeps one static master JavaHelp HelpSet and merges help sets into it from jars or paths.
 * loadJar scans a jar for the requested entry, or for the first one ending in ".hs", loads it
 * through a class loader on that jar, and merges it. loadDirectory loads a help set from a path
 * resolved against the working directory. The first help set loaded becomes the master unless
 * getHelpSet has already created an empty one; later sets are added to it. hasHelpSet searches the
 * master and its nested sets by title.
 */
package usda.weru.util;

import de.schlichtherle.io.File;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.help.HelpSet;
import javax.help.HelpSetException;

import org.apache.log4j.Logger;

public class Help {

	private final static Logger LOGGER = Logger.getLogger(Help.class);
	/**
	 * Null until the first load or the first getHelpSet call.
	 */
	private static HelpSet c_masterHelp;

	/**
	 * Called before any load, this creates an empty master, so later loads are added into it
	 * rather than replacing it.
	 */
	public static HelpSet getHelpSet() {
		if (c_masterHelp == null) {
			c_masterHelp = new HelpSet();
		}
		return c_masterHelp;
	}

	public static boolean hasHelpSet(String title) {
		return c_masterHelp != null && hasHelpSet(c_masterHelp, title);
	}

	/**
	 * Depth-first search by exact title through nested help sets; a null title never matches.
	 */
	private static boolean hasHelpSet(HelpSet hs, String title) {
		if (title == null) {
			return false;
		}
		if (hs.getTitle() != null && hs.getTitle().equals(title)) {
			return true;
		}
		HelpSet hstemp;
		Enumeration enumHS = hs.getHelpSets();
		while (enumHS.hasMoreElements()) {
			hstemp = (HelpSet) enumHS.nextElement();
			if (hasHelpSet(hstemp, title)) {
				return true;
			}
		}
		return false;
	}

	public static boolean loadJar(String jarFilePath) {
		return loadJar(jarFilePath, null);
	}

	public static boolean loadJar(String jarFilePath, String fileName) {

		HelpSet hs = null;
		JarFile jar;
		String hsName = null;
		if (!new File(jarFilePath).exists()) {
			return false;
		}
		try {
			jar = new JarFile(jarFilePath);
		} catch (IOException ex) {
			LOGGER.error("Unable to load jar.", ex);
			return false;
		}
		ZipEntry entry;
		String entryName;
		Enumeration entries = jar.entries();
		while (entries.hasMoreElements()) {
			entry = (ZipEntry) entries.nextElement();
			entryName = entry.getName();
			// With a file name, the entry with exactly that name wins. Otherwise the first entry
			// ending in ".hs" wins. With no match, hsName stays null and nothing is loaded.
			if (fileName != null && fileName.length() > 0) {
				if (entryName.equals(fileName)) {
					hsName = entryName;
					break;
				}
			} else if (entryName.endsWith(".hs")) {
				hsName = entryName;
				break;
			}
		}
		// The jar is closed once the entry name is known; the class loader below reads it again
		// through its URL.
		try {
			jar.close();
		} catch (IOException ex) {
			LOGGER.debug("Unable to close jar.", ex);
		}
		if (hsName == null) {
			return false;
		}
		URL[] url = getURLs("file:" + jarFilePath);
		ClassLoader cl = new URLClassLoader(url);
		URL hsUrl = HelpSet.findHelpSet(cl, hsName);
		try {
			hs = new HelpSet(cl, hsUrl);
			addHelpSet(hs);
			return true;
		} catch (HelpSetException ex) {
			LOGGER.error("Unable to load jar.", ex);
			return false;
		}
	}

	/**
	 * Each direct nested help set of hs is also added straight to the master, one level deep.
	 */
	private static void addHelpSet(HelpSet hs) {
		if (c_masterHelp == null) {
			c_masterHelp = hs;
			return;
		}
		c_masterHelp.add(hs);
		Enumeration<HelpSet> enumHS = hs.getHelpSets();

		while (enumHS.hasMoreElements()) {
			c_masterHelp.add(enumHS.nextElement());
		}
	}

	/**
	 * Wraps the single URL in an array, or returns null when the spec is malformed.
	 */
	private static URL[] getURLs(String spec) {

		Vector v = new Vector();

		URL url;
		try {
			url = new URL(spec);
		} catch (MalformedURLException ex) {
			LOGGER.debug("URL Error", ex);
			return null;
		}
		v.addElement(url);
		URL[] back = new URL[v.size()];
		v.copyInto(back);
		return back;
	}

	public static boolean loadDirectory(String dirFilePath) {
		try {
			if (!new File(dirFilePath).exists()) {
				return false;
			}
			// The relative path is resolved against the current directory's URL. Any failure is
			// logged and reported as false.
			URL hsURL = new URL(new File(".").toURL(), dirFilePath);
			HelpSet hs = new HelpSet(null, hsURL);
			addHelpSet(hs);
			return true;
		} catch (Exception ee) {
			LOGGER.error("Unexpected error", ee);
			return false;
		}
	}
}
