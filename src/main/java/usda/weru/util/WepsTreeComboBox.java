package usda.weru.util;

import com.sun.java.swing.plaf.motif.MotifComboBoxUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.plaf.ComboBoxUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * This class provides a tree-based GUI combo box.
 */
@SuppressWarnings("serial")
public class WepsTreeComboBox extends JComponent {
	
	private static final Logger LOGGER = Logger.getLogger(WepsTreeComboBox.class);
	
	/** The name of the model property. */
	public static final String PROP_MODEL = "model";
	
	/** The name of the selected item property. */
	public static final String PROP_SELECTED_ITEM = "selectedItem";

	/** The combo box used to hold the text. */
	protected JComboBox c_comboBox = null;
	
	/** The tree used to display the model. */
	protected JTree c_tree = null;
	
	protected LazyLoadingTreeController c_treeController;
	
	/** The current selection */
	protected Object c_selectedItem;
	
	/** If <code>true</code> items are selected on loss of focus. */
	protected boolean c_selectOnLossOfFocus = false;
	
	protected Map<Object, TreePath> c_pathCache;
	
	/**
	 * Constructs a WepsTreeComboBx.
	 */
	public WepsTreeComboBox() {
		setLayout(new BorderLayout());
		
		initializeComboBox();
		// The tree is created after the combo box. The popup uses c_tree only when it is shown or
		// resized, not during construction.
		initializeTree();
	}
	
	/**
	 * Constructs a WepsTreeComboBx.
	 */
	public WepsTreeComboBox(TreeModel model) {
		this();
		// Runs after this(), which has created the tree.
		setModel(model);
	}
	
	/**
	 * Constructs a WepsTreeComboBx.
	 */
	public WepsTreeComboBox(TreeNode rootNode) {
		this(new DefaultTreeModel(rootNode));
	}
	
	private void initializeComboBox() {
		c_comboBox = new JComboBox() {
			@Override
			public void updateUI() {
				super.updateUI();
				// super.updateUI installs the look and feel's default UI. For Metal and Motif
				// it is then replaced by a subclass whose createPopup returns a TreePopup,
				// so the drop-down shows the tree. Any other look and feel keeps its standard list
				// popup.
				ComboBoxUI cui = (ComboBoxUI) UIManager.getUI(this);
				if (cui instanceof MetalComboBoxUI)
					cui = new MetalTreeComboBoxUI();
				else if (cui instanceof MotifComboBoxUI)
					cui = new MotifTreeComboBoxUI();
				setUI(cui);
			}
		};
		
		c_comboBox.setMaximumRowCount(14);

		add(c_comboBox);
	}
	
	private void initializeTree() {
		c_tree = new JTree();
		c_treeController = new LazyLoadingTreeController(c_tree);
		// The popup height is twice this many rows. With 16 px rows that is 8 * 16 * 2 = 256 px.
		c_tree.setVisibleRowCount(8);
		c_tree.setShowsRootHandles(true);
	}
	
	/**
	 * Returns the tree used to display the model.
	 * 
	 * @return The tree used to display the model.
	 */
	public JTree getTree() {
		return c_tree;
	}
	
	/**
	 * Returns the combo box used to hold the text.
	 * 
	 * @return The combo box used to hold the text.
	 */
	public JComboBox getComboBox() {
		return c_comboBox;
	}
	
	/**
	 * Sets the model on the tree.
	 * 
	 * @param model The model to be set on the tree.
	 */
	public void setModel(TreeModel model) {
		TreeModel old = c_tree.getModel();
		// Cached paths belong to the previous model.
		c_pathCache = null;
		c_tree.setModel(model);
		firePropertyChange(PROP_MODEL, old, c_tree.getModel());
	}
	
	/**
	 * Returns a reference to the model on the tree.
	 * 
	 * @return A reference to the model on the tree.
	 */
	public TreeModel getModel() {
		return c_tree.getModel();
	}
	
	protected void setComboSelectedItem(Object o) {
		// The combo model holds only the current item. Clearing it first keeps the model at one
		// entry.
		c_comboBox.removeAllItems();
		c_comboBox.addItem(o);
		c_comboBox.setSelectedItem(o);
	}
	
	protected void setTreeSelectedPath(TreePath o) {
		c_tree.setSelectionPath(o);
	}
	
