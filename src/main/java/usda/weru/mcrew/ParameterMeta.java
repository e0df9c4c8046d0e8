package usda.weru.mcrew;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Hashtable;

/**
 * The definition of one parameter: its number type, default and unit conversion from
 * operation_defn.xml, and its prompt, units, display attributes and choices from
 * operation_lang.xml.
 */
public class ParameterMeta {

    private String mName;
    private String mDefault = "";
    /** Alternate units = value * factor + addend. */
    private double mFactor = 1;
    private double mAddend = 0;
    /**
     * Hashtable refuses null keys and values, so setAttribute must not be given either.
     */
    private Hashtable<String, String> mAttributes = new Hashtable<String, String>();
    /** Stored value -> text shown; null when the parameter has no choices. */
    private Hashtable<String, String> mChoices;

    public ParameterMeta(String pName) {
        mName = pName;
    }

    public String getName() {
        return mName;
    }

    void setDefault(String pDefault) {
        mDefault = pDefault;
    }

    /**
     * @return the default value, in primary units
     */
    public String getDefault() {
        return mDefault;
    }

    void setConversion(double pFactor, double pAddend) {
        mFactor = pFactor;
        mAddend = pAddend;
    }

    void setAttribute(String pKey, String pValue) {
        mAttributes.put(pKey, pValue);
    }

    /**
     * @param pKey "displayattribute" (H, V or E), "valueattribute" (C, T, F, float, int or string),
     * "format", "prompt", "units" or "altunits"
     * @return the attribute, or null when it is not given
     */
    public String getAttribute(String pKey) {
        return mAttributes.get(pKey);
    }

    public String getPrompt() {
        return getAttribute("prompt");
    }

    /**
     * @param pUnitSystem 0 primary, 1 alternate
     */
    public String getUnit(int pUnitSystem) {
        // Any unit system other than 0 gives the alternate units.
        return getAttribute(pUnitSystem == 0 ? "units" : "altunits");
    }

    void addChoice(String pValue, String pText) {
        // Created on the first choice, so getChoices stays null for a parameter without choices,
        // which callers test for.
        if (mChoices == null) {
            mChoices = new Hashtable<String, String>();
        }
        mChoices.put(pValue, pText);
    }

    public Hashtable<String, String> getChoices() {
        return mChoices;
    }

    public String convertToAlternateUnits(String pValue) {
        return convert(pValue, mFactor, mAddend, 12);
    }

    public String convertToPrimaryUnits(String pValue) {
        // The inverse of value * factor + addend, that is alternate / factor - addend / factor.
        // With factor 1.8 and addend 32, 20 shows as 68 and 68 converts back to 20.
        return convert(pValue, 1 / mFactor, -mAddend / mFactor, 6);
    }

    /**
     * Values that are not numbers (notes, fuel names) pass through unchanged, as does every value
     * of a parameter without a conversion. Alternate values keep 12 significant digits and primary
     * values 6, so a value shown in alternate units and converted back gives the stored text again,
     * and a value typed in alternate units is stored without conversion noise.
     */
    private static String convert(String pValue, double pFactor, double pAddend, int pDigits) {
        // Skipping the arithmetic keeps a value without a conversion exactly as typed, numeric or
        // not.
        if (pFactor == 1 && pAddend == 0) {
            return pValue;
        }
        try {
            double value = Double.parseDouble(pValue) * pFactor + pAddend;
            // new BigDecimal(double) holds the exact binary value; rounding to pDigits significant
            // digits drops the float noise, and toPlainString gives "100" rather than "1E+2". NaN
            // and Infinity make BigDecimal throw NumberFormatException, so they pass through too.
            return new BigDecimal(value).round(new MathContext(pDigits)).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return pValue;
        }
    }

    /**
     * Rounds the value of an "int" parameter to a whole number; other values pass through.
     */
    public String convertToProperType(String pValue) {
        if ("int".equals(getAttribute("valueattribute"))) {
            try {
                // Math.round rounds halves up: 2.5 gives 3, -2.5 gives -2.
                return Long.toString(Math.round(Double.parseDouble(pValue)));
            } catch (NumberFormatException e) {
                return pValue;
            }
        }
        return pValue;
    }
}
