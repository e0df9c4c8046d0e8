package usda.weru.mcrew;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellInfo;

import java.awt.AWTEvent;
import java.awt.Component;

import usda.weru.weps.fuel.FuelChooser;

/**
 * Edits a fuel cell with a FuelChooser; the value is the chosen fuel name.
 */
public class FuelComboBoxEditor implements JCCellEditor
{
	private FuelChooser c_chooser = new FuelChooser();

	public Component getComponent()
	{
		return c_chooser;
	}

	public void initialize(AWTEvent event, JCCellInfo info, Object value)
	{
		// The value must be a String or null; any other type throws ClassCastException.
		c_chooser.setSelectedFuel((String)value);
	}

	public Object getCellEditorValue()
	{
		// Returns whatever item the chooser has selected, not necessarily the value it started
		// with.
		return c_chooser.getSelectedItem();
	}
}
