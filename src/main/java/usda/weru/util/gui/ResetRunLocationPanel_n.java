package usda.weru.util.gui;

import java.awt.event.ActionEvent;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Panel for a file chooser's accessory area with a button that resets the run location. The
 * button relays to an empty protected hook that a subclass overrides.
 */
public class ResetRunLocationPanel_n extends JPanel {

	// Variables declaration
	public JButton JB_reset;
	// End of variables declaration

	public ResetRunLocationPanel_n() {
		initComponents();
	}

	/** This method is called from within the constructor to initialize the form. */
	private void initComponents() {
		JB_reset = new JButton();

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		// Leaves 8 pixels of space on the left only, keeping the button apart from the chooser.
		setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 8, 0, 0));

		JB_reset.setText("Default Location");
		JB_reset.setToolTipText("Choose the default runs location");
		// Relays to the hook so a subclass changes the behavior without touching the button.
		JB_reset.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				resetButtonActionPerformed(evt);
			}
		});
		add(JB_reset);
	}

	/**
	 * Does nothing here. It is called on the event dispatch thread.
	 */
	protected void resetButtonActionPerformed(ActionEvent evt) {
	}
}
