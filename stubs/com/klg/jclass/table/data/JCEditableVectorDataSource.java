// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.table.data;

import com.klg.jclass.table.EditableTableDataModel;
import com.klg.jclass.table.JCTableDataEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of values held in lists. Cells may be written at or beyond the row count (the caller sets
 * the count afterwards); clearCells empties the values but keeps the counts.
 */
public class JCEditableVectorDataSource extends AbstractDataSource implements EditableTableDataModel {

    private final List<List<Object>> cells = new ArrayList<List<Object>>();
    private String[] columnLabels = new String[0];
    private int numRows;
    private int numColumns;

    public void setColumnLabels(String[] labels) {
        columnLabels = labels;
        fireDataReset();
    }

    public void setNumColumns(int n) {
        numColumns = n;
        fireDataReset();
    }

    public void setNumRows(int n) {
        numRows = n;
        fireDataReset();
    }

    public void clearCells() {
        cells.clear();
        fireDataReset();
    }

    public int getNumRows() {
        return numRows;
    }

    public int getNumColumns() {
        return numColumns;
    }

    public Object getTableDataItem(int row, int column) {
        if (row < 0 || row >= cells.size()) {
            return null;
        }
        List<Object> line = cells.get(row);
        return column >= 0 && column < line.size() ? line.get(column) : null;
    }

    public boolean setTableDataItem(Object value, int row, int column) {
        if (row < 0 || column < 0) {
            return false;
        }
        while (cells.size() <= row) {
            cells.add(new ArrayList<Object>());
        }
        List<Object> line = cells.get(row);
        while (line.size() <= column) {
            line.add(null);
        }
        line.set(column, value);
        fireTableDataEvent(new JCTableDataEvent(this, row, column, 1, 0, JCTableDataEvent.CHANGE_VALUE));
        return true;
    }

    public Object getTableRowLabel(int row) {
        return Integer.toString(row + 1);
    }

    public Object getTableColumnLabel(int column) {
        return column >= 0 && column < columnLabels.length ? columnLabels[column] : null;
    }
}
