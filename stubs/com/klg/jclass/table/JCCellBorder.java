// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.table;

/** Asks for a thin border around a cell, on the sides its style names; the type is not told apart. */
public class JCCellBorder {

    public JCCellBorder(int type) {
    }
}
