// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellInfo;

import java.awt.AWTEvent;
import java.awt.Component;

import javax.swing.JComboBox;

/** A combo box of fixed items that is its own editor component; the value is the selected item. */
public class JCComboBoxCellEditor extends JComboBox<Object> implements JCCellEditor {

    public JCComboBoxCellEditor(Object[] items) {
        super(items);
    }

    public Component getComponent() {
        return this;
    }

    public void initialize(AWTEvent event, JCCellInfo info, Object value) {
        setSelectedItem(value);
    }

    public Object getCellEditorValue() {
        return getSelectedItem();
    }
}
