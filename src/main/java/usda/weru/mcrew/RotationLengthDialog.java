package usda.weru.mcrew;

import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The question shown when the rotation is shorter than the dates need: the field starts with the
 * years required and getValue gives what the user entered.
 */
public class RotationLengthDialog extends JPanel {

    private JTextField c_years;

    public RotationLengthDialog(String requiredYears) {
        // One column, with one row per label or field.
        super(new GridLayout(0, 1));
        add(new JLabel("The dates in this management span " + requiredYears + " year(s),"));
        add(new JLabel("which is more than the years in rotation."));
        add(new JLabel("Years in rotation (at least " + requiredYears + "):"));
        c_years = new JTextField(requiredYears);
        add(c_years);
    }

    public String getValue() {
        // Trimmed but not checked; the caller must parse it and hold it to the minimum.
        return c_years.getText().trim();
    }
}