	protected void setSelectedItem(Object o) {
		Object old = c_selectedItem;
		c_selectedItem = o;
		// Because the old value passed is null, listeners are notified on every call, even when
		// the same item is selected again.
		firePropertyChange(PROP_SELECTED_ITEM, null, c_selectedItem);
	}
	
	/**
	 * Sets the selected item of this component.
	 * 
	 * @param path The path of the selected item.
	 */
	public void setSelectedPath(TreePath path) {
		if (path != null) {
			Object lastPathComponent = path.getLastPathComponent();
			setTreeSelectedPath(path);
			setComboSelectedItem(lastPathComponent);
			setSelectedItem(lastPathComponent);
		} else {
			// Row -1 clears the tree selection.
			c_tree.setSelectionRow(-1);
			c_comboBox.removeAllItems();
			setSelectedItem(null);
		}
	}
	
	/**
	 * Returns the currently selected item.
	 * 
	 * @return The currently selected item.
	 */
	public Object getSelectedItem() {
		return c_selectedItem;
	}
	
	/**
	 * Sets whether or not select on kill focus is enabled.
	 * 
	 * @param b Whether or not select on kill focus is enabled.
	 */
	public void setSelectOnLossOfFocus(boolean b) {
		c_selectOnLossOfFocus = b;
	}

	/**
	 * Forwarded to the children, since they cover this component.
	 */
	public void setCursor(Cursor cursor) {
		super.setCursor(cursor);
		c_tree.setCursor(cursor);
		c_comboBox.setCursor(cursor);
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		c_tree.setEnabled(enabled);
		c_comboBox.setEnabled(enabled);
	}
	
	/**
	 * Sets the visibility of the root node.
	 * 
	 * @param rootVisible The visibility of the root node.
	 */
	public void setRootVisible(boolean rootVisible) {
		c_tree.setRootVisible(rootVisible);
	}
	
	/**
	 * Returns whether or not the root node is visible.
	 * 
	 * @return Whether or not the root node is visible.
	 */
	public boolean isRootVisible() {
		return c_tree.isRootVisible();
	}
	
	/**
	 * Returns whether or not the popup is visible.
	 * 
	 * @return Whether or not the popup is visible.
	 */
	public boolean isPopupVisible() {
		return c_comboBox.isPopupVisible();
	}
	
	/**
	 * Sets the visibility of the popup.
	 * 
	 * @param v Whether or not the popup should be visible.
	 */
	public void setPopupVisible(boolean v) {
		c_comboBox.setPopupVisible(v);
	}
	
	/**
	 * Shows the popup.
	 */
	public void showPopup() {
		c_comboBox.showPopup();
	}
	
	/**
	 * Hides the popup.
	 */
	public void hidePopup() {
		c_comboBox.hidePopup();
	}
	
	public void setBackground(Color bg) {
		super.setBackground(bg);
		c_comboBox.setBackground(bg);
		c_tree.setBackground(bg);
	}
	
	public void setForeground(Color fg) {
		super.setForeground(fg);
		c_comboBox.setForeground(fg);
		c_tree.setForeground(fg);
	}
	
