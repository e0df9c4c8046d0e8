package usda.weru.soil.gui;

import static org.junit.Assert.assertTrue;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class SoilChooser_nTest {

	/** The soil chooser dialog opens with its tree; Select stays disabled until a subclass enables it. */
	@Test
	public void opensWithItsTree() throws Exception {
		// A one-slot array lets the Runnable hand the dialog back.
		final SoilChooser_n[] dlg = new SoilChooser_n[1];
		// Built and shown on the event thread. It must be non-modal, or setVisible would block
		// there until the dialog closed.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dlg[0] = new SoilChooser_n();
				dlg[0].setModal(false);
				dlg[0].setVisible(true);
			}
		});
		try {
			assertTrue(dlg[0].isShowing());
			assertTrue(dlg[0].g_tree.isShowing());
			assertTrue(dlg[0].g_tree.getRowCount() > 0);
		} finally {
			// Disposed even when an assertion fails.
			dlg[0].dispose();
		}
	}
}
