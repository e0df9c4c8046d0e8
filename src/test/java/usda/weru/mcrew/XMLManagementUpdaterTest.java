package usda.weru.mcrew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XMLManagementUpdaterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes "Corn chisel.man" as a version 1.1 file whose chisel plow runs at 9 and whose
     * fertilizer row names an operation without record.
     */
    private String oldFile(String pPath) throws Exception {
        ManageData data = new ManageData();
        data.readDataFile("db/managements/Corn chisel.man");
        operation(data, 0).getAction(0).changeParameterValue("tspeed", "9");
        operation(data, 1).setOperationName("Subsoiler");
        File file = new File(tmp.getRoot(), pPath);
        file.getParentFile().mkdirs();
        data.writeDataFile(file.getPath());
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        Files.write(file.toPath(), text.replace("Version: 1.4", "Version: 1.1").getBytes("UTF-8"));
        return file.getPath();
    }

    private static OperationObject operation(ManageData pData, int pRow) {
        return (OperationObject) pData.getRows().get(pRow).getDataObject("operation");
    }

    /** Chosen files take the records' values and the current version; an unknown row is kept. */
    @Test
    public void updateChosenFiles() throws Exception {
        String path = oldFile("a.man");
        Answers answers = new Answers("OK");
        new XMLManagementUpdater().doUpdate(null, new Vector<String>(Arrays.asList(path)));
        assertTrue(answers.done());
        ManageData data = new ManageData();
        assertEquals(1, data.readDataFile(path));
        assertEquals("2.2", operation(data, 0).getValue("tspeed"));
        assertEquals("Subsoiler", operation(data, 1).getOperationName());
        assertEquals("2.5", operation(data, 1).getValue("tspeed"));
    }

    /** Every .man and .rot under a folder is updated; other files are left alone. */
    @Test
    public void updateFolderTree() throws Exception {
        String man = oldFile("top/a.man");
        String rot = oldFile("top/sub/b.rot");
        String other = oldFile("top/sub/c.txt");
        String top = new File(tmp.getRoot(), "top").getPath();
        assertEquals(Arrays.asList(man), new XMLManagementUpdater().onlyRecursion(top, "man"));

        Answers answers = new Answers("OK");
        new XMLManagementUpdater().updateDirectory(null, top, true);
        assertTrue(answers.done());
        for (String path : new String[]{man, rot, other}) {
            assertEquals(path == other ? -2 : 1, new ManageData().readDataFile(path));
        }
    }
}
