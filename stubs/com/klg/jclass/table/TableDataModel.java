// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.table;

/** Read access to a grid of values with row and column labels; listeners hear of every change. */
public interface TableDataModel {

    int getNumRows();

    int getNumColumns();

    Object getTableDataItem(int row, int column);

    Object getTableRowLabel(int row);

    Object getTableColumnLabel(int column);

    void addTableDataListener(JCTableDataListener listener);
}
