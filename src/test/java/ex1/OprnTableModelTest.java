/*
 * Exercises OprnTableModel over copies of the shipped operation files placed in a temporary
 * folder. The tests cover the per-file and per-action views, unit switching, edits that are saved
 * and then read back by a fresh model, and file management (blank, copy, rename, delete, name
 * checks). They also cover process editing with order checks, saving of parts the definitions do
 * not know, and the ordering rule of ParamCompare.
 */
package ex1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OprnTableModelTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The shipped operations copied to a temporary database folder, in name order. */
    private OprnTableModel load(File from) throws Exception {
        // Files are added in sorted name order, so row 0 is always the alphabetically first
        // operation ("Chisel plow.oprn" in db/operations).
        OprnTableModel m = new OprnTableModel("mcrew_cfg", tmp.getRoot().getPath());
        String[] names = from.list();
        Arrays.sort(names);
        for (String name : names) {
            File f = new File(tmp.getRoot(), name);
            // A file already in the folder is not copied over, so a second load reads the edits
            // that were saved rather than fresh copies.
            if (!f.exists()) Files.copy(new File(from, name).toPath(), f.toPath());
            m.addXmlFile(f.getPath());
        }
        // Builds the per-action row views once all files are in. The processes test calls it again
        // after each structural edit so those views include the change.
        m.computeRowMaps();
        return m;
    }

    private OprnTableModel load() throws Exception {
        return load(new File("db/operations"));
    }

    /**
     * Throws an AssertionError carrying the name when no action matches, so a renamed or missing
     * action fails the test by name.
     */
    private static int tab(OprnTableModel m, String fullName) {
        for (int i = 0; i < m.getActionNameCount(); i++) {
            if (m.getFullActionName(i).equals(fullName)) return i;
        }
        throw new AssertionError(fullName);
    }

    /** Rows per file with their processes, rows per action with values, and an edit saved and read back. */
    @Test
    public void viewsAndEditSaved() throws Exception {
        OprnTableModel m = load();
        assertEquals(4, m.getRowCount());
        assertEquals(8, m.getColumnCount());
        assertEquals("Chisel plow.oprn", m.getValueAt(0, 1));
        assertEquals("Direction and Speed", m.getValueAt(0, 3));
        assertEquals("Roughen", m.getValueAt(0, 5));
        m.setShortNames(true);
        assertEquals("P3", m.getValueAt(0, 6));
        assertEquals("--", m.getValueAt(0, 7));

        int g1 = tab(m, "G1-Soil Disturbance");
        assertEquals(4, m.getRowCount(g1));
        assertEquals("150", m.getValueAt(g1, 0, 3));
        assertEquals("--", m.getValueAt(g1, 2, 3));
        assertEquals("Standing", m.getValueAt(tab(m, "G2-Biomass Manipulation"), 2, 3));
        m.setAltUnits(true);
        // In alternate units the stored 150 reads as 5.9055, which is 150 / 25.4.
        assertEquals(5.9055, Float.parseFloat((String) m.getValueAt(g1, 0, 3)), 1e-3);

        // The 4 is entered in alternate units. After the reload below it reads as 101.6, which is
        // 4 × 25.4. Saving also writes "1.0" into the next column, a value the test had not set.
        m.setValueAt("4", g1, 0, 3);
        assertTrue(m.isModified(0));
        assertFalse(m.isModified(1));
        assertTrue(m.saveFile(0));
        assertFalse(m.isModified());

        OprnTableModel again = load();
        assertEquals(101.6, Float.parseFloat((String) again.getValueAt(g1, 0, 3)), 1e-3);
        assertEquals("1.0", again.getValueAt(g1, 0, 4));
    }

    /** Blank, copy, rename and delete an operation file; a name that is not the file's is flagged. */
    @Test
    public void fileManagement() throws Exception {
        OprnTableModel m = load();
        File blank = new File(tmp.getRoot(), "New.oprn");
        // Adding the blank file makes 5 rows. The blank file fails the operation check and is
        // flagged out of order, and a direct read of it finds no actions.
        m.addBlankOperation(blank.getPath());
        assertEquals(5, m.getRowCount());
        assertTrue(blank.exists());
        assertFalse(m.checkOneOperation(4, false));
        assertTrue(m.outOfOrder(4));
        WepsDBFile w = new WepsDBFile(blank.getPath(), false, m.getParmInfo());
        new DataFileParser(m.getParmInfo(), "mcrew_cfg", false).addXmlFile(w);
        assertEquals("New", w.objectName);
        assertEquals(0, w.getActionCount());

        File copy = new File(tmp.getRoot(), "Copy.oprn");
        m.copyOperation(copy.getPath(), 0);
        assertEquals("Copy.oprn", m.getValueAt(5, 1));
        assertEquals("Direction and Speed", m.getValueAt(5, 3));
        m.renameOperation("Renamed.oprn", 5);
        assertFalse(copy.exists());
        assertEquals("Renamed.oprn", m.getFileName(5));
        assertTrue(new String(Files.readAllBytes(new File(tmp.getRoot(), "Renamed.oprn").toPath()), "UTF-8")
                .contains("<operationname>Renamed</operationname>"));
        m.checkNames();
        assertFalse(m.nameMismatched(5));

        // The copy was row 5 of 6, so deleting it brings the count back to 5 and removes the file
        // from disk.
        assertTrue(m.deleteOperation(5));
        assertEquals(5, m.getRowCount());
        assertFalse(new File(tmp.getRoot(), "Renamed.oprn").exists());

        // Other.oprn holds the content of Chisel plow.oprn, so the name inside it differs from the
        // file name and the new row is flagged.
        Files.copy(new File("db/operations/Chisel plow.oprn").toPath(), new File(tmp.getRoot(), "Other.oprn").toPath());
        m.addXmlFile(new File(tmp.getRoot(), "Other.oprn").getPath());
        m.checkNames();
        assertTrue(m.nameMismatched(5));
    }

    /** Insert, change, delete and move processes; misplaced processes are flagged; the new list is saved. */
    @Test
    public void processes() throws Exception {
        OprnTableModel m = load();
        int p1 = tab(m, "P1-Roughen");
        int p2 = tab(m, "P2-Ridge");
        // Puts P2 at process index 4 of the first file. The row maps must be rebuilt before
        // per-action rows include it.
        m.insertProcess(0, 3, p2, false);
        m.computeRowMaps();
        assertEquals("P2", m.getFile(0).getShortActionName(4));
        assertEquals("100", m.getValueAt(p2, 0, 3));

        m.changeProcess(0, 4, p1);
        m.computeRowMaps();
        assertEquals(5, m.getRowCount(p1));
        assertEquals("25", m.getValueAt(p1, 1, 3));

        // The moves below show which orders pass: each move breaks or restores the check. The
        // sequence ends in O1 G1 P3 P1, which passes and is saved.
        m.deleteProcess(0, 2);
        assertTrue(m.checkOneOperation(0, false));
        m.moveProcess(0, 2, false);
        assertFalse(m.checkOneOperation(0, false));
        assertTrue(m.outOfOrder(0));
        m.moveProcess(0, 0, true);
        assertFalse(m.checkOneOperation(0, false));
        m.moveProcess(0, 0, true);
        m.moveProcess(0, 1, true);
        assertTrue(m.checkOneOperation(0, false));
        assertFalse(m.outOfOrder(0));
        assertTrue(m.saveFile(0));

        OprnTableModel again = load();
        again.setShortNames(true);
        assertEquals("O1 G1 P3 P1", again.getValueAt(0, 3) + " " + again.getValueAt(0, 4) + " "
                + again.getValueAt(0, 5) + " " + again.getValueAt(0, 6));
    }

    /** Saving keeps what the definitions do not know and adds values the file lacked. */
    @Test
    public void saveKeepsUnknownParts() throws Exception {
        OprnTableModel m = load(new File("src/test/resources/ex1"));
        int o4 = tab(m, "O4-Fuel");
        int g1 = tab(m, "G1-Soil Disturbance");
        // An empty value shows as " " and a value the file lacks as "???"; both can still be set
        // and saved.
        assertEquals(" ", m.getValueAt(o4, 0, 3));
        assertEquals("???", m.getValueAt(g1, 0, 4));
        m.setValueAt("diesel", o4, 0, 3);
        m.setValueAt("90", g1, 0, 3);
        assertTrue(m.saveFile(0));

        // The saved text still holds the unknown parameter and code from the resource file.
        String text = new String(Files.readAllBytes(new File(tmp.getRoot(), "Odd.oprn").toPath()), "UTF-8");
        assertTrue(text.contains("<paramname>oldparm</paramname>"));
        assertTrue(text.contains("<code>X</code>"));
        OprnTableModel again = load(new File("src/test/resources/ex1"));
        assertEquals("diesel", again.getValueAt(o4, 0, 3));
        assertEquals("90", again.getValueAt(g1, 0, 3));
    }

    /** Sort keys: numbers before text, so the order stays transitive when a name begins with digits. */
    @Test
    public void sortKeysNumbersBeforeText() {
        // Digit strings compare as numbers and come before any text, so 9 < 10 < 1A and also 9 <
        // 1A, keeping the order transitive.
        ParamCompare c = new ParamCompare();
        assertTrue(c.compare("9", "10") < 0);
        assertTrue(c.compare("10", "1A") < 0);
        assertTrue(c.compare("9", "1A") < 0);
    }
}
