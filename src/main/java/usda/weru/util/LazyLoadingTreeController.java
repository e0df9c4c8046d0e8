package usda.weru.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * LazyLoadingTree wraps an existing tree to load down the tree is it is expanded.
 */
public class LazyLoadingTreeController implements TreeWillExpandListener {

	private final static Logger LOGGER = Logger.getLogger(LazyLoadingTreeController.class);

	private final JTree c_tree;
	private ModelAdapter c_model;

	/**
	 * Decorates an existing JTree to load its contents in the background.
	 * @param tree tree instance to decorate.
	 */
	public LazyLoadingTreeController(JTree tree) {
		c_tree = tree;
		setModel(c_tree.getModel());
		// Tracks later model changes on the tree, so the adapter always matches the current model.
		c_tree.addPropertyChangeListener("model", new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				setModel((TreeModel) evt.getNewValue());
			}
		});
		c_tree.addTreeWillExpandListener(this);
	}

	/*
	 * Sets the model used by the tree.  Supported are ModelAdapter
	 * implementations and DefaultTreeModel.
	 * @param model
	 */	public void setModel(TreeModel model) {
		// Cleared first so no stale adapter survives. A null model leaves it null, and
		// nodeStructureChanged then fails its assertion.
		c_model = null;
		if(model instanceof ModelAdapter) {
			c_model = (ModelAdapter)model;
		}
		else if(model instanceof DefaultTreeModel) {
			c_model = new DefaultModelAdapter((DefaultTreeModel)model);
		}
		else if(model == null) {
			return;
		}
		else {
			// Also thrown from the property listener when an unsupported model is set later.
			throw new IllegalArgumentException("TreeModel not supported.  Implement LazyLoadingTreeController.ModelAdapter or extend DefaultTreeModel.");
		}
	}

	@Override
	public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
		TreePath path = event.getPath();
		Object lastPathComponent = path.getLastPathComponent();
		// Other node types expand normally without background loading.
		if(lastPathComponent instanceof LazyLoadingTreeNode) {
			// expand node only when first expanded
			LazyLoadingTreeNode lazyNode = (LazyLoadingTreeNode)lastPathComponent;
			expandNode(lazyNode);
		}
	}

	/**
	 * Loads the child nodes for a node.  Files and directories are loaded asynchronously as the
	 * branch is expanded in the tree structure.
	 *
	 * Configure the tree cell renderer to display the "loading" value for nodes that
	 * have that value for returned by toString().
	 *
	 */
	private void expandNode(LazyLoadingTreeNode node) {
		// Once loaded, children are not reloaded on later expansions.
		if(node.getChildrenLoaded())
			return;
		/* already loading */
		if(node.getChildCount() == 1 && node.getChildAt(0) instanceof LoadingNode) {
			// A single LoadingNode child means a worker is already running, so a repeated
			// expansion does not start a second one.
			return;
		}
		// The placeholder is shown at once on the event thread, so the node has something to
		// display while the worker runs.
		setNodeChildrenSwing(node, 
				createLoadingNode());
		SwingWorker<MutableTreeNode[], MutableTreeNode> worker = new LazyWorker(node);
		worker.execute();
	}

	/**
	 * Creates new loading node.
	 * @return
	 */
	private MutableTreeNode createLoadingNode() {
		return new LoadingNode();
	}

	@Override
	public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
	}

	protected void setNodeChildren(
			LazyLoadingTreeNode node,
			MutableTreeNode...children) {
		// Locked on the node, as resetNode is.
		synchronized(node) {
			while (node.getChildCount() > 0) {
				node.remove(0);
			}
			// A null array leaves the node empty.
			for (int i = 0; children != null && i < children.length; i++) {
				node.insert(children[i], i);
			}
		}
	}

	/**
	 * Sets a new set of child nodes for a tree node and notifies the model.
	 *
	 * @param node
	 * @param children
	 */
	public void setNodeChildrenSwing(
			final LazyLoadingTreeNode node,
			final MutableTreeNode...children) {
			// Must run on the event thread; nodeStructureChanged asserts this.
			setNodeChildren(node, children);
			nodeStructureChanged(node);
	}
	protected void resetNode(LazyLoadingTreeNode node) {
		synchronized(node) {
			while (node.getChildCount() > 0) {
				node.remove(0);
			}
		}
	}

	public void resetNodeSwing(LazyLoadingTreeNode node) {
		resetNode(node);
		nodeStructureChanged(node);
	}

	/**
	 * Notifies a model that its nodes have changed.
	 * @param node
	 */
	private void nodeStructureChanged(final TreeNode node) {
		assert SwingUtilities.isEventDispatchThread() : "Must be executed on event queue.";
		assert c_model != null : "No tree model provided";
		c_model.nodeStructureChanged(node);
	}

	/**
	 * Loads directories ans files in the background off of the Swing even queue.
	 */
	private class LazyWorker extends SwingWorker<MutableTreeNode[], MutableTreeNode> {

		private final LazyLoadingTreeNode c_node;

		/**
		 * The worker to load directories and files in the background off of the Swing
		 * Event Queue.  Should only be loading one level deep since the children will
		 * get their own lazy loading worker when they are expanded.
		 * @param node
		 */
		public LazyWorker(LazyLoadingTreeNode node) {
			c_node = node;
		}

		/**
		 * This node will allow expansion once it has been determined that there are children.
		 * Files or directories that have no contents or are not accesible should not be loaded by
		 * loadChildren() or else will continue to refresh and attempt to be loaded.
		 *
		 * @return
		 * @throws Exception
		 */
		@Override
		protected MutableTreeNode[] doInBackground() throws Exception {
			// This should be performed in the background, off of the
			//   Swing Even Dispatch Thread
			// The node itself is changed only in done, on the event thread, where the tree reads it.
			return c_node.loadChildren();
		}

		/**
		 * If a file or directory can not be loaded or has no child content
		 * it should call <code>setAllowsChildren(false)</code> or return
		 * a null array of children in <code>LazyLoadingTreeNode.loadChildren()</code>,
		 * which will collapse the node.
		 *
		 * If loading fails with an exception the node's children are reset.
		 *
		 */
		@Override
		protected void done() {
			// if everything up to this point is successful then add the node
			try {
				// get rethrows any failure from doInBackground, which is handled by the catch
				// below.
				MutableTreeNode[] nodes = get();
				// An empty array turns the node into a leaf. Null keeps it expandable, and its path
				// is collapsed below.
				c_node.setAllowsChildren(nodes == null || nodes.length > 0);
				setNodeChildren(c_node, nodes);
				if(nodes == null) {
				List<TreeNode> nodesForPath = new LinkedList<TreeNode>();
					// Builds the root-to-node path by walking parents and prepending each one.
					for(TreeNode i = c_node; i != null; i = i.getParent()) {
						nodesForPath.add(0, i);
					}
					TreePath path = new TreePath(nodesForPath.toArray());
					LazyLoadingTreeController.this.c_tree.
									collapsePath(path);
				}
				nodeStructureChanged(c_node);
			} catch (Exception e) {
				// Removes the placeholder, so a later expansion is not mistaken for one already
				// loading.
				resetNodeSwing(c_node);
				LOGGER.warn("Execution e.", e);
			}
		}
	}

	/**
	 * Provides access to model operations needed to support different kinds of TreeModel
	 * implementations.
	 */
	public interface ModelAdapter {

		void nodeStructureChanged(TreeNode node);
	}

	private class DefaultModelAdapter implements ModelAdapter {

		private final DefaultTreeModel c_internalModel;

		public DefaultModelAdapter(DefaultTreeModel model) {
			c_internalModel = model;
		}

		@Override
		public void nodeStructureChanged(TreeNode node) {
			c_internalModel.nodeStructureChanged(node);
		}
	}

	public class LoadingNode extends DefaultMutableTreeNode {

		public LoadingNode() {
			// A leaf whose toString is the loading text, which the renderer can match on.
			super("Loading...", false);
		}
	}

}
