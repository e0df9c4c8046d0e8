package usda.weru.mcrew;

import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.editors.BaseCellEditor;
import com.klg.jclass.cell.editors.JCComboBoxCellEditor;
import com.klg.jclass.cell.editors.JCStringCellEditor;
import com.klg.jclass.cell.renderers.JCComboBoxCellRenderer;
import com.klg.jclass.table.CellStyleModel;
import com.klg.jclass.table.JCCellBorder;
import com.klg.jclass.table.JCCellStyle;
import com.klg.jclass.table.JCEditCellEvent;
import com.klg.jclass.table.JCEditCellListener;
import com.klg.jclass.table.JCTable;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import de.schlichtherle.io.File;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

import usda.weru.mcrew.gui.NotesMan_n;
import usda.weru.mcrew.gui.OperationDlg_n;
import usda.weru.util.Help;
import usda.weru.util.Util;
import usda.weru.util.WepsFileChooser;
import usda.weru.weps.fuel.FuelChooser;

public class OperationDlg extends OperationDlg_n
{
	static final int MIN_WIDTH = 820;
	static final int MIN_HEIGHT = 600;
	int sideOffset = 10;
	int componentOffSet = 5;
	Hashtable <String, String> c_tooltipTable;

	private JList mProcessGroupList;
	DefaultListModel mIdListModel;

	Vector mActions;
	int mSelectedIndex;
	int mAdditionalIndex;
	int listOffsetIndex;
	Identity mSelectedIdentity;
	Identity mAdditionalIdentity;

	OperationObject mOprnObj;
	OperationObject mOriginalOprn;
	String mOperationActionName;

	ActionJCTable mOperationTable;
	ActionJCTable mMiddleTable;
	ActionJCTable mLowerTable;

	public static final int kDefaultSelection = 0;
	public static final String sIdNameSeparator = ":";
	public static final String sNoAction = "No Action";
	public static final String sGroupParameters = "Groups Parameters  ";
	public static final String sProcessParameters = "Process Parameters  ";
	public static final String sSelectionParameters = "Selection Parameters  ";

	protected boolean dataChanged = false;
	protected boolean notesDataChanged = false;
	ManageData c_manage;
	RowInfo c_row;
	
	public OperationDlg(Frame f, OperationObject pOprnObj, String pDate, ManageData manage, RowInfo row)
	{
		super (f);
		c_manage = manage;
		c_row = row;
		mOriginalOprn = pOprnObj;
		// The dialog edits a copy; only Yes on closing puts the edits into the caller's operation.
		mOprnObj = (OperationObject) mOriginalOprn.clone();

		mIdListModel = new DefaultListModel();
		JTF_operationName.setText(pOprnObj.getOperationName());
		JTF_date.setText(pDate);

		// The operation-level action goes to the upper table, all other actions go into the list.
		// After the list is filled, mSelectedIdentity points to its first entry.
		mOperationTable = new ActionJCTable(this);
		mMiddleTable = new ActionJCTable(this);
		mLowerTable = new ActionJCTable(this);

		dataChanged = false;
		notesDataChanged = false;

		// initialize() must run before the list is built and the first entry is read, because it
		// fills mIdListModel. The three tables are created first because initialize() loads the
		// upper one. An operation with no listed actions leaves the model empty and no entry
		// selected.
		initialize();

		mProcessGroupList = new JList(mIdListModel);
		mProcessGroupList.setSelectedIndex(0);
		mSelectedIndex = 0;
		mSelectedIdentity = mIdListModel.isEmpty() ? null : (Identity) mIdListModel.get(mSelectedIndex);

		setAllSelections();
		mProcessGroupList.addMouseListener(new ListMouseAdapter());
		mProcessGroupList.setCellRenderer(new CustomCellRenderer());
		JSP_list.getViewport().setView(mProcessGroupList);

		// add the Jctable to the left/upper parameter list
		JSP_upperParam.getViewport().setView(mOperationTable);
		JSP_middleParam.getViewport().setView(mMiddleTable);
		JSP_lowerParam.getViewport().setView(mLowerTable);

		showTables();
		
		File toolTipsFile = new File("mcrew_cfg", "mcrewtooltips.cfg");
		Util.loadToolTips(this, toolTipsFile);
		
	} // end method


	public void initialize()
	{
		int ListModelIndex = 0;
		mActions = mOprnObj.getAllActions();
		Vector mActionIdVec = mOprnObj.getAllIds();

		// Ids and actions are read as parallel vectors, so entry i of one must describe entry i of
		// the other. Each operation-level action goes to the upper table and raises
		// listOffsetIndex, so list entry k maps back to action k + listOffsetIndex. That mapping
		// holds only while operation-level actions come before all listed actions.
		for(int i = 0; i < mActionIdVec.size(); i++)
		{
			Identity identity = (Identity)mActionIdVec.get(i);
			Action action = (Action)mActions.get(i);

			if(action.isOperation())
			{
				mOperationTable.setData(action);
				mOperationActionName = identity.toString() + ":" + action.getActionName();
				JL_OperationAction.setText(mOperationActionName);
				listOffsetIndex++;
			}
			else
			{
				mIdListModel.add(ListModelIndex,identity);
				ListModelIndex++;
			}
		}
		File toolTipsFile = new File("mcrew_cfg", "mcrewtooltips.cfg");
		c_tooltipTable = Util.loadToolTipsTable(toolTipsFile);
		
		addHelp();
	}

	private void addHelp() {
		addCSH(Help.getHelpSet());
	}

