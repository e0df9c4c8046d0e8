package usda.weru.mcrew;

import java.util.Hashtable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * One named value of an action or a crop. Its fields are kept by key: "paramname" and "value",
 * as in the &lt;param&gt; element of the files.
 */
public class Parameter implements Cloneable {

    /**
     * A Hashtable takes no null key or value, so setValue stores null as "", and a null name
     * throws.
     */
    private Hashtable<String, String> mFields = new Hashtable<String, String>();

    public Parameter() {
    }

    public Parameter(String pName, String pValue) {
        initialize(pName, pValue);
    }

    public void initialize(String pName, String pValue) {
        mFields.put("paramname", pName);
        setValue(pValue);
    }

    /**
     * Reads a &lt;param&gt; element: each child element is a field named by its tag.
     */
    public void initialize(Node pNode) {
        for (Node child = pNode.getFirstChild(); child != null; child = child.getNextSibling()) {
            // Whitespace text between elements is skipped. Every child element is kept as a field,
            // not only paramname and value, and all fields take part in equals.
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                mFields.put(child.getNodeName(), XMLDoc.getTextData(child));
            }
        }
    }

    public String getName() {
        return get("paramname");
    }

    /**
     * @param pKey "paramname" or "value"
     * @return the field, or null when absent
     */
    public String get(String pKey) {
        return mFields.get(pKey);
    }

    public Object getValue() {
        return get("value");
    }

    public void setValue(String pValue) {
        mFields.put("value", pValue != null ? pValue : "");
    }

    /**
     * Takes the value of another parameter.
     */
    public void changeValue(Parameter pParameter) {
        // An absent value in the other parameter becomes "".
        setValue(pParameter.get("value"));
    }

    public Node getNode(Document doc) {
        Element paramNode = doc.createElement("param");
        XMLDoc.addTextElement(doc, paramNode, "paramname", getName());
        // Only these two fields are written; other fields read from a file are not.
        XMLDoc.addTextElement(doc, paramNode, "value", get("value"));
        return paramNode;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality covers every field, and hashCode uses the same map.
        return obj instanceof Parameter && mFields.equals(((Parameter) obj).mFields);
    }

    @Override
    public int hashCode() {
        return mFields.hashCode();
    }

    @Override
    public Object clone() {
        try {
            Parameter copy = (Parameter) super.clone();
            // The copy gets its own table, so setting a value on it leaves the original unchanged.
            copy.mFields = new Hashtable<String, String>(mFields);
            return copy;
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
