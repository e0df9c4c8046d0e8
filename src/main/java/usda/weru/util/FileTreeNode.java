package usda.weru.util;

import de.schlichtherle.io.File;

import java.io.FileFilter;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node backed by a file. Children are built lazily the first time the child count is asked
 * for, and each child node is cached by its File.
 */
@SuppressWarnings(value="serial")
public class FileTreeNode extends DefaultMutableTreeNode {

	/**
	 * The underlying file for this tree node.
	 */
	protected File c_file;
	/**
	 * An optional filter to control which child File objects are displayed.
	 */
	protected FileFilter c_filter;
	/**
	 * An optional comparator used to display the sort order of child nodes.
	 * Default is Directories First then String value sorted.
	 */
	protected Comparator<File> c_comparator;
	/**
	 * A display name to override the return of c_file.getName()
	 * used by <code>toString()</code>
	 */
	protected String c_displayName;
	/**
	 * Created on the first createChild call. Because nodes are reused by File on refresh, a child
	 * keeps its own subtree.
	 */
	protected Map<File, FileTreeNode> c_childrenCache;

	/**
	 * Creates a tree using the given file as the root.  Files are sorted
	 * using the default sort order of Directories First then String value
	 * sorted.
	 */
	public FileTreeNode(File file) {
		this(file, null);
	}

	public FileTreeNode(File file, FileFilter filter) {
		this(file, filter, null);
	}

	/**
	 * Creates a tree using the given file as the root.
	 * @param filter - filter used to prevent certain files from
	 * being displayed in the tree.
	 * @param comparator - sorts the order sub-files are
	 * displayed in.  If this value is set to <code>null</code>
	 * the default sort sequence (Directories First then String value
	 * sorted) will be used.
	 */
	public FileTreeNode(File file, FileFilter filter, Comparator<File> comparator) {
		c_file = file;
		c_filter = filter;
		c_comparator = comparator != null ? comparator : new DefaultComparator();
	}

	/**
	 * @return the File refference of this tree node.
	 */
	public File getFile() {
		return c_file;
	}

	/**
	 * Sets a new File object as the refference of this File Tree Node.
	 * Also the children are refreshed based on the new reffernce.
	 * @param file
	 */
	public void setFile(File file) {
		// Children are refreshed even when the file is unchanged.
		if(file != null && file.equals(c_file)) {
			// no net change so nothing to do.
		}
		else {
			c_file = file;
		}
		refreshChildren();
	}

	/**
	 * The flag check and the first build run under the node's lock.
	 */
	protected synchronized void initChildren() {
		if(!c_createdChildren)
			refreshChildren();
	}

	/**
	 * Refreshes the dipaly if files or directories on the physical disk have changed.
	 * Depending on the performance potential of the FileFilter inserted by default or as
	 * a constructor parameter, this "refresh" could be very slow.  It is not recommended
	 * that very large directories are used through this class unless further sub-classing
	 * is done to better control file filtering.
	 */
	public void refreshChildren() {
		// removeAllChildren calls the overridden getChildCount, which before the first build would
		// call back into refreshChildren. This guard prevents that loop.
		if(c_createdChildren)
			removeAllChildren();
		FileTreeNode[] newchildren = createChildren();
		// Appends each child in sorted order. The inherited children vector is null until the
		// first insert.
		for(FileTreeNode child : newchildren)
			insert(child, children != null ? children.size() : 0);
		c_createdChildren = true;
		// Cached nodes of files no longer listed are dropped.
		Iterator<FileTreeNode> e = c_childrenCache != null ? c_childrenCache.values().iterator() : null;
		while(e != null && e.hasNext()) {
			if(!isNodeChild(e.next()))
				e.remove();
		}
	}

	public FileTreeNode[] getChildren() {
		FileTreeNode[] temp = new FileTreeNode[getChildCount()];
		for(int i = 0; i < getChildCount(); i++) {
			temp[i] = (FileTreeNode) this.getChildAt(i);
		}
		return temp;
	}

