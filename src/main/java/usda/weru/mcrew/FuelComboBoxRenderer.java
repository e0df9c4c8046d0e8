package usda.weru.mcrew;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCComponentCellRenderer;

import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Paints a fuel cell as a combo box showing the cell's fuel name.
 */
public class FuelComboBoxRenderer extends JComboBox<Object> implements JCComponentCellRenderer
{
	public Component getRendererComponent(JCCellInfo info, Object value, boolean selected)
	{
		// A new one-item model on each paint makes the box show exactly this cell's value.
		setModel(new DefaultComboBoxModel<Object>(new Object[] {value}));
		// Follows the selection, so selected cells look like the rest of the table's selection.
		setBackground(selected ? info.getSelectedBackground() : info.getBackground());
		return this;
	}
}
