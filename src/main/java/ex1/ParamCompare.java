package ex1;

import java.io.Serializable;
import java.util.Comparator;

public class ParamCompare implements Comparator, Serializable {

	/**
	 * If both strings parse as floats, they compare numerically: "10" sorts after "9". A number
	 * sorts before a string that is not one, and two such strings compare as plain strings.
	 * "1.0" and "1" compare equal, so a TreeMap merges them into one key.
	 */
	public int compare (Object o1, Object o2) {
		String o1s = o1.toString();
		String o2s = o2.toString();
		if (o1s.equals(o2s)) return 0;
		
		try {
			// try to convert to floats and compare that way
			Float f1 = Float.valueOf(o1s);
			Float f2 = Float.valueOf(o2s);
			if (f1 > f2) return 1;
			if (f1 < f2) return -1;
			return 0;
		}
		catch (NumberFormatException nfe) {
			// ok, at least one is a string: numbers come first, strings compare as strings
			try { Float.valueOf(o1s); return -1; } catch (NumberFormatException nfe1) { }
			try { Float.valueOf(o2s); return 1; } catch (NumberFormatException nfe2) { }
			return o1s.compareTo(o2s);
		}
	}

}
