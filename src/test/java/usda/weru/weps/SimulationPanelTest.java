/*
 * Tests SimulationPanel through property changes in both directions. receive feeds RFD- and CD-
 * events into the panel, and a listener records each RFD- property the panel fires, keeping the
 * latest value per name in sent. The panel sits in a shown frame that is disposed after each test.
 * The cases cover which fields each run mode shows, SI and US unit conversion, slope and
 * rock-fragment choices, dates from calendars and typed text, values read from a soil file, and
 * the NRCS lock that turns cycle and dates runs back to NRCS.
 */
package usda.weru.weps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import usda.weru.util.ModalClick;

/** Runs on the test thread; the panel is shown in a frame so that the calendar popups can open. */
public class SimulationPanelTest {

    private JFrame frame;
    private SimulationPanel panel;
    /**
     * put overwrites an earlier entry, so each name holds only the last value fired for it.
     */
    private final Map<String, Object> sent = new LinkedHashMap<String, Object>();

    @Before
    public void setUp() {
        panel = new SimulationPanel();
        panel.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // Only RFD- names are kept, so the component's other bound properties do not mix
                // in.
                if (evt.getPropertyName().startsWith("RFD-")) sent.put(evt.getPropertyName(), evt.getNewValue());
            }
        });
        frame = new JFrame();
        frame.add(panel);
        frame.pack();
        frame.setVisible(true);
    }

    @After
    public void tearDown() {
        frame.dispose();
    }

    private void receive(String property, String value) {
        panel.propertyChange(new PropertyChangeEvent(this, property, null, value));
    }

    @Test
    public void showsTheFieldsOfTheRunMode() {
        receive("RFD-runtypedisp", "NRCS");
        // NRCS mode shows none of the cycle count, start date and end date fields.
        assertFalse(panel.cycleCountField.isVisible() || panel.startDateField.isVisible() || panel.endDateField.isVisible());
        receive("RFD-runtypedisp", "cycle");
        assertEquals("Cycle", panel.modeField.getSelectedItem());
        assertTrue(panel.cycleCountField.isVisible());
        assertFalse(panel.startDateField.isVisible());
        // Surrounding spaces and the capital letter still select dates mode.
        receive("RFD-runtypedisp", " Dates ");
        assertFalse(panel.cycleCountField.isVisible());
        assertTrue(panel.startDateField.isVisible() && panel.endDateField.isVisible() && panel.waterField.isVisible());
        sent.clear();
        // Index 1 is the cycle entry, and choosing it in the panel sends "cycle".
        panel.modeField.setSelectedIndex(1);
        assertEquals("cycle", sent.get("RFD-runtypedisp"));
        panel.cycleCountField.setValue(20);
        assertEquals("20", sent.get("RFD-CycleCount"));
        sent.clear();
        // A value received from outside updates the field but is not sent back.
        receive("RFD-CycleCount", "30");
        assertEquals(30, panel.cycleCountField.getValue());
        assertTrue(sent.isEmpty());
    }

    /** Values stay in SI base units while they are shown and edited in US units. */
    @Test
    public void convertsBetweenSiAndUs() {
        receive("RFD-WaterErosionLoss", "0.4483");
        receive("RFD-AverageSlope", "0.05");
        receive("RFD-SoilRockFragments", "0.1");
        receive("CD-measurement", "US");
        // 0.4483 shows as 2.0 tn/ac, a factor of 0.2242 per tn/ac, which the edit below confirms
        // in the other direction.
        assertEquals(2.0, panel.waterField.getValue(), 1e-3);
        assertEquals("tn/ac", panel.waterUnitLabel.getText());
        assertEquals("ft/ft", panel.soilSlopeUnitLabel.getText());
        assertEquals("ft^3/ft^3", panel.rockFragmentsUnitLabel.getText());
        // Slope is a ratio, so it stays 0.05 in either system.
        assertEquals(0.05, panel.soilSlopeField.getValue(), 0);
        panel.waterField.setValue(1.0);
        // Setting 1.0 tn/ac sends the SI value, 0.2242.
        assertEquals("0.2242", sent.get("RFD-WaterErosionLoss"));
        receive("CD-measurement", "SI");
        assertEquals(0.2242, panel.waterField.getValue(), 1e-4);
        assertEquals("m^3/m^3", panel.rockFragmentsUnitLabel.getText());
    }

    /** A choice of the slope combo, or a number typed into it, goes out as RFD-AverageSlope. */
    @Test
    public void sendsSlopeAndRockFragmentChoices() {
        // Component 0 of each combo field is its JComboBox.
        JComboBox<?> slope = (JComboBox<?>) panel.soilSlopeField.getComponent(0);
        slope.setSelectedIndex(1);
        // Index 1 is FROM SOIL DB, which is sent as -1.0, and the region slope units label is then
        // hidden.
        assertEquals("-1.0", sent.get("RFD-AverageSlope"));
        assertEquals("FROM SOIL DB", slope.getSelectedItem());
        assertFalse(panel.regionSlopeUnits1.isVisible());
        // A typed number is sent as it stands, and the units label shows again.
        slope.setSelectedItem("0.07");
        assertEquals("0.07", sent.get("RFD-AverageSlope"));
        assertTrue(panel.regionSlopeUnits1.isVisible());
        ((JComboBox<?>) panel.rockFragmentsField.getComponent(0)).setSelectedIndex(1);
        assertEquals("-1.0", sent.get("RFD-SoilRockFragments"));
        // A value of "1" for this setting disables the slope combo.
        receive("CD-readonly region slope", "1");
        assertFalse(slope.isEnabled());
    }

    @Test
    public void takesTheDatesFromTheCalendars() throws Exception {
        receive("RFD-runtypedisp", "dates");
        receive("RFD-StartDate", "01 03 2010");
        // Receiving a date does not send it back out.
        assertTrue(sent.get("RFD-StartDate") == null);
        // the popup opens on the month of the date, and a day click commits it
        ((AbstractButton) panel.startDateField.getComponent(1)).doClick();
        // The popup opens on March 2010, so the button labelled 15 commits the 15th of that month.
        RunNameChooserTest.find(panel.startDateField.getPopupEditor(), "15").doClick();
        assertEquals("15 03 2010", sent.get("RFD-StartDate"));
        JTextField endText = (JTextField) panel.endDateField.getComponent(0);
        // Text in day, month-name, year form is taken on the action event and sent as "dd MM
        // yyyy".
        endText.setText("20 Nov 2012");
        endText.postActionEvent();
        assertEquals("20 11 2012", sent.get("RFD-EndDate"));
    }

    /** A cleared date is sent with no value. */
    @Test
    public void aDateWithNoValueIsCleared() {
        receive("RFD-StartDate", "01 03 2010");
        receive("RFD-StartDate", null);
        assertNull(panel.getStartDate());
    }

    @Test
    public void readsSlopeAndRockFragmentsFromTheSoilFile() {
        // sample.ifc gives a slope of 0.025 and rock fragments of 0.04. A run file in its place
        // leaves the slope NaN and the rock-fragment text empty.
        receive("RFD-SoilFile", "src/test/resources/weps/sample.ifc");
        assertEquals(0.025, panel.soilSlopeValue.getValue(), 0);
        assertEquals(0.04, panel.soilRockFragmentsValue.getValue(), 0);
        receive("RFD-SoilFile", "src/test/resources/weps/weps.run");
        assertTrue(Double.isNaN(panel.soilSlopeValue.getValue()));
        assertEquals("", panel.soilRockFragmentsValue.getText());
    }

    /** On an NRCS install the mode field is locked and a cycle or dates run is turned back to NRCS. */
    @Test
    public void nrcsInstallRefusesCycleAndDates() throws Exception {
        receive("RFD-runtypedisp", "NRCS");
        receive("CD-compatibility.nrcs", "1");
        assertFalse(panel.modeField.isEnabled());
        for (final String mode : new String[]{"cycle", "dates"}) {
            sent.clear();
            // The receive opens a modal message. Disposing that dialog lets the receive return,
            // and by then NRCS has been sent back and the cycle and date fields stay hidden.
            ModalClick refuse = new ModalClick(new Runnable() {
                public void run() {
                    receive("RFD-runtypedisp", mode);
                }
            });
            refuse.await(JDialog.class, null).dispose();
            assertTrue(refuse.returned());
            assertEquals("NRCS", sent.get("RFD-runtypedisp"));
            assertFalse(panel.cycleCountField.isVisible() || panel.startDateField.isVisible());
        }
    }
}
