package usda.weru.util.table;

import java.io.File;

import org.apache.log4j.Logger;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Small helpers shared by the XML readers of this package.
 */
public class Helper {
    private static final transient Logger logger = Logger.getLogger(Helper.class);

    /**
     * True only for "true", ignoring case and surrounding spaces. Null gives false.
     */
    public static boolean isTrue(String text) {
        // " True " gives true; "yes" and "1" give false.
        return text != null && text.trim().equalsIgnoreCase("true");
    }

    /**
     * The root element of an XML file, or null when the file cannot be read or parsed.
     */
    public static Element getRootNode(File file) {
        // Any failure, whether a missing file or bad XML, is logged with the file name and gives
        // null, so callers must check for null.
        try {
            return new SAXBuilder().build(file).getRootElement();
        } catch (Exception e) {
            logger.warn("Unable to read " + file, e);
            return null;
        }
    }
}