	private void addCSH(HelpSet hs) {
		HelpBroker hb = hs.createHelpBroker();
		hb.enableHelpKey(this.getRootPane(), "operation_intro_html", hs);
		JB_help.addActionListener(new CSH.DisplayHelpAfterTracking(hs,"javax.help.Popup", null));
		CSH.setHelpIDString(JTF_operationName, "operation_drill_operationname_html");
		CSH.setHelpIDString(operationNameLabel, "operation_drill_operationname_html");
		CSH.setHelpIDString(JP_toolbar, "operation_drill_toolbar_html");
		CSH.setHelpIDString(JP_upper, "operation_drill_operationparameters_html");
		CSH.setHelpIDString(JP_middle, "operation_drill_groupparameters_html");
		CSH.setHelpIDString(JP_lower, "operation_drill_processparameters_html");
		CSH.setHelpIDString(JTF_date, "operation_drill_date_html");
		CSH.setHelpIDString(JL_Date, "operation_drill_date_html");
		CSH.setHelpIDString(JLabel1, "operation_drill_list_html");
		CSH.setHelpIDString(JSP_list, "operation_drill_list_html");
		CSH.setHelpIDString(JB_cancel, "operation_toolbar_cancel_html");
		CSH.setHelpIDString(JB_saveAs, "operation_toolbar_save_html");
		CSH.setHelpIDString(JB_help, "operation_toolbar_help_html");
		CSH.setHelpIDString(JB_close, "operation_toolbar_return_html");

	}

	public void setAllSelections()
	{
		/************************************************************
		 selections[0] is the selected item from the list.
		 selections[1] is the nearest earlier list item whose identity
		 is one of the group ids of the selected action.
		 ************************************************************/

		int[] selections = new int[2];
		mAdditionalIdentity = null;
		// With no metadata the method returns with mAdditionalIdentity already cleared, so a stale
		// group from an earlier click is never shown.
		ActionMeta actionMeta = ConfigData.getObjectMeta("operation").getActionMeta(mSelectedIdentity);
		if(actionMeta == null)
		{
			return;
		}

		Vector groupId = actionMeta.getGroupId();

		int arrayLength = 0;

		// Only eight group ids fit. A group list longer than eight throws
		// ArrayIndexOutOfBoundsException in the copy below.
		Identity[] groupIdValue = new Identity[8];
		groupIdValue[0] = null;
		groupIdValue[1] = null;
		groupIdValue[2] = null;
		groupIdValue[3] = null;
		groupIdValue[4] = null;
		groupIdValue[5] = null;
		groupIdValue[6] = null;
		groupIdValue[7] = null;

		if(groupId != null)
		{
			arrayLength = groupId.size();
			for(int i = 0; i < arrayLength; i++)
			{
				groupIdValue[i] = (Identity)groupId.get(i);
			}
			// The search walks backward from the item above the selection to index 0 and stops at
			// the first match. If nothing matches, mAdditionalIdentity stays null, only the
			// clicked item is selected, and showTables shows it alone.
			int listItem = mSelectedIndex - 1;
			while(listItem >= 0 && mAdditionalIdentity == null)
			{
				for(int j = 0; j < groupId.size(); j++)
				{
					if(groupIdValue[j].equals(mIdListModel.get(listItem)))
					{
						mAdditionalIndex = listItem;
						mAdditionalIdentity = (Identity)mIdListModel.get(listItem);
						break;
					}
				}
				listItem--;
			}

			if(mAdditionalIdentity != null)
			{
				// The additional selection is the group the selected item belongs to
				selections[0] = mSelectedIndex;
				selections[1] = mAdditionalIndex;
				mProcessGroupList.setSelectedIndices(selections);
			}
		}
	}

	public void showTables()
	{
		mLowerTable.clear();
		mMiddleTable.clear();

		JL_middlePanel.setText(sNoAction);
		JL_lowerPanel.setText(sNoAction);

		if(mAdditionalIdentity != null)
		{
			// List indices are turned back into action indices by adding listOffsetIndex. With one
			// operation action and list item 2 selected, getAction(3) is read.
			Action action = mOprnObj.getAction(mAdditionalIndex + listOffsetIndex);
			mMiddleTable.setData(action);
			JL_middlePanel.setText(sGroupParameters + mAdditionalIdentity.toString() + sIdNameSeparator + action.getActionName());

			action = mOprnObj.getAction(mSelectedIndex + listOffsetIndex);
			mLowerTable.setData(action);
			JL_lowerPanel.setText(sProcessParameters + mSelectedIdentity.toString() + sIdNameSeparator + action.getActionName());
		} else if(mSelectedIdentity != null) {
			Action action = mOprnObj.getAction(mSelectedIndex + listOffsetIndex);
			mMiddleTable.setData(action);
			JL_middlePanel.setText(sSelectionParameters + mSelectedIdentity.toString() + sIdNameSeparator + action.getActionName());
		}
		invalidate();
		repaint();
	} // end showTables


