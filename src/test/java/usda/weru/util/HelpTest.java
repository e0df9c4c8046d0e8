/*
 * Writes minimal JavaHelp sets to disk and checks that Help loads them from folder paths and
 * merges them into one master set, and that a missing file or a jar without the help set loads
 * nothing. Help holds its sets statically, so each test uses titles found nowhere else.
 */
package usda.weru.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class HelpTest {

	/**
	 * Three files: a .hs naming the title and home id and pointing to the .jhm, a .jhm mapping the
	 * id to id.html, and that page; the .hs path is returned.
	 */
	private static String helpSet(File dir, String title, String id) throws Exception {
		File hs = new File(dir, title + ".hs");
		Files.write(hs.toPath(), ("<?xml version='1.0' encoding='ISO-8859-1' ?>\n"
			+ "<!DOCTYPE helpset PUBLIC \"-//Sun Microsystems Inc.//DTD JavaHelp HelpSet Version 2.0//EN\""
			+ " \"http://java.sun.com/products/javahelp/helpset_2_0.dtd\">\n"
			+ "<helpset version=\"2.0\"><title>" + title + "</title>"
			+ "<maps><homeID>" + id + "</homeID><mapref location=\"" + title + ".jhm\"/></maps></helpset>").getBytes());
		Files.write(new File(dir, title + ".jhm").toPath(), ("<?xml version='1.0' encoding='ISO-8859-1' ?>\n"
			+ "<!DOCTYPE map PUBLIC \"-//Sun Microsystems Inc.//DTD JavaHelp Map Version 1.0//EN\""
			+ " \"http://java.sun.com/products/javahelp/map_1_0.dtd\">\n"
			+ "<map version=\"1.0\"><mapID target=\"" + id + "\" url=\"" + id + ".html\"/></map>").getBytes());
		Files.write(new File(dir, id + ".html").toPath(), "<html><body>page</body></html>".getBytes());
		return hs.getAbsolutePath();
	}

	/** Help sets loaded from folders are merged into one master that knows both titles and both ids. */
	@Test
	public void loadsAndMergesHelpSets() throws Exception {
		File dir = Files.createTempDirectory("help").toFile();
		// Before loading, the title is unknown, which makes the later true a result of this test.
		assertFalse(Help.hasHelpSet("HelpTestFirst"));
		assertTrue(Help.loadDirectory(helpSet(dir, "HelpTestFirst", "first_html")));
		assertTrue(Help.loadDirectory(helpSet(dir, "HelpTestSecond", "second_html")));
		// A path to a help set that doesn't exist returns false.
		assertFalse(Help.loadDirectory(new File(dir, "missing.hs").getAbsolutePath()));
		assertTrue(Help.hasHelpSet("HelpTestFirst"));
		assertTrue(Help.hasHelpSet("HelpTestSecond"));
		// Both ids resolve in the master's combined map, so the second load merged rather than
		// replaced.
		assertTrue(Help.getHelpSet().getCombinedMap().isValidID("second_html", Help.getHelpSet()));
		assertTrue(Help.getHelpSet().getCombinedMap().isValidID("first_html", Help.getHelpSet()));
	}

	/** A jar without a help set, or without the named one, loads nothing. */
	@Test
	public void jarWithoutHelpSetLoadsNothing() throws Exception {
		// The jar holds only readme.txt, so neither a default nor a named help set is in it.
		File jar = File.createTempFile("nohelp", ".jar");
		ZipOutputStream out = new ZipOutputStream(new java.io.FileOutputStream(jar));
		out.putNextEntry(new ZipEntry("readme.txt"));
		out.close();
		assertFalse(Help.loadJar(jar.getPath()));
		assertFalse(Help.loadJar(jar.getPath(), "mcrew1/mcrew.hs"));
	}
}
