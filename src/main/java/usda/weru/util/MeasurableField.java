/*
 * A text field for a physical quantity: it holds a javax.measure Measurable and shows it as a
 * plain number in the field's current units, with an optional label naming those units. Each
 * pattern setter puts a DecimalFormat-based formatter into the shared formatter factory, and those
 * formatters convert between text and Measure using whatever units are set when they run. Typed
 * text is committed when focus leaves. Changes to the inherited "value" property are passed on to
 * registered ValueListeners, except while one of this class's setValue overloads is running.
 */
package usda.weru.util;

import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import javax.measure.Measurable;
import javax.measure.Measure;
import javax.measure.quantity.Quantity;
import javax.measure.unit.Unit;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.text.DefaultFormatterFactory;

public class MeasurableField<Q extends Quantity> extends JFormattedTextField {
	public static final String PROP_UNITS_LABEL = "unitsLabel";
	public static final String PROP_UNITS = "units";
	public static final String PROP_DEFAULT_PATTERN = "defaultPattern";
	public static final String PROP_EDIT_PATTERN = "editPattern";
	public static final String PROP_DISPLAY_PATTERN = "displayPattern";
	public static final String PROP_VALUE = "value";
	
	protected JLabel c_unitsLabel;
	protected Unit<Q> c_units;
	protected final DefaultFormatterFactory c_formatterFactory;
	
