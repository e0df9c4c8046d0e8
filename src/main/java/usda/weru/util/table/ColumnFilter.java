package usda.weru.util.table;

/**
 * Decides whether a column of a table is shown.
 */
public interface ColumnFilter {

    public boolean acceptColumn(Column column);

}