	public void closeWindow_actionPerformed(WindowEvent evt)
	{
		closeWindow();
	}
	public void closeWindow()
	{
		// Pending cell edits are committed first so afterEditCell can set the change flags before
		// they are tested.
		mOperationTable.commitEdit(true);
		mMiddleTable.commitEdit(true);
		mLowerTable.commitEdit(true);
		// -200 matches no JOptionPane result. When nothing changed the dialog is not shown and the
		// test below still closes the window.
		int option = -200;
		if(dataChanged || notesDataChanged)
		{
			option = JOptionPane.showConfirmDialog(this, "Save changes made to the current Operation Info? ");
			switch(option)
			{
			case JOptionPane.YES_OPTION:
				mOperationTable.saveDataSource();
				mMiddleTable.saveDataSource();
				mLowerTable.saveDataSource();
				// The values go into the caller's own parameters (for the crop drill-down, the row's
				// crop action).
				for(int i = 0; i < mActions.size(); i++)
				{
					Action edited = mOprnObj.getAction(i);
					for(Object name : edited.getParameterNames())
					{
						mOriginalOprn.getAction(i).getParameter((String)name).changeValue(edited.getParameter((String)name));
					}
				}
				c_manage.fireRowChanged(new RowInfo[]{c_row});
				break;
			case JOptionPane.NO_OPTION:
			case JOptionPane.CANCEL_OPTION:
			case JOptionPane.CLOSED_OPTION:
			}
		}
		// YES saves and closes, NO closes without saving, and Cancel or dismissing the prompt
		// keeps the dialog open.
		if((option != JOptionPane.CANCEL_OPTION) && (option != JOptionPane.CLOSED_OPTION))
		{
			setVisible(false);
			dispose();
		}
	}

	@Override
	public void dispose()
	{
		// The tables' help managers are kept in a static list; they go with the dialog.
		CSH.removeManager(mOperationTable.cshManager);
		CSH.removeManager(mMiddleTable.cshManager);
		CSH.removeManager(mLowerTable.cshManager);
		super.dispose();
	}

	public void JBClose_actionPerformed(java.awt.event.ActionEvent evt)
	{
		closeWindow();
	}

	public void CancelButton_actionPerformed(java.awt.event.ActionEvent evt)
	{
		setVisible(false);
		dispose();
	}

	public void SaveAsButton_actionPerformed(java.awt.event.ActionEvent evt)
	{
		// If the operation has no crop, option stays -200: no title is set and the last
		// writeXMLFile branch is used. The two custom buttons return YES_OPTION (0) and NO_OPTION
		// (1).
		int option = -200;

		String[] options = {"<html>Save with current<br>crop/residue</html>","<html>Save with no<br>crop/residue</html>"};

		// test to see if the oprn has a crop, if it doesn't no point asking
		// which option to use.
		if(mOprnObj.hasCrop())
		{
			option = JOptionPane.showOptionDialog(this, "Select an Option", "Select Save Option", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, null);
		}

		if(option == JOptionPane.CLOSED_OPTION)
		{
			return;
		}

		// Table edits are pushed into the operation object before it is written to the file.
		mOperationTable.saveDataSource();
		mMiddleTable.saveDataSource();
		mLowerTable.saveDataSource();

		File oprnDir = new File(ConfigData.getDirectoryName("operation"));
		String oprnDirPath = oprnDir.getAbsolutePath();
		WepsFileChooser mfc = new WepsFileChooser(4, oprnDirPath, JFileChooser.SAVE_DIALOG);
		mfc.homeToolTip(mfc); // This sets the tool tip for the home directory button
		mfc.setCurrentDirectory(oprnDir);
		if(option == JOptionPane.YES_OPTION)
		{
			mfc.setDialogTitle("Save a new Operation (with " + mOprnObj.getCropName() + ")");
		}
		else if(option == JOptionPane.NO_OPTION)
		{
			mfc.setDialogTitle("Save a new Operation (with no crop)");
		}

		// If the user aborted then return without saving.
		if(mfc.showDialog(this) != JFileChooser.APPROVE_OPTION)
		{
			return;
		}

		String newFileName = null;
		try
		{
			newFileName = mfc.getSelectedFile().getCanonicalPath();
		}
		catch(IOException e)
		{
			System.err.println("OprnDlg:Save As(): error " + e);
			return;
		}

		// If the operation already ends in .oprn then there is no need to add it again, but
		// if it doesn't then we'll need to add the .oprn ourselves.
		if(newFileName.endsWith(".oprn") == false)
		{
			newFileName = newFileName + ".oprn";
		}

		if(option == JOptionPane.YES_OPTION)
		{
			mOprnObj.writeXMLFile(newFileName, true, true);
		}
		else if(option == JOptionPane.NO_OPTION)
		{
			mOprnObj.writeXMLFile(newFileName, true, false);
		}
		else
		{
			// Reached only when no crop prompt was shown, that is when option is still -200.
			mOprnObj.writeXMLFile(newFileName, false, false);
		}
		// refresh the operation list to include the new operation
		ConfigData.getOpFileList().refreshFiles();
	}

