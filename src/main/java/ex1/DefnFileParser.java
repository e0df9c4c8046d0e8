/*
 * Builds the action definitions from the parmdef XML in one pass: each action element becomes an
 * OpAction with its groups, parameters and defaults. Parameters are shared by name through one
 * map, so every action naming a parameter holds the same ParamDef. LangFileParser later fills in
 * the texts through findAction and getParamDef.
 */
package ex1;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import usda.weru.mcrew.XMLDoc;

/**
 * Reads the parmdef file (operation_defn.xml): the actions in file order (one tab each) and one
 * ParamDef per parameter name. For crop files only the crop action G3 is kept, since a crop file
 * holds exactly its parameters.
 */
public class DefnFileParser {
    private ArrayList<OpAction> actions = new ArrayList<OpAction>();
    private HashMap<String, ParamDef> parmDefs = new HashMap<String, ParamDef>();

    public DefnFileParser(String path, boolean isCrop) {
        try {
            NodeList nl = XMLDoc.readDocument(path).getElementsByTagName("action");
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
                OpAction a = new OpAction(e.getAttribute("code"), Integer.parseInt(e.getAttribute("id")));
                // In crop mode only code "G" with id 3 survives; any other action is skipped
                // before its children are read.
                if (isCrop && !(a.code.equals("G") && a.id == 3)) continue;
                for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n.getNodeName().equals("group")) {
                        a.groupCodes.add(((Element) n).getAttribute("code"));
                        a.groupIds.add(Integer.valueOf(((Element) n).getAttribute("id")));
                    } else if (n.getNodeName().equals("param")) {
                        // parms and defaults grow together, so index i of one matches index i of
                        // the other; a missing default attribute gives an empty string.
                        a.parms.add(makeParamDef((Element) n));
                        a.defaults.add(((Element) n).getAttribute("default"));
                    }
                }
                actions.add(a);
            }
        } catch (Exception e) {
            // A read or number error stops the loop; actions added before it stay in the list.
            ErrorSink.add("Can not read parameter definitions " + path + ": " + e);
        }
    }

    // the first occurrence of a name defines it
    private ParamDef makeParamDef(Element e) {
        // A repeated name returns the first ParamDef unchanged, so its later type, factor and
        // addend attributes are ignored.
        ParamDef p = parmDefs.get(e.getAttribute("name"));
        if (p == null) {
            p = new ParamDef();
            p.name = e.getAttribute("name");
            p.choices = new ArrayList();
            if (e.hasAttribute("type")) p.setType(Integer.parseInt(e.getAttribute("type")));
            if (e.hasAttribute("factor")) p.factor = Float.parseFloat(e.getAttribute("factor"));
            if (e.hasAttribute("addend")) p.addEnd = Float.parseFloat(e.getAttribute("addend"));
            parmDefs.put(p.name, p);
        }
        return p;
    }

    public ParamDef getParamDef(String name) {
        return parmDefs.get(name);
    }

    public OpAction getAction(int index) {
        return actions.get(index);
    }

    OpAction findAction(String code, int id) {
        for (OpAction a : actions) {
            if (a.code.equals(code) && a.id == id) return a;
        }
        return null;
    }

    public int getActionNameCount() {
        return actions.size();
    }

    public String getActionName(int index) {
        return actions.get(index).name;
    }

    public String getFullActionName(int index) {
        return actions.get(index).fullName;
    }

    public String getFullActionName(String code, String id) {
        OpAction a = findAction(code, Integer.parseInt(id));
        // Unknown actions fall back to code plus id, e.g. "G" and "3" give "G3"; a non-numeric id
        // throws NumberFormatException.
        return a != null ? a.fullName : code + id;
    }

    /**
     * tab is the action's position in file order, so a tab outside 0 to count-1 throws.
     */
    public int getOpParmCode(int tab) {
        return actions.get(tab).id;
    }

    public char getOpParmCodeType(int tab) {
        return actions.get(tab).code.charAt(0);
    }

    public int getOpParmCount(int tab) {
        return actions.get(tab).parms.size();
    }
}
