/*
 * Loads numeric limits for named form fields from an XML file, then checks a Swing component tree
 * against them. The constructor fills a table that maps each field name to its minimum, maximum
 * and alternative values. validateForm resets a shared pass flag and walks every nested container;
 * any enabled text field whose component name has an entry is shaded red when its text is blank,
 * non-numeric or out of range, and white otherwise. The flag is cleared by any failing field and
 * returned once the walk ends.
 */
package usda.weru.util;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.IOException;
import java.io.UTFDataFormatException;
import java.util.Hashtable;

import javax.swing.JTextField;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

import usda.weru.erosion.Erosion;

public class FormValidator {

	private static final Logger LOGGER = Logger.getLogger(FormValidator.class);
	/**
	 * Set to true only by validateForm and cleared by any failing field during the recursive walk,
	 * so its value holds the result of the latest call.
	 */
	private boolean valFlg;

	/**
	 * Demo run: loads SWEEPLimits.xml from ./tables, checks an Erosion form and then shows it.
	 */
	public static void main(String args[]) {
		Erosion ero = new Erosion();
		FormValidator fv = new FormValidator(new File("./tables","SWEEPLimits.xml"));
		fv.validateForm(ero);
		ero.setVisible(true);
	}

	public FormValidator(File valFile) {
		if (!readXmlLimits(valFile)) {
			LOGGER.warn("Limits not read from " + valFile + "; no field is checked.");
		}
	}

	/**
	 * Checks this component if its name has an entry, then recurses into every child Container. It
	 * always returns true; the result is carried in valFlg.
	 */
	private boolean validateContainer(Container base) {
		Component[] children = base.getComponents();
		String name = base.getName();
		if (name != null) {
			LimitsEntry le = HT_limits.get(name);
			if (le != null) {
				// A disabled field with limits is shaded white and never fails, whatever its text.
				if (base.isEnabled()) {
					if (base instanceof JTextField) {
						String val = ((JTextField) base).getText();
						boolean valid = le.inRange(val);
						if (!valid) {
							valFlg = false;
						}
						base.setBackground(valid ? Color.WHITE : Color.RED);
					}
				} else {
					base.setBackground(Color.WHITE);
				}
			}
		}
		for (Component comp : children) {
			if (comp instanceof Container) {
				validateContainer((Container) comp);
			}
		}
		return true;
	}

	/**
	 * The reset here is needed because validateContainer can only clear the flag, never set it.
	 */
	public boolean validateForm(Container base) {
		valFlg = true;
		validateContainer(base);
		return valFlg;
	}

	static class LimitsEntry {

		String minValStr;
		String maxValStr;
		String altValStr;
		double minVal = Double.NaN;
		double maxVal = Double.NaN;
		double altVal = Double.NaN;

		/**
		 * The name and units elements are not stored; each bound whose element is absent stays NaN
		 * and leaves that side unbounded.
		 */
		LimitsEntry(Element name, Element minVal,
				Element maxVal, Element units, Element altVal) {
			if (minVal != null) {
				minValStr = minVal.getText();
				this.minVal = Double.parseDouble(minValStr);
			}
			if (maxVal != null) {
				maxValStr = maxVal.getText();
				this.maxVal = Double.parseDouble(maxValStr);
			}
			if (altVal != null) {
				altValStr = altVal.getText();
				this.altVal = Double.parseDouble(altValStr);
			}
		}

		boolean inRange(String inpStr) {
			// Blank or all-whitespace text counts as out of range.
			if ("".equals(inpStr.trim())) {
				return false;
			}
			try {
				return inRange(Double.parseDouble(inpStr));
			} catch (NumberFormatException nfe) {
				// non-numeric input is out of range
				return false;
			}
		}

		/**
		 * The alternative is tested first, so it passes even outside the bounds, which are
		 * inclusive. With min 0, max 10 and alternative -99: -99 passes, -1 fails and 10 passes.
		 */
		boolean inRange(double inpVal) {
			if (!Double.isNaN(altVal) && inpVal == altVal) {
				return true;
			} else if (!Double.isNaN(minVal) && inpVal < minVal) {
				return false;
			} else if (!Double.isNaN(maxVal) && inpVal > maxVal) {
				return false;
			}
			return true;
		}
	}
	/**
	 * Field initializers run before the constructor body, so this table exists when readXmlLimits
	 * fills it. A repeated field name replaces the earlier entry.
	 */
	Hashtable<String, LimitsEntry> HT_limits = new Hashtable<String, LimitsEntry>();

	@SuppressWarnings(value = "unchecked")
	private boolean readXmlLimits(
			File file) {
		// A read or parse failure returns false, which the constructor reports. Fields left
		// without an entry are never checked.
		try {
			SAXBuilder builder = new SAXBuilder();
			// do not resolve external entities
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document document = builder.build(file);
			Element root = document.getRootElement();
			for (Object o : root.getChildren("field")){
				Element element = (Element)o;
				Element name = element.getChild("name");
				Element minValue = element.getChild("minimum");
				Element maxValue = element.getChild("maximum");
				Element units = element.getChild("units");
				Element altValue = element.getChild("alternative");
				LimitsEntry le = new LimitsEntry(name,
						minValue, maxValue, units, altValue);
				// A field element without a name is parsed but not stored.
				if (name != null) {
					HT_limits.put(name.getText(), le);
				}
			}
			return true;
		} catch (UTFDataFormatException udfe) {
			return false;
		} catch (JDOMException jde) {
			return false;
		} catch (IOException ioe) {
			return false;
		}
	}
}
