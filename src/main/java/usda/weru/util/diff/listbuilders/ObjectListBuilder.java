/*
 * Base list builder for the diff engine: it checks two inputs against an expected class, wraps
 * them in a DiffNode, and offers match, which pairs up two lists of rows by their key columns.
 * Subclasses override buildList, call test with their own type, build their node and pass it
 * through applyExtras. In match each row is an Object[] with the item at index 0 and keys after
 * it. The result is a list of {a, b} pairs in sorted order, with null on the side that has no
 * partner.
 */
package usda.weru.util.diff.listbuilders;

import com.klg.jclass.table.TableDataComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import usda.weru.util.diff.DiffEngine;
import usda.weru.util.diff.DiffNode;
import usda.weru.util.diff.IncomparableObjectsException;
import usda.weru.util.diff.ListBuilder;

public class ObjectListBuilder<T> implements ListBuilder
{
    /**
     * @param	engine	differ engine
     * @param	a	object
     * @param	b	object
     */
    @Override
	public DiffNode buildList(DiffEngine engine, Object a, Object b) throws IncomparableObjectsException
    {
        test(Object.class, a, b);
                
        DiffNode node = new DiffNode(a, b);
        
        node.setText("Object");
        
        applyExtras(node);
        
        return node;
    }
    
    @SuppressWarnings("rawtypes")
	protected void test(Class objectType, Object a, Object b) throws IncomparableObjectsException
    {
        boolean test = false;
        
        // Unlike ObjectDiffer's check, this one rejects both inputs being null, since there is
        // nothing to build a list from.
        if(a == null && b == null)
        	throw new IncomparableObjectsException("Unable to build list.  Both objects are null");
        
        if(a == null && objectType.isAssignableFrom(b.getClass()))
            test = true;
        else if(b == null && objectType.isAssignableFrom(a.getClass()))
            test = true;
        else if(a != null && b != null && objectType.isAssignableFrom(a.getClass()) && objectType.isAssignableFrom(b.getClass()))
            test = true;
        
        if(!test)
        	throw new IncomparableObjectsException("Unable to build list for " + DiffEngine.greatestCommonClass(a, b).getSimpleName() + ".  Expected " + objectType.getSimpleName() + ".");
    }
    
    /**
     * Hook applied to each finished node; here it returns the node unchanged.
     */
    protected DiffNode applyExtras(DiffNode node)
    {
    	return node;
    }
	
	@Override
	public String toString()
	{
		return this.getClass().getSimpleName();
	}
	
	/**
	 * Both arrays are sorted in place, and rows of b are set to null as they are used, so b is
	 * consumed. Example with keys a=[x, z] and b=[y, z]: x finds no equal row and sorts after no b
	 * row, so (x, null) is added. z matches the second b row, so the earlier unused y is emitted
	 * first as (null, y), followed by (z, z).
	 */
	public Object[] match(Object[][] a, Object[][] b, boolean matchOr, boolean sort)
    {
        MatchComparator c = new MatchComparator(new TableDataComparator());
        if(sort)
        {
	        Arrays.sort(a, c);
	        Arrays.sort(b, c);
        }

        List<Object[]> matches = new ArrayList<Object[]>();
        for(int aIndex=0; aIndex<a.length; aIndex++)
        {
            boolean matched = false;
            
            Object[] aRow = a[aIndex];
            for(int bIndex=0; bIndex<b.length; bIndex++)
            {
                Object[] bRow = b[bIndex];
                if(bRow != null) // make sure this row is available first
                {
                    if(equals(aRow, bRow, matchOr))
                    {
                    	for(int bIndex2=0; bIndex2<bIndex; bIndex2++)
                    	{
                            Object[] bRow2 = b[bIndex2];
                            if(bRow2 != null)
                            {
	                        	matches.add(pairObjects(null, bRow2[0]));
	                            b[bIndex2] = null; // taken off the system!
                            }
                    	}
                    	
                        matches.add(pairObjects(aRow[0], bRow[0]));
                        
                        matched = true;
                        
                        b[bIndex] = null; // taken off the system!
                        
                        break;
                    }
                }
            }
                	
        	
            // Any unused b row that sorts before the current a row is emitted as b-only here, so
            // it keeps its sorted place in the output.
            for(int bIndex=0; bIndex<b.length; bIndex++)
            {
                Object[] bRow = b[bIndex];
                if(bRow != null) // make sure this row is available first
                {
	                if(c.compare(aRow, bRow) > 0)
                	{
                        matches.add(pairObjects(null, bRow[0]));
                        b[bIndex] = null; // taken off the system!
                	}
                }
            }

            if(!matched)
            	matches.add(pairObjects(aRow[0], null));
            
        }
        
    	// Whatever is left in b had no partner and is appended after all a rows.
    	for(int bIndex=0; bIndex<b.length; bIndex++)
    	{
            Object[] bRow = b[bIndex];
            if(bRow != null)
            {
            	matches.add(pairObjects(null, bRow[0]));
                b[bIndex] = null; // taken off the system!
            }
    	}
        
        return matches.toArray();
    }
    
    private Object[] pairObjects(Object a, Object b)
    {
        Object[] temp = new Object[2];
        temp[0] = a;
        temp[1] = b;
        return temp;
    }
    
    /**
     * Key columns start at index 1. In AND mode the first unequal column gives false; in OR mode
     * the first equal column gives true. A row with no key columns counts as equal in both modes.
     */
    private boolean equals(Object[] a, Object []b, boolean matchOr)
    {
        int numOfLevels = a.length - 1;
        
        for(int level = 1; level <=numOfLevels; level++)
        {
            Object item1 = a[level];
            Object item2 = b[level];
            if(item1.equals(item2))
            {
            	if(matchOr)
            		return true;
            }
            else if(!matchOr)
                return false;
            
        }
        return !matchOr || numOfLevels == 0;
    }
    
    @SuppressWarnings("rawtypes")
	class MatchComparator implements Comparator
    {
    	protected Comparator c_comparator;
    	
    	MatchComparator(Comparator comparator)
    	{
			c_comparator = comparator;
    	}
    	
    	@Override
    	public int compare(Object a, Object b)
    	{
    		Object[] o1 = (Object[])a;
    		Object[] o2 = (Object[])b;
                    		
    		int numOfLevels = o1.length - 1;
            
            int result = 0;
            int level = 1;
            while(level <= numOfLevels && result == 0)
            {
            	Object item1 = o1[level];
            	Object item2 = o2[level];
            	
            	result = c_comparator.compare(item1, item2);
            	level ++;
            }
            return result;
    	}
    }
}
