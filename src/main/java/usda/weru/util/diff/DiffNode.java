package usda.weru.util.diff;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One row of a comparison: a label, the two objects compared, the values shown and compared for
 * them (the objects themselves until setA/setB replace them), the child rows and the pairs queued
 * to become child rows when the DiffEngine expands the node. The status is one of the Differ codes.
 */
public class DiffNode
{
	private String c_text;
	private final Object c_objectA;
	private final Object c_objectB;
	private Object c_a;
	private Object c_b;
	/**
	 * Starts at 0, which is none of the Differ codes, until the engine sets it.
	 */
	private int c_status;
	
	private DiffNode c_parent;
	private final List<DiffNode> c_children = new ArrayList<DiffNode>();
	/**
	 * Each entry is a two-element array {a, b}.
	 */
	private final List<Object[]> c_queue = new ArrayList<Object[]>();
	
	public DiffNode(Object a, Object b)
	{
		this(null, a, b);
	}
	
	public DiffNode(String text, Object a, Object b)
	{
		c_text = text;
		c_objectA = a;
		c_objectB = b;
		c_a = a;
		c_b = b;
	}
	
	public String getText()
	{
		return c_text;
	}
	
	public void setText(String text)
	{
		c_text = text;
	}
	
	public Object getObjectA()
	{
		return c_objectA;
	}
	
	public Object getObjectB()
	{
		return c_objectB;
	}
	
	public Object getA()
	{
		return c_a;
	}
	
	public void setA(Object a)
	{
		c_a = a;
	}
	
	public Object getB()
	{
		return c_b;
	}
	
	public void setB(Object b)
	{
		c_b = b;
	}
	
	public int getStatus()
	{
		return c_status;
	}
	
	void setStatus(int status)
	{
		c_status = status;
	}
	
	public DiffNode getParent()
	{
		return c_parent;
	}
	
	public List<DiffNode> getChildren()
	{
		// A read-only view: later additions show through it, and changing the list through it
		// throws UnsupportedOperationException.
		return Collections.unmodifiableList(c_children);
	}
	
	public void addChild(String text, Object a, Object b)
	{
		addChild(new DiffNode(text, a, b));
	}
	
	public void addChild(DiffNode child)
	{
		// A child already under another node stays in that node's list; only its parent link moves
		// here.
		child.c_parent = this;
		c_children.add(child);
	}
	
	/**
	 * Adds a pair to be compared into a child row when the engine expands this node.
	 */
	public void queueChild(Object a, Object b)
	{
		c_queue.add(new Object[] {a, b});
	}
	
	/* Hands the queued pairs to the engine and empties the queue. */
	List<Object[]> takeQueuedChildren()
	{
		// Copied before clearing so the returned list keeps the pairs; pairs queued afterwards
		// wait for the next call.
		List<Object[]> queue = new ArrayList<Object[]>(c_queue);
		c_queue.clear();
		return queue;
	}
}
