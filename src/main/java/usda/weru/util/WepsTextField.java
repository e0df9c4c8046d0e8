package usda.weru.util;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JTextField;

/**
 * A text field for a number. It shows the bound property <code>value</code> with the display
 * format, and with the edit format while it has the focus; Enter or leaving the field commits the
 * typed number. A number outside the error range is refused (the old value comes back), and one
 * outside the warning range is shown on a yellow background.
 */
public class WepsTextField extends JTextField implements ActionListener, FocusListener {

	/**
	 * NaN stands for an empty field and is shown blank.
	 */
	private double c_value = Double.NaN;
	private DecimalFormat c_format;
	private DecimalFormat c_formatEdit;
	private double c_warnMin = Double.NEGATIVE_INFINITY;
	private double c_warnMax = Double.POSITIVE_INFINITY;
	private double c_errorMin = Double.NEGATIVE_INFINITY;
	private double c_errorMax = Double.POSITIVE_INFINITY;
	private Color c_background;

	public WepsTextField() {
		addActionListener(this);
		addFocusListener(this);
	}

	/** @param pattern the DecimalFormat pattern the value is shown with. */
	public void setFormat(String pattern) {
		c_format = new DecimalFormat(pattern);
		showValue();
	}

	/** @param pattern the DecimalFormat pattern the value is edited with. */
	public void setFormatEdit(String pattern) {
		c_formatEdit = new DecimalFormat(pattern);
		showValue();
	}

	/**
	 * Values outside warnMin..warnMax are marked; values outside errorMin..errorMax are refused.
	 */
	public void setChecks(double warnMin, double warnMax, double errorMin, double errorMax) {
		c_warnMin = warnMin;
		c_warnMax = warnMax;
		c_errorMin = errorMin;
		c_errorMax = errorMax;
		showValue();
	}

	public double getValue() {
		return c_value;
	}

	public void setValue(double value) {
		double old = c_value;
		c_value = value;
		showValue();
		firePropertyChange("value", old, value);
	}

	private void showValue() {
		// The edit format applies only while the field has the focus. focusGained shows the value
		// again to switch formats.
		DecimalFormat format = isFocusOwner() && c_formatEdit != null ? c_formatEdit : c_format;
		if (Double.isNaN(c_value)) {
			setText("");
		} else {
			setText(format != null ? format.format(c_value) : Double.toString(c_value));
		}
		// The first background is kept, so the normal colour comes back after a warning.
		if (c_background == null) {
			c_background = getBackground();
		}
		// NaN compares false, so an empty field is never marked.
		boolean warn = c_value < c_warnMin || c_value > c_warnMax;
		setBackground(warn ? Color.YELLOW : c_background);
	}

	private void commit() {
		String text = getText().trim();
		double value;
		try {
			// Empty text clears the value to NaN. DecimalFormat.parse reads the leading number and
			// ignores the rest: "12abc" gives 12.
			value = text.length() == 0 ? Double.NaN
					: (c_formatEdit != null ? c_formatEdit : new DecimalFormat()).parse(text).doubleValue();
		} catch (ParseException e) {
			value = c_value;
		}
		// NaN passes the range test, so clearing the field is always allowed.
		if (value < c_errorMin || value > c_errorMax) {
			value = c_value;
		}
		// Double.compare counts NaN as equal to NaN, so clearing an empty field fires nothing. An
		// unchanged value is still rewritten in the current format.
		if (Double.compare(value, c_value) != 0) {
			setValue(value);
		} else {
			showValue();
		}
	}

	public void actionPerformed(ActionEvent e) {
		commit();
	}

	public void focusGained(FocusEvent e) {
		showValue();
	}

	public void focusLost(FocusEvent e) {
		commit();
	}
}
