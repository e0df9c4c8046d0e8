// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.table.beans;

import com.klg.jclass.table.data.AbstractDataSource;

/** Fixed, read-only table data: cells[row][column] with row and column labels. */
public class DataWrapper extends AbstractDataSource {

    private final int numRows;
    private final int numColumns;
    private final Object[] rowLabels;
    private final Object[] columnLabels;
    private final Object[][] cells;

    public DataWrapper(int numRows, int numColumns, Object[] rowLabels, Object[] columnLabels, Object[][] cells) {
        this.numRows = numRows;
        this.numColumns = numColumns;
        this.rowLabels = rowLabels;
        this.columnLabels = columnLabels;
        this.cells = cells;
    }

    public int getNumRows() {
        return numRows;
    }

    public int getNumColumns() {
        return numColumns;
    }

    public Object getTableDataItem(int row, int column) {
        return cells[row][column];
    }

    public Object getTableRowLabel(int row) {
        return rowLabels[row];
    }

    public Object getTableColumnLabel(int column) {
        return columnLabels[column];
    }
}
