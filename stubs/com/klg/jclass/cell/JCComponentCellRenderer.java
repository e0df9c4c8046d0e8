// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.cell;

import java.awt.Component;

/** Gives the component that paints one cell's value. */
public interface JCComponentCellRenderer {

    Component getRendererComponent(JCCellInfo info, Object value, boolean selected);
}
