/*
 * Builds diff tree nodes for a pair of files or directories, labelled with the builder's name. The
 * Object entry point checks that both inputs are File instances. A pair of directories is expanded
 * into one child per matched entry, while any other pair gets a single node showing the two names.
 * A missing side leaves its name unset.
 */
package usda.weru.util.diff.listbuilders;

import de.schlichtherle.io.File;

import usda.weru.util.diff.DiffEngine;
import usda.weru.util.diff.DiffNode;
import usda.weru.util.diff.IncomparableObjectsException;

public class FileListBuilder extends ObjectListBuilder
{
	/**
	 * Label given to file nodes; it is "File" by default, and subclasses pass their own.
	 */
	String c_name;
	
	public FileListBuilder()
	{
		this("File");
	}
	
	public FileListBuilder(String name)
	{
		c_name = name;
	}
	
    @Override
	public DiffNode buildList(DiffEngine engine, Object a, Object b) throws IncomparableObjectsException
	{
        test(File.class, a, b);
        return applyExtras(buildList(engine, (File)a, (File)b));
	}
	
	public DiffNode buildList(DiffEngine engine, File fileA, File fileB)
	{
		DiffNode node = new DiffNode(c_name, fileA, fileB);
		
		// The kind of entry is checked only when both sides exist; a directory paired with a plain
		// file falls through to buildFileList.
		if(fileA != null && fileB != null)
		{
			if(fileA.isDirectory() && fileB.isDirectory())
				return buildDirectoryList(fileA, fileB);
			else
				return buildFileList(fileA, fileB);
		}
		else
		{
			if(fileA != null)
				node.setA(fileA.getName());
			if(fileB != null)
				node.setB(fileB.getName());
			
            return node;
		}
	}
	
	private DiffNode buildFileList(File fileA, File fileB)
	{
		DiffNode node = new DiffNode(c_name, fileA, fileB);
		node.setA(fileA.getName());
		node.setB(fileB.getName());
		return node;
	}
	
	
    private DiffNode buildDirectoryList(File dirA, File dirB)
    {
        DiffNode node = new DiffNode("File Directory", dirA, dirB);

		if(dirA != null)
			node.setA(dirA.getName() + File.separator);
		if(dirB != null)
			node.setB(dirB.getName() + File.separator);
        
        // Entries are keyed on name alone, so files with the same name in both directories pair up
        // and the rest appear on one side only.
        java.io.File[] filesA = dirA.listFiles();
        java.io.File[] filesB = dirB.listFiles();
        
        Object[][] listA = new Object[filesA.length][2];
        for(int i=0; i<filesA.length; i++)
        {
        	listA[i][0] = filesA[i];
        	listA[i][1] = filesA[i].getName();
        }
        Object[][] listB = new Object[filesB.length][2];
        for(int i=0; i<filesB.length; i++)
        {
        	listB[i][0] = filesB[i];
        	listB[i][1] = filesB[i].getName();
        }

        Object[] matches = match(listA, listB, false, true);
        for(Object o : matches)
        {
            Object[] match = (Object[])o;
            node.queueChild(match[0], match[1]);
        }
        
        
        return node;
    }
}
