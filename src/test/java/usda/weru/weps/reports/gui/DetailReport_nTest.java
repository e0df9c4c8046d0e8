/*
 * Opens DetailReport_n through its main method and waits for the event queue to run the tasks
 * posted before the wait. It then finds the showing form among all frames and checks its parts:
 * the title, the table placed inside its panel, the report drop-down and its visible row count,
 * the quick plot icon and menu, and the button that starts out disabled. The form is disposed even
 * if a check fails.
 */
package usda.weru.weps.reports.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Frame;

import org.junit.Test;

public class DetailReport_nTest {

    @Test
    public void mainOpensFormWithTableAndReportCombo() throws Exception {
        DetailReport_n.main(new String[0]);
        // The empty task returns only after the event-thread tasks queued before it have run, so
        // the form is shown before the frames are searched.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        DetailReport_n form = null;
        // If several showing DetailReport_n frames exist, the last one returned by Frame.getFrames
        // is checked.
        for (Frame frame : Frame.getFrames()) {
            if (frame instanceof DetailReport_n && frame.isShowing()) {
                form = (DetailReport_n) frame;
            }
        }
        assertNotNull(form);
        try {
            assertEquals("Detail Reports", form.getTitle());
            assertSame(form.g_tablePanel, form.g_wepsTable.getParent());
            assertTrue(form.g_wepsTable.isShowing());
            assertTrue(form.g_reportDropDown.isShowing());
            assertEquals(12, form.g_reportDropDown.getMaximumRowCount());
            assertNotNull(form.g_quickplot.getIcon());
            assertEquals(4, form.quickPlotMenu.getComponentCount());
            assertFalse(form.g_dsButton.isEnabled());
        } finally {
            form.dispose();
        }
    }
}
