package usda.weru.util;

import javax.measure.converter.ConversionException;
import javax.measure.unit.Unit;

/**
 * Converts values between units given by their symbols, e.g. convert(2, "m", "ft").
 */
public class ConversionCalculator {

	/** A symbol that names no known unit. */
	public static class UnitNotFoundException extends Exception {
		public UnitNotFoundException(String unit, Throwable cause) {
			super("Unknown unit: " + unit, cause);
		}
	}

	/** Two units that measure different quantities, e.g. metres and seconds. */
	public static class ConversionNotFoundException extends Exception {
		public ConversionNotFoundException(String from, String to, Throwable cause) {
			super("No conversion from " + from + " to " + to, cause);
		}
	}

	public static double convert(double value, String from, String to)
			throws UnitNotFoundException, ConversionNotFoundException {
		// The from symbol is looked up first, so when both symbols are unknown the exception names
		// from.
		Unit<?> fromUnit = unit(from);
		Unit<?> toUnit = unit(to);
		try {
			// getConverterTo throws ConversionException when the two units measure different
			// quantities, such as metres and seconds.
			return fromUnit.getConverterTo(toUnit).convert(value);
		} catch (ConversionException e) {
			throw new ConversionNotFoundException(from, to, e);
		}
	}

	private static Unit<?> unit(String symbol) throws UnitNotFoundException {
		try {
			// Unit.valueOf throws IllegalArgumentException for a symbol it cannot parse.
			return Unit.valueOf(symbol);
		} catch (IllegalArgumentException e) {
			throw new UnitNotFoundException(symbol, e);
		}
	}
}
