/*
 * Reads a shipped rotation and crafted management files through ManageData, checking the return
 * codes of readDataFile and writeDataFile. One test writes the rotation out under a .man name and
 * under a .xml name, and reads each copy back to compare. Another runs the save-time checks on a
 * faulty file, mends it by dating, deleting and sorting rows, then undoes the delete.
 */
package usda.weru.mcrew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ManageDataTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Rows are compared by date, operation name, crop name and their action lists, so equality
     * rests on how Action compares.
     */
    private static void assertSameData(ManageData expected, ManageData actual) {
        assertEquals(expected.getWepsManFileNotes(), actual.getWepsManFileNotes());
        assertEquals(expected.getRotationYears(), actual.getRotationYears());
        assertEquals(expected.getRows().size(), actual.getRows().size());
        for (int i = 0; i < expected.getRows().size(); i++) {
            RowInfo a = expected.getRows().get(i);
            RowInfo b = actual.getRows().get(i);
            assertEquals(a.getDate(), b.getDate());
            OperationObject opA = (OperationObject) a.getDataObject("operation");
            OperationObject opB = (OperationObject) b.getDataObject("operation");
            assertEquals(opA.getOperationName(), opB.getOperationName());
            assertEquals(opA.getCropName(), opB.getCropName());
            assertEquals(opA.getAllActions(), opB.getAllActions());
        }
    }

    /** A rotation read and written back in the text and the XML form keeps all its data. */
    @Test
    public void roundTripTextAndXml() throws Exception {
        ManageData data = new ManageData();
        // A return of 1 means the read succeeded.
        assertEquals(1, data.readDataFile("db/managements/Corn soybean.rot"));
        assertEquals(2, data.getRotationYears());
        assertEquals(6, data.getRows().size());
        assertTrue(data.getWepsManFileNotes().contains("\n"));
        // Dates are day/month/rotation year, so row 4 is a planting in year 2.
        RowInfo planting = data.getRows().get(4);
        assertEquals("15/5/2", planting.getDate());
        OperationObject planter = (OperationObject) planting.getDataObject("operation");
        assertEquals("Soybean", planter.getCropName());
        assertEquals("30", planter.getValue("plpop"));
        assertEquals("2.2", ((OperationObject) data.getRows().get(0).getDataObject("operation")).getValue("tspeed"));
        // A notes value with a line break and a backslash must survive the one-line text form.
        planter.getAction(0).changeParameterValue("op_notes2", "first line\nsecond \\ line");

        // Each pass writes the same data and reads it into a fresh ManageData; manFile takes the
        // name of the file that was read.
        for (String name : new String[]{"copy.man", "copy.xml"}) {
            String path = new File(tmp.getRoot(), name).getPath();
            assertEquals(1, data.writeDataFile(path));
            ManageData copy = new ManageData();
            assertEquals(1, copy.readDataFile(path));
            assertSameData(data, copy);
            assertEquals(name, copy.manFile.getName());
        }
    }

    /** The save-time checks find the faults of a file, then sorting and deleting mend them. */
    @Test
    public void saveChecks() {
        ManageData data = new ManageData();
        // The crafted file has one out-of-order row giving one message, no date on row 4, an empty
        // row 3 and a -1 from the rotation-year check, and its parameters are consistent.
        assertEquals(1, data.readDataFile("src/test/resources/mcrew/checks.man"));
        Vector<String> msgs = new Vector<String>();
        assertEquals(1, data.checkIfSorted(msgs));
        assertEquals(1, msgs.size());
        assertEquals(Arrays.asList(4), data.checkIfAllDatesPresent());
        assertEquals(Arrays.asList(3), data.checkEmptyRows());
        assertEquals(-1, data.checkRotationYears());
        assertEquals(0, data.checkParameterConsistency(msgs));

        // After a date is put at row 3, whatever rows checkEmptyRows still reports are deleted,
        // which leaves no empty or undated row.
        assertTrue(data.setTableDataItem("20/5/1", 3, 0));
        data.deleteRows(data.checkEmptyRows());
        assertNull(data.checkEmptyRows());
        assertNull(data.checkIfAllDatesPresent());
        data.sortData();
        assertEquals(0, data.checkIfSorted(new Vector<String>()));
        assertEquals("15/4/1 20/5/1 1/10/2", data.getTableDataItem(0, 0) + " " + data.getTableDataItem(1, 0) + " "
                + data.getTableDataItem(2, 0));
        // The dates reach into year 2 of a 1-year rotation.
        assertEquals(2, data.checkRotationYears());

        // Undo restores the deleted row, which is again reported empty at index 3.
        data.undoDeleteRows();
        assertEquals(Arrays.asList(3), data.checkEmptyRows());
    }

    /** An action missing a defined parameter before its last one is reported. */
    @Test
    public void parameterConsistency() {
        ManageData data = new ManageData();
        data.readDataFile("src/test/resources/mcrew/checks.man");
        OperationObject chisel = (OperationObject) data.getRows().get(1).getDataObject("operation");
        // The replacement O1 holds tdir and op_notes1 but lacks tspeed, which is defined between
        // them, so one message names tspeed.
        Action o1 = new Action(new Identity(1, "O"), new Parameter("tdir", "0"));
        o1.addParameter(new Parameter("op_notes1", ""));
        chisel.getAllActions().set(0, o1);
        Vector<String> msgs = new Vector<String>();
        assertEquals(1, data.checkParameterConsistency(msgs));
        assertTrue(msgs.get(0), msgs.get(0).contains("tspeed"));
    }

    /** Read results: another version is loaded with -2, a broken file gives -666, none -3. */
    @Test
    public void readCodes() throws Exception {
        // A version 1.1 file is still loaded, with its version, years and single row, but the read
        // returns -2.
        File old = tmp.newFile("old.man");
        FileWriter out = new FileWriter(old);
        out.write("Version: 1.1\nYears: 3\nNotes: 0\nDate: 1/1/1\n");
        out.close();
        ManageData data = new ManageData();
        assertEquals(-2, data.readDataFile(old.getPath()));
        assertEquals("1.1", data.version);
        assertEquals(3, data.getRotationYears());
        assertEquals(1, data.getRows().size());

        File broken = tmp.newFile("broken.man");
        out = new FileWriter(broken);
        out.write("Version: 1.4\nYears: 1\nNotes: 0\nDate: 1/1/1\nOperation: Chisel plow\nO1\n0 2.2\n");
        out.close();
        // The same ManageData is reused. A file that ends after a partial action returns -666, and
        // a path with no file returns -3.
        assertEquals(-666, data.readDataFile(broken.getPath()));
        assertEquals(-3, data.readDataFile(new File(tmp.getRoot(), "none.man").getPath()));
    }
}
