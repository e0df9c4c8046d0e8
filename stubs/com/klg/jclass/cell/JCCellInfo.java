// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.cell;

import java.awt.Color;

/** What a renderer or editor is told about the cell it works on. */
public interface JCCellInfo {

    Color getBackground();

    Color getSelectedBackground();
}
