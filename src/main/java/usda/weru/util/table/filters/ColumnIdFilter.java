package usda.weru.util.table.filters;

import usda.weru.util.table.Column;
import usda.weru.util.table.ColumnFilter;

/**
 * Accepts a column whose id matches a regular expression as a whole. A plain id matches only
 * itself.
 */
public class ColumnIdFilter implements ColumnFilter {
    protected String c_expression;

    public ColumnIdFilter(String expression) {
        c_expression = expression.trim();
    }

    public boolean acceptColumn(Column column) {
        return column.getId() != null && column.getId().matches(c_expression);
    }
}
