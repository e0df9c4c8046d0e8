package usda.weru.util;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * A value kept in base units and shown in the display units of the current measurement system
 * ("SI" or "US"). value is in base units; displayValue is the same value in the display units.
 */
public class ConvertedValue {

    /** Base-unit factors: one of these units is this many of the SI unit of its kind. */
    private static final Map<String, Double> FACTORS = new HashMap<String, Double>();

    static {
        // Units that measure the same quantity share one scale. A ratio of like units, such as m/m
        // or ft^3/ft^3, has no dimension, so its factor is 1.
        FACTORS.put("kg/m^2", 1d);
        // a short ton (907.18474 kg) per acre (4046.8564224 m^2)
        FACTORS.put("tn/ac", 907.18474 / 4046.8564224);
        FACTORS.put("m/m", 1d);
        FACTORS.put("ft/ft", 1d);
        FACTORS.put("m^3/m^3", 1d);
        FACTORS.put("ft^3/ft^3", 1d);
    }

    /** Units of a value, shown by their abbreviation. */
    public static class Units {
        private final String c_abbreviation;

        private Units(String abbreviation) {
            // Only abbreviations in FACTORS are accepted, so getFactor always finds a factor.
            if (!FACTORS.containsKey(abbreviation)) {
                throw new IllegalArgumentException("Unknown units: " + abbreviation);
            }
            c_abbreviation = abbreviation;
        }

        public String getAbbreviation() {
            return c_abbreviation;
        }

        private double getFactor() {
            return FACTORS.get(c_abbreviation);
        }
    }

    private final PropertyChangeSupport c_changes = new PropertyChangeSupport(this);
    private final Map<String, Units> c_displayUnits = new HashMap<String, Units>();
    private Units c_baseUnits;
    private String c_displaySystem;
    private DecimalFormat c_outputFormat = new DecimalFormat("#0.0###");
    private double c_value;

    public ConvertedValue() {
        // Base units must be set before display units are added, because getDisplayValue
        // multiplies by the base factor.
        c_displaySystem = "SI";
    }

    /** The base units are also the display units of the given system, which is shown first. */
    public ConvertedValue(String system, String baseUnits) {
        c_displaySystem = system;
        setBaseUnits(baseUnits);
        addDisplayUnits(system, baseUnits);
    }

    public void setBaseUnits(String units) {
        c_baseUnits = new Units(units);
    }

    public void addDisplayUnits(String system, String units) {
        c_displayUnits.put(system, new Units(units));
    }

    public void setOutputFormat(String pattern) {
        c_outputFormat = new DecimalFormat(pattern);
    }

    public void setDisplaySystem(String system) {
        // The old units and display value are read before the system changes, so the events carry
        // both. A system with no display units gives null units and shows the base value.
        Units oldUnits = getDisplayUnits();
        double oldDisplay = getDisplayValue();
        c_displaySystem = system;
        c_changes.firePropertyChange("displayUnits", oldUnits, getDisplayUnits());
        c_changes.firePropertyChange("displayValue", oldDisplay, getDisplayValue());
    }

    public Units getDisplayUnits() {
        return c_displayUnits.get(c_displaySystem);
    }

    public double getValue() {
        return c_value;
    }

    public void setValue(double value) {
        double old = c_value;
        // The old display value has to be read before c_value changes.
        double oldDisplay = getDisplayValue();
        c_value = value;
        // PropertyChangeSupport fires nothing when the old and new values are equal.
        c_changes.firePropertyChange("value", old, c_value);
        c_changes.firePropertyChange("displayValue", oldDisplay, getDisplayValue());
    }

    /** The value in the display units; with no display units set it is the base value. */
    public double getDisplayValue() {
        Units display = getDisplayUnits();
        // 1000 kg/m^2 shown in tn/ac is 1000 * 1 / 0.22417 = 4460.9.
        return display == null ? c_value : c_value * c_baseUnits.getFactor() / display.getFactor();
    }

    public void setDisplayValue(double displayValue) {
        Units display = getDisplayUnits();
        // This is the inverse of getDisplayValue. It goes through setValue, so both the value and
        // displayValue events fire.
        setValue(display == null ? displayValue : displayValue * display.getFactor() / c_baseUnits.getFactor());
    }

    /** The value in base units, as the output format writes it. */
    public String toStringValue() {
        // "#0.0###" writes 2 as "2.0" and 0.2241702 as "0.2242".
        return c_outputFormat.format(c_value);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        c_changes.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        c_changes.removePropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener listener) {
        c_changes.addPropertyChangeListener(property, listener);
    }
}
