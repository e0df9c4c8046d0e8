/*
 * Lets a table object fill its settings from a JDOM element.
 */
package usda.weru.util.table;

import org.jdom.Element;

public interface XmlObject {

    public void fromXml(Element node);

}
