package usda.weru.mcrew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SkeletonTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A new panel is made for each test and disposed after it, so picks and Cancel All do not
     * carry over between tests.
     */
    private SkelImportPanel c_panel = new SkelImportPanel(null, "Operation or crop not found", true,
            ManageData.WriteFileMode.FROM_NRCS);

    @After
    public void dispose() {
        c_panel.dispose();
    }

    private static ManageData read(String pPath) {
        ManageData data = new ManageData();
        assertEquals(1, data.readDataFile(pPath));
        return data;
    }

    private static OperationObject operation(ManageData pData, int pRow) {
        return (OperationObject) pData.getRows().get(pRow).getDataObject("operation");
    }

    /** A rotation made a skeleton (in a new folder) and back keeps dates, names, notes and years. */
    @Test
    public void managementToSkeletonAndBack() throws Exception {
        String skel = new File(tmp.getRoot(), "skel/Corn soybean.skel").getPath();
        String man = new File(tmp.getRoot(), "man/Corn soybean.man").getPath();
        SkeletonUpdater updater = new SkeletonUpdater();
        // readWEPSManBrief accepts a management file and rejects an operation record.
        assertTrue(updater.readWEPSManBrief("db/managements/Corn soybean.rot"));
        // The skel folder does not exist yet, and writing the skeleton creates it.
        assertTrue(updater.writeSkeletonXMLFile(skel));
        // The databases must be set before skel2man can find any record.
        assertTrue(c_panel.setDatabases("db/operations", "db/crops"));
        assertTrue(c_panel.skel2man(skel, man));

        ManageData original = read("db/managements/Corn soybean.rot");
        ManageData copy = read(man);
        assertEquals(original.getRotationYears(), copy.getRotationYears());
        assertEquals(original.getWepsManFileNotes(), copy.getWepsManFileNotes());
        assertEquals(original.getRows().size(), copy.getRows().size());
        for (int i = 0; i < original.getRows().size(); i++) {
            assertEquals(original.getRows().get(i).getDate(), copy.getRows().get(i).getDate());
            assertEquals(operation(original, i).getOperationName(), operation(copy, i).getOperationName());
            assertEquals(operation(original, i).getCropName(), operation(copy, i).getCropName());
        }
        // The planting takes its crop values from the crop record.
        CropObject soybean = new CropObject();
        soybean.readXMLFile("db/crops/Soybean.crop");
        // Row 4 is the planting.
        assertEquals(soybean.getValue("plpop"), operation(copy, 4).getValue("plpop"));
        assertFalse(c_panel.hadUnknownOperation() || c_panel.hadUnknownCrop());
        assertFalse(updater.readWEPSManBrief("db/operations/Chisel plow.oprn"));
    }

    /**
     * Unknown names are listed without asking once altPicked is off: the row of an unknown
     * operation keeps its date only, an unknown crop leaves the operation's own crop; a name in
     * the translation file is found under its record name.
     */
    @Test
    public void unknownNamesListed() throws Exception {
        String man = new File(tmp.getRoot(), "unknown.man").getPath();
        assertTrue(c_panel.setDatabases("db/operations", "db/crops"));
        // With altPicked off, no dialog is shown, so no replies are needed.
        c_panel.altPicked = false;
        assertTrue(c_panel.skel2man("src/test/resources/tools/unknown.skel", man));
        assertEquals(Arrays.asList("Moldboard plow"), c_panel.getUnknownOperations());
        assertEquals(Arrays.asList("Sorghum"), c_panel.getUnknownCrops());

        ManageData data = read(man);
        assertEquals("10/4/1", data.getRows().get(0).getDate());
        // The unknown operation leaves a row with only its date, and no operation object.
        assertNull(operation(data, 0));
        assertEquals("Chisel plow", operation(data, 1).getOperationName());
        OperationObject planter = new OperationObject();
        planter.readXMLFile("db/operations/Planter double disk.oprn");
        // The unknown crop leaves the planter with the crop from its own record.
        assertEquals(planter.getCropName(), operation(data, 2).getCropName());
    }

    /** A record picked for an unknown name is used; Cancel All writes nothing, now and after. */
    @Test
    public void pickAndCancelAll() throws Exception {
        String man = new File(tmp.getRoot(), "unknown.man").getPath();
        assertTrue(c_panel.setDatabases("db/operations", "db/crops"));
        // "Harvest grain" is picked for the unknown Moldboard plow, and the unknown crop is
        // skipped.
        Replies answers = new Replies("pick:Harvest grain", "Skip");
        assertTrue(c_panel.skel2man("src/test/resources/tools/unknown.skel", man));
        assertTrue(answers.done());
        ManageData data = read(man);
        assertEquals("Harvest grain", operation(data, 0).getOperationName());
        assertEquals("Planter double disk", operation(data, 2).getOperationName());

        // The pick is kept for the run, so only the skipped crop is asked for again.
        new File(man).delete();
        // Only one reply is needed, because the operation picked before is not asked for again.
        answers = new Replies("Cancel All");
        assertFalse(c_panel.skel2man("src/test/resources/tools/unknown.skel", man));
        assertTrue(answers.done());
        assertFalse(new File(man).exists());
        // After Cancel All the panel writes nothing, even for a skeleton whose names are all
        // known.
        assertFalse(c_panel.skel2man("db/skeletons/Corn soybean.skel", man));
        assertFalse(new File(man).exists());
    }

    /** A missing database folder is reported and stops the conversion before anything is read. */
    @Test
    public void missingDatabase() throws Exception {
        Replies answers = new Replies("OK");
        // The crop folder does not exist; its message is answered with "OK" and setDatabases
        // returns false.
        assertFalse(c_panel.setDatabases("db/operations", tmp.getRoot() + "/none"));
        assertTrue(answers.done());
    }
}
