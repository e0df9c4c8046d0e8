package usda.weru.mcrew;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCComponentCellRenderer;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

/**
 * Paints a number cell with a java.text.DecimalFormat pattern (the parameter's "format"); values
 * that are not numbers are shown as they are.
 */
public class MyFormattedCellRenderer extends JLabel implements JCComponentCellRenderer
{
	private DecimalFormat c_format;

	public MyFormattedCellRenderer(String format)
	{
		// An invalid pattern throws IllegalArgumentException here, when the renderer is made.
		c_format = new DecimalFormat(format);
		setOpaque(true);
		setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
	}

	public Component getRendererComponent(JCCellInfo info, Object value, boolean selected)
	{
		// Numbers and numeric text are both parsed and formatted. Null shows as empty text.
		String text = value == null ? "" : value.toString();
		try
		{
			text = c_format.format(Double.parseDouble(text));
		}
		catch(NumberFormatException e)
		{
			// not a number: shown as it is
		}
		setText(text);
		// The label is opaque, so this background is what shows the selection.
		setBackground(selected ? info.getSelectedBackground() : info.getBackground());
		return this;
	}
}
