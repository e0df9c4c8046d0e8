/*
 * Describes one parameter: its name, prompt, units, a type code, an optional linear conversion to
 * alternate units and, for choice types, a list of ChoiceParm entries. getAltValue and
 * getAltRevValue apply and undo the conversion, and the find methods map between choice text and
 * its integer value.
 */
package ex1;

import java.util.ArrayList;

public class ParamDef {
    public String name;
    public String prompt;
    public String units;
    public String altUnits;		// used for alternate translatable units
    private int type;					// contains data type
    /**
     * -99999 marks the factor as unset; the methods test against -99990, so only a value above
     * that enables conversion.
     */
    public float factor = -99999;	// alternate units conversion factor
    public float addEnd = -99999;	// alternative units conversion offset
    public ArrayList choices;		// used only for 'choice' parameters

	// convert internal value to alternate units
	public String getAltValue (String pstr) {
		if (factor > -99990) {
			Float val;
			try {
				val = Float.valueOf(pstr);
			} catch (NumberFormatException nfe) {
				return pstr;
			}

			float val2 = val.floatValue();
			// With factor 2 and addEnd 1, "3" becomes 3*2+1 = 7.0; a non-numeric string is
			// returned unchanged above.
			val2 *= factor;
			if (addEnd > -99990)
				val2 += addEnd;
			return Float.toString(val2);
		}
		return pstr;
	}

	// convert alternate units value back to internal value
	public String getAltRevValue (String pstr) {
		if (factor > -99990) {
			Float val = Float.valueOf(pstr);
			float val2 = val.floatValue();
			// Undoes getAltValue in reverse order: "7" with factor 2 and addEnd 1 gives (7-1)/2 =
			// 3.0.
			if (addEnd > -99990)
				val2 -= addEnd;
			val2 /= factor;
			return Float.toString(val2);
		}
		return pstr;
	}

   public ParamDef() {
   	   type = 0;
   }

   public void setType(int val) {
   	   type = val;
   }
   
   public int getType() {
   	   return type;
   }
   
   public int findChoiceVal(String ch) {
   	for (int i=0; i<choices.size(); i++) {
   		ChoiceParm pc = (ChoiceParm) choices.get(i);
   		if (pc.choice.equals(ch)) return pc.val;
   	}
   	// -1 means no choice has this text.
   	return -1;
   }

   public String findChoiceString(int ind) {
   	for (int i=0; i<choices.size(); i++) {
   		ChoiceParm pc = (ChoiceParm) choices.get(i);
   		if (pc.val == ind) return pc.choice;
   	}
   	return null;
   }

   public String getPseudoVal() {
   	   if (type == 0) return "0.0";
   	   else if (type == 1 || type == 3) {
   	   	   if (choices.size() > 0) {
   	   	   	   ChoiceParm pc = (ChoiceParm) choices.get(0);
   	   	   	   return Integer.toString(pc.val);
   	   	   }
   	   	   else
   	   	   	   return "0";
   	   }
	   else
   	   
   	   	   return "???";
   }
}
