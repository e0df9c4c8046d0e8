/*
 * Keeps an optional lower and upper numeric bound, read from XML, and replaces any value outside
 * either bound with display text. fromXml reads the system attribute and then the lower and upper
 * children, and limit converts a cell value to a double, tests it against both bounds, and returns
 * either the value unchanged or the text of the bound it crossed. A missing bound is stored as
 * NaN, and because every comparison with NaN is false, a missing bound never marks a value as
 * outside.
 */
package usda.weru.util.table;

import org.jdom.Element;

public class DataLimit implements XmlObject
{
    private String c_system;
    
    private double c_lower = Double.NaN;
    private boolean c_lowerInclusive = false;
    private boolean c_lowerAllowZero = false;
    private String c_lowerText = null;

    private double c_upper = Double.NaN;
    private boolean c_upperInclusive = false;
    private boolean c_upperAllowZero = false;
    private String c_upperText = null;


    public void fromXml(Element node) {
        loadSystem(node);
        loadLower(node);
        loadUpper(node);
    }

    public void loadSystem(Element node) {
        c_system = node.getAttributeValue("system");
    }

    public void loadLower(Element node) {
        Element lower = node.getChild("lower");
        if (lower != null) {
            try {
                // If the value cannot be parsed, the bound becomes NaN and the method returns
                // before the attributes are read. The inclusive, allowzero and text settings then
                // keep whatever they held before.
                c_lower = Double.parseDouble(lower.getValue());
            } catch (NumberFormatException nfe) {
                c_lower = Double.NaN;
                return;
            }

            String inclusiveText = lower.getAttributeValue("inclusive");
            c_lowerInclusive = Helper.isTrue(inclusiveText);

            String allowZeroText = lower.getAttributeValue("allowzero");
            c_lowerAllowZero = Helper.isTrue(allowZeroText);

            c_lowerText = lower.getAttributeValue("text");
        } else {
            c_lower = Double.NaN;
            c_lowerInclusive = false;
            c_lowerText = null;
            c_lowerAllowZero = false;
        }
    }

    public void loadUpper(Element node) {
        Element upper = node.getChild("upper");
        if (upper != null) {
            try {
                c_upper = Double.parseDouble(upper.getValue());
            } catch (NumberFormatException nfe) {
                c_upper = Double.NaN;
                return;
            }

            String inclusiveText = upper.getAttributeValue("inclusive");
            c_upperInclusive = Helper.isTrue(inclusiveText);

            String allowZeroText = upper.getAttributeValue("allowzero");
            c_upperAllowZero = Helper.isTrue(allowZeroText);

            c_upperText = upper.getAttributeValue("text");
        } else {
            c_upper = Double.NaN;
            c_upperInclusive = false;
            c_upperText = null;
            c_upperAllowZero = false;
        }
    }

    /**
     * Numbers are used directly and anything else is parsed from toString. Any exception, such as
     * unparsable text or a null argument, returns the input unchanged. Example: with an inclusive
     * upper bound of 100 and no text, 100 becomes ">=100.0" and 99 is returned as is.
     */
    public Object limit(Object o) {
        try {
            double d;
            if (o instanceof Number) {
                d = ((Number) o).doubleValue();
            } else {
                d = Double.parseDouble(o.toString());
            }
            
            if (!excedingThreshold(d)) {
                return o;
            }
            return getText(d);

        } catch (Exception e) {
            return o;
        }
    }

    public boolean excedingThreshold(double value) {
        if (outisdeLowerBound(value) || outisdeUpperBound(value)) {
            return true;
        }
        return false;

    }

    /**
     * With allowzero set, exactly 0 is never outside, even when 0 lies below the bound. Inclusive
     * means a value equal to the bound counts as outside. With an inclusive lower bound of 1, the
     * value 1 gives true, and 0 gives false only when allowzero is set.
     */
    public boolean outisdeLowerBound(double value) {
        if (c_lowerAllowZero && value == 0) {
            return false;
        }
        if (isLowerBoundInclusive() && value <= c_lower) {
            return true;
        }
        if (value < c_lower) {
            return true;
        }
        return false;
    }

    public boolean outisdeUpperBound(double value) {
        if (c_upperAllowZero && value == 0) {
            return false;
        }
        if (isUpperBoundInclusive() && value >= c_upper) {
            return true;
        }
        if (value > c_upper) {
            return true;
        }
        return false;
    }

    /**
     * The lower bound is checked first. The plain number is returned only when this is called
     * directly with an in-range value, because limit calls it only for values already found
     * outside.
     */
    public String getText(double value) {
        if (outisdeLowerBound(value)) {
            return getLowerBoundText();
        }
        if (outisdeUpperBound(value)) {
            return getUpperBoundText();
        }
        return Double.toString(value);
    }

    public String getSystem() {
        if (c_system != null) {
            return c_system;
        }
        // This fixed name is used when no system attribute was read or set.
        return "NO_UNITS_SYSTEM";
    }

    public void setSystem(String system) {
        c_system = system;
    }

    public boolean hasLowerBound() {
        return !Double.isNaN(c_lower);
    }

    public double getLowerBound() {
        return c_lower;
    }

    public void setLowerBound(double bound) {
        c_lower = bound;
    }

    public boolean isLowerBoundInclusive() {
        return c_lowerInclusive;
    }

    public void setLowerBoundInclusive(boolean inclusive) {
        this.c_lowerInclusive = inclusive;
    }

    public boolean hasLowerBoundText() {
        return c_lowerText != null;
    }

    public String getLowerBoundText() {
        if (hasLowerBoundText()) {
            return c_lowerText;
        }
        // With no text attribute, the bound is shown as a symbol followed by the number; a lower
        // bound of 2.5 gives "<2.5", or "<=2.5" when inclusive.
        String symbol = isLowerBoundInclusive() ? "<=" : "<";
        return symbol + Double.toString(getLowerBound());
    }

    public void setLowerBoundText(String text) {
        c_lowerText = text;
    }

    public boolean hasUpperBound() {
        return !Double.isNaN( c_upper );
    }

    public double getUpperBound() {
        return c_upper;
    }

    public void setUpperBound(double bound) {
        c_upper = bound;
    }

    public boolean isUpperBoundInclusive() {
        return c_upperInclusive;
    }

    public void setUpperBoundInclusive(boolean inclusive) {
        this.c_upperInclusive = inclusive;
    }

    public boolean hasUpperBoundText() {
        return c_upperText != null;
    }

    public String getUpperBoundText() {
        if (hasUpperBoundText()) {
            return c_upperText;
        }
        // This mirrors the lower bound: an exclusive upper bound of 7 with no text gives ">7.0".
        String symbol = isUpperBoundInclusive() ? ">=" : ">";
        return symbol + Double.toString(getUpperBound());
    }

    public void setUpperBoundText(String text) {
        c_upperText = text;
    }
}
