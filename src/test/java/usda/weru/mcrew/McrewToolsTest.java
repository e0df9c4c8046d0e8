/*
 * Drives the Tools menu conversions of an editor that has no file loaded, working in a temporary
 * folder. Each step queues dialog replies in a Replies object, clicks a menu item, then checks
 * that every reply was used and inspects the files written. Results are read back with
 * ManageData.readDataFile, where 1 means success. The skeleton conversion appends unknown names to
 * a shared log under mcrew_cfg, so each test records that log's length first and cuts it back
 * afterwards.
 */
package usda.weru.mcrew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The Tools menu's conversions and updates, clicked and answered as a user would. */
public class McrewToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Mcrew c_mcrew;
    /**
     * The log lies outside the temporary folder; c_logLength is 0 both for an empty log and for a
     * missing one, since File.length returns 0 for a file that does not exist.
     */
    private File c_log = new File("mcrew_cfg", "unknown_ops_crops.log");
    private long c_logLength;

    @Before
    public void open() {
        // Recorded before the editor exists, so every append made during the test lies past this
        // offset.
        c_logLength = c_log.length();
        // An empty file name gives an editor with nothing loaded, so each menu action starts from
        // a blank document.
        c_mcrew = new Mcrew("Mcrew", "", tmp.getRoot().getPath(), usda.weru.util.ConfigData.getDefault());
    }

    @After
    public void close() throws Exception {
        c_mcrew.dispose();
        // A log that was absent or empty before is deleted; otherwise it is truncated to its old
        // length, e.g. a 40-byte log grown to 90 bytes is cut back to 40, dropping only this
        // test's lines.
        if (c_logLength == 0) {
            c_log.delete();
        } else {
            RandomAccessFile log = new RandomAccessFile(c_log, "rw");
            log.setLength(c_logLength);
            log.close();
        }
    }

    /**
     * Creates the parent folders first, since Files.copy does not, and returns the new path;
     * Files.copy fails if the target already exists.
     */
    private String copy(String pFrom, String pTo) throws Exception {
        File to = new File(tmp.getRoot(), pTo);
        to.getParentFile().mkdirs();
        Files.copy(new File(pFrom).toPath(), to.toPath());
        return to.getPath();
    }

    private String dir(String pName) {
        File dir = new File(tmp.getRoot(), pName);
        dir.mkdirs();
        return dir.getPath();
    }

    private static void assertAnswered(Replies pAnswers) {
        assertTrue("all dialogs answered", pAnswers.done());
    }

    /** One file (a name without extension gets ".skel"), several files, and a folder tree. */
    @Test
    public void managementToSkeleton() throws Exception {
        // a.man, b.man and sub/c.man also form the tree that the folder conversion walks at the
        // end.
        String a = copy("db/managements/Corn chisel.man", "man/a.man");
        String b = copy("db/managements/Wheat fallow.man", "man/b.man");
        copy("db/managements/Soybean no-till.man", "man/sub/c.man");
        String out = dir("out");

        // Replies in order: the source file, the target path without an extension (which gets
        // .skel added), then OK for the closing message.
        Replies answers = new Replies("file:" + a, "file:" + out + "/field", "OK");
        c_mcrew.JMI_manToSkel.doClick();
        assertAnswered(answers);
        assertTrue(new File(out, "field.skel").isFile());

        // Keeping the existing a.skel must not stop b.skel.
        Files.write(new File(out, "a.skel").toPath(), "keep".getBytes());
        // "No" declines overwriting a.skel, so only b.skel is written before OK closes the
        // summary.
        answers = new Replies("files:" + a + "|" + b, "file:" + out, "No", "OK");
        c_mcrew.JMI_manToSkelMulti.doClick();
        assertAnswered(answers);
        assertEquals("keep", new String(Files.readAllBytes(new File(out, "a.skel").toPath())));
        assertTrue(new File(out, "b.skel").isFile());

        // The folder conversion recreates the source folder and its subfolders under out, so
        // man/sub/c.man becomes out/man/sub/c.skel.
        answers = new Replies("file:" + tmp.getRoot() + "/man", "file:" + out, "OK");
        c_mcrew.JMI_manToSkelRec.doClick();
        assertAnswered(answers);
        assertTrue(new File(out, "man/a.skel").isFile());
        assertTrue(new File(out, "man/sub/c.skel").isFile());
    }

    /**
     * One file, several files, and a folder tree; unknown names are asked for and logged, and
     * Cancel All takes back what the tree conversion made.
     */
    @Test
    public void skeletonToManagement() throws Exception {
        String known = copy("db/skeletons/Corn soybean.skel", "skel/known.skel");
        // unknown.skel goes in a subfolder so the tree conversions below reach it after
        // known.skel; it names an operation and a crop that are not in the databases.
        String unknown = copy("src/test/resources/tools/unknown.skel", "skel/a/unknown.skel");
        String out = dir("out");

        Replies answers = new Replies("file:" + known, "file:" + out + "/farm", "OK");
        c_mcrew.JMI_skelToMan.doClick();
        assertAnswered(answers);
        // The skeleton's six entries become six rows; read fails the test unless readDataFile
        // returns 1.
        assertEquals(6, read(out + "/farm.man").getRows().size());

        // One "Skip All in File" covers every unknown name in unknown.skel, which is still
        // written; OK then closes the summary.
        answers = new Replies("files:" + known + "|" + unknown, "file:" + out, "Skip All in File", "OK");
        c_mcrew.JMI_skelToManMulti.doClick();
        assertAnswered(answers);
        assertTrue(new File(out, "known.man").isFile());
        assertTrue(new File(out, "unknown.man").isFile());
        String log = new String(Files.readAllBytes(c_log.toPath()));
        // Only text past the old length is searched, so lines from earlier runs cannot satisfy the
        // check.
        assertTrue(log.substring((int) c_logLength).contains("[Unkown Operations]\n Moldboard plow\n[Unkown Crops]\n Sorghum\n"));

        // The tree converts known.skel first; Cancel All at unknown.skel deletes known.man again.
        String tree = dir("tree");
        // Cancel All is the only reply, since no summary follows; asserting zero entries also
        // rules out a leftover skel subfolder.
        answers = new Replies("file:" + tmp.getRoot() + "/skel", "file:" + tree, "Cancel All");
        c_mcrew.JMI_skelToManRec.doClick();
        assertAnswered(answers);
        assertEquals(0, new File(tree).list().length);

        // The second run skips the unknown names, and both results land under tree/skel in the
        // source layout.
        answers = new Replies("file:" + tmp.getRoot() + "/skel", "file:" + tree, "Skip All in File", "OK");
        c_mcrew.JMI_skelToManRec.doClick();
        assertAnswered(answers);
        assertTrue(new File(tree, "skel/known.man").isFile());
        assertTrue(new File(tree, "skel/a/unknown.man").isFile());
    }

    /**
     * Fails the test unless readDataFile returns 1, its success code.
     */
    private static ManageData read(String pPath) {
        ManageData data = new ManageData();
        assertEquals(1, data.readDataFile(pPath));
        return data;
    }

    /**
     * Chosen files, and every management and rotation file under a folder, are written in the
     * current version; a row takes its record's values, a row without record is kept.
     */
    @Test
    public void updateManagementFiles() throws Exception {
        // The same old-format file is copied under four names: a.man is chosen directly; b.man,
        // c.rot and d.txt sit in the tree, and d.txt has an extension the folder update leaves
        // alone.
        String a = copy("src/test/resources/tools/old.man", "man/a.man");
        String b = copy("src/test/resources/tools/old.man", "man/sub/b.man");
        String c = copy("src/test/resources/tools/old.man", "man/sub/c.rot");
        String d = copy("src/test/resources/tools/old.man", "man/sub/d.txt");

        // Only a.man is chosen, so b.man stays in the old format, which readDataFile reports as
        // -2.
        Replies answers = new Replies("files:" + a, "OK");
        c_mcrew.JMI_updateFiles.doClick();
        assertAnswered(answers);
        ManageData data = read(a);
        // Row 0's operation has a database record, so it takes the record's tspeed of 2.2; row 1's
        // Subsoiler has none and keeps its own 2.5.
        assertEquals("2.2", ((OperationObject) data.getRows().get(0).getDataObject("operation")).getValue("tspeed"));
        OperationObject unknown = (OperationObject) data.getRows().get(1).getDataObject("operation");
        assertEquals(Arrays.asList("Subsoiler", "2.5"), Arrays.asList(unknown.getOperationName(), unknown.getValue("tspeed")));
        assertEquals(-2, new ManageData().readDataFile(b));

        // "Yes" confirms the folder update; afterwards the .man and .rot files read with 1, while
        // d.txt still gives -2.
        answers = new Replies("file:" + tmp.getRoot() + "/man", "Yes", "OK");
        c_mcrew.JMI_updateWEPS.doClick();
        assertAnswered(answers);
        assertEquals(Arrays.asList(1, 1, -2), Arrays.asList(new ManageData().readDataFile(b),
                new ManageData().readDataFile(c), new ManageData().readDataFile(d)));
    }
}
