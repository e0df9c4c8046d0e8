package ex1;

import de.schlichtherle.io.File;

import java.util.Collection;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import usda.weru.mcrew.XMLDoc;

/**
 * Writes a WepsDBFile in the record format the management editor reads (operationDB / cropDB).
 */
public class SaveXML {
    private DefnFileParser parms;
    private WepsDBFile wf;
    private boolean isCrop;

    public SaveXML(String mcrewCfgDir, DefnFileParser p, WepsDBFile w, boolean isCrop) {
        parms = p;
        wf = w;
        this.isCrop = isCrop;
    }

    /**
     * Writes the values into the file's own elements, so whatever the parmdef file does not know
     * stays as it is. The action sequence must be the one read.
     */
    public boolean saveFile(String path) {
        try {
            // The existing file is read and edited, so it must exist at path; elements not written
            // here keep their content and order.
            Document doc = XMLDoc.readDocument(path);
            Element root = doc.getDocumentElement();
            if (isCrop) {
                setValues(doc, root, wf.getAllParms());
            } else {
                int inx = 0;
                for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                    // Same rule as DataFileParser uses when reading: only actionvalue nodes the
                    // parmdef file knows are counted, so the k-th counted node gets the values of
                    // action k.
                    if (n.getNodeName().equals("actionvalue") && DataFileParser.getAction(parms, n) != null) {
                        setValues(doc, n, wf.getAction(inx++).getParms());
                    }
                }
            }
            // Written only after every value is set; a failure before this point leaves the file
            // on disk unchanged.
            XMLDoc.writeDocument(doc, path);
            return true;
        } catch (Exception e) {
            ErrorSink.add("Can not save " + path + ": " + e);
            return false;
        }
    }

    /**
     * Writes the whole operation file from the action list.
     */
    public boolean createFile(String path) {
        try {
            Document doc = XMLDoc.newDocument();
            Element root = doc.createElement("operationDB");
            doc.appendChild(root);
            // This always builds an operationDB document, whatever isCrop is.
            XMLDoc.addTextElement(doc, root, "operationname", wf.objectName);
            for (int i = 0; i < wf.getActionCount(); i++) {
                ActionValue av = wf.getAction(i);
                Element action = doc.createElement("actionvalue");
                root.appendChild(action);
                Element identity = doc.createElement("identity");
                action.appendChild(identity);
                XMLDoc.addTextElement(doc, identity, "code", av.getCode());
                XMLDoc.addTextElement(doc, identity, "id", av.getID());
                // On a new document findValue finds nothing, so each value gets a new param
                // element, in the action's value order.
                setValues(doc, action, av.getParms());
            }
            XMLDoc.writeDocument(doc, path);
            return true;
        } catch (Exception e) {
            ErrorSink.add("Can not save " + path + ": " + e);
            return false;
        }
    }

    /**
     * Copies src to dest under the name of dest; with stripActions dest is an operation with no
     * actions. The name written becomes the file's objectName.
     */
    public boolean cloneFile(String src, String dest, boolean stripActions) {
        // dest must have an extension: with no dot, lastIndexOf gives -1 and substring throws
        // outside the try, so the exception reaches the caller.
        String name = new File(dest).getName();
        // The name is dest's file name without its last extension: "till.xml" gives "till".
        name = name.substring(0, name.lastIndexOf("."));
        try {
            Document doc;
            // Stripping applies only to operations; a crop is always copied whole.
            if (stripActions && !isCrop) {
                doc = XMLDoc.newDocument();
                doc.appendChild(doc.createElement("operationDB"));
            } else {
                doc = XMLDoc.readDocument(src);
            }
            Element root = doc.getDocumentElement();
            // When no name node exists, an operationname element is added as the root's first
            // child, for crops too.
            Node nameNode = isCrop ? findValue(root, "cropname") : DataFileParser.child(root, "operationname");
            if (nameNode == null) {
                nameNode = doc.createElement("operationname");
                root.insertBefore(nameNode, root.getFirstChild());
            }
            nameNode.setTextContent(name);
            XMLDoc.writeDocument(doc, dest);
            // objectName changes only after the write has succeeded.
            wf.objectName = name;
            return true;
        } catch (Exception e) {
            ErrorSink.add("Can not copy " + src + " to " + dest + ": " + e);
            return false;
        }
    }

    // sets each value in the parent's param of that name, adding the param if it has none
    private void setValues(Document doc, Node parent, Collection vals) {
        // vals is a raw Collection; any element that is not a ParameterVal makes the cast throw.
        for (Object o : vals) {
            ParameterVal pv = (ParameterVal) o;
            Node value = findValue(parent, pv.getName());
            if (value == null) {
                Element param = doc.createElement("param");
                parent.appendChild(param);
                XMLDoc.addTextElement(doc, param, "paramname", pv.getName());
                value = XMLDoc.addTextElement(doc, param, "value", "");
            }
            // Replaces the whole content of the value element with the raw string.
            value.setTextContent(pv.getRawVal());
        }
    }

    private Node findValue(Node parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            // paramname must match exactly, with no trimming; the first param with that name wins.
            if (n.getNodeName().equals("param") && XMLDoc.getTextData(DataFileParser.child(n, "paramname")).equals(name)) {
                return DataFileParser.child(n, "value");
            }
        }
        return null;
    }
}
