/*
 * Loads a wind station file into the display, checks the station list and the table shown for the
 * first station, then switches station and reads its monthly values. The display is disposed in
 * finally, so a failing assertion leaves no window open.
 */
package usda.weru.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.schlichtherle.io.File;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class WindGenStationDisplayTest {

    /** Loading lists the stations sorted by name; choosing one fills the table with its months. */
    @Test
    public void loadsStationsAndShowsTheChosenOne() throws Exception {
        final WindGenStationDisplay[] display = new WindGenStationDisplay[1];
        // The display is a Swing window, so it is built on the event dispatch thread and handed
        // out through a one-element array.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                display[0] = new WindGenStationDisplay(new File("src/test/resources/weps/wind_stations.txt"));
            }
        });
        try {
            assertEquals(2, display[0].JCB_station.getItemCount());
            assertEquals("Garden City KS", display[0].JCB_station.getItemAt(0));
            assertEquals("41.2", display[0].table.getValueAt(0, 1));
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    display[0].JCB_station.setSelectedItem("Grand Island NE");
                }
            });
            // Column 0 holds the row names and columns 1 to 12 the months, so column 12 is
            // December.
            assertEquals("Energy kJ/m^2/day", display[0].table.getValueAt(1, 0));
            assertEquals("Dec", display[0].table.getColumnName(12));
            assertEquals("330", display[0].table.getValueAt(1, 2));
            assertEquals("NNW", display[0].table.getValueAt(4, 12));
            // a station asked for by its id is found too
            assertTrue(display[0].data.parseFile("23064").get(0).toString().startsWith("41.2 "));
        } finally {
            display[0].dispose();
        }
    }
}
