// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.table;

/** Asks for a thin border around a cell, on the sides its style names; the type is kept but not told apart. */
public class JCCellBorder {

    private final int type;

    public JCCellBorder(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
