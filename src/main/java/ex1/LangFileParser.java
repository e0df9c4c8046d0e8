/*
 * Fills in the texts of actions and parameters already built by DefnFileParser. Actions are
 * matched by code and id, and parameters by name; elements the definitions lack are skipped.
 */
package ex1;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import usda.weru.mcrew.XMLDoc;

/**
 * Reads the texts of operation_lang.xml into the definitions: action names, and each parameter's
 * prompt, units and choice list.
 */
public class LangFileParser {

    public LangFileParser(DefnFileParser defn, String path, boolean isCrop) {
        try {
            Element root = XMLDoc.readDocument(path).getDocumentElement();
            NodeList nl = root.getElementsByTagName("action");
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
                OpAction a = defn.findAction(e.getAttribute("code"), Integer.parseInt(e.getAttribute("id")));
                if (a != null) {
                    // A missing attribute yields an empty string, which replaces the code-plus-id
                    // default names.
                    a.name = e.getAttribute("name");
                    a.fullName = e.getAttribute("fullname");
                }
            }
            nl = root.getElementsByTagName("param");
            for (int i = 0; i < nl.getLength(); i++) {
                Element e = (Element) nl.item(i);
                ParamDef p = defn.getParamDef(e.getAttribute("name"));
                if (p == null) continue;
                // The ParamDef is shared by name, so these texts apply to every action that uses
                // the parameter.
                p.prompt = e.getAttribute("prompt");
                p.units = e.getAttribute("units");
                p.altUnits = e.getAttribute("altunits");
                for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n.getNodeName().equals("choice")) {
                        ChoiceParm c = new ChoiceParm();
                        c.val = Integer.parseInt(((Element) n).getAttribute("value"));
                        c.choice = XMLDoc.getTextData(n);
                        // Choices are appended in file order to the list makeParamDef created.
                        p.choices.add(c);
                    }
                }
            }
        } catch (Exception e) {
            // Any error ends reading; texts set before it stay.
            ErrorSink.add("Can not read parameter texts " + path + ": " + e);
        }
    }
}
