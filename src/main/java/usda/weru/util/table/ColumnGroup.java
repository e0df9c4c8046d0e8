package usda.weru.util.table;

import java.util.List;
import java.util.Vector;

import org.jdom.Element;

/**
 * A group of columns under one header label, read from XML. Its children are &lt;column&gt; and
 * &lt;group&gt; elements in display order, and its own label is its &lt;label&gt; child. The
 * &lt;columns&gt; element itself is read as the root group, which has no parent and no place in
 * the header.
 */
public class ColumnGroup implements ColumnGroupOrColumn, XmlObject {
    protected WepsTableMeta c_meta;

    protected ColumnGroup c_parentGroup;

    protected Label c_label;

    protected List<ColumnGroupOrColumn> c_children = new Vector<ColumnGroupOrColumn>();

    public ColumnGroup(WepsTableMeta meta) {
        c_meta = meta;
    }

    /**
     * Leaf columns are handed to the meta as they are read, so the meta holds them in display
     * order.
     */
    public void fromXml(Element node) {
        c_label = new Label(c_meta);
        c_label.fromXml(node.getChild("label"));
        // The cast is needed because JDOM returns a raw List. Children other than column and
        // group, such as label, are skipped here.
        for (Element child : (List<Element>) node.getChildren()) {
            if (child.getName().equals("column")) {
                Column column = new Column(c_meta, true);
                column.c_parentGroup = this;
                column.fromXml(child);
                c_children.add(column);
                // Added only after fromXml, so the column has its id, and its own lookup for a
                // base cannot find itself.
                c_meta.addColumn(column);
            } else if (child.getName().equals("group")) {
                ColumnGroup group = new ColumnGroup(c_meta);
                group.c_parentGroup = this;
                group.fromXml(child);
                c_children.add(group);
            }
        }
    }

    public Label getLabel() {
        return c_label;
    }

    public int bottomBreadth() {
        // A column plus a group of two columns gives 3; an empty group gives 0.
        int breadth = 0;
        for (ColumnGroupOrColumn child : c_children) {
            breadth += child.bottomBreadth();
        }
        return breadth;
    }

    public int depthInHeader() {
        // The root is 0, so its direct children come out at 1.
        if (c_parentGroup == null) {
            return 0;
        }
        return c_parentGroup.depthInHeader() + 1;
    }

    public ColumnGroup getParentGroup() {
        return c_parentGroup;
    }

    public boolean isFirstChild(ColumnGroupOrColumn child) {
        // Compared by identity; an empty group has no first child.
        return !c_children.isEmpty() && c_children.get(0) == child;
    }
}
