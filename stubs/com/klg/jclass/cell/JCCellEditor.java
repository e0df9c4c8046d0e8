// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.cell;

import java.awt.AWTEvent;
import java.awt.Component;

/**
 * Edits one cell: the table calls initialize with the cell's value (and no event: no editor reads
 * it), places getComponent() in the cell, and on commit writes getCellEditorValue() to the data.
 */
public interface JCCellEditor {

    Component getComponent();

    void initialize(AWTEvent event, JCCellInfo info, Object value);

    Object getCellEditorValue();
}
