package usda.weru.util;

import de.schlichtherle.io.File;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import usda.weru.util.gui.ResetRunLocationPanel_n;
import usda.weru.weps.RunFileData;

public class ResetRunLocationPanel extends ResetRunLocationPanel_n implements PropertyChangeListener {

	protected WepsFileChooser c_wfc;
	protected File c_default;
	protected ConfigData c_cd;
	protected RunFileData c_rfd;

	/**
	 * This is the panel that shows on the open dialog that allows 
	 * users to reset the run location to defaults.  No default
	 * constructor, as without these members it won't work.
	 * 
	 * @param cd The config data object used.
	 * @param rfd The run file data object used.
	 * @param wfc The file chooser used.
	 */
	public ResetRunLocationPanel(ConfigData cd, RunFileData rfd, WepsFileChooser wfc) {
		super();
		// c_default is set only in propertyChange, when the default runs location property
		// arrives.
		this.c_cd = cd; cd.fireAll(this);
		this.c_rfd = rfd;
		this.c_wfc = wfc;
	}

	protected void resetButtonActionPerformed(ActionEvent evt) {
		// Select the default, record its path in the run file data, then approve, so the chooser
		// closes with the default chosen.
		c_wfc.setSelectedFile(c_default);
		c_rfd.setData("RFD-runs location", c_default.getAbsolutePath());
		c_wfc.approveSelection();
	}

	/**
	 * The property change method that listens for the default run
	 * location.
	 * 
	 * @param e The Property change event.
	 */
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		if (e.getPropertyName().equals("RUNTIME_ONLYCD-default runs location")) {
			c_default = new File(e.getNewValue().toString());
		}
	}

}
