// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.cell.editors;

/** Edits a cell's value as a string. */
public class JCStringCellEditor extends BaseCellEditor {
}
