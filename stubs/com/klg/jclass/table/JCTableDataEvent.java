// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.table;

import java.util.EventObject;

/**
 * A change in a data model. The command codes are the ones FilteredDataSource switches on:
 * 2 one row changed, 3 one row inserted at getRow(), 4 rows removed, 14 everything reset;
 * 1 (one cell changed) is forwarded there with its row translated.
 */
public class JCTableDataEvent extends EventObject {

    public static final int CHANGE_VALUE = 1;
    public static final int CHANGE_ROW = 2;
    public static final int ADD_ROW = 3;
    public static final int REMOVE_ROW = 4;
    public static final int RESET = 14;

    private final int row;
    private final int column;
    private final int numAffected;
    private final int destination;
    private final int command;

    public JCTableDataEvent(Object source, int row, int column, int numAffected, int destination, int command) {
        super(source);
        this.row = row;
        this.column = column;
        this.numAffected = numAffected;
        this.destination = destination;
        this.command = command;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public int getNumAffected() {
        return numAffected;
    }

    public int getDestination() {
        return destination;
    }

    public int getCommand() {
        return command;
    }
}
