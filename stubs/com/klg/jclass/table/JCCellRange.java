// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.table;

/** A block of cells, corners included; row -1 is the column-label row, -997 means all. */
public class JCCellRange {

    /** The row or column number that stands for all rows or all columns. */
    public static final int ALL = -997;

    public int start_row;
    public int start_column;
    public int end_row;
    public int end_column;

    public JCCellRange() {
    }

    public JCCellRange(int startRow, int startColumn, int endRow, int endColumn) {
        start_row = startRow;
        start_column = startColumn;
        end_row = endRow;
        end_column = endColumn;
    }

    public boolean inside(int row, int column) {
        return in(row, start_row, end_row) && in(column, start_column, end_column);
    }

    private static boolean in(int v, int start, int end) {
        return start == ALL || (v >= start && v <= end);
    }
}
