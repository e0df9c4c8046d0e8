package usda.weru.mcrew;

import de.schlichtherle.io.File;

import java.util.Vector;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An operation: its name and its ordered actions (O first, then groups G each followed by their
 * processes P). A planting operation carries its crop as the G3 action.
 */
public class OperationObject implements Cloneable {

    private static final Logger LOGGER = Logger.getLogger(OperationObject.class);

    private String mOperationName = "";
    private Vector<Action> mActions = new Vector<Action>();

    public OperationObject() {
    }

    /**
     * Reads an operation file (.oprn).
     * @return 1 when read, -3 when the file does not exist, -1 on any other error
     */
    public int readXMLFile(String pFileName) {
        if (!new File(pFileName).exists()) {
            return -3;
        }
        try {
            Document doc = XMLDoc.readDocument(pFileName);
            // Cleared only after the document has been parsed, so a file that cannot be parsed
            // leaves the operation as it was.
            mOperationName = "";
            mActions = new Vector<Action>();
            initialize(doc.getDocumentElement());
            return 1;
        } catch (Exception e) {
            LOGGER.error("Unable to read operation file: " + pFileName, e);
            return -1;
        }
    }

    /**
     * Reads the name and the actions from the children of an &lt;operationDB&gt; or
     * &lt;operation&gt; element.
     */
    public void initialize(Node pNode) {
        // Actions are appended to those held, not replacing them. Elements other than the two
        // named are skipped.
        for (Node child = pNode.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeName().equals("operationname")) {
                mOperationName = XMLDoc.getTextData(child);
            } else if (child.getNodeName().equals("actionvalue")) {
                Action action = new Action();
                action.initialize(child);
                mActions.add(action);
            }
        }
    }

    /**
     * @return an element named pElementName holding &lt;operationname&gt; and the actions
     */
    public Node getNode(Document pDoc, String pElementName) {
        Element node = pDoc.createElement(pElementName);
        XMLDoc.addTextElement(pDoc, node, "operationname", mOperationName);
        for (Action action : mActions) {
            node.appendChild(action.getNode(pDoc));
        }
        return node;
    }

    /**
     * Writes the operation as a new operation file, named after the file.
     * @param pAskedCrop true when the operation has a crop and the user chose whether to keep it
     * @param pWithCrop with pAskedCrop: true keeps the crop, false writes the crop action with
     * its default (empty) values
     * @return 1 when written, -1 on error
     */
    public int writeXMLFile(String pFileName, boolean pAskedCrop, boolean pWithCrop) {
        // Works on a copy, so the renaming and the crop reset leave this operation unchanged.
        OperationObject copy = (OperationObject) clone();
        String name = new File(pFileName).getName();
        // The ".oprn" ending is matched in any case, e.g. "Disk.OPRN" gives "Disk".
        copy.mOperationName = name.toLowerCase().endsWith(".oprn") ? name.substring(0, name.length() - 5) : name;
        // Only a crop the user chose not to keep is reset. Each parameter takes its definition's
        // default, or "" when the action or parameter has no definition.
        if (pAskedCrop && !pWithCrop) {
            for (Action action : copy.mActions) {
                if (action.isCrop()) {
                    ActionMeta meta = ConfigData.getObjectMeta("operation").getActionMeta(action.getIdentity());
                    for (Object paramName : action.getParameterNames()) {
                        ParameterMeta paramMeta = meta != null ? meta.getParameterMeta((String) paramName) : null;
                        action.getParameter((String) paramName).setValue(paramMeta != null ? paramMeta.getDefault() : "");
                    }
                }
            }
        }
        try {
            Document doc = XMLDoc.newDocument();
            // The root is "operationDB", one of the two elements initialize reads.
            doc.appendChild(copy.getNode(doc, "operationDB"));
            XMLDoc.writeDocument(doc, pFileName);
            return 1;
        } catch (Exception e) {
            LOGGER.error("Unable to write operation file: " + pFileName, e);
            return -1;
        }
    }

    public String getOperationName() {
        return mOperationName;
    }

    public void setOperationName(String pName) {
        mOperationName = pName;
    }

    public void addAction(Action pAction) {
        mActions.add(pAction);
    }

    public Vector<Action> getAllActions() {
        // The held vector itself, so changes to it change the operation.
        return mActions;
    }

    /**
     * @return the identities of the actions, in the same order as getAllActions
     */
    public Vector<Identity> getAllIds() {
        Vector<Identity> ids = new Vector<Identity>();
        for (Action action : mActions) {
            ids.add(action.getIdentity());
        }
        return ids;
    }

    public Action getAction(int pIndex) {
        return mActions.get(pIndex);
    }

    private Action getCropAction() {
        // Only the first crop action counts.
        for (Action action : mActions) {
            if (action.isCrop()) {
                return action;
            }
        }
        return null;
    }

    /**
     * @return the crop name of the G3 action, or null when there is none
     */
    public String getCropName() {
        Action crop = getCropAction();
        return crop != null ? crop.get("cropname") : null;
    }

    public boolean hasCrop() {
        String cropName = getCropName();
        // A crop name of only spaces counts as no crop.
        return cropName != null && cropName.trim().length() > 0;
    }

    /**
     * @return the value of the named parameter in the first action that has it, or null
     */
    public String getValue(String pParamName) {
        // Actions are searched in order; the first one holding the parameter wins.
        for (Action action : mActions) {
            String value = action.get(pParamName);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * A deep copy: the actions and their parameters are copied.
     */
    @Override
    public Object clone() {
        try {
            OperationObject copy = (OperationObject) super.clone();
            // super.clone shares the action vector, so it is replaced by copies of each action.
            // The name is an immutable String and may be shared.
            copy.mActions = new Vector<Action>();
            for (Action action : mActions) {
                copy.mActions.add((Action) action.clone());
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            // Cannot happen, as the class implements Cloneable.
            return null;
        }
    }
}
