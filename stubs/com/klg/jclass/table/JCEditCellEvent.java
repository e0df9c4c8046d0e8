// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.table;

import java.util.EventObject;

/** Names the data cell being edited. */
public class JCEditCellEvent extends EventObject {

    private final int row;
    private final int column;

    public JCEditCellEvent(Object source, int row, int column) {
        super(source);
        this.row = row;
        this.column = column;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }
}