	// This code keeps the right components the same size while still completely filling the window
	public void OperationDlgN_componentResized(ComponentEvent evt)
	{
		validate();
		// The window is clamped to at least 820 x 600. The panels are then laid out by hand.
		// Example, for 1000 x 700: the main panel is 970 x 650 and content starts at y = 30 + 40 +
		// 15 = 85. Content height is 650 - 95 = 555. The list panel is 970/3 - 10 = 313 wide. Each
		// right panel is 970*2/3 - 20 = 626 wide and 555/3 - 15 = 170 high.
		Dimension size = evt.getComponent().getSize();
		if(size.getHeight()  < MIN_HEIGHT )
			size.height = MIN_HEIGHT;
		if(size.getWidth() < MIN_WIDTH)
			size.width = MIN_WIDTH;
		setSize(size);

		size.height -= 50;
		size.width  -= 30;

		JP_main.setSize(size);

		JP_toolbar.setSize(JP_main.getWidth()-sideOffset,40);
		JP_toolbar.setLocation(componentOffSet,componentOffSet);

		JP_operationName.setSize(JP_main.getWidth()-sideOffset,30);
		JP_operationName.setLocation(componentOffSet,JP_toolbar.getHeight() + 2*componentOffSet);

		size.height = (int) size.getHeight() - (JP_operationName.getHeight() + JP_toolbar.getHeight() + 5*componentOffSet);
		int yLocation = JP_operationName.getHeight() + JP_toolbar.getHeight() + 3*componentOffSet;

		JP_operDetails.setSize((int)size.getWidth()/3 - sideOffset,(int)size.getHeight());
		JP_operDetails.setLocation(sideOffset,yLocation);
		
		JSP_list.setSize(JP_operDetails.getWidth()-sideOffset,JP_operDetails.getHeight() - (JL_Date.getHeight() + JLabel1.getHeight() + 5*componentOffSet));
		JSP_list.setLocation(componentOffSet,JL_Date.getHeight() + JLabel1.getHeight() + 4*componentOffSet);

		JP_upper.setSize((int)size.getWidth()*2/3 - 2*sideOffset, JP_operDetails.getHeight()/3 - 3*componentOffSet);
		JP_upper.setLocation(JP_operDetails.getWidth()+2*sideOffset,yLocation);

		JSP_upperParam.setSize(JP_upper.getWidth()-sideOffset,JP_upper.getHeight() - (JP_upperParams.getHeight()+componentOffSet));

		JP_middle.setSize(JP_upper.getWidth(),JP_upper.getHeight());
		JP_middle.setLocation(JP_operDetails.getWidth()+2*sideOffset,yLocation+JP_upper.getHeight()+componentOffSet);

		JSP_middleParam.setSize(JP_middle.getWidth()-sideOffset,JP_middle.getHeight() - (JP_middleParam.getHeight()+2*componentOffSet));

		JP_lower.setSize(JP_upper.getWidth(),JP_upper.getHeight());
		JP_lower.setLocation(JP_operDetails.getWidth()+2*sideOffset,yLocation+2*(JP_upper.getHeight()+componentOffSet));

		JSP_lowerParam.setSize(JP_lower.getWidth()-sideOffset,JP_lower.getHeight() - (JP_lowerParam.getHeight()+2*componentOffSet));

		validate();
		repaint();


	} // end ComponentResized
	class CustomCellRenderer extends JLabel implements ListCellRenderer
	{
		//This is the only method defined by ListCellRenderer.  We just reconfigure the JLabel each time we're called.
		public Component getListCellRendererComponent(JList list, Object value,	int index, boolean isSelected, boolean cellHasFocus)
		{
			String actionName = "";
			ActionMeta actionMeta = ConfigData.getObjectMeta("operation").getActionMeta((Identity)value);
			if(actionMeta != null)
			{
				actionName = actionMeta.getActionName();
			}
			setText( value + ":" + actionName );

			if (isSelected)
			{
				// Both the clicked item and its group item are selected. Only the clicked one gets
				// the normal selection colours; the group item is shown light grey.
				if (((Identity)value).equals(mSelectedIdentity))
				{
					setBackground(list.getSelectionBackground());
					setForeground(list.getSelectionForeground());
				} // end if
				else
				{
					setBackground(Color.lightGray);
					setForeground(list.getForeground());
				} // end else
			} // end if
			else
			{
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			} // end else

			setEnabled(list.isEnabled());
			setFont(list.getFont());
			setOpaque(true);
			return this;

		} // end getListCellRendererComponent

	} // End class customCellRenderer

