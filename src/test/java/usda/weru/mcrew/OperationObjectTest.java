/*
 * Checks reading and writing operation and crop records from the db folders, and the definitions
 * ConfigData gives for actions, groups, parameter choices and units. A planting operation is read
 * and takes a crop by copying a crop record's values into one of its actions. It is then written
 * with and without its crop and read back from the temporary folder. readXMLFile and writeXMLFile
 * return 1 on success, and readXMLFile returns -3 for a missing file.
 */
package usda.weru.mcrew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OperationObjectTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Reads a planting operation and a crop, puts the crop into the operation and saves it. */
    @Test
    public void readOperationAndCropWriteOperation() {
        OperationObject planter = new OperationObject();
        assertEquals(1, planter.readXMLFile("db/operations/Planter double disk.oprn"));
        assertEquals("Planter double disk", planter.getOperationName());
        // getAllIds lists the action identities in file order.
        assertEquals("[O2, G1, P1, G3, P4]", planter.getAllIds().toString());
        assertEquals("Corn", planter.getCropName());
        assertEquals("760", planter.getValue("rowspace"));

        CropObject soybean = new CropObject();
        assertEquals(1, soybean.readXMLFile("db/crops/Soybean.crop"));
        assertEquals("Soybean", soybean.getCropName());
        assertEquals("115", soybean.getValue("growdays"));
        // Action index 3 is G3 in the id list above; copying the soybean record's values into it
        // is what changes the operation's crop name.
        planter.getAction(3).changeAllParameterValues(soybean);
        assertEquals("Soybean", planter.getCropName());

        String path = new File(tmp.getRoot(), "Planter soybean.oprn").getPath();
        // With both flags true the record is written with its crop; read back, it takes its name
        // from the file name, not its old name, and has equal actions.
        assertEquals(1, planter.writeXMLFile(path, true, true));
        OperationObject copy = new OperationObject();
        assertEquals(1, copy.readXMLFile(path));
        assertEquals("Planter soybean", copy.getOperationName());
        assertEquals(planter.getAllActions(), copy.getAllActions());

        String noCrop = new File(tmp.getRoot(), "Planter.oprn").getPath();
        // With the last flag false the crop is left out: the copy has no crop, and growdays reads
        // 120 instead of soybean's 115, while the written object keeps its crop.
        planter.writeXMLFile(noCrop, true, false);
        copy.readXMLFile(noCrop);
        assertFalse(copy.hasCrop());
        assertEquals("120", copy.getValue("growdays"));
        assertTrue(planter.hasCrop());
        assertEquals(-3, copy.readXMLFile(new File(tmp.getRoot(), "none.oprn").getPath()));
    }

    /** The definitions as the operation dialog reads them: names, groups, attributes, units. */
    @Test
    public void definitions() {
        // Action P4 belongs to group G3; getManFileFormat gives ctype and growdays for G3 at 2 and
        // null at 5.
        ActionMeta plant = ConfigData.getObjectMeta("operation").getActionMeta(new Identity(4, "P"));
        assertEquals("Plant", plant.getActionName());
        assertEquals(Arrays.asList(new Identity(3, "G")), plant.getGroupId());
        assertEquals(Arrays.asList("ctype", "growdays"), ConfigData.getManFileFormat(new Identity(3, "G"), 2));
        assertEquals(null, ConfigData.getManFileFormat(new Identity(3, "G"), 5));

        ParameterMeta ctype = ConfigData.getObjectMeta("operation").getActionMeta(new Identity(3, "G")).getParameterMeta("ctype");
        // ctype's choices map stored codes to labels, code 3 showing as Legume.
        assertEquals("C", ctype.getAttribute("valueattribute"));
        assertEquals("Legume", ctype.getChoices().get("3"));

        ParameterMeta tdepth = ConfigData.getObjectMeta("operation").getActionMeta(new Identity(1, "G")).getParameterMeta("tdepth");
        // tdepth's alternate unit is inches: 150 becomes 5.905515, that text converts back to
        // exactly 150, and text that is not a number passes through unchanged.
        assertEquals("in", tdepth.getUnit(1));
        assertEquals("5.905515", tdepth.convertToAlternateUnits("150"));
        // Shown in inches and converted back, a value must give the stored text again.
        assertEquals("150", tdepth.convertToPrimaryUnits(tdepth.convertToAlternateUnits("150")));
        assertEquals("Enter notes", tdepth.convertToPrimaryUnits("Enter notes"));
        ParameterMeta growdays = ConfigData.getObjectMeta("operation").getActionMeta(new Identity(3, "G")).getParameterMeta("growdays");
        // growdays takes whole numbers, so 120.6 rounds up to 121 rather than being cut to 120.
        assertEquals("121", growdays.convertToProperType("120.6"));
    }
}
