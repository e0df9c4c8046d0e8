package usda.weru.weps.location;

import org.jscience.geography.coordinates.LatLong;

/**
 * A wind generator station, named by its id and country. The location and state may be unknown
 * (null).
 */
public class WindgenStation {
	/**
	 * This is null when the location is unknown, so check it before use.
	 */
	private final LatLong c_latLong;
	private final long c_id;
	private final String c_country;
	/**
	 * This is null when the state is unknown.
	 */
	private final String c_state;
	private final String c_name;

	public WindgenStation(LatLong latLong, long id, String country, String state, String name) {
		c_latLong = latLong;
		c_id = id;
		c_country = country;
		c_state = state;
		c_name = name;
	}

	public LatLong getLatLong() {
		return c_latLong;
	}

	public long getId() {
		return c_id;
	}

	public String getCountry() {
		return c_country;
	}

	public String getState() {
		return c_state;
	}

	public String getName() {
		return c_name;
	}
}
