/*
 * Compares two values for the diff engine and returns a Differ result code: missing on one side,
 * equal, or different. A type check runs first and throws IncomparableObjectsException when an
 * input is not of the expected class. Nulls are then sorted out before the values themselves are
 * compared.
 */
package usda.weru.util.diff.differs;

import usda.weru.util.diff.DiffEngine;
import usda.weru.util.diff.Differ;
import usda.weru.util.diff.IncomparableObjectsException;

public class ObjectDiffer implements Differ
{
    @Override
	public int diff(Object a, Object b) throws IncomparableObjectsException
    {
    	// test inputs
        test(Object.class, a, b);

        // differ logic        
    	if(a == null && b == null)
    		return EQUAL;
    	// Both-null is handled above, so here only a is null; for example, a=null, b="x" gives
    	// A_MISSING.
    	if(a == null)
    		return A_MISSING;
    	if(b == null)
    		return B_MISSING;
        // Two non-null values count as equal when their string forms match, so objects without a
        // value-based equals still compare.
        if(a.toString().equals(b.toString()))
            return EQUAL;
        else
            return DIFFERENT;
    }
	
	@Override
    public String toString()
	{
		return this.getClass().getSimpleName();
	}
	
    @SuppressWarnings("rawtypes")
	protected void test(Class objectType, Object a, Object b) throws IncomparableObjectsException
    {
        // With Object.class every non-null value passes, so only a narrower objectType can make
        // this throw; a null side is accepted when the other side fits.
        boolean test = false;
        if(a == null && b == null)
            test = true;
        else if(a == null && objectType.isAssignableFrom(b.getClass()))
            test = true;
        else if(b == null && objectType.isAssignableFrom(a.getClass()))
            test = true;
        else if(a != null && b != null && objectType.isAssignableFrom(a.getClass()) && objectType.isAssignableFrom(b.getClass()))
            test = true;
        if(!test)
        	throw new IncomparableObjectsException("Unable to diff " + DiffEngine.greatestCommonClass(a, b).getSimpleName() + ".  Expected " + objectType.getSimpleName() + ".");
    }
}
