// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.table;

import java.awt.Font;

/** The look of a cell that label styles are set through. */
public interface CellStyleModel {

    void setFont(Font font);

    /** Bit mask of the sides the cell border is drawn on: 1 top, 2 left, 4 bottom, 8 right. */
    void setCellBorderSides(int sides);
}