	/**
	 * ComboPopup that shows the enclosing component's tree in a JPopupMenu and serves as its own
	 * mouse, key, focus and tree listener.
	 */
	class TreePopup implements ComboPopup, MouseMotionListener, MouseListener, KeyListener, PopupMenuListener,
			TreeExpansionListener, TreeWillExpandListener, FocusListener {
		
		/** The scroller used to scroll the tree. */
		protected JScrollPane c_scroller;

		/** The associated combo box. */
		protected JComboBox c_comboBox;

		/** The popup menu used to display the tree. */
		protected JPopupMenu c_popup;
		
		protected boolean c_mouseInside = false;

		// Required by <code>ComboPopup</code> but never used.
		protected final JList list;

		public TreePopup(JComboBox comboBox) {
			// Only ever returned from getList.
			list = new JList();
			c_comboBox = comboBox;
			initializePopup();
		}
		
		protected void initializePopup() {
			
			// Initialize the scroller.
			c_scroller = new JScrollPane();
			// There is no horizontal scrollbar. updatePopup widens the popup to the tree's
			// preferred width instead.
			c_scroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

			// Initialize the popup.
			c_popup = new JPopupMenu();
			// A heavyweight popup can extend past the window and draw over heavyweight components.
			c_popup.setLightWeightPopupEnabled(false);
			c_popup.setLayout(new BorderLayout());
			c_popup.setBorder(new EmptyBorder(0, 0, 0, 0));
			
			// Add listeners.
			c_popup.addPopupMenuListener(this);
			
			// Add UI components.
			c_popup.add(c_scroller);
			
			c_popup.pack();
		}
		
		protected void updatePopup() {
			// The width is the combo width plus 1, or the tree's preferred width if that is
			// larger. For example, a 200 px combo with a 260 px tree gives 260. The height is
			// twice the tree's preferred viewport height.
			int width = c_comboBox.getWidth() + 1;
			int width2 = (int) WepsTreeComboBox.this.c_tree.getPreferredSize().getWidth();
			width = Math.max(width, width2);
			Dimension d = WepsTreeComboBox.this.c_tree.getPreferredScrollableViewportSize();
			int height = (int) (d.getHeight() * 2);
			c_popup.setPopupSize(width, height);
			// Focus moves to the tree so its key and focus listeners receive events.
			WepsTreeComboBox.this.c_tree.requestFocusInWindow();
		}
		
		/** @noinspection RefusedBequest*/
		@Override
		public void show() {
			// The single tree is placed into this popup's scroller on every show. After a look and
			// feel change a new TreePopup exists, and the tree has to be moved into it.
			c_scroller.setViewportView(WepsTreeComboBox.this.c_tree);
			updatePopup();
			// JPopupMenu.show needs the invoker on screen, so nothing is shown otherwise.
			if (c_comboBox.isShowing()) {
				c_popup.show(c_comboBox, 0, c_comboBox.getHeight());
				TreePath path = WepsTreeComboBox.this.c_tree.getSelectionPath();
				// Nothing selected yet selects the first visible row.
				if (path != null)
					WepsTreeComboBox.this.c_tree.setSelectionPath(path);
				else
					WepsTreeComboBox.this.c_tree.setSelectionRow(0);
				WepsTreeComboBox.this.c_tree.scrollPathToVisible(path);
				// Listeners are added on every show and removed when the popup menu closes, so
				// tree events are handled only while the popup is open.
				WepsTreeComboBox.this.c_tree.addTreeExpansionListener(this);
				WepsTreeComboBox.this.c_tree.addTreeWillExpandListener(this);
				WepsTreeComboBox.this.c_tree.addMouseListener(this);
				WepsTreeComboBox.this.c_tree.addKeyListener(this);
				WepsTreeComboBox.this.c_tree.addFocusListener(this);
				c_popup.setVisible(true);
				WepsTreeComboBox.this.c_tree.requestFocus();
			} else {
				LOGGER.warn("Can't show popup. Parent not shiowing.");
			}

		}
		
		/** @noinspection RefusedBequest*/
		@Override
		public void hide() {
			c_popup.setVisible(false);
		}
		
		/** @noinspection RefusedBequest*/
		@Override
		public JList getList() {
			return list;
		}
		
		/** @noinspection RefusedBequest*/
		@Override
		public MouseListener getMouseListener() {
			return this;
		}

		/** @noinspection RefusedBequest*/
		@Override
		public MouseMotionListener getMouseMotionListener() {
			return this;
		}

		/** @noinspection RefusedBequest*/
		@Override
		public KeyListener getKeyListener() {
			return this;
		}

		/** @noinspection RefusedBequest*/
		@Override
		public boolean isVisible() {
			return c_popup.isVisible();
		}
		
		/** @noinspection RefusedBequest*/
		@Override
		public void uninstallingUI() {
			// Tree listeners are removed when the popup menu closes. Only the popup menu listener is
			// removed here.
			c_popup.removePopupMenuListener(this);
		}
		
		@Override
		public void mousePressed(MouseEvent e) {
		}
		
		@Override
		public void mouseReleased(MouseEvent e) {
		}
		
		@Override
		public void mouseClicked(MouseEvent e) {
			// processEvent resolves to the enclosing WepsTreeComboBox, so the click is also
			// dispatched to that component's own mouse listeners.
			processEvent(e);
			if (e.getSource().equals(WepsTreeComboBox.this.c_tree)) {
				TreePath path = WepsTreeComboBox.this.c_tree.getPathForLocation(e.getX(), e.getY());
				if (path != null) {
					Object o = path.getLastPathComponent();
					// Only leaves are committed. Clicking a folder leaves the popup open.
					if ((o != null) && (WepsTreeComboBox.this.c_tree.getModel().isLeaf(o))) {
						setComboSelectedItem(o);
						setSelectedItem(o);
						hide();
					}
				}
			} else {
				// A click on the combo box itself toggles the popup. It is ignored for double
				// clicks, non-left buttons and a disabled box.
				if (e.getClickCount() > 1)
					return;
				if (!SwingUtilities.isLeftMouseButton(e))
					return;
				if (!c_comboBox.isEnabled())
					return;
				// An editable box gives focus to its editor component rather than the box.
				if (c_comboBox.isEditable())
					c_comboBox.getEditor().getEditorComponent().requestFocusInWindow();
				else
					c_comboBox.requestFocusInWindow();
				togglePopup();
			}
		}
		
		@Override
		public void mouseEntered(MouseEvent e) {
			if (e.getSource().equals(WepsTreeComboBox.this.c_tree))
				c_mouseInside = true;
		}
		
		@Override
		public void mouseExited(MouseEvent e) {
			if (e.getSource().equals(WepsTreeComboBox.this.c_tree))
				c_mouseInside = false;
		}
		
		@Override
		public void mouseDragged(MouseEvent e) {
		}
		
		@Override
		public void mouseMoved(MouseEvent e) {
		}
		
		@Override
		public void keyPressed(KeyEvent e) {
		}
		
		@Override
		public void keyTyped(KeyEvent e) {
		}
		
		@Override
		public void keyReleased(KeyEvent e) {
			if (e.getSource().equals(WepsTreeComboBox.this.c_tree)) {
				if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					TreePath path = WepsTreeComboBox.this.c_tree.getSelectionPath();
					if (path != null) {
						Object o = path.getLastPathComponent();
						if ((o != null) && (WepsTreeComboBox.this.c_tree.getModel().isLeaf(o))) {
							setComboSelectedItem(o);
							setSelectedItem(o);
							hide();
						}
					}
				}
			}
		}
		