	private FileTreeNode[] createChildren() {
		// A null result, for example from a non-directory, becomes an empty array so the node
		// simply has no children.
		File[] files = c_file != null ? c_file.listFiles(c_filter, c_file.getArchiveDetector()) : null;
		if(files == null)
			files = new File[0];
		// for zipped files in a Zip File
		else if(files.length == 1 && c_file.isArchive() && files[0].isDirectory()) {
			// An archive whose only top-level entry is a directory shows that directory's
			// contents, which skips one level.
			files = files[0].listFiles(c_filter, files[0].getArchiveDetector());
			if(files == null)
				files = new File[0];
		}
		// The constructor never leaves this null. The check covers subclasses that reassign the
		// protected field.
		if(c_comparator != null) {
			Arrays.sort(files, c_comparator);
		}
		FileTreeNode[] children = new FileTreeNode[files.length];
		
		for(int i = 0; i < files.length; i++) {
			children[i] = createChild(files[i], c_filter, c_comparator);
		}
		return children;
	}

	private boolean c_createdChildren;

	private FileTreeNode createChild(File file, FileFilter filter, Comparator<File> comparator) {
		if(c_childrenCache == null)
		c_childrenCache = new HashMap<File, FileTreeNode>();

		FileTreeNode child = null;
		if((child = c_childrenCache.get(file)) == null) {
			// New children inherit this node's filter and comparator fields, not the parameters
			// passed in.
			child = new FileTreeNode(file, c_filter, c_comparator);
			c_childrenCache.put(file, child);
		}

		return child;
	}

	@Override
	public int getChildCount() {
		initChildren();
		return super.getChildCount();
	}

	@Override
	public boolean getAllowsChildren() {
		return c_file != null ? c_file.isDirectory() : false;
	}

	@Override
	public boolean isLeaf() {
		return !getAllowsChildren();
	}

	public String getDisplayName() {
		return c_displayName;
	}

	public void setDisplayName(String name) {
		c_displayName = name;
	}


	@Override
	public String toString() {
		if(c_displayName != null)
		return c_displayName;
		if(c_file != null) {
			return c_file.getName();
		}
		return super.toString();
	}


	private static class DefaultComparator implements Comparator<File>, Serializable {

		@Override
		public int compare(File o1, File o2) {
			// Directories sort before files. Within the same kind, File.compareTo orders by path.
			if(o1.isDirectory() == o2.isDirectory())
			return o1.compareTo(o2);
			if(o1.isDirectory())
			return -1;
			return 1;
		}
	}

	public FileTreeNode getDecendantNode(File file) {
		if(c_file == null)
			return null;
		// The relative path is the file path minus this node's path and one separator. Example:
		// node /data and file /data/a/b give "a/b".
		String currentPath = c_file.getCanOrAbsPath();
		String filePath = file.getCanOrAbsPath();
		if(filePath.startsWith(currentPath) &&
				filePath.length() > currentPath.length()) {
			Stack<String> parts = fileParts(new File(filePath.substring(currentPath.length() + 1)));
			return findDecendantNode(this, parts);
		}
		return null;
	}

	/**
	 * Pops the next name and searches only children already built. A level that was never built,
	 * or has no match, returns null.
	 */
	private static FileTreeNode findDecendantNode(FileTreeNode parent, Stack<String> parts) {
		Enumeration<?> enumChildren = parent.children();
		String partToFind = parts.pop();
		while(enumChildren.hasMoreElements()) {
			FileTreeNode child = (FileTreeNode) enumChildren.nextElement();
			if(partToFind.equals(child.getFile().getName())) {
				if(parts.empty())
					return child;
				else
					return findDecendantNode(child, parts);
			}
		}
		return null;
	}

	/**
	 * Names are pushed from leaf to root, so the first segment is on top. For "a/b", b is pushed,
	 * then a, and a pops first.
	 */
	private static Stack<String> fileParts(File file) {
		Stack<String> parts = new Stack<String>();
		while(file != null) {
			parts.push(file.getName());
			file = (file.getParentFile() != null) ? new File(file.getParentFile()) : null;
		}
		return parts;
	}
}
