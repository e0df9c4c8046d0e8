// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.table;

/** A data model whose cells can be written; the table writes edited values back through it. */
public interface EditableTableDataModel extends TableDataModel {

    boolean setTableDataItem(Object value, int row, int column);
}
