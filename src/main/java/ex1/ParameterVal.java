/*
 * Holds one parameter's stored string value for a file, with its ParamDef and a flag that is set
 * once an edit changes the value. getVal and setVal translate between the stored form and the
 * displayed form: alternate units for plain values, and for type 3 the choice text for the stored
 * integer.
 */
package ex1;

import javax.swing.JOptionPane;

      // contains data for each parameter within each file
public class ParameterVal {
    private ParamDef info;
    private String value;
    private boolean modified;
    
    ParameterVal(ParamDef p, String val) {
    	info = p;
    	value = val;
    	modified = false;
    }

    public String getVal(boolean altUnits) {
       	int ind;

    	// non-choice fields return the value, converted to alternate units if requested
    	if (info.getType() != 3) {
    		if (!altUnits) return value;
    		else
    			return (info.getAltValue(value));
    	}
 
   	 // must be a choice field
   	 try {
   	 	ind = Integer.parseInt(value);
   	 } catch (NumberFormatException nfe) {
   	 	String estr = "Error in number: '" + value + "' for parameter " + info.name;
   	 	ErrorSink.add(estr);
   	 	// -999 marks an unparsable index, so the lookup is skipped and "???" is shown; the error
   	 	// is also recorded in ErrorSink.
   	 	ind=-999;
   	 }
	 if (ind != -999) {
		 String pstr = info.findChoiceString(ind);
		 if (pstr != null)
			return pstr;
	 }
	 return "???";
    }
    
    public String getRawVal() { return value; }

	public boolean setVal(String val, boolean altUnits) {
	   boolean rc = true;
	   
		// Types 0 and 1 are checked as float and integer; on failure a dialog is shown and false
		// is returned with the value untouched. Other types pass unchecked.
		switch (info.getType()) {
		case 0:
			try {
				Float.valueOf(val);
			} catch (NumberFormatException nfe) {
				JOptionPane.showMessageDialog(null, "You must enter a float value for this parameter", "Invalid Float Number",
					JOptionPane.ERROR_MESSAGE);
				rc = false;
			}
			break;
		case 1:
			try {
				Integer.valueOf(val);
			} catch (NumberFormatException nfe) {
				JOptionPane.showMessageDialog(null, "You must enter an integer value for this parameter", "Invalid Integer Number",
					JOptionPane.ERROR_MESSAGE);
				rc = false;
			}
			break;
		}
		if (!rc) return rc;

		String val2 = val;
		if (altUnits)
			val2 = info.getAltRevValue(val);
		
		if (info.getType() != 3) {	
			if (!value.equals(val2)) {
				modified = true;
				value = val2;
			}
		}
		else {
	   		// Choice text unknown to the ParamDef gives -1, which leaves the value and flag
	   		// unchanged while still returning true.
	   		int inx = info.findChoiceVal(val2);
    	 	if (inx >= 0) {
    	 		String temp = String.valueOf(inx);
    	 		if (!value.equals(temp)) {
    	 		   modified = true;
    	 		   value = temp;
    	 		}
    	 	}
		}
		
		return true;
	}


    public boolean isModified() { return modified; }

    public String getName() { return info.name; }

    public ParamDef getInfo() { return info; }
}
