// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.table;

import java.util.EventListener;

/**
 * Hears an edit: beforeEditCell while the data still holds the old value, editCell once the
 * editor is in the cell, afterEditCell once the new value is written.
 */
public interface JCEditCellListener extends EventListener {

    void beforeEditCell(JCEditCellEvent event);

    void editCell(JCEditCellEvent event);

    void afterEditCell(JCEditCellEvent event);
}
