package usda.weru.weps.location;

/**
 * How a run names its weather station: chosen from the station list, or given as a file.
 */
public enum StationMode {
	/**
	 * Choice takes a station from the list, while File takes one from a file.
	 */
	Choice, File
}
