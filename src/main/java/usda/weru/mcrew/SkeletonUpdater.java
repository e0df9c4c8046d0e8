package usda.weru.mcrew;

import java.io.File;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A skeleton file (.skel): a management file that names the operation and the crop of each row
 * instead of holding their parameters. readWEPSManBrief takes the names from a management file,
 * readSkeletonXMLFile from a skeleton file; writeSkeletonXMLFile writes them:
 * <pre>
 * &lt;skeleton&gt;
 *   &lt;version&gt;1.4&lt;/version&gt;
 *   &lt;rotationyears&gt;2&lt;/rotationyears&gt;
 *   &lt;notes&gt;...&lt;/notes&gt;
 *   &lt;row&gt;&lt;date&gt;15/4/1&lt;/date&gt;&lt;operation&gt;Chisel plow&lt;/operation&gt;&lt;crop/&gt;&lt;/row&gt;
 * &lt;/skeleton&gt;
 * </pre>
 * An empty operation is a row without operation; an empty crop is an operation without crop. The
 * version is the management format the skeleton was written for.
 */
public class SkeletonUpdater {

    private static final Logger LOGGER = Logger.getLogger(SkeletonUpdater.class);

    int rotationYears = 1;
    String notes = "";
    /** date, operation name and crop name of each row */
    Vector<String[]> rows = new Vector<String[]>();

    /**
     * Takes the notes, rotation years and the date, operation and crop names of each row from a
     * management file.
     * @return false when the file cannot be read
     */
    public boolean readWEPSManBrief(String pManFile) {
        ManageData data = new ManageData();
        int code = data.readDataFile(pManFile);
        // Both 1 and -2 count as a read file; any other code fails.
        if (code != 1 && code != -2) {
            return false;
        }
        rotationYears = data.getRotationYears();
        notes = data.getWepsManFileNotes();
        rows = new Vector<String[]>();
        for (RowInfo row : data.getRows()) {
            OperationObject operation = (OperationObject) row.getDataObject("operation");
            String opName = operation != null ? operation.getOperationName() : "";
            // A row without an operation, or whose operation has no crop, gets "" there, which
            // readSkeletonXMLFile reads back as none.
            String cropName = operation != null && operation.hasCrop() ? operation.getCropName() : "";
            rows.add(new String[]{row.getDate(), opName, cropName});
        }
        return true;
    }

    /**
     * @return false when the file cannot be read or is not a skeleton file
     */
    public boolean readSkeletonXMLFile(String pSkelFile) {
        try {
            Element root = XMLDoc.readDocument(pSkelFile).getDocumentElement();
            // Checked before rows is cleared, so a file of another kind leaves what was read
            // before.
            if (!root.getNodeName().equals("skeleton")) {
                return false;
            }
            // Rotation years and notes are not reset: a skeleton without them keeps the values
            // held before.
            rows = new Vector<String[]>();
            for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
                String name = child.getNodeName();
                if (name.equals("rotationyears")) {
                    // A value that is not a whole number throws, and the read fails below.
                    rotationYears = Integer.parseInt(XMLDoc.getTextData(child).trim());
                } else if (name.equals("notes")) {
                    notes = XMLDoc.getTextData(child);
                } else if (name.equals("row")) {
                    // A row lacking date, operation or crop keeps "" there; other elements, the
                    // version among them, are ignored.
                    String[] row = {"", "", ""};
                    for (Node item = child.getFirstChild(); item != null; item = item.getNextSibling()) {
                        int index = item.getNodeName().equals("date") ? 0
                                : item.getNodeName().equals("operation") ? 1
                                : item.getNodeName().equals("crop") ? 2 : -1;
                        if (index >= 0) {
                            // Row values are trimmed; notes are kept as written.
                            row[index] = XMLDoc.getTextData(item).trim();
                        }
                    }
                    rows.add(row);
                }
            }
            return true;
        } catch (Exception e) {
            LOGGER.error("Unable to read skeleton file: " + pSkelFile, e);
            return false;
        }
    }

    /**
     * Writes what was read last as a skeleton file, creating its directory when needed.
     * @return false when the file cannot be written
     */
    public boolean writeSkeletonXMLFile(String pSkelFile) {
        try {
            Document doc = XMLDoc.newDocument();
            Element root = doc.createElement("skeleton");
            doc.appendChild(root);
            // Always the current management version, whatever file was read.
            XMLDoc.addTextElement(doc, root, "version", ManageData.CURRENT_VERSION);
            XMLDoc.addTextElement(doc, root, "rotationyears", Integer.toString(rotationYears));
            XMLDoc.addTextElement(doc, root, "notes", notes);
            for (String[] row : rows) {
                Element rowNode = doc.createElement("row");
                XMLDoc.addTextElement(doc, rowNode, "date", row[0]);
                XMLDoc.addTextElement(doc, rowNode, "operation", row[1]);
                XMLDoc.addTextElement(doc, rowNode, "crop", row[2]);
                root.appendChild(rowNode);
            }
            File parent = new File(pSkelFile).getAbsoluteFile().getParentFile();
            parent.mkdirs();
            XMLDoc.writeDocument(doc, pSkelFile);
            return true;
        } catch (Exception e) {
            LOGGER.error("Unable to write skeleton file: " + pSkelFile, e);
            return false;
        }
    }
}
