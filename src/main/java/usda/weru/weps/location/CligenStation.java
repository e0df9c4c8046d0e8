package usda.weru.weps.location;

/**
 * A climate generator station, named by its state code and its id within the state.
 */
public class CligenStation {
	private final String c_name;
	/**
	 * The state is a number, and the id counts only within that state.
	 */
	private final long c_state;
	private final long c_id;

	public CligenStation(String name, long state, long id) {
		c_name = name;
		c_state = state;
		c_id = id;
	}

	public String getName() {
		return c_name;
	}

	public long getState() {
		return c_state;
	}

	public long getId() {
		return c_id;
	}
}
