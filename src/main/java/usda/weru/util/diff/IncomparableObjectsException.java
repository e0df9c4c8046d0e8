package usda.weru.util.diff;

/**
 * Thrown when two values are not of a type a builder or differ can compare.
 */
@SuppressWarnings("serial")
public class IncomparableObjectsException extends Exception
{
	/**
	 * A checked exception, so every caller of buildList or diff must catch or declare it.
	 */
	public IncomparableObjectsException(String message)
	{
		super(message);
	}
}
