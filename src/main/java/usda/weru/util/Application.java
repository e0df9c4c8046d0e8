package usda.weru.util;

/**
 * The programs that share the About dialog, the e-mail form and the help set.
 */
public enum Application {

	/** The management editor. */
	MCREW("MCREW");

	private final String c_name;

	/**
	 * The name is also used for the About dialog's title and its first line.
	 */
	private Application(String name) {
		c_name = name;
	}

	/** @return the program's name as it is shown to the user. */
	public String getName() {
		return c_name;
	}
}