		@Override
		public void focusGained(FocusEvent event) {
		}
		
		@Override
		public void focusLost(FocusEvent event) {
			// With the flag off, losing focus leaves the popup open. With it on, the popup hides
			// even when no leaf is selected.
			if (WepsTreeComboBox.this.c_selectOnLossOfFocus) {
				TreePath path = WepsTreeComboBox.this.c_tree.getSelectionPath();
				if (path != null) {
					Object o = path.getLastPathComponent();
					if ((o != null) && (WepsTreeComboBox.this.c_tree.getModel().isLeaf(o))) {
						setComboSelectedItem(o);
						setSelectedItem(o);
					}
				}
				hide();
			}
		}
		
		@Override
		public void popupMenuCanceled(PopupMenuEvent e) {
		}
		
		@Override
		public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
			// Every close passes here: hide, a click outside the popup and Escape.
			WepsTreeComboBox.this.c_tree.removeTreeExpansionListener(this);
			WepsTreeComboBox.this.c_tree.removeTreeWillExpandListener(this);
			WepsTreeComboBox.this.c_tree.removeMouseListener(this);
			WepsTreeComboBox.this.c_tree.removeKeyListener(this);
			WepsTreeComboBox.this.c_tree.removeFocusListener(this);
		}
		
		@Override
		public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		}
		
		protected void togglePopup() {
			if (isVisible())
				hide();
			else
				show();
		}
		
		@Override
		public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
			// Shows a wait cursor while children load. treeExpanded restores the default cursor.
			WepsTreeComboBox.this.c_tree.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
		
		@Override
		public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
		}
		
		@Override
		public void treeExpanded(TreeExpansionEvent event) {
			WepsTreeComboBox.this.c_tree.setCursor(Cursor.getDefaultCursor());
			// Expanding or collapsing changes the tree's preferred size, so the popup is resized.
			updatePopup();
		}
		
		@Override
		public void treeCollapsed(TreeExpansionEvent event) {
			updatePopup();
		}
		
	}
	
	class MetalTreeComboBoxUI extends MetalComboBoxUI {
		@Override
		@SuppressWarnings("deprecation")
		protected ComboPopup createPopup() {
			return new TreePopup(comboBox);
		}
	}

	class MotifTreeComboBoxUI extends MotifComboBoxUI {
		@Override
		protected ComboPopup createPopup() {
			return new TreePopup(comboBox);
		}
	}
	
	class BacicTreeComboBoxUI extends BasicComboBoxUI {
		@Override
		protected ComboPopup createPopup() {
			return new TreePopup(comboBox);
		}
	}
}
