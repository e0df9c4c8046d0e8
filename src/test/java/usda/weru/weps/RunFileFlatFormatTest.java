/*
 * Reads the sample flat run file into a RunFileBean through RunFileFlatFormat and checks each
 * field. It also checks an unknown state, file-mode stations, blank dates, and the errors raised
 * for malformed lines and an unknown version. Each case starts from the sample's data lines and
 * edits them by plain string replacement, so it changes one known piece of text.
 */
package usda.weru.weps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import javax.measure.unit.NonSI;
import javax.measure.unit.SI;

import org.junit.Test;

import usda.weru.weps.location.ElevationMode;
import usda.weru.weps.location.Site;
import usda.weru.weps.location.StationMode;

public class RunFileFlatFormatTest {

    private static final String SAMPLE = "src/test/resources/weps/weps.run";

    /** The sample's data lines: no comments, and so no #VERSION line either. */
    private static String sampleData() throws Exception {
        // Leaving out every # line lets the version test prepend its own #VERSION line without a
        // second one being present.
        StringBuilder text = new StringBuilder();
        for (String line : Files.readAllLines(new File(SAMPLE).toPath())) {
            if (!line.startsWith("#")) text.append(line).append('\n');
        }
        return text.toString();
    }

    private static RunFileBean read(String text) {
        RunFileBean bean = new RunFileBean();
        // RunFileFlatFormat.get() supplies the reader, and read fills the given bean from the
        // stream.
        RunFileFlatFormat.get().read(bean, new ByteArrayInputStream(text.getBytes()));
        return bean;
    }

    /** The developer main reads the file its argument names. */
    @Test
    public void mainReadsTheNamedFile() throws Exception {
        // Version_0 is a nested class reached by reflection through its binary name with "$". The
        // test passes when main returns without throwing.
        Class.forName("usda.weru.weps.RunFileFlatFormat$Version_0").getMethod("main", String[].class)
                .invoke(null, (Object) new String[]{SAMPLE});
    }

    @Test
    public void readsEachField() throws Exception {
        RunFileBean bean = read(sampleData());
        assertEquals("12", bean.getClientTract());
        assertSame(RunMode.Dates, bean.getRunMode());
        // The rotation length is a measure, read here in years.
        assertEquals(3, bean.getRotationLength().longValue(NonSI.YEAR));
        assertEquals(Integer.valueOf(50), bean.getCycleCount());
        Site kansas = null;
        for (Site.StateEquivalent state : Site.UNITED_STATES.getSubDivisions()) {
            if (state.getDisplayName().equals("Kansas")) kansas = state;
        }
        // The site must be one of Kansas's subdivisions, found by display name among the United
        // States' states, so the county is resolved within its state.
        assertTrue(((java.util.List<?>) kansas.getSubDivisions()).contains(bean.getSite()));
        assertEquals("Finney", bean.getSite().getDisplayName());
        assertEquals(-100.88, bean.getLatLong().longitudeValue(NonSI.DEGREE_ANGLE), 1e-9);
        assertEquals(880.5, bean.getElevation().doubleValue(SI.METER), 1e-9);
        assertSame(ElevationMode.Cligen, bean.getElevationMode());
        assertEquals(14, bean.getCligenStation().getState());
        assertEquals(143008, bean.getCligenStation().getId());
        assertEquals(23064, bean.getWindgenStation().getId());
        // Formatting with a four-digit year shows that the file's "31 12 15" is read as 2015.
        assertEquals("31 12 2015", new SimpleDateFormat("dd MM yyyy").format(bean.getSimulationEndDate()));
        assertEquals(Integer.valueOf(180), bean.getTimeSteps());
    }

    /** An unknown state leaves no site; file-mode stations and blank dates leave them unset. */
    @Test
    public void unknownStateFileStationsAndBlankDates() throws Exception {
        // Atlantis matches no state, so no site is set. Changing the last station field from 0 to
        // 1 puts both stations in file mode, the start date becomes one space and the end date
        // becomes empty.
        String text = sampleData().replace("Finney , Kansas", "Finney , Atlantis")
                .replace("|14|0", "|14|1").replace("23064|0", "23064|1").replace("01 01 10", " ").replace("31 12 15", "");
        RunFileBean bean = read(text);
        assertNull(bean.getSite());
        assertSame(StationMode.File, bean.getCligenStationMode());
        assertNull(bean.getCligenStation());
        assertSame(StationMode.File, bean.getWindgenStationMode());
        assertNull(bean.getSimulationStartDate());
        assertNull(bean.getSimulationEndDate());
        assertEquals(Integer.valueOf(180), bean.getTimeSteps());
        // a county that is not in the state keeps the state
        assertEquals("Kansas", read(sampleData().replace("Finney", "Nowhere")).getSite().getDisplayName());
    }

    @Test
    public void malformedLinesAreReported() throws Exception {
        String good = sampleData();
        // Each pair holds a text and its replacement: a header line one field short, an unknown
        // run mode, a non-numeric elevation and an unparseable date. Every replacement must make
        // read throw.
        String[][] cases = {
            {"Home Farm|12|North 40|dates|3|50", "Home Farm|12|North 40|dates|3"},
            {"|dates|", "|weekly|"},
            {"880.5", "high"},
            {"01 01 10", "first of May"},
        };
        for (String[] c : cases) {
            try {
                read(good.replace(c[0], c[1]));
                // The failure message names the replacement that was read without error.
                fail(c[1]);
            } catch (RuntimeException expected) {
            }
        }
        try {
            read("#VERSION=2\n" + good);
            fail();
        } catch (IllegalStateException expected) {
            // The version 2 is reported in the message as "2.0".
            assertEquals("Unknown version: 2.0", expected.getMessage());
        }
    }
}
