/*
 * Runs the main methods of two form classes through ModalClick and checks the windows they open.
 * The AuxPanel frame must be an AuxPanel_n whose first content component has been laid out with a
 * nonzero height. Once the Barrier Details dialog is disposed, BarDialog_n.main must have
 * returned.
 */
package usda.weru.weps.gui;

import static org.junit.Assert.assertTrue;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.junit.Test;

import usda.weru.util.ModalClick;

public class FormPreviewsTest {

    @Test
    public void auxPanelPreviewShowsTheForm() throws Exception {
        JFrame frame = new ModalClick(new Runnable() {
            public void run() {
                AuxPanel_n.main(new String[0]);
            }
        }).await(JFrame.class, "AuxPanel");
        // The await call finds the window by type and title. This check confirms that the window
        // is the form class itself and not some other frame with that title.
        assertTrue(frame instanceof AuxPanel_n);
        // A height above zero shows that the frame was packed or laid out before it appeared.
        assertTrue(frame.getContentPane().getComponent(0).getHeight() > 0);
        frame.dispose();
    }

    @Test
    public void barDialogPreviewShowsTheForm() throws Exception {
        ModalClick main = new ModalClick(new Runnable() {
            public void run() {
                BarDialog_n.main(new String[0]);
            }
        });
        // The dialog is modal, so main blocks until it closes. Disposing it is what lets main
        // return, which is checked next.
        main.await(JDialog.class, "Barrier Details").dispose();
        assertTrue(main.returned());
    }
}
