package usda.weru.mcrew;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Identifies an action by its code letter (O operation, G group, P process) and its numeric id,
 * e.g. "O1" or "G3" (the crop).
 */
public class Identity {

    /** Code letter of the action: "O", "G" or "P". */
    public String code;
    /**
     * Trimmed once in the constructor, so " G" and "G" give equal identities.
     */
    private int id;

    public Identity() {
        code = "";
        id = 0;
    }

    /**
     * @param pId the numeric id as text, e.g. "3"
     * @param pCode the code letter, e.g. "G"
     */
    public Identity(String pId, String pCode) {
        // The text is trimmed before parsing; text that is not a whole number throws
        // NumberFormatException.
        this(Integer.parseInt(pId.trim()), pCode);
    }

    public Identity(int pId, String pCode) {
        code = pCode.trim();
        id = pId;
    }

    /**
     * @return code and id together, e.g. "O1".
     */
    @Override
    public String toString() {
        return code + id;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Identity)) {
            return false;
        }
        Identity other = (Identity) obj;
        // Equal code and id mean equal identities; identities are used as map keys, so hashCode
        // must agree with this.
        return id == other.id && code.equals(other.code);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, e.g. "O1" hashes to "O".hashCode() * 31 + 1.
        return code.hashCode() * 31 + id;
    }

    /**
     * Writes &lt;identity&gt;&lt;code&gt;O&lt;/code&gt;&lt;id&gt;1&lt;/id&gt;&lt;/identity&gt;; the code comes
     * first, as Action.initialize(Node) reads it.
     */
    public Node getNode(Document doc) {
        Element identityNode = doc.createElement("identity");
        XMLDoc.addTextElement(doc, identityNode, "code", code);
        XMLDoc.addTextElement(doc, identityNode, "id", Integer.toString(id));
        return identityNode;
    }
}
