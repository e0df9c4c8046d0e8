/*
 * Builds a diff node for two run directories, labelled with the directory names plus a trailing
 * separator. When both exist, their entries are paired by file name and each pair is queued as a
 * child node, as FileListBuilder does for plain directories.
 */
package usda.weru.util.diff.listbuilders;

import de.schlichtherle.io.File;

import usda.weru.util.diff.DiffEngine;
import usda.weru.util.diff.DiffNode;
import usda.weru.util.diff.IncomparableObjectsException;
import usda.weru.util.diff.ListBuilder;

public class RunDirectoryListBuilder extends FileListBuilder implements ListBuilder
{
	public RunDirectoryListBuilder()
	{
		super("Run Directory");
	}
	
	@Override
	public DiffNode buildList(DiffEngine engine, Object a, Object b) throws IncomparableObjectsException
	{
        // Inputs must be WepsFileListBuilder.RunDirectory values rather than plain files.
        test(WepsFileListBuilder.RunDirectory.class, a, b);
        return applyExtras(buildList(engine, (WepsFileListBuilder.RunDirectory)a, (WepsFileListBuilder.RunDirectory)b));
	}
	
    private DiffNode buildList(DiffEngine engine, WepsFileListBuilder.RunDirectory dirA, WepsFileListBuilder.RunDirectory dirB) throws IncomparableObjectsException
    {
        DiffNode node = new DiffNode("Run Directory", dirA, dirB);

		if(dirA != null)
			node.setA(dirA.getName() + File.separator);
		if(dirB != null)
			node.setB(dirB.getName() + File.separator);
        
        // a directory present on only one side has no contents to match
        if(dirA == null || dirB == null)
        	return node;
        
        java.io.File[] filesA = dirA.listFiles();
        java.io.File[] filesB = dirB.listFiles();
        
        // Column 0 keeps the file for the child node, and column 1 holds its name as the only key,
        // so a file with the same name in both runs pairs up.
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
