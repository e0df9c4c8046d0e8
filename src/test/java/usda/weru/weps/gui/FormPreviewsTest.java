package usda.weru.weps.gui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class FormPreviewsTest {

    /** The first showing window of the type with this title, waiting up to 5 s for it. */
    private static <T extends Window> T showing(Class<T> type, String title) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                String t = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : null;
                if (type.isInstance(w) && w.isShowing() && title.equals(t)) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void auxPanelPreviewShowsTheForm() throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                AuxPanel_n.main(new String[0]);
            }
        });
        final JFrame frame = showing(JFrame.class, "AuxPanel");
        assertNotNull(frame);
        assertTrue(frame.getContentPane().getComponent(0).getHeight() > 0);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
    }

    @Test
    public void barDialogPreviewShowsTheForm() throws Exception {
        Thread main = new Thread() {
            public void run() {
                BarDialog_n.main(new String[0]);
            }
        };
        main.start();
        final JDialog dialog = showing(JDialog.class, "Barrier Details");
        assertNotNull(dialog);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                dialog.dispose();
            }
        });
        main.join(5000);
        assertTrue(!main.isAlive());
    }
}
