// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.cell.editors;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellInfo;

import java.awt.AWTEvent;
import java.awt.Component;

import javax.swing.JTextField;

/** A text field that is its own editor component; the value is its text. */
public class BaseCellEditor extends JTextField implements JCCellEditor {

    public Component getComponent() {
        return this;
    }

    public void initialize(AWTEvent event, JCCellInfo info, Object value) {
        setText(value == null ? "" : value.toString());
        setBackground(info.getBackground());
    }

    public Object getCellEditorValue() {
        return getText();
    }
}
