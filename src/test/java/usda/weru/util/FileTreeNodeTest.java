/*
 * Builds a folder holding a text file, a subfolder and a zip, then checks the tree node's child
 * order, opens the archive as a folder, and resolves a path inside it to the same node.
 */
package usda.weru.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import de.schlichtherle.io.File;

import org.junit.Test;

public class FileTreeNodeTest {

	/** A folder lists its folders (archives count as folders) first, then files; an archive opens like a folder. */
	@Test
	public void listsFoldersFirstAndOpensArchives() throws Exception {
		// Setup uses plain java.io files; the node gets the de.schlichtherle File, which treats
		// the zip as a folder.
		java.io.File dir = Files.createTempDirectory("ftn").toFile();
		Files.write(new java.io.File(dir, "a.txt").toPath(), "a".getBytes());
		new java.io.File(dir, "z").mkdir();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new java.io.File(dir, "b.zip")));
		zip.putNextEntry(new ZipEntry("inner.txt"));
		zip.write("x".getBytes());
		zip.closeEntry();
		zip.close();

		FileTreeNode root = new FileTreeNode(new File(dir));
		// Three children in order: b.zip and z as folders sorted by name, then a.txt.
		assertEquals(3, root.getChildCount());
		FileTreeNode archive = (FileTreeNode) root.getChildAt(0);
		assertEquals("b.zip", archive.toString());
		assertEquals("z", root.getChildAt(1).toString());
		assertEquals("a.txt", root.getChildAt(2).toString());
		assertEquals(1, archive.getChildCount());
		assertEquals("inner.txt", archive.getChildAt(0).toString());
		// The descendant lookup walks into the archive and returns the same node instance, not a
		// copy.
		assertSame(archive.getChildAt(0), root.getDecendantNode(new File(dir, "b.zip/inner.txt")));
		// umount releases the archive the library mounted while reading b.zip.
		File.umount();
	}
}
