/*
 * Compares two management files. Their notes and rotation years become direct children, and the
 * operation rows are paired between the files before being queued as children. The flags given at
 * construction choose which row fields count as a match; by default a row pairs only when both its
 * date and its operation name are equal.
 */
package usda.weru.util.diff.listbuilders;

import java.util.Vector;

import usda.weru.mcrew.ManageData;
import usda.weru.mcrew.OperationObject;
import usda.weru.mcrew.RowInfo;
import usda.weru.util.diff.DiffEngine;
import usda.weru.util.diff.DiffNode;
import usda.weru.util.diff.IncomparableObjectsException;

public class ManagementListBuilder extends ObjectListBuilder
{
	// match options (flags)
	// these are bit values and each bit represents a distict operation
	// to match on.  When the option is represented... it can be bitwised
	// to extract the value,
	public static final int MATCH_DATE = 0x002;  // binary: 0010
	public static final int MATCH_OPERATION = 0x004;  // binary: 0100
	public static final int MATCH_CROP = 0x008;  // binary: 1000
	/**
	 * When set, rows pair if any one selected field matches instead of all of them; for example,
	 * MATCH_DATE | MATCH_OPERATION | MATCH_OR is 0x016.
	 */
	public static final int MATCH_OR = 0x010;
	
	private int c_flags;
	
	public ManagementListBuilder(int flags)
	{
		c_flags = flags;
	}
	
	public ManagementListBuilder()
	{
		c_flags = MATCH_DATE | MATCH_OPERATION;
	}
	
	
	@Override
	public DiffNode buildList(DiffEngine engine, Object a, Object b) throws IncomparableObjectsException
	{
        test(ManageData.class, a, b);
        return applyExtras(buildList(engine, (ManageData)a, (ManageData)b));
	}
	
    /**
     * Each row becomes an array with the RowInfo at index 0, followed by the chosen key fields in
     * the fixed order date, operation name, crop name; date and crop alone give {row, date, crop}.
     * Both files are built with the same flags, so the columns line up for match.
     */
    private Object[][] matchList(ManageData man, boolean matchOnDate, boolean matchOnOperation, boolean matchOnCrop)
    {
    	int numMatchColumns = 0;
    	
    	if(matchOnDate)
    		numMatchColumns++;
    	if(matchOnOperation)
    		numMatchColumns++;
    	if(matchOnCrop)
    		numMatchColumns++;
    	
    	Vector<RowInfo> rows = man.getRows();
    	
    	// With no flags set there are no key columns, so every row compares equal and rows simply
    	// pair in order.
    	Object[][] temp = new Object[rows.size()][numMatchColumns + 1];
    	for(int i=0; i<rows.size(); i++)
    	{
    		RowInfo row = rows.get(i);
    		temp[i][0] = row;
    		int column = 1;
    		if(matchOnDate)
    		{
	    		temp[i][column] = row.getDate().toString();
	    		column++;
    		}
    		if(matchOnOperation)
    		{
    			temp[i][column] = ((OperationObject)row.getDataObject("operation")).getOperationName();
        		column++;
    		}
    		if(matchOnCrop)
    		{
    			temp[i][column] = ((OperationObject)row.getDataObject("operation")).getCropName();
        		column++;
    		}
    	}
        
        return temp;
    }
	
	
	private DiffNode buildList(DiffEngine engine, ManageData manA, ManageData manB) throws IncomparableObjectsException
	{
		DiffNode node = new DiffNode("Management File", manA, manB);
		
		if(manA != null)
			node.setA(manA.manFile.getName());
		if(manB != null)
			node.setB(manB.manFile.getName());
		
		// Rows are compared only when both files are present; otherwise the node carries just the
		// file names.
		if(manA != null && manB != null)
		{
            String notesA  = manA.getWepsManFileNotes();
            String notesB  = manB.getWepsManFileNotes();
            node.addChild("Notes", notesA, notesB);
            
            Integer yearsA  = manA.getRotationYears();
            Integer yearsB  = manB.getRotationYears();
            node.addChild("Rotation Years", yearsA, yearsB);
			
	        boolean matchOnDate 		= DiffEngine.bitFlag(c_flags, MATCH_DATE);
	        boolean matchOnOperation 	= DiffEngine.bitFlag(c_flags, MATCH_OPERATION);
	        boolean matchOnCrop 		= DiffEngine.bitFlag(c_flags, MATCH_CROP);
	        boolean matchOnOr			= DiffEngine.bitFlag(c_flags, MATCH_OR);
	        
	        Object[][] listA = matchList(manA, matchOnDate, matchOnOperation, matchOnCrop);
	        Object[][] listB = matchList(manB, matchOnDate, matchOnOperation, matchOnCrop);
			
	        Object[] matches = match(listA, listB, matchOnOr, true);         
	        
            for(Object o : matches)
            {
                Object[] match = (Object[])o;
                node.queueChild(match[0], match[1]);
            }
            return node;
		}
		else
            return node;
	}
}
