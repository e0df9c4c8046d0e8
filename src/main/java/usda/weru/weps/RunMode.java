package usda.weru.weps;

/**
 * How a run is simulated: the NRCS defaults, a number of rotation cycles, or between two dates.
 */
public enum RunMode {
	NRCS, Cycle, Dates;

	/**
	 * The mode whose name equals the text in any case; null gives null. Unknown text throws an
	 * IllegalArgumentException, as valueOf does.
	 */
	public static RunMode valueOfIgnoreCase(String name) {
		// The match is on the constant's name, so "cycle" and "CYCLE" both give Cycle.
		if (name == null) return null;
		for (RunMode mode : values()) {
			if (mode.name().equalsIgnoreCase(name)) return mode;
		}
		throw new IllegalArgumentException("Unknown run mode: " + name);
	}
}
