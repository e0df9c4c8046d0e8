/*
 * Compares two management files read through ManageData. The first diff gives only the Notes and
 * Rotation Years nodes, and expand adds row nodes paired by date and operation, each nested down
 * through operations and action groups to their parameters. child finds a node by its label, so
 * the assertions do not depend on the order of sibling nodes.
 */
package usda.weru.util.diff;

import static org.junit.Assert.assertEquals;
import static usda.weru.util.diff.Differ.A_MISSING;
import static usda.weru.util.diff.Differ.B_MISSING;
import static usda.weru.util.diff.Differ.DIFFERENT;
import static usda.weru.util.diff.Differ.EQUAL;

import java.io.File;
import java.util.List;

import org.junit.Test;

import usda.weru.mcrew.ManageData;

public class ManagementDiffTest
{
	private static ManageData read(String name) throws Exception
	{
		ManageData man = new ManageData();
		// readDataFile is expected to return 1 when the file is read successfully.
		assertEquals(1, man.readDataFile(new File(ManagementDiffTest.class.getResource("/diff/" + name).toURI()).getPath()));
		return man;
	}
	
	private static DiffNode child(DiffNode node, String text)
	{
		for(DiffNode child : node.getChildren())
			if(text.equals(child.getText()))
				return child;
		// Fails the test and names the missing label.
		throw new AssertionError("no child " + text);
	}
	
	/**
	 * Notes and rotation years, then the rows paired by date and operation on expanding, each with
	 * its operation's actions and parameters (numbers compared as numbers).
	 */
	@Test
	public void managementFiles() throws Exception
	{
		DiffEngine engine = new DiffEngine();
		DiffNode node = engine.diff(read("a.man"), read("b.man"));
		assertEquals("Management File", node.getText());
		assertEquals("a.man", node.getA());
		assertEquals(DIFFERENT, child(node, "Notes").getStatus());
		assertEquals(1, child(node, "Rotation Years").getA());
		assertEquals(DIFFERENT, child(node, "Rotation Years").getStatus());
		assertEquals(2, node.getChildren().size());
		
		engine.expand(node);
		List<DiffNode> children = node.getChildren();
		// Two header nodes plus three rows: one found only in A, one in both files, and one found
		// only in B.
		assertEquals(5, children.size());
		DiffNode onlyA = children.get(2);
		assertEquals("1/5/1", onlyA.getA());
		assertEquals(B_MISSING, onlyA.getStatus());
		assertEquals(B_MISSING, onlyA.getChildren().get(0).getStatus());
		assertEquals("2/5/1", children.get(4).getB());
		assertEquals(A_MISSING, children.get(4).getStatus());
		
		DiffNode row = children.get(3);
		assertEquals("15/4/1", row.getA());
		assertEquals("15/4/1", row.getB());
		assertEquals(DIFFERENT, row.getStatus());
		DiffNode operation = child(row, "Operation Object");
		assertEquals("Chisel plow", operation.getA());
		DiffNode o1 = operation.getChildren().get(0);
		assertEquals(EQUAL, child(o1, "tspeed").getStatus());
		DiffNode g1 = child(o1, "Action Object");
		assertEquals(DIFFERENT, child(g1, "tdepth").getStatus());
		// Parameter values are compared as doubles, here 150.0 against 100.0.
		assertEquals(150.0, child(g1, "tdepth").getA());
		assertEquals(100.0, child(g1, "tdepth").getB());
		assertEquals(EQUAL, child(g1, "tfrac").getStatus());
		assertEquals(EQUAL, child(g1, "Action Object").getStatus());
		// The one differing parameter makes its action group, and through it the operation,
		// DIFFERENT as well.
		assertEquals(DIFFERENT, g1.getStatus());
		assertEquals(DIFFERENT, o1.getStatus());
	}
}
