package usda.weru.util.table;

import com.klg.jclass.table.JCCellStyle;

import java.awt.Color;
import java.awt.Font;

import javax.swing.SwingConstants;

import org.jdom.Element;

/**
 * A cell style read from a &lt;style id="..." parent="..."&gt; element with the children
 * &lt;font size="" bold="" italic=""&gt;name&lt;/font&gt;, &lt;foreground&gt;#rrggbb&lt;/foreground&gt;,
 * &lt;background&gt;#rrggbb&lt;/background&gt; and &lt;alignment&gt;left, center or
 * right&lt;/alignment&gt;. What it leaves out is taken from its parent style, looked up by id in
 * the meta. A style without an id is anonymous.
 */
public class CellStyle extends JCCellStyle implements XmlObject {
    protected WepsTableMeta c_meta;

    protected String c_id;

    protected boolean c_anonymous;

    protected String c_parentId;

    /**
     * The settings of this element; null means "not set here".
     */
    protected Font c_font;

    protected Color c_foreground;

    protected Color c_background;

    protected Integer c_alignment;

    public CellStyle(WepsTableMeta meta) {
        c_meta = meta;
    }

    public void fromXml(Element node) {
        c_id = node.getAttributeValue("id");
        // An id from the meta, so every style has one, even without the attribute.
        if (c_id == null) {
            c_id = c_meta.getAnonymousId();
            c_anonymous = true;
        }
        c_parentId = node.getAttributeValue("parent");
        Element fontNode = node.getChild("font");
        if (fontNode != null) {
            c_font = XmlFont.fromXml(fontNode);
        }
        // A missing or unreadable color gives null and so is inherited; "#ff0000" decodes, "red"
        // does not.
        c_foreground = loadColor(node, "foreground");
        c_background = loadColor(node, "background");
        String alignment = node.getChildTextTrim("alignment");
        // Matched ignoring case. Any other or missing text leaves the alignment null, so it is
        // inherited.
        if ("center".equalsIgnoreCase(alignment)) {
            c_alignment = SwingConstants.CENTER;
        } else if ("right".equalsIgnoreCase(alignment)) {
            c_alignment = SwingConstants.RIGHT;
        } else if ("left".equalsIgnoreCase(alignment)) {
            c_alignment = SwingConstants.LEFT;
        }
        // Runs after every setting is read, so only what is still null comes from the parent.
        refreshParentStyle();
    }

    private Color loadColor(Element node, String name) {
        try {
            return Color.decode(node.getChildTextTrim(name));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Looks the parent style up again in the current meta and takes from it what this style does
     * not set.
     */
    public void refreshParentStyle() {
        // The parent's current values are taken, so the parent must be read (and refreshed) first.
        // Call this again whenever the parent or the meta changes.
        CellStyle parent = c_meta.getCellStyle(c_parentId);
        setFont(c_font != null || parent == null ? c_font : parent.getFont());
        setForeground(c_foreground != null || parent == null ? c_foreground : parent.getForeground());
        setBackground(c_background != null || parent == null ? c_background : parent.getBackground());
        // With no alignment here and no parent, the current alignment is left untouched, while the
        // font and colors above are set to null.
        if (c_alignment != null) {
            setHorizontalAlignment(c_alignment);
        } else if (parent != null) {
            setHorizontalAlignment(parent.getHorizontalAlignment());
        }
    }

    public String getId() {
        return c_id;
    }

    public boolean isAnonymous() {
        return c_anonymous;
    }

    /**
     * Does not refresh; call refreshParentStyle afterwards to inherit from the new meta.
     */
    public void setMeta(WepsTableMeta meta) {
        c_meta = meta;
    }
}
