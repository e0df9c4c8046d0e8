package usda.weru.mcrew;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCComponentCellRenderer;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * The crop drill-down: the operation drill-down showing one action, the crop (G3) of the row's
 * operation. Closing with Yes keeps the edits in the row; No drops them. The caller shows the
 * (modal) dialog.
 */
public class CropDlg extends OperationDlg
{
	public CropDlg(Frame f, Action pCrop, String pDate, ManageData manage, RowInfo row)
	{
		// Static, so it can build the argument before the superclass constructor runs.
		super(f, cropOperation(pCrop), pDate, manage, row);
		setTitle("Crop");
		operationNameLabel.setText("Crop Name:");
		// A crop has no save-as and no upper or lower parameters; only the middle grid stays.
		JB_saveAs.setVisible(false);
		JP_upper.setVisible(false);
		JP_lower.setVisible(false);
		// Runs after super, so the panels it measures already have their bounds.
		fillWithCropPanel();
	}

	/** An operation holding only the crop action. */
	private static OperationObject cropOperation(Action pCrop)
	{
		OperationObject operation = new OperationObject();
		operation.setOperationName(pCrop.get("cropname"));
		operation.addAction(pCrop);
		return operation;
	}

	@Override
	public void OperationDlgN_componentResized(ComponentEvent evt)
	{
		super.OperationDlgN_componentResized(evt);
		// Runs after the superclass layout on each resize, or that layout would shrink the grid
		// back.
		fillWithCropPanel();
	}

	/** The crop's grid takes the room of the three parameter panels. */
	private void fillWithCropPanel()
	{
		// Spans from the top of the upper panel to the bottom of the lower one: upper at y 10 and
		// lower at y 200 with height 100 give height 290.
		JP_middle.setBounds(JP_upper.getX(), JP_upper.getY(), JP_upper.getWidth(),
				JP_lower.getY() + JP_lower.getHeight() - JP_upper.getY());
		// The scroll pane leaves room for JP_middleParam and two componentOffSet gaps.
		JSP_middleParam.setSize(JP_middle.getWidth() - sideOffset, JP_middle.getHeight() - (JP_middleParam.getHeight() + 2*componentOffSet));
		validate();
	}

	/**
	 * Edits a cell with a button (the notes cells); the button's listeners do the work, and the
	 * cell keeps its value.
	 */
	public static class ButtonEditor implements JCCellEditor
	{
		private JButton c_button = new JButton();
		private Object c_value;

		public ButtonEditor()
		{
			// Added first, so it runs after the listeners added later (the notes dialog): the edit
			// then ends without writing the value it started with over what the notes dialog saved.
			c_button.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ev)
				{
					// The cancel happens only when the button sits in a JTable that is editing;
					// otherwise the click changes nothing here.
					Container table = c_button.getParent();
					if(table instanceof JTable && ((JTable)table).isEditing())
					{
						((JTable)table).getCellEditor().cancelCellEditing();
					}
				}
			});
		}

		public Component getComponent()
		{
			return c_button;
		}

		public void initialize(AWTEvent event, JCCellInfo info, Object value)
		{
			// The value is kept only so getCellEditorValue can hand it back unchanged.
			c_value = value;
		}

		public Object getCellEditorValue()
		{
			return c_value;
		}
	}

	/** Paints a cell as a button with a fixed label. */
	public static class ButtonRenderer extends JButton implements JCComponentCellRenderer
	{
		public ButtonRenderer(String text)
		{
			super(text);
		}

		public Component getRendererComponent(JCCellInfo info, Object value, boolean selected)
		{
			// One component serves every cell; the value is ignored and the label never changes.
			return this;
		}
	}
}
