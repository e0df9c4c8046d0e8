package usda.weru.util.table;

/**
 * A node of the column header tree: a group of columns or a single column.
 */
public interface ColumnGroupOrColumn {

    /**
     * For a column without its own label, this is the base column's Label object, shared rather
     * than copied.
     */
    public Label getLabel();

    /**
     * The number of leaf columns under this node; 1 for a column.
     */
    public int bottomBreadth();

    /**
     * The level of this node in the header; 1 for a top-level column or group.
     */
    public int depthInHeader();

    /**
     * The group holding this node, null for the root of the header.
     */
    public ColumnGroup getParentGroup();

}
