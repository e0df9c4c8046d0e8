/*
 * Checks that a shipped crop file, copied to a temporary folder, can be read against the operation
 * definitions, edited through WepsDBFile and saved. It then reads the saved file back both through
 * WepsDBFile and through CropObject.
 */
package ex1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import usda.weru.mcrew.CropObject;

public class CropFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Both reads in the test go through this helper, so the first load and the reload after saving
     * use the same definitions and the same parser settings.
     */
    private WepsDBFile read(DefnFileParser p, File f) {
        WepsDBFile w = new WepsDBFile(f.getPath(), true, p);
        new DataFileParser(p, "mcrew_cfg", true).addXmlFile(w);
        return w;
    }

    /** A crop file's parameters are read (crop definitions are those of G3), changed and saved. */
    @Test
    public void readChangeSave() throws Exception {
        DefnFileParser p = new DefnFileParser("mcrew_cfg/operation_defn.xml", true);
        new LangFileParser(p, "mcrew_cfg/operation_lang.xml", true);
        assertEquals(1, p.getActionNameCount());
        assertNull(p.getParamDef("tdepth"));
        File f = new File(tmp.getRoot(), "Corn.crop");
        // The copy is what gets saved, so the file under db/crops is never changed.
        Files.copy(new File("db/crops/Corn.crop").toPath(), f.toPath());

        WepsDBFile w = read(p, f);
        assertEquals("Corn", w.objectName);
        assertTrue(w.checkName());
        assertEquals(7, w.getAllParms().size());
        ParamDef ctype = p.getParamDef("ctype");
        ParamDef maxht = p.getParamDef("maxht");
        assertEquals("Annual warm season", w.getValue(ctype, false));
        assertEquals("ft", maxht.altUnits);
        assertEquals(8.202, Float.parseFloat(w.getValue(maxht, true)), 1e-3);

        w.setValue(ctype, "Legume", false);
        // With true the 9 is taken in the alternate unit, ft. Read back below without it, the
        // value is 2.743, which is 9 × 0.3048.
        w.setValue(maxht, "9", true);
        assertTrue(w.isModified());
        assertTrue(w.saveFile("mcrew_cfg"));

        WepsDBFile again = read(p, f);
        assertEquals("Legume", again.getValue(ctype, false));
        assertEquals(2.743, Float.parseFloat(again.getValue(maxht, false)), 1e-3);
        CropObject crop = new CropObject();
        assertEquals(1, crop.readXMLFile(f.getPath()));
        // CropObject reads the saved file on its own and gives ctype as the code "3", not the text
        // "Legume".
        assertEquals("3", crop.getValue("ctype"));
    }
}
