package usda.weru.util.table.filters;

import usda.weru.util.table.ColumnFilter;

/**
 * A column filter given by an expression for the column ids.
 */
public class ColumnIdFilter implements ColumnFilter {
    protected String c_expression;

    public ColumnIdFilter(String expression) {
        // A null expression throws NullPointerException here.
        c_expression = expression.trim();
    }
}
