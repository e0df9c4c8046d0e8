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
    		return 1;
    	// Only a is null here, so the result 4 marks a value missing on the A side; 8 below marks
    	// one missing on the B side.
    	if(a == null)
    		return 4;
    	if(b == null)
    		return 8;
        // Two non-null values count as equal when their string forms match, so objects without a
        // value-based equals still compare; 1 means equal, 2 means different.
        if(a.toString().equals(b.toString()))
            return 1;
        else
            return 2;
    }
	
	@Override
    public String toString()
	{
		return this.getClass().getSimpleName();
	}
	
    @SuppressWarnings("rawtypes")
	protected void test(Class objectType, Object a, Object b) throws IncomparableObjectsException
    {
        boolean test = false;
        // A null side passes as long as the other side is assignable to the expected type; two
        // nulls always pass.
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
