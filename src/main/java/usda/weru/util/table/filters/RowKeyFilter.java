package usda.weru.util.table.filters;

import com.klg.jclass.table.TableDataModel;

import usda.weru.util.table.RowFilter;

/**
 * Accepts a row whose key, the model's row label, matches a regular expression as a whole. A
 * plain name matches only itself.
 */
public class RowKeyFilter implements RowFilter {
    protected String c_expression;

    public RowKeyFilter(String expression) {
        // Surrounding spaces are dropped before the expression is compiled on each match.
        c_expression = expression.trim();
    }

    public boolean acceptRow(TableDataModel model, int rowIndex) {
        Object key = model.getTableRowLabel(rowIndex);
        // A null row label is rejected. The trimmed key must match as a whole: "row1" matches
        // "row1" but not "row10", and "row.*" matches both.
        return key != null && key.toString().trim().matches(c_expression);
    }
}
