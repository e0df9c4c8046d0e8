/*
 * Builds a non-modal About window with the program icon on the left, the name and version lines
 * stacked in the center, and an OK button below. OK, Enter and the window's close button all
 * dispose the dialog.
 */
package usda.weru.util;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Shows a program's name and version. The version is the main configuration's "CD-version".
 */
public class AboutDialog extends JDialog {

	/** The main configuration key of the version shown. */
	private static final String VERSION_KEY = "CD-version";

	public AboutDialog(Frame owner, Application application) {
		super(owner, "About " + application.getName());
		// GridLayout with zero rows and one column adds as many rows as there are labels, so the
		// name and version stack in one centered column.
		JPanel text = new JPanel(new GridLayout(0, 1));
		text.add(new JLabel(application.getName(), SwingConstants.CENTER));
		// When the key has no value, getData returns null, and the concatenation shows "Version
		// null".
		text.add(new JLabel("Version " + ConfigData.getDefault().getData(VERSION_KEY), SwingConstants.CENTER));
		JButton ok = new JButton("OK");
		ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		JPanel buttons = new JPanel();
		buttons.add(ok);
		JPanel main = new JPanel(new BorderLayout(10, 10));
		main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		main.add(new JLabel(new ImageIcon(About.getWeruIconImage())), BorderLayout.WEST);
		main.add(text, BorderLayout.CENTER);
		main.add(buttons, BorderLayout.SOUTH);
		setContentPane(main);
		// As the root pane's default button, OK is pressed by Enter from anywhere in the dialog.
		getRootPane().setDefaultButton(ok);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// pack sizes the window to its contents first, so that setLocationRelativeTo centers the
		// final size on the owner.
		pack();
		setLocationRelativeTo(owner);
	}
}
