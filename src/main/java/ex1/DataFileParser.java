package ex1;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import usda.weru.mcrew.XMLDoc;

/**
 * Reads operation and crop data files into WepsDBFile objects. The only compatibility mapping
 * applied so far is WepsDBFile.fixupOperation, so nothing is read from the configuration directory.
 */
public class DataFileParser {
    private DefnFileParser parms;
    private boolean isCrop;

    public DataFileParser(DefnFileParser p, String cfgDir, boolean isCrop) {
        parms = p;
        this.isCrop = isCrop;
    }

    /**
     * Operation files give objectName from operationname and one action node per known action;
     * crop files give their parameters, and objectName is the cropname value.
     */
    public boolean addXmlFile(WepsDBFile w) {
        try {
            Element root = XMLDoc.readDocument(w.getPathName()).getDocumentElement();
            // Only direct children of the root are read, and their order sets the order of the
            // actions.
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeName().equals("operationname")) {
                    w.objectName = XMLDoc.getTextData(n);
                } else if (isCrop && n.getNodeName().equals("param")) {
                    addParm(w, n);
                    // In crop files the cropname parameter's value becomes objectName; a later
                    // operationname node would replace it.
                    if (XMLDoc.getTextData(child(n, "paramname")).equals("cropname"))
                        w.objectName = XMLDoc.getTextData(child(n, "value"));
                } else if (!isCrop && n.getNodeName().equals("actionvalue")) {
                    OpAction a = getAction(parms, n);
                    // SaveXML.saveFile skips the same unknown nodes, which keeps the action
                    // indexes of reading and saving aligned.
                    if (a == null) {
                        ErrorSink.add("Unknown action in " + w.getPathName());
                        continue;
                    }
                    w.startActionNode();
                    for (Node p = n.getFirstChild(); p != null; p = p.getNextSibling()) {
                        if (p.getNodeName().equals("param")) addParm(w, p);
                    }
                    w.endActionNode(a);
                }
            }
            return true;
        } catch (Exception e) {
            // Any failure ends reading, including a missing paramname or value child or a
            // non-numeric id; values already added to w are not removed here.
            ErrorSink.add("Can not read " + w.getPathName() + ": " + e);
            return false;
        }
    }

    private void addParm(WepsDBFile w, Node param) {
        w.addParm(XMLDoc.getTextData(child(param, "paramname")), XMLDoc.getTextData(child(param, "value")));
    }

    /**
     * The definition of an actionvalue node's identity, null if the parmdef file has none.
     */
    static OpAction getAction(DefnFileParser parms, Node actionValue) {
        // Code and id are trimmed, so whitespace around them in the file is ignored; an id that is
        // not a number throws NumberFormatException.
        Node identity = child(actionValue, "identity");
        String id = XMLDoc.getTextData(child(identity, "id")).trim();
        return parms.findAction(XMLDoc.getTextData(child(identity, "code")).trim(), Integer.parseInt(id));
    }

    /**
     * Searches direct children only and returns the first match, or null.
     */
    static Node child(Node parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeName().equals(name)) return n;
        }
        return null;
    }
}
