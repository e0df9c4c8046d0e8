package usda.weru.util.diff;

/**
 * Builds the DiffNode of a pair of values of the type it handles; either value may be null.
 */
public interface ListBuilder
{
	/**
	 * The engine is passed in so a builder can hand values on to other builders, as
	 * WepsFileListBuilder does.
	 */
	public DiffNode buildList(DiffEngine engine, Object a, Object b) throws IncomparableObjectsException;
}
