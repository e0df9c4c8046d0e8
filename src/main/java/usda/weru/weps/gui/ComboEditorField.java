package usda.weru.weps.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;

import usda.weru.util.ConvertedValue;

/**
 * An editable combo box over a number. Picking a choice sets the value that goes with it; a number
 * typed in is taken in the display units of the converted value. Choices with shown text are
 * markers: their value shows as that text instead of a number. The bound property "value" is in
 * base units.
 */
public class ComboEditorField extends JComponent {

    private final JComboBox<String> combo;
    private final ConvertedValue c_convertedValue = new ConvertedValue();
    private final DecimalFormat c_format = new DecimalFormat("#0.0###");
    private double[] c_values = new double[0];
    private String[] c_shownText = new String[0];
    /**
     * This is set while the combo is changed from code, so the combo's action events then leave
     * the value alone.
     */
    private boolean c_adjusting;

    public ComboEditorField() {
        combo = new JComboBox<String>();
        combo.setEditable(true);
        combo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                comboActionPerformed(evt);
            }
        });
        c_convertedValue.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // Only value changes are forwarded, but any change of the converted value redraws
                // the text.
                if ("value".equals(evt.getPropertyName())) {
                    firePropertyChange("value", evt.getOldValue(), evt.getNewValue());
                }
                showValue();
            }
        });
        setLayout(new BorderLayout());
        add(combo, BorderLayout.CENTER);
    }

    public ConvertedValue getConvertedValue() {
        return c_convertedValue;
    }

    /**
     * labels, values and shownText are index-aligned; shownText holds null where the number itself
     * is shown. The value of the selected index is taken.
     */
    public void intilize(String[] labels, double[] values, String[] shownText, int selected) {
        // The arrays are kept as given. values and shownText must be at least as long as labels,
        // since a choice's index reads both.
        c_values = values;
        c_shownText = shownText;
        // This keeps action events raised while the model is replaced from setting a value.
        c_adjusting = true;
        combo.setModel(new DefaultComboBoxModel<String>(labels));
        c_adjusting = false;
        // selected must be a valid index into values.
        setValue(values[selected]);
        showValue();
    }

    public double getValue() {
        return c_convertedValue.getValue();
    }

    public void setValue(double value) {
        c_convertedValue.setValue(value);
    }

    public void setReadonly(boolean readonly) {
        combo.setEnabled(!readonly);
    }

    private void comboActionPerformed(ActionEvent evt) {
        if (c_adjusting) {
            return;
        }
        int index = combo.getSelectedIndex();
        // A non-negative index is a listed choice. Otherwise the item is text typed by the user.
        if (index >= 0) {
            setValue(c_values[index]);
        } else {
            try {
                // Typed numbers are in display units, so "12.5" sets a display value of 12.5.
                c_convertedValue.setDisplayValue(Double.parseDouble(String.valueOf(combo.getSelectedItem()).trim()));
            } catch (NumberFormatException nfe) {
                // not a number: the value is shown again unchanged
            }
        }
        showValue();
    }

    /** Shows the text of a marker value, else the value in the display units. */
    private void showValue() {
        double value = getValue();
        String text = null;
        for (int i = 0; i < c_values.length && text == null; i++) {
            // The match is exact double equality, and the first matching choice gives the text.
            if (c_values[i] == value) {
                text = c_shownText[i];
            }
        }
        if (text == null) {
            // The format has one to four decimals, e.g. 3.14159 shows as "3.1416" and 2 shows as
            // "2.0".
            text = c_format.format(c_convertedValue.getDisplayValue());
        }
        // setSelectedItem raises an action event, which must not parse the shown text back in.
        c_adjusting = true;
        combo.setSelectedItem(text);
        c_adjusting = false;
    }
}
