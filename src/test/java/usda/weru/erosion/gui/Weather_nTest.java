/*
 * Builds and shows the weather form on the event thread, checks that the wind-speed table sits in
 * its panel at fixed sizes, then disposes it on the event thread.
 */
package usda.weru.erosion.gui;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;

import org.junit.Test;

public class Weather_nTest {

    /** The weather form, shown as its main shows it, has the wind-speed table in its speeds panel. */
    @Test(timeout = 30000)
    public void formShowsWindSpeedTable() throws Exception {
        // The one-element array lets the anonymous task hand the form back to the test.
        final Weather_n[] form = new Weather_n[1];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                form[0] = new Weather_n();
                form[0].setVisible(true);
            }
        });
        try {
            assertSame(form[0].JP_windSpeeds, form[0].jcTable.getParent());
            assertTrue(form[0].jcTable.isShowing());
            // Exact pixel sizes: any change to the form's layout fails this.
            assertTrue(form[0].jcTable.getWidth() == 610 && form[0].jcTable.getHeight() == 120);
            assertTrue(form[0].getContentPane().getWidth() == 650 && form[0].getContentPane().getHeight() == 410);
        } finally {
            // Disposing in finally closes the form even when an assertion fails.
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    form[0].dispose();
                }
            });
        }
    }
}
