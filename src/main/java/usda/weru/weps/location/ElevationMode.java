package usda.weru.weps.location;

/**
 * Where a run's elevation comes from.
 */
public enum ElevationMode {
	/**
	 * Cligen is the only mode, so every run uses it.
	 */
	Cligen
}