	/**
	 * Cleared while setValue runs, so values assigned in code are not passed to value listeners;
	 * only changes that bypass these overloads, such as a commit of typed text, reach them.
	 */
	private boolean c_fireValueChanges = true;
	private String c_defaultPattern;
	private String c_editPattern;
	private String c_displayPattern;
	private final List<ValueListener<Q>> c_listeners = new ArrayList<ValueListener<Q>>();

	
	public MeasurableField() {
		c_formatterFactory = new DefaultFormatterFactory();
		setFormatterFactory(c_formatterFactory);
		// With "#0.00", a stored 3.14159 in the current units shows as "3.14" and 0.5 as "0.50".
		// Edit and display formatters stay unset, so the factory uses this one for both.
		setDefaultPattern("#0.00");
		// Passes each "value" property change to every ValueListener, casting both the old and new
		// values to Measurable.
		addPropertyChangeListener(PROP_VALUE, new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (c_fireValueChanges == false) return;
				Measurable<Q> oldValue = (Measurable<Q>)evt.getOldValue();
				Measurable<Q> newValue = (Measurable<Q>)evt.getNewValue();
				for (ValueListener<Q> l : c_listeners)
					l.valueChanged(oldValue, newValue);
			}
		});
	}
	
	public void setUnitsLabel(JLabel label) {
		JLabel old = c_unitsLabel;
		c_unitsLabel = label;
		updateUnitsLabel();
		firePropertyChange(PROP_UNITS_LABEL, old, c_unitsLabel);
	}
	
	public JLabel getUnitsLabel() {
		return c_unitsLabel;
	}
	
	/**
	 * The stored Measurable is kept, but setting it again makes the formatter show it in the new
	 * units: 1 m shows as "100.00" after switching to centimetres. Listeners are not told, because
	 * setValue suppresses the change.
	 */
	public void setUnits(Unit<Q> units) {
		Unit<Q> old = c_units;
		c_units = units;
		setValue(getValue());  // Translates the value to the specified units.
		updateUnitsLabel();
		firePropertyChange(PROP_UNITS, old, c_units);
	}
	
	public Unit<Q> getUnits() {
		return c_units;
	}
	
	/**
	 * Shows "?" when no units are set, and does nothing when there is no label.
	 */
	private void updateUnitsLabel() {
		if (c_unitsLabel != null) {
			if (c_units != null)
				c_unitsLabel.setText(c_units.toString());
			else
				c_unitsLabel.setText("?");
		}
	}
	
	/**
	 * Returns null for any stored value that is not a Measurable, including null.
	 */
	public Measurable<Q> getValue() {
		if ((super.getValue() instanceof Measurable<?>))
			return (Measurable<Q>)super.getValue();
		else
			return null;
	}
	
	@Deprecated
	public void setValue(Object value) {
		// Null is accepted; any other value that is not a Measurable is rejected.
		if (value != null && (value instanceof Measurable<?>) == false)
			throw new IllegalArgumentException("Value must be a Measurable<Q> object.");
		setValue((Measurable<Q>)value);
	}
	
	public void setValue(Measurable<Q> value) {
		// The finally block turns listener notification back on even if the superclass throws.
		c_fireValueChanges = false;
		try {
			super.setValue(value);
		} finally {
			c_fireValueChanges = true;
		}
	}
	
	/**
	 * Only focus gain and focus loss are handled. On gain, all text is selected so typing replaces
	 * it; on loss, the edit is committed before the event is passed on.
	 */
	protected void processFocusEvent(FocusEvent e) {
		if (FocusEvent.FOCUS_GAINED == e.getID()) {
			super.processFocusEvent(e);
			selectAll();
		} else if (FocusEvent.FOCUS_LOST == e.getID()) {
			try {
				super.commitEdit();
				super.processFocusEvent(e);
			} catch (ParseException pe) {
				JOptionPane.showMessageDialog(this, "Unable to parse value: " + getText(),
					"Numeric Value", JOptionPane.WARNING_MESSAGE);
				setValue(getValue());
				requestFocusInWindow();
			}
		}
	}
	
	public void setDefaultPattern(String pattern) {
		String old = c_defaultPattern;
		c_defaultPattern = pattern;
		c_formatterFactory.setDefaultFormatter(new InternalMeasurableFormatter(c_defaultPattern));
		firePropertyChange(PROP_DEFAULT_PATTERN, old, c_defaultPattern);
	}
	
	public String getDefaultPattern() {
		return c_defaultPattern;
	}
	
	public void setEditPattern(String pattern) {
		String old = c_editPattern;
		c_editPattern = pattern;
		c_formatterFactory.setEditFormatter(new InternalMeasurableFormatter(c_editPattern));
		firePropertyChange(PROP_EDIT_PATTERN, old, c_editPattern);
	}
	
	public String getEditPattern() {
		return c_editPattern;
	}
	
	public void setDisplayPattern(String pattern) {
		String old = c_displayPattern;
		c_displayPattern = pattern;
		c_formatterFactory.setDisplayFormatter(new InternalMeasurableFormatter(c_displayPattern));
		firePropertyChange(PROP_DISPLAY_PATTERN, old, c_displayPattern);
	}
	
	public String getDisplayPattern() {
		return c_displayPattern;
	}
	
	private class InternalMeasurableFormatter extends JFormattedTextField.AbstractFormatter {
		private final NumberFormat c_format;
		
		public InternalMeasurableFormatter(String pattern) {
			c_format = new DecimalFormat(pattern);
		}

		@Override
		public Object stringToValue(String text) throws ParseException {
			try {
				Number number = c_format.parse(text);
				return Measure.valueOf(number.doubleValue(), c_units);
			} catch (Exception e) {
				throw new ParseException(text, 0);
			}
		}

		@Override
		public String valueToString(Object value) throws ParseException {
			try {
				// Null or non-Measurable values give null text. A Measurable is converted to the
				// field's current units before it is formatted.
				if (value instanceof Measurable<?> == false) return null;
				
				Measurable<Q> measure = (Measurable<Q>)value;
				double d = measure.doubleValue(c_units);
				return c_format.format(d);
			} catch (Exception e) {
				throw new ParseException(null, 0);
			}
		}
	}

	/**
	 * Receives the old and new Measurable when a change is passed on; the old value may be null.
	 */
	public interface ValueListener<Q extends Quantity> extends EventListener {
		public void valueChanged(Measurable<Q> oldValue, Measurable<Q> newValue);
	}
	
	public void addValueListener(ValueListener<Q> listener) {
		c_listeners.add(listener);
	}
	
	public void removeValueListener(ValueListener<Q> listener) {
		c_listeners.remove(listener);
	}
}
