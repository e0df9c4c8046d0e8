package usda.weru.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Test;

public class WepsTreeComboBoxTest {

	private JFrame c_frame;
	private WepsTreeComboBox c_combo;
	private final List<Object> c_fired = new ArrayList<Object>();

	/** Shows a combo over root in a frame and records its selectedItem events. */
	private void show(final TreeNode root) throws Exception {
		// The combo and frame are built on the event thread, as Swing requires.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				c_combo = new WepsTreeComboBox(root);
				c_combo.addPropertyChangeListener(WepsTreeComboBox.PROP_SELECTED_ITEM, new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent e) {
						c_fired.add(e.getNewValue());
					}
				});
				c_frame = new JFrame();
				c_frame.add(c_combo);
				c_frame.pack();
				c_frame.setVisible(true);
			}
		});
		// The popup opens once the frame has the focus, as after a user's click on the combo.
		for (int i = 0; i < 40 && !c_frame.isFocused(); i++) {
			// Waits at most 40 × 50 ms = 2 s, then opens the popup whether or not the frame has
			// the focus.
			Thread.sleep(50);
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				c_combo.showPopup();
			}
		});
	}

	/** Clicks the row of the node at the end of path in the popup's tree. */
	private void click(final Object... path) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				JTree tree = c_combo.getTree();
				TreePath treePath = new TreePath(path);
				// JTree.getPathBounds gives null for a row under a collapsed parent, so the parent
				// is expanded first.
				tree.expandPath(treePath.getParentPath());
				Rectangle r = tree.getPathBounds(treePath);
				// A single left click 2 px inside the row's bounds lands on the node's label.
				tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
						InputEvent.BUTTON1_DOWN_MASK, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
			}
		});
	}

	@After
	public void tearDown() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				c_frame.dispose();
			}
		});
	}

	@Test
	public void selectsLeafButNotFolder() throws Exception {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		DefaultMutableTreeNode folder = new DefaultMutableTreeNode("folder");
		DefaultMutableTreeNode leaf = new DefaultMutableTreeNode("leaf");
		root.add(folder);
		folder.add(leaf);
		show(root);
		click(root, folder);
		// A click on a folder selects nothing and leaves the popup open.
		assertTrue(c_fired.isEmpty());
		assertTrue(c_combo.isPopupVisible());
		click(root, folder, leaf);
		// A leaf is selected with exactly one event. The wrapper and its inner combo box both
		// report it, and the popup closes.
		assertEquals(1, c_fired.size());
		assertEquals(leaf, c_combo.getSelectedItem());
		assertEquals(leaf, c_combo.getComboBox().getSelectedItem());
		assertFalse(c_combo.isPopupVisible());
	}

	/** Closed by a click outside the popup (or Escape) and opened again, a click on a leaf selects it once. */
	@Test
	public void reopenedPopupSelectsOnce() throws Exception {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		DefaultMutableTreeNode leaf = new DefaultMutableTreeNode("leaf");
		root.add(leaf);
		show(root);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Clearing the menu selection closes the popup as a click outside does. The assert
				// below then checks that the second opening does not fire the selection twice.
				MenuSelectionManager.defaultManager().clearSelectedPath();
				c_combo.showPopup();
			}
		});
		click(root, leaf);
		assertEquals(1, c_fired.size());
	}

	/** Set when a lazy node gets a child off the event thread. */
	private static volatile boolean c_insertedOffEdt;

	/** A lazy node whose loadChildren gives the given children. */
	private static LazyLoadingTreeNode lazy(String name, final MutableTreeNode... loaded) {
		return new LazyLoadingTreeNode(name) {
			public MutableTreeNode[] loadChildren() {
				return loaded;
			}

			public void insert(MutableTreeNode child, int index) {
				// Or-ed in, so a single insert off the event thread stays recorded.
				c_insertedOffEdt |= !SwingUtilities.isEventDispatchThread();
				super.insert(child, index);
			}
		};
	}

	@Test
	public void loadsLazyChildrenOnExpansion() throws Exception {
		DefaultMutableTreeNode leaf = new DefaultMutableTreeNode("leaf", false);
		LazyLoadingTreeNode full = lazy("full", leaf);
		LazyLoadingTreeNode empty = lazy("empty");
		// The cast passes null as the array itself, not as one null element of the varargs.
		LazyLoadingTreeNode failed = lazy("failed", (MutableTreeNode[]) null);
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		root.add(full);
		root.add(empty);
		root.add(failed);
		show(root);
		for (final LazyLoadingTreeNode node : new LazyLoadingTreeNode[] {full, empty, failed}) {
			// Before loading, a lazy node reports that it is not a leaf, so the tree offers to
			// expand it.
			assertFalse(node.isLeaf());
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					c_combo.getTree().expandPath(new TreePath(node.getPath()));
				}
			});
		}
		// Loaded once the tree shows the leaf under "full" (the worker's done() has told the model).
		final JTree tree = c_combo.getTree();
		final TreePath fullPath = new TreePath(full.getPath());
		final Object[] shown = new Object[1];
		// Polls up to 100 × 50 ms = 5 s, until all three nodes have settled.
		for (int i = 0; i < 100 && (shown[0] != leaf || !empty.isLeaf() || failed.getChildCount() > 0); i++) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// Once full is loaded and expanded, the row after it is its first child.
					shown[0] = tree.getPathForRow(tree.getRowForPath(fullPath) + 1).getLastPathComponent();
				}
			});
		}
		// An empty array makes a leaf; null leaves the node to be loaded on a later expansion.
		assertTrue(empty.isLeaf());
		assertFalse(failed.isLeaf());
		assertFalse(failed.getChildrenLoaded());
		assertTrue(full.getChildrenLoaded());
		// Children must be inserted on the event thread even though loading runs in a worker.
		assertFalse(c_insertedOffEdt);
		click(root, full, leaf);
		assertEquals(leaf, c_combo.getSelectedItem());
		assertEquals(1, c_fired.size());
	}
}
