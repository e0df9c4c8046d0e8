package usda.weru.util.diff;

/**
 * Compares two values into one of the codes below, single bits so they can be tested with
 * DiffEngine.bitFlag.
 */
public interface Differ
{
	/**
	 * Each code is its own bit, so EQUAL | B_MISSING is 9 and tests true for either.
	 */
	public static final int EQUAL = 1;
	public static final int DIFFERENT = 2;
	public static final int A_MISSING = 4;
	public static final int B_MISSING = 8;
	
	public int diff(Object a, Object b) throws IncomparableObjectsException;
}
