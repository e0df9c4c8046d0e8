package usda.weru.util.diff;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import de.schlichtherle.io.FileInputStream;

import usda.weru.mcrew.ManageData;
import usda.weru.mcrew.OperationObject;
import usda.weru.mcrew.RowInfo;
import usda.weru.util.diff.differs.ObjectDiffer;
import usda.weru.util.diff.listbuilders.ManagementListBuilder;
import usda.weru.util.diff.listbuilders.ObjectListBuilder;
import usda.weru.util.diff.listbuilders.OperationObjectListBuilder;
import usda.weru.util.diff.listbuilders.RunDirectoryListBuilder;
import usda.weru.util.diff.listbuilders.RunFileDataListBuilder;
import usda.weru.util.diff.listbuilders.WepsFileListBuilder;
import usda.weru.weps.RunFileData;

/**
 * Compares two objects into a tree of DiffNodes. The builder for a pair is the one registered for
 * the most specific type both objects are, ObjectListBuilder for any other pair (management rows,
 * which have no builder of their own, use the RowListBuilder below). Pairs a builder
 * queues are compared only when expand is called. Every node is marked with a Differ code: A or B
 * missing, else different when the Differ finds its shown values (or, for two files, their type or
 * contents) different or any child is not equal, else equal.
 */
public class DiffEngine
{
	/* The builders by type, a subtype ahead of its supertypes. */
	private final Map<Class<?>, ListBuilder> c_builders = new LinkedHashMap<Class<?>, ListBuilder>();
	private Differ c_differ = new ObjectDiffer();
	
	public DiffEngine()
	{
		// Insertion order is search order, and the first type matching both objects wins. A
		// subtype's builder must go before its supertypes, with Object last.
		c_builders.put(RowInfo.class, new RowListBuilder());
		c_builders.put(OperationObject.class, new OperationObjectListBuilder());
		c_builders.put(ManageData.class, new ManagementListBuilder());
		c_builders.put(RunFileData.class, new RunFileDataListBuilder());
		c_builders.put(WepsFileListBuilder.RunDirectory.class, new RunDirectoryListBuilder());
		// This is TrueZIP's File, a subclass of java.io.File. A pair of plain java.io.File objects
		// falls through to the Object builder.
		c_builders.put(de.schlichtherle.io.File.class, new WepsFileListBuilder());
		c_builders.put(Object.class, new ObjectListBuilder<Object>());
	}
	
	public ListBuilder getListBuilder(Object a, Object b)
	{
		for(Map.Entry<Class<?>, ListBuilder> entry : c_builders.entrySet())
		{
			Class<?> type = entry.getKey();
			// A null side matches any type, so the other object's type chooses the builder. Two
			// nulls take the first entry.
			if((a == null || type.isInstance(a)) && (b == null || type.isInstance(b)))
				return entry.getValue();
		}
		// This is not reached while Object is registered.
		return null;
	}
	
	/**
	 * Compares two objects, either of them may be null. Queued children are left for expand.
	 */
	public DiffNode diff(Object a, Object b) throws IncomparableObjectsException
	{
		// The tree is marked children first, so each node sees its children's status.
		DiffNode node = getListBuilder(a, b).buildList(this, a, b);
		markTree(node);
		return node;
	}
	
	/**
	 * Compares the node's queued pairs into child nodes, then marks it and its parents again.
	 */
	public void expand(DiffNode node) throws IncomparableObjectsException
	{
		// Each new child is marked by diff. Then the node and its parents are marked again,
		// because a child that differs changes their status.
		for(Object[] pair : node.takeQueuedChildren())
			node.addChild(diff(pair[0], pair[1]));
		for(DiffNode n = node; n != null; n = n.getParent())
			mark(n);
	}
	
	private void markTree(DiffNode node) throws IncomparableObjectsException
	{
		for(DiffNode child : node.getChildren())
			markTree(child);
		mark(node);
	}
	
	/* Marks a node whose children are already marked. */
	private void mark(DiffNode node) throws IncomparableObjectsException
	{
		// The Differ compares the shown values. Files are checked further only while those are
		// equal.
		int status = c_differ.diff(node.getA(), node.getB());
		Object a = node.getObjectA();
		Object b = node.getObjectB();
		if(status == Differ.EQUAL && a instanceof File && b instanceof File)
		{
			File fileA = (File)a;
			File fileB = (File)b;
			// A folder against a file differs. Two files differ on contents. Two folders are
			// judged by their children.
			if(fileA.isDirectory() != fileB.isDirectory() || (fileA.isFile() && !sameContents(fileA, fileB)))
				status = Differ.DIFFERENT;
		}
		// Any child not equal turns an equal node different. A missing-side code is never
		// overridden.
		for(DiffNode child : node.getChildren())
			if(status == Differ.EQUAL && child.getStatus() != Differ.EQUAL)
				status = Differ.DIFFERENT;
		node.setStatus(status);
	}
	
	private static boolean sameContents(File fileA, File fileB) throws IncomparableObjectsException
	{
		// Different lengths settle it without reading.
		if(fileA.length() != fileB.length())
			return false;
		try
		{
			InputStream inA = new BufferedInputStream(new FileInputStream(fileA));
			InputStream inB = new BufferedInputStream(new FileInputStream(fileB));
			try
			{
				int byteA;
				do
				{
					byteA = inA.read();
					// Both streams return -1 at their end, so the loop ends only once both files
					// are exhausted together.
					if(byteA != inB.read())
						return false;
				}
				while(byteA != -1);
				return true;
			}
			finally
			{
				inA.close();
				inB.close();
			}
		}
		catch(IOException e)
		{
			// A read failure makes the pair incomparable, not different.
			throw new IncomparableObjectsException("Unable to read " + fileA + " or " + fileB + ": " + e.getMessage());
		}
	}
	
	/*
	 * The management rows ManagementListBuilder queues: shown by their dates, with the rows'
	 * operations compared below them.
	 */
	private static class RowListBuilder extends ObjectListBuilder<RowInfo>
	{
		@Override
		public DiffNode buildList(DiffEngine engine, Object a, Object b) throws IncomparableObjectsException
		{
			test(RowInfo.class, a, b);
			RowInfo rowA = (RowInfo)a;
			RowInfo rowB = (RowInfo)b;
			DiffNode node = new DiffNode("Row", rowA, rowB);
			// Rows are shown by date. A null side stays unset.
			if(rowA != null)
				node.setA(rowA.getDate());
			if(rowB != null)
				node.setB(rowB.getDate());
			Object operationA = rowA == null ? null : rowA.getDataObject("operation");
			Object operationB = rowB == null ? null : rowB.getDataObject("operation");
			// The operations are compared only when at least one row has one.
			if(operationA != null || operationB != null)
				node.addChild(engine.diff(operationA, operationB));
			return applyExtras(node);
		}
	}
	
	/**
	 * @return true when every bit of flag is set in flags
	 */
	public static boolean bitFlag(int flags, int flag)
	{
		// bitFlag(6, 2) is true and bitFlag(6, 3) is false. A flag of 0 always gives true.
		return (flags & flag) == flag;
	}
	
	/**
	 * @return the nearest class both objects are instances of; the class of the other one when one is
	 *         null
	 */
	public static Class<?> greatestCommonClass(Object a, Object b)
	{
		// Two nulls give Object.class.
		if(a == null)
			return b == null ? Object.class : b.getClass();
		if(b == null)
			return a.getClass();
		Class<?> type = a.getClass();
		// For Integer and Long this gives Number. The climb always stops at Object at the latest.
		while(!type.isInstance(b))
			type = type.getSuperclass();
		return type;
	}
}
