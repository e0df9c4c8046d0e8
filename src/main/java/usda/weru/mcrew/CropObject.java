package usda.weru.mcrew;

import de.schlichtherle.io.File;

import java.util.Hashtable;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * A crop record (.crop): the parameters of the crop action G3, the crop name being "cropname".
 */
public class CropObject {

    private static final Logger LOGGER = Logger.getLogger(CropObject.class);

    private Hashtable<String, Parameter> mParameters = new Hashtable<String, Parameter>();

    public CropObject() {
    }

    /**
     * @return 1 when read, -3 when the file does not exist, -1 on any other error
     */
    public int readXMLFile(String pFileName) {
        // A missing file gives -3 without logging.
        if (!new File(pFileName).exists()) {
            return -3;
        }
        try {
            Document doc = XMLDoc.readDocument(pFileName);
            // The map is replaced only after parsing succeeds. A file that fails to parse keeps
            // the earlier parameters; one failing partway keeps those read so far.
            mParameters = new Hashtable<String, Parameter>();
            for (Node child = doc.getDocumentElement().getFirstChild(); child != null; child = child.getNextSibling()) {
                // Only direct param children of the root element count.
                if (child.getNodeName().equals("param")) {
                    Parameter parameter = new Parameter();
                    parameter.initialize(child);
                    // A repeated name keeps the last one.
                    mParameters.put(parameter.getName(), parameter);
                }
            }
            return 1;
        } catch (Exception e) {
            LOGGER.error("Unable to read crop file: " + pFileName, e);
            return -1;
        }
    }

    public String getCropName() {
        return getValue("cropname");
    }

    public Parameter getParameter(String pName) {
        return mParameters.get(pName);
    }

    /**
     * @return the value of the named parameter, or null
     */
    public String getValue(String pName) {
        Parameter parameter = mParameters.get(pName);
        // null also when no parameter has that name.
        return parameter != null ? parameter.get("value") : null;
    }
}
