package usda.weru.util;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * A tree node whose children are made only when it is first expanded, by a
 * LazyLoadingTreeController, which calls {@link #loadChildren()} off the event thread.
 */
public abstract class LazyLoadingTreeNode extends DefaultMutableTreeNode {

	public LazyLoadingTreeNode(Object userObject) {
		// Passing true allows children, so the node is not a leaf before it loads.
		super(userObject, true);
	}

	/**
	 * Makes the children. Runs off the event thread.
	 * @return the children; an empty array makes this node a leaf, null leaves it to be loaded
	 *         again on the next expansion.
	 */
	public abstract MutableTreeNode[] loadChildren();

	/**
	 * @return true when children are in place (not just the controller's "Loading..." node).
	 */
	public boolean getChildrenLoaded() {
		// A node with no children counts as not loaded. Only the first child is checked for the
		// LoadingNode.
		return getChildCount() > 0 && !(getChildAt(0) instanceof LazyLoadingTreeController.LoadingNode);
	}

	/** Not loaded yet is not a leaf: only a node that allows no children is one. */
	@Override
	public boolean isLeaf() {
		// The leaf test uses allowsChildren, not the child count, so an unloaded node still shows
		// an expand handle.
		return !getAllowsChildren();
	}
}
