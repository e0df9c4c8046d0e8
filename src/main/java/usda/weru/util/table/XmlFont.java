/*
 * Builds an AWT Font from an element whose text names the font and whose size, bold and italic
 * attributes adjust it, starting from SansSerif, plain, size 10.
 */
package usda.weru.util.table;

import java.awt.Font;

import org.jdom.Element;

public class XmlFont {

    public static Font fromXml(Element node) {
        String name = "SansSerif";
        int style = Font.PLAIN;
        int size = 10;

        String fontName = node.getValue();
        try {
            // A missing or non-numeric size throws NumberFormatException, so 10 stays.
            size = Integer.parseInt(node.getAttributeValue("size"));
        } catch (NumberFormatException ex) {
            // use default size
        }
        boolean fontBold = Helper.isTrue(node.getAttributeValue("bold"));
        boolean fontItalic = Helper.isTrue(node.getAttributeValue("italic"));

        if (fontName != null) {
            name = fontName;
        }
        if (fontBold) {
            style |= Font.BOLD;
        }
        if (fontItalic) {
            style |= Font.ITALIC;
        }

        return new Font(name, style, size);
    }

}
