/*
 * Checks DiffEngine on folder trees, run file data, plain values and two list builders. diff
 * returns a top node whose children are filled in only when expand is called, and a parent's
 * status follows its children once they are added. Each node carries an A side, a B side, a label
 * and one of the Differ status codes.
 */
package usda.weru.util.diff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static usda.weru.util.diff.Differ.A_MISSING;
import static usda.weru.util.diff.Differ.B_MISSING;
import static usda.weru.util.diff.Differ.DIFFERENT;
import static usda.weru.util.diff.Differ.EQUAL;

import java.util.List;

import org.junit.Test;

import de.schlichtherle.io.File;

import usda.weru.util.diff.listbuilders.FileListBuilder;
import usda.weru.util.diff.listbuilders.ObjectListBuilder;
import usda.weru.weps.RunFileData;

public class DiffEngineTest
{
	private final DiffEngine c_engine = new DiffEngine();
	
	private static File resource(String path) throws Exception
	{
		// Test resources are found on the class path and wrapped in de.schlichtherle.io.File, the
		// type the file list builder takes.
		return new File(new java.io.File(DiffEngineTest.class.getResource(path).toURI()));
	}
	
	/** Two folders holding a run directory: entries paired by name, each level expanded on request. */
	@Test
	public void foldersAndRunDirectories() throws Exception
	{
		DiffNode root = c_engine.diff(resource("/diff/a/runs"), resource("/diff/b/runs"));
		assertEquals("File Directory", root.getText());
		assertEquals(EQUAL, root.getStatus());
		// Before expansion the root has no children and reports EQUAL.
		assertTrue(root.getChildren().isEmpty());
		
		c_engine.expand(root);
		List<DiffNode> files = root.getChildren();
		// Entries are paired by name and listed in name order; a name found on one side only gives
		// a node whose other side is null.
		assertEquals(5, files.size());
		assertNode(files.get(0), "changed.txt", "changed.txt", DIFFERENT);
		assertNode(files.get(1), "onlya.txt", null, B_MISSING);
		assertNode(files.get(2), null, "onlyb.txt", A_MISSING);
		// Directory names carry a trailing separator.
		assertNode(files.get(3), "r1.wjr" + File.separator, "r1.wjr" + File.separator, EQUAL);
		assertNode(files.get(4), "same.txt", "same.txt", EQUAL);
		// A single DIFFERENT child is enough to make the expanded root DIFFERENT.
		assertEquals(DIFFERENT, root.getStatus());
		
		DiffNode run = files.get(3);
		assertEquals("Run Directory", run.getText());
		c_engine.expand(run);
		// A run directory is expanded the same way: its files are paired and compared inside it.
		assertNode(run.getChildren().get(0), "notes.txt", null, B_MISSING);
		assertNode(run.getChildren().get(1), "rundata.cfg", "rundata.cfg", DIFFERENT);
		assertEquals(DIFFERENT, run.getStatus());
	}
	
	/** Two runs' data, key by key over the keys of both. */
	@Test
	public void runFileData() throws Exception
	{
		DiffNode node = c_engine.diff(new RunFileData(resource("/diff/a/runs/r1.wjr").getPath(), false),
				new RunFileData(resource("/diff/b/runs/r1.wjr").getPath(), false));
		assertEquals("Run File Data", node.getText());
		assertEquals(DIFFERENT, node.getStatus());
		List<DiffNode> keys = node.getChildren();
		assertEquals(3, keys.size());
		// RFD-Elevation exists only in B, with the value "300"; each key node holds the key as its
		// text and the two values as A and B.
		assertNode(keys.get(0), null, "300", A_MISSING);
		assertEquals("RFD-Elevation", keys.get(0).getText());
		assertNode(keys.get(1), "corn.man", "wheat.man", DIFFERENT);
		assertNode(keys.get(2), "silt.ifc", "silt.ifc", EQUAL);
	}
	
	/** Any two values: equal by their text, or one side missing; two nulls cannot be compared. */
	@Test
	public void values() throws Exception
	{
		// Double 1 and "1.0" are equal because they are compared by text, and Double.valueOf(1)
		// prints as "1.0".
		DiffNode node = c_engine.diff(Double.valueOf(1), "1.0");
		assertEquals("Object", node.getText());
		assertEquals(EQUAL, node.getStatus());
		assertEquals(DIFFERENT, c_engine.diff("a", "b").getStatus());
		assertEquals(A_MISSING, c_engine.diff(null, "b").getStatus());
		assertEquals(B_MISSING, c_engine.diff("a", null).getStatus());
		try
		{
			// Two nulls must throw IncomparableObjectsException; fail() is reached only if nothing
			// is thrown.
			c_engine.diff(null, null);
			fail();
		}
		catch(IncomparableObjectsException e)
		{
		}
	}
	
	/** A builder given values of the wrong type names the class they share. */
	@Test
	public void wrongType()
	{
		try
		{
			new FileListBuilder().buildList(c_engine, Integer.valueOf(1), Integer.valueOf(2));
			fail();
		}
		catch(IncomparableObjectsException e)
		{
			// The message names the simple class of the values given and the type the builder
			// needs.
			assertEquals("Unable to build list for Integer.  Expected File.", e.getMessage());
		}
	}
	
	/** With OR matching a row pairs up when any key is equal, not only the first. */
	@Test
	public void matchOr()
	{
		ObjectListBuilder<Object> builder = new ObjectListBuilder<Object>();
		// The rows {"A","d1","op"} and {"B","d2","op"} share only their third key: with OR (third
		// argument true) they pair into one entry, and with AND they stay two unmatched entries.
		Object[] or = builder.match(new Object[][] {{"A", "d1", "op"}}, new Object[][] {{"B", "d2", "op"}}, true, true);
		assertEquals(1, or.length);
		Object[] and = builder.match(new Object[][] {{"A", "d1", "op"}}, new Object[][] {{"B", "d2", "op"}}, false, true);
		assertEquals(2, and.length);
	}
	
	/**
	 * Checks both sides of a node and its status in one call.
	 */
	private static void assertNode(DiffNode node, Object a, Object b, int status)
	{
		assertEquals(a, node.getA());
		assertEquals(b, node.getB());
		assertEquals(status, node.getStatus());
	}
}