	class ListMouseAdapter extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e)
		{
			// Get index of item clicked

			int SelectedIndex = mProcessGroupList.locationToIndex(e.getPoint());
			// locationToIndex returns -1 for an empty list. Any index outside the model is
			// ignored.
			if(SelectedIndex >= mIdListModel.getSize() || SelectedIndex < 0)
			{
				return;
			}

			mSelectedIndex = SelectedIndex;
			mSelectedIdentity = (Identity) mIdListModel.get(mSelectedIndex);
			setAllSelections(); // set all the selections to the selected mIndex

			// Tables with edits are saved before showTables clears and reloads them. clear() drops
			// the cells, so an unsaved edit would be lost. Each table still holds its old action
			// here, because only showTables replaces it.
			if(mMiddleTable.mDataChanged)
			{
				mMiddleTable.saveDataSource();
			}
			if(mLowerTable.mDataChanged)
			{
				mLowerTable.saveDataSource();
			}
			showTables();
		} // end mouseClicked
	} // end class ListMouseAdapter

	static class ActionTableCSHManager implements CSH.Manager
	{
		private ActionJCTable c_table;
		public ActionTableCSHManager(ActionJCTable table)
		{
			c_table = table;
		}
		
		private void translateMouseEvent(MouseEvent me)
		{
			Object parent = me.getSource();
			Component comp = c_table;
			int x = 0, y = 0;
			
			// Event coordinates are turned into table coordinates by adding up offsets from the
			// table to the event source. If the source is not an ancestor, the walk reaches null
			// and throws. getHelpIDString catches that and returns no help id.
			while (comp != parent)
			{
				x += comp.getX();
				y += comp.getY();
				comp = comp.getParent();
			}
			me.translatePoint(-x, -y);
		}
		
		public String getHelpIDString(Object comp, AWTEvent evt)
		{
			if (comp != c_table)
			{
				return null;
			}
			try
			{
				if (!(evt instanceof MouseEvent))
				{
					return null;
				}
				
				MouseEvent me = (MouseEvent)evt;
				
				translateMouseEvent(me);
				
				// The help id is the parameter name plus "_html". A bad row, or any other
				// exception, gives null.
				int row = c_table.YtoRow2(me.getY());
				String paramName = (String)c_table.parameterNames.elementAt(row);
				return paramName + "_html";
			}
			catch (Exception e)
			{
			}
			
			return null;
		}

		public HelpSet getHelpSet(Object comp, AWTEvent e)
		{
			return Help.getHelpSet();
		}
	}
	// ActionJCTable is an extension of JCTable that is used on this form.  It shows the parameters
	// of one action; edits are written back to the action by saveDataSource().
	//=========================================================================================
	//Action Jctable
	//=========================================================================================
	class ActionJCTable extends JCTable implements JCEditCellListener, MouseMotionListener
	{
		/**
		 * Gives ActionTableCSHManager access to the table's YtoRow.
		 */
		public int YtoRow2(int y)
		{
			return YtoRow(y);
		}
		
		public String[] mHeaderRow =
		{
			"Parameter", "Value","Units"
		};
		int PROMPTCOLUMN = 0;
		int VALUECOLUMN = 1;
		int UNITSCOLUMN = 2;
		boolean mDataChanged = false;

		JCEditableVectorDataSource mVDataSource;
		JCCellStyle mCellStyle; // Used to allow this to be done only once, rather than each time something is drawn
		JCCellStyle mValueCellStyle;

		Action mAction;
		JCStringCellEditor se;
		NotesOperation notes;
		OperationDlg parentDlg;
		ActionTableCSHManager cshManager;

		public ActionJCTable(OperationDlg parentDlg)
		{
			this();
			this.parentDlg = parentDlg;
			cshManager = new ActionTableCSHManager(this);
			CSH.addManager(cshManager);
		}
		public ActionJCTable()
		{
			mVDataSource = new JCEditableVectorDataSource();
			setDataSource(mVDataSource);
			setTableLooks();
			mAction = null;
			addEditCellListener(this);
			this.addMouseMotionListener(this);
		} // end constructor

		public void mouseMoved(MouseEvent mouseEvent)
		{
			try
			{
				// Looks up the tooltip as "OpnDrill:" plus the parameter name. Rows beyond the
				// data, or a table with no data yet, throw and leave the tooltip unchanged.
				int row = YtoRow(mouseEvent.getY());
				String paramName = (String)parameterNames.get(row);
				String tooltip = parentDlg.c_tooltipTable.get("OpnDrill:" + paramName);
				if (tooltip != null)
				{
					setToolTipText("<html>" + tooltip + "</html>");
				}
				else
					setToolTipText("");
			}
			catch (Exception e)
			{
				// Exceptions happen when we move the mouse past the final row (i.e. return in the Notes text area)
			}
		}

		public void mouseDragged(MouseEvent mouseEvent) {}

		public void focusGained(FocusEvent ev)
		{ }

		public void focusLost(FocusEvent ev)
		{
			Component comp = ev.getOppositeComponent();
			if(ev.getSource() instanceof JCTable)
			{
				// When a click on a Notes button takes focus from the table, the button is clicked
				// here so one click opens the notes.
				if(comp != null && (comp instanceof AbstractButton && ((AbstractButton)comp).getText().contains("Notes")))
				{
					((AbstractButton)comp).doClick();
				}
				return;
			}

			if(ev.getSource() instanceof BaseCellEditor)
			{
				// Moving focus into a combo box does not commit. Any other focus loss commits the
				// edit, and a button that took focus is clicked so the press fires.
				if(comp instanceof JComboBox)
					return;

				commitEdit(true);
				if(comp != null && comp instanceof AbstractButton)
				{
					((AbstractButton)comp).doClick();
				}
			}
		}

		String beforeEditValue = "";
		String afterEditValue = "";

		/** The list of parameter names. */
		protected Vector <Object> parameterNames;

		public void beforeEditCell(JCEditCellEvent ev)
		{
			int row = ev.getRow();
			int column = ev.getColumn();
			beforeEditValue = (String)getDataSource().getTableDataItem(row, column);
		}
		public void editCell(JCEditCellEvent ev)
		{
		}

		public void afterEditCell(JCEditCellEvent ev)
		{
			int row = ev.getRow();
			int column = ev.getColumn();
			afterEditValue = (String)getDataSource().getTableDataItem(row, column);
			// A change is recorded on this table and on the dialog only when both values are
			// non-null and differ. Retyping the same text marks nothing.
			if(beforeEditValue != null && afterEditValue != null)
			{
				if(!beforeEditValue.equals(afterEditValue))
				{
					mDataChanged = true;

					dataChanged = true;
				}
			}
		} // end afterEditCell

		private void setTableLooks()
		{
			setColumnLabelDisplay(true);
			setRowLabelDisplay(false);
			setDoubleBuffered(true);

			setAutoScroll(3);
			setFrozenRows(1);

			// get the default cell style and set it to not be editable
			// Note - for the colored cells, this is NOT what determines the cell
			// to be editable, instead for the colored cells the color is set
			// to ConfigData.getDisabledColor();
			mCellStyle = (JCCellStyle)getDefaultCellStyle();
			mCellStyle.setCellBorder (new JCCellBorder(4));
			mCellStyle.setEditable(false);
			mCellStyle.setBackground (Color.lightGray);

			// Start with a clone of the default cell style for text
			// set this style as the default cell style for the value column
			mValueCellStyle = (JCCellStyle)getDefaultCellStyle().clone();
			mValueCellStyle.setBackground (Color.white);
			mValueCellStyle.setEditable(true);
			setCellStyle(-997,VALUECOLUMN,mValueCellStyle);
			if (se == null)
			{
				se = new JCStringCellEditor() {
					@Override
					public void initialize(AWTEvent ev, JCCellInfo info, Object o) {
						super.initialize (ev, info, o);
						// Deferred so the editor takes focus and selects its text after the table
						// has installed it, so typing replaces the old value.
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								requestFocusInWindow();
								selectAll();
							}
						});
					}
				};
				se.addFocusListener(this);
			}
			mValueCellStyle.setCellEditor(se);

			CellStyleModel labelStyleModel = getDefaultLabelStyle();
			labelStyleModel.setFont(new Font("Dialog", Font.BOLD, 12));
			labelStyleModel.setCellBorderSides(15);

			setMinWidth(-998, 150);
			setMinWidth(PROMPTCOLUMN, 250);
			setMinWidth(UNITSCOLUMN, 100);

			setFocusColor(Color.red);

			mVDataSource.setColumnLabels(mHeaderRow);
			mVDataSource.setNumColumns(mHeaderRow.length);
			mVDataSource.setNumRows(0);

		} // end setTableLooks

		public void clear()
		{
			mVDataSource.clearCells();
			mAction = null;
			mVDataSource.setNumRows(0);
			return;
		}

		public void setData(Action pAction)
		{
			mAction = pAction;
			parameterNames = mAction.getParameterNames();
			int numParams = parameterNames.size();
			if(numParams == 0)
			{
				System.err.println("ParamterJCTable:setData(): Action " + pAction.getIdentity() + " has no parameters");
				mVDataSource.clearCells();
				return;

			}

			ActionMeta actionMeta = ConfigData.getObjectMeta("operation").getActionMeta(mAction.getIdentity());
			
			clearSelectedCells ();
			mVDataSource.clearCells();
			setCellStyle(-997,-997,mCellStyle);
			setCellStyle(-997,VALUECOLUMN,mValueCellStyle);
			int row = 0;
			int	col = 0;
			for(int i = 0; i < numParams; i++)
			{
				col = 0;
				String paramName = (String)parameterNames.get(i);
				String paramPrompt = null;
				String displayAttribute = null;
				String valueAttribute = null;
				String format = null;
				String units = null;
				Hashtable paramChoices = null;
				ParameterMeta paramMeta = null;
				Parameter parameter = mAction.getParameter(paramName);
				String paramValue = parameter.get("value");
				if(actionMeta != null)
				{
					paramMeta = actionMeta.getParameterMeta(paramName);
					if(paramMeta != null)
					{
						// One rule here and in saveDataSource: a table row is written only for a
						// parameter that is not hidden ("H") and is not a choice ("C") without
						// choices. saveDataSource advances its row
						// counter on the same rule, so a change to which parameters get a row must
						// be made in both places or values will be saved to the wrong parameters.
						paramPrompt = paramMeta.getPrompt();
						units = paramMeta.getUnit(ConfigData.getDisplayUnit());
						if(units == null)
						{
							// If there is no unit for the current display system, unit 0 is used.
							units = paramMeta.getUnit(0);
						}

						displayAttribute = paramMeta.getAttribute("displayattribute");
						valueAttribute = paramMeta.getAttribute("valueattribute");
						format = paramMeta.getAttribute("format");
						paramChoices = paramMeta.getChoices();
						
					}
				}

				if(displayAttribute == null)
				{
					System.err.println("OperationDlg:setData(): Theres no display attribute for parameter " + paramName + " in the *.lang.xml file");
					// this is a good compromise if the config file is not perfect
					displayAttribute = "V";
				}
				else if(displayAttribute.equals("H"))
				{
					continue;
				}
				
				if(valueAttribute == null)
				{
					System.err.println("OperationDlg:setData(): Theres no value attribute for parameter " + paramName + " in the *.lang.xml file");
					// Missing attributes fall back to view-only display ("V") and a plain value
					// type, so a metadata gap still shows the row.
					valueAttribute = "int";
				}

				if(paramPrompt == null || paramPrompt.length() == 0)
				{
					paramPrompt = paramName;
				}

				mVDataSource.setTableDataItem(paramPrompt,row,col++);
				if(valueAttribute.equals("C"))
				{
					if(paramChoices == null)
					{
						System.err.println("OperationDlg:setData(); " + paramName + " has no Choices");
						continue;
					}

					Enumeration enumChoices = paramChoices.elements();
					Vector choiceList = new Vector();
					while(enumChoices.hasMoreElements())
					{
						String choice = (String)enumChoices.nextElement();
						choiceList.add(choice);
					}
					// The cell holds the display text of a choice, not its key. Choices are sorted
					// alphabetically, and saveDataSource maps the text back to its key.
					Collections.sort(choiceList);

					JCComboBoxCellEditor comboEditor = new JCComboBoxCellEditor(choiceList.toArray());
					JCComboBoxCellRenderer comboRenderer = new JCComboBoxCellRenderer(choiceList.toArray());

					// The stored value is a key; its display text is what the combo shows.
					comboEditor.setSelectedItem(paramChoices.get(paramValue));
					comboRenderer.setSelectedItem(paramChoices.get(paramValue));
					JCCellStyle comboStyle = (JCCellStyle)mValueCellStyle.clone();
					comboStyle.setCellEditor(comboEditor);
					comboStyle.setCellRenderer(comboRenderer);

					if(displayAttribute != null && displayAttribute.equals("E"))
					{
					    comboStyle.setEditable(true);
					}
					else
					{
					    comboStyle.setEditable(false);
					    comboStyle.setBackground (ConfigData.getDisabledColor());
					}
					setCellStyle(row,col,comboStyle);
					JComboBox comboBox = (JComboBox)comboStyle.getCellEditor().getComponent();
					// Committing on selection sends the new choice through afterEditCell at once,
					// so it is not lost if focus never leaves the combo.
					comboBox.addItemListener(new ItemListener()
					{
						public void itemStateChanged(ItemEvent ev)
						{
							if(ev.getStateChange() == ev.SELECTED)
							{
								commitEdit(true);
							}
						}
					});

					mVDataSource.setTableDataItem(paramChoices.get(paramValue),row,col++);
				}

				else if(valueAttribute.equals("T"))
				{
					// create a notes object that will be viewed/edited
					// in a separate dialog
					notes = new NotesOperation("Operation File Notes", parentDlg, this, paramValue, row, col);
					JCCellStyle buttonStyle = (JCCellStyle)mValueCellStyle.clone();
					buttonStyle.setCellEditor(new CropDlg.ButtonEditor());
					if(displayAttribute != null && displayAttribute.equals("E"))
					{
					    buttonStyle.setEditable(true);
					}
					buttonStyle.setBackground (ConfigData.getDisabledColor());
					buttonStyle.setForeground (Color.BLACK);
					setCellStyle(row, col, buttonStyle);

					final JButton button = (JButton)buttonStyle.getCellEditor().getComponent();
					button.setSize(60,8);
					button.setPreferredSize(new Dimension(60,8));
					button.setOpaque(true);

					//If we dont set the type of button based upon the edit/view status of the field
					//then we will get a case where The cell can still be edited (text area naturally)
					//while the button is View Notes.
					if(displayAttribute.equals("E"))
					{
						// The button label and the notes dialog's editability follow the same "E"
						// test, so the label always matches what the dialog allows.
						button.setText("Edit Notes");
						notes.setEditable(true);
					}
					else
					{
						button.setText("View Notes");
						notes.setEditable(false);
					}

					buttonStyle.setCellRenderer(new CropDlg.ButtonRenderer(button.getText()));

					button.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent ev)
						{notesButton_clicked(ev);}
					});
					
					mVDataSource.setTableDataItem(paramValue,row,col++);
				}
				else if (valueAttribute.equals("F")) {
					FuelComboBoxEditor fuelEditor = new FuelComboBoxEditor();
					FuelComboBoxRenderer fuelRenderer = new FuelComboBoxRenderer();
					JCCellStyle fuelStyle = (JCCellStyle) mValueCellStyle.clone();
					fuelStyle.setCellEditor(fuelEditor);
					fuelStyle.setCellRenderer(fuelRenderer);
			    if(displayAttribute != null && displayAttribute.equals("E")) {
			        fuelStyle.setEditable(true);
			    }
			    else {
			        fuelStyle.setEditable(false);
					    fuelStyle.setBackground (ConfigData.getDisabledColor());
			    }
					setCellStyle(row,col,fuelStyle);
					mVDataSource.setTableDataItem(paramValue,row,col++);
					FuelChooser fuelChooser = (FuelChooser)fuelStyle.getCellEditor().getComponent();
					fuelChooser.addItemListener(new ItemListener() {
						public void itemStateChanged(ItemEvent ev)
						{
							if(ev.getStateChange() == ev.SELECTED)
								commitEdit(true);
						}
					});
				} else { 
			    if (displayAttribute.equals("V")) {
			        JCCellStyle style = (JCCellStyle)mValueCellStyle.clone();
			        style.setEditable(false);
					    style.setBackground (ConfigData.getDisabledColor());
			        setCellStyle(row,col,style);
			    }
					if(format != null)
					{
						// The style is cloned before the renderer is set so the formatter applies
						// to this cell only, not to every cell sharing the value-column style.
						JCCellStyle style = (JCCellStyle)getCellStyle(row,col);
						setCellStyle(row,col, (JCCellStyle) style.clone());
						getCellStyle(row,col).setCellRenderer(new MyFormattedCellRenderer(format));
					}
					
					// If appropriate, get the converted primary units, convert to display units
					if(ConfigData.getDisplayUnit() == 1 && paramMeta != null)
					{
						// With display unit 1 the value is shown in alternate units.
						// saveDataSource converts it back to primary units.
						paramValue = paramMeta.convertToAlternateUnits(paramValue);
					}
					mVDataSource.setTableDataItem(paramValue,row,col++);
				}
				mVDataSource.setTableDataItem(units,row,col++);
				row++;
			} // end for
			// The row count covers only the rows written, so hidden parameters leave no blank
			// lines.
			mVDataSource.setNumRows(row);
		} // end setdata

		public void notesButton_clicked(ActionEvent evt)
		{
			int row = this.getCurrentRow();
			int col = this.getCurrentColumn();
			// The text is reloaded from the cell each time, so a reopened dialog shows the last
			// saved notes.
			String text = (String)getDataSource().getTableDataItem(row, col);
			notes.setText(text);
			if(!notes.notesPresent)
			{
				notes.setVisible(true);
				notes.notesPresent = true;
			}
			else if(!notes.isActive())
			{
				notes.toFront();
				notes.setVisible(true);
				notes.requestFocus();
			}
		}

		public void saveDataSource()
		{

			if(mAction == null)
			{
				return;
			}


			// Only tables edited since their last save write anything. The flag is cleared before
			// writing, so a second call does nothing.
			if(!mDataChanged)
			{
				return;
			}

			dataChanged = true;

			mDataChanged = false;
			Parameter parameter = null;
			ParameterMeta paramMeta = null;
			
			Vector parameterNames = mAction.getParameterNames();
			int numParams = parameterNames.size();
			int	row = 0;
			ActionMeta actionMeta = ConfigData.getObjectMeta("operation").getActionMeta(mAction.getIdentity());
			
			for(int i = 0; i < numParams; i++)
			{
				parameter = null;
				paramMeta = null;
				String paramName = (String)parameterNames.get(i);

				String displayAttribute = null;
				String valueAttribute = null;
				Hashtable paramChoices = null;

				parameter = mAction.getParameter(paramName);
				if(parameter == null)
				{
					System.err.println("OprnDlg:setData(): Theres no parameter value for parameter " + paramName);
					continue;
				}
				String oldValue = parameter.get("value");
				if(actionMeta != null)
				{
					paramMeta = actionMeta.getParameterMeta(paramName);
					if(paramMeta != null)
					{
						displayAttribute = paramMeta.getAttribute("displayattribute");
						valueAttribute = paramMeta.getAttribute("valueattribute");
						paramChoices = paramMeta.getChoices();
					}
				}

				if(displayAttribute != null && displayAttribute.equals("H"))
				{
				    continue;
				}
				
				// The row counter moves only for parameters that are not hidden and not choices
				// without choices, which keeps it in step with the rows setData wrote.
				if("C".equals(valueAttribute) && paramChoices == null)
				{
					continue;
				}
				String newValue = (String)mVDataSource.getTableDataItem(row,VALUECOLUMN);
				row++;
				if(newValue != null)
				{
					if(valueAttribute != null && valueAttribute.equals("C"))
					{
						// If no display text matches the cell, the parameter keeps its old value.
						if(paramChoices != null)
						{
							// store the key whose display text matches the selected choice
							for(Enumeration keys = paramChoices.keys(); keys.hasMoreElements(); )
							{
								String keyVal = (String)keys.nextElement();
								String toCompare = (String)paramChoices.get(keyVal);
								if(toCompare.equals(newValue))
								{
									parameter.setValue(keyVal);
									break;
								}
							}
						}
						else
						{
							System.err.println("OprnDlg:setData(); " + paramName + " has no Choices");
						}
					}
					else
					{
						// If appropriate, get the converted user units, convert to primary units (which is what the value thats displayed is being displayed in)
						String valueToSet = newValue;
						// A value is converted back to primary units whenever the display unit is
						// not 0, the reverse of the display conversion in setData.
						if(ConfigData.getDisplayUnit() != 0 && paramMeta != null)
						{
							valueToSet = paramMeta.convertToPrimaryUnits(newValue);
						}

						// Do the conversion to the proper type.  ie conversion to decimal, integer or whatever
						// If it's not actually changed then we won't set it to the same thing, since that's a waste of time and will dirty up the file
						// when it gets written out even though it's functionality is untouched
						if(!oldValue.equals(valueToSet))
						{
							String properTypeValue = valueToSet;
							if(paramMeta != null)
							{
								properTypeValue = paramMeta.convertToProperType(properTypeValue);
							}
							parameter.setValue(properTypeValue);
						}
					} // end else
				} // end if
			} // end for
		} // end saveDataSource
	} // end class ActionJCTable

	//=========================================================================================
	//=========================================================================================
	// NotesOperation:  Simple dialog with a JTextArea that allows viewing and saving notes.
	//=========================================================================================
	//=========================================================================================
	static class NotesOperation extends NotesMan_n
	{
		public String title;
		public boolean notesPresent;
		public ActionJCTable tableRef;
		private int row,col;
		private String paramValue = "";

		public NotesOperation(String t, Dialog parent, Component tableParent, String paramValue, int row, int col)
		{
			super(parent, true);
			notesPresent = false;
			setSize(500,300);
			setTitle(t);
			tableRef = (ActionJCTable)tableParent;
			this.paramValue = paramValue;
			this.row = row; this.col = col;
			JTA_Notes.setText(paramValue);
			// Creating a notes dialog resets the dialog's notes flag; only Save sets it again.
			tableRef.parentDlg.notesDataChanged = false;
		} // end constructor

		public void JBSave_actionPerformed(ActionEvent evt)
		{
			// Save writes the text into the table cell and marks both the table and the dialog as
			// changed, so closing the dialog asks whether to save.
			paramValue = JTA_Notes.getText();
			tableRef.mVDataSource.setTableDataItem(paramValue,row,col);
			tableRef.mDataChanged = true;

			tableRef.parentDlg.dataChanged = true;
			tableRef.parentDlg.notesDataChanged = true;
			notesPresent = false;
			dispose();
		}

		public void JBCancel_actionPerformed(ActionEvent evt)
		{
			notesPresent = false;
			tableRef.parentDlg.notesDataChanged = false;
			dispose();
		}

		public void setText(String text)
		{
			JTA_Notes.setText(text);
		}

		public void setEditable(boolean editable)
		{
			// In read-only mode Save is hidden and Cancel is relabelled Close.
			JB_Save.setVisible(editable);
			JTA_Notes.setEditable(editable);
			JB_Cancel.setText(editable?"Cancel":"Close");
		}
	} // end class Notes
} // end class OperationDlg
