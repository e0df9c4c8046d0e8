// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.cell.renderers;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCComponentCellRenderer;

import java.awt.Component;

import javax.swing.JComboBox;

/** Paints a cell as a combo box of fixed items showing the cell's value. */
public class JCComboBoxCellRenderer extends JComboBox<Object> implements JCComponentCellRenderer {

    public JCComboBoxCellRenderer(Object[] items) {
        super(items);
    }

    public Component getRendererComponent(JCCellInfo info, Object value, boolean selected) {
        setSelectedItem(value);
        setBackground(selected ? info.getSelectedBackground() : info.getBackground());
        return this;
    }
}
