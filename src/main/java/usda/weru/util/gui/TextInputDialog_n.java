package usda.weru.util.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Dialog with a multi-line text area and Save and Cancel buttons. The buttons relay to empty
 * protected hooks that a subclass overrides.
 */
public class TextInputDialog_n extends JDialog {

	// Variables declaration
	public JButton JB_cancel;
	public JButton JB_save;
	public JPanel JP_buttons;
	public JScrollPane JSP_edit;
	public JTextArea JTA_EditPanel;
	// End of variables declaration

	public TextInputDialog_n(Frame parent, boolean modal) {
		super(parent, modal);
		initComponents();
	}

	/** This method is called from within the constructor to initialize the form. */
	private void initComponents() {
		JSP_edit = new JScrollPane();
		JTA_EditPanel = new JTextArea();
		JP_buttons = new JPanel();
		JB_save = new JButton();
		JB_cancel = new JButton();

		// Closing the window only hides it, so it can be shown again with its text. The close box
		// does not call the Cancel hook.
		setDefaultCloseOperation(javax.swing.WindowConstants.HIDE_ON_CLOSE);

		// The 40 columns by 10 rows set the preferred size that pack() uses below.
		JTA_EditPanel.setColumns(40);
		JTA_EditPanel.setRows(10);
		// Wrapping at word boundaries means the text never scrolls sideways.
		JTA_EditPanel.setLineWrap(true);
		JTA_EditPanel.setWrapStyleWord(true);
		JSP_edit.setViewportView(JTA_EditPanel);
		getContentPane().add(JSP_edit, BorderLayout.CENTER);

		JP_buttons.setLayout(new FlowLayout(FlowLayout.RIGHT));
		JB_save.setText("Save");
		JB_save.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				JBSave_ActionPerformed(evt);
			}
		});
		JP_buttons.add(JB_save);

		JB_cancel.setText("Cancel");
		JB_cancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				JBCancel_ActionPerformed(evt);
			}
		});
		JP_buttons.add(JB_cancel);
		getContentPane().add(JP_buttons, BorderLayout.SOUTH);

		// Runs last, after every component is added, so the dialog is sized to all of them.
		pack();
	}

	/**
	 * Does nothing and does not close the dialog unless a subclass overrides it.
	 */
	protected void JBSave_ActionPerformed(ActionEvent evt) {
	}

	protected void JBCancel_ActionPerformed(ActionEvent evt) {
	}
}
