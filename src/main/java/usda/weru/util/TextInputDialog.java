/*
 * A dialog for editing a block of text. It returns the edited text only if Save was pressed;
 * otherwise it returns the text it was given.
 */
package usda.weru.util;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import usda.weru.util.gui.TextInputDialog_n;

public class TextInputDialog extends TextInputDialog_n {

	private boolean newdata = false;
	private String oldData;
	
	public TextInputDialog(java.awt.Frame parent) {
		super(parent, true);
	}
	
	public TextInputDialog(java.awt.Frame parent, boolean modal) {
		super(parent, modal);
	}
	
	public TextInputDialog(java.awt.Frame parent, boolean modal, String title) {
		super(parent, modal);
		setTitle(title);
	}

	/**
	 * Shows the dialog at once; when modal, the constructor blocks until Save or Cancel hides it.
	 */
	public TextInputDialog(Frame parent, boolean modal, String title, String data) {
		super(parent, modal);
		setTitle(title);
		setValue(data);
		oldData = data;
		pack();
		setVisible(true);
	}

	protected void JBCancel_ActionPerformed(ActionEvent evt) {
		this.newdata = false;
		setVisible(false);
	}

	protected void JBSave_ActionPerformed(ActionEvent evt) {
		this.newdata = true;
		setVisible(false);
	}

	/**
	 * Before Save, or after Cancel, this is the original data, which is null unless the
	 * four-argument constructor supplied it.
	 */
	public String getValue() {
		return (newdata)?JTA_EditPanel.getText():oldData;
	}

	private void setValue(String value) {
		JTA_EditPanel.setText(value);
	}

	public static String showInputDialog(Frame parent, String title, String data) {
		TextInputDialog dialog = new TextInputDialog(parent, true, title, data);
		String val = dialog.getValue();
		dialog.setVisible(false);
		return val;
	}

}
