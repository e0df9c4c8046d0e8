package usda.weru.util.table;

import org.jdom.Element;

/**
 * A table column read from a &lt;column id="..."&gt; element: its &lt;label&gt;, &lt;width&gt;,
 * &lt;minwidth&gt;, &lt;maxwidth&gt; and &lt;hidden&gt;. What it leaves out is taken from the
 * column of the same id already known to the meta (a &lt;columnstyles&gt; entry, or a column of
 * the parent description). A column without an id is anonymous and takes nothing.
 */
public class Column implements ColumnGroupOrColumn, XmlObject {
    /**
     * Used only when neither this column nor any base in its chain sets a width.
     */
    public static final int DEFAULT_WIDTH = 75;

    protected WepsTableMeta c_meta;

    /**
     * True for a column shown in the table, false for a &lt;columnstyles&gt; entry that only
     * lends its settings.
     */
    protected boolean c_visible;

    protected ColumnGroup c_parentGroup;

    protected String c_id;

    protected boolean c_anonymous;

    protected Column c_base;

    protected Label c_label;

    /**
     * -999 means "not set here".
     */
    protected int c_width = -999;

    protected int c_minWidth = -999;

    protected int c_maxWidth = -999;

    protected int c_hidden = -999;

    public Column(WepsTableMeta meta, boolean visible) {
        c_meta = meta;
        c_visible = visible;
    }

    public void fromXml(Element node) {
        c_id = node.getAttributeValue("id");
        if (c_id == null) {
            c_id = c_meta.getAnonymousId();
            c_anonymous = true;
        } else {
            // Looked up once, while reading. A column with this id added to the meta later is
            // never used as a base.
            c_base = c_meta.getColumn(c_id);
        }
        Element labelNode = node.getChild("label");
        // A label element replaces the base label as a whole. With no label and no base, a Label
        // is still made, read from a null element.
        if (labelNode == null && c_base != null) {
            c_label = c_base.getLabel();
        } else {
            c_label = new Label(c_meta);
            c_label.fromXml(labelNode);
        }
        // A missing or non-numeric value gives -999, e.g. "80px", so the base's value is used.
        c_width = loadInt(node, "width");
        c_minWidth = loadInt(node, "minwidth");
        c_maxWidth = loadInt(node, "maxwidth");
        // Any present text other than "true" is an explicit 0. So <hidden>yes</hidden> shows the
        // column even if its base hides it.
        String hiddenText = node.getChildTextTrim("hidden");
        if (hiddenText != null) {
            c_hidden = Helper.isTrue(hiddenText) ? 1 : 0;
        }
    }

    private int loadInt(Element node, String name) {
        try {
            return Integer.parseInt(node.getChildTextTrim(name));
        } catch (NumberFormatException nfe) {
            return -999;
        }
    }

    public String getId() {
        return c_id;
    }

    public boolean isAnonymous() {
        return c_anonymous;
    }

    public Label getLabel() {
        return c_label;
    }

    public int getWidth() {
        if (c_width != -999) {
            return c_width;
        }
        // Resolves along the base chain: own width, else the base's resolved width, else 75.
        return c_base != null ? c_base.getWidth() : DEFAULT_WIDTH;
    }

    /**
     * -999 when no minimum is set.
     */
    public int getMinWidth() {
        // There is no default minimum or maximum; without a base, -999 is returned as is.
        if (c_minWidth == -999 && c_base != null) {
            return c_base.getMinWidth();
        }
        return c_minWidth;
    }

    /**
     * -999 when no maximum is set.
     */
    public int getMaxWidth() {
        if (c_maxWidth == -999 && c_base != null) {
            return c_base.getMaxWidth();
        }
        return c_maxWidth;
    }

    public boolean isHidden() {
        if (c_hidden == -999) {
            return c_base != null && c_base.isHidden();
        }
        return c_hidden == 1;
    }

    public boolean isVisible() {
        return c_visible;
    }

    public int bottomBreadth() {
        return 1;
    }

    /**
     * A column outside any group (a <columnstyles> entry) is 1. Under the root group it is 0 + 1 =
     * 1; inside one group below the root it is 2.
     */
    public int depthInHeader() {
        if (c_parentGroup == null) {
            return 1;
        }
        return c_parentGroup.depthInHeader() + 1;
    }

    public ColumnGroup getParentGroup() {
        return c_parentGroup;
    }

    /**
     * Supplies the fields id and width. Other fields stay unparsed.
     */
    public void parse(ParseEvent event) {
        // Field names are matched case-sensitively. The width given is the resolved one, e.g. 75
        // when none is set anywhere.
        String field = event.getField();
        if (field.equals("id")) {
            event.setParsed(getId());
        } else if (field.equals("width")) {
            event.setParsed(getWidth());
        }
    }
}
