/*
 * Each test reads a shipped operation file into the single row of a fresh ManageData, opens an
 * operation or crop drill-down over it, and drives its tables, list and buttons directly. A
 * Replies is made with the answers expected for the prompts that the next click raises, and done()
 * is checked after the click. The measurement system and operation database in the shared default
 * config are saved in setUp, changed through useMainConfig and put back in tearDown. c_events
 * counts the row's data-change events, which tells whether a dialog wrote back into the row.
 */
package usda.weru.mcrew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.cell.editors.JCComboBoxCellEditor;
import com.klg.jclass.table.JCTableDataEvent;
import com.klg.jclass.table.JCTableDataListener;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The operation and crop drill-downs on the shipped records: what they show, edits kept on Yes and
 * dropped on No, notes, Save As into the operation database, and the row bookkeeping of the grids.
 */
public class DrillDownTest extends McrewTestBase {

    /**
     * The shared default config outlives each test, so every key changed here must be restored in
     * tearDown.
     */
    private usda.weru.util.ConfigData c_main = usda.weru.util.ConfigData.getDefault();
    private String c_measurement;
    private String c_operationDb;
    /**
     * c_data holds the one row that the dialogs write back into; c_events is a one-element array
     * so the anonymous listener can count into it.
     */
    ManageData c_data = new ManageData();
    RowInfo c_row = new RowInfo();
    int[] c_events = {0};

    @Before
    public void setUp() {
        // Both values are saved before useMainConfig overwrites them.
        c_measurement = c_main.getData("CD-measurement");
        c_operationDb = c_main.getData("CD-manoperdb");
        // US units make the dialogs show values such as mi/h, in and ft.
        useMainConfig("US", c_operationDb);
    }

    @After
    public void tearDown() {
        c_main.setData("CD-measurement", c_measurement);
        c_main.setData("CD-manoperdb", c_operationDb);
        // The mcrew ConfigData that useMainConfig initialized is cleaned up after the keys are
        // restored.
        ConfigData.cleanup();
    }

    /**
     * Both keys are set before initialize is handed c_main, so it picks up the new units and
     * database path.
     */
    private void useMainConfig(String pMeasurement, String pOperationDb) {
        c_main.setData("CD-measurement", pMeasurement);
        c_main.setData("CD-manoperdb", pOperationDb);
        ConfigData.initialize(c_main);
    }

    /** A row of c_data holding the shipped operation; c_events counts the data events after. */
    OperationObject row(String pOperation) {
        OperationObject operation = new OperationObject();
        assertEquals(1, operation.readXMLFile("db/operations/" + pOperation + ".oprn"));
        c_row.setDataObject("operation", operation);
        c_data.insertRow(0, c_row);
        c_data.addTableDataListener(new JCTableDataListener() {
            public void dataChanged(JCTableDataEvent pEvent) {
                c_events[0]++;
            }
        });
        return operation;
    }

    /**
     * Reads the data source, not the rendered cell.
     */
    static Object cell(OperationDlg.ActionJCTable pTable, int pRow, int pColumn) {
        return pTable.getDataSource().getTableDataItem(pRow, pColumn);
    }

    /** Types the value into a value cell as a user does. */
    static void edit(OperationDlg.ActionJCTable pTable, int pRow, String pValue) {
        // editCellAt gets pRow + 1 while cell() reads data row pRow, so callers pass the same
        // index to both; for example, edit(t, 4, ...) changes the row whose label cell(t, 4, 0)
        // returns. Column 1 is the value column, and commitEdit(true) writes the typed text into
        // it.
        assertTrue(pTable.editCellAt(pRow + 1, 1));
        ((JTextField) pTable.getEditorComponent()).setText(pValue);
        pTable.commitEdit(true);
    }

    static void clickListItem(OperationDlg pDlg, int pIndex) {
        JList list = (JList) pDlg.JSP_list.getViewport().getView();
        // The dialog is never shown, so the list is given a size before indexToLocation is used;
        // the click lands one pixel inside the item.
        list.setSize(200, 200);
        Point p = list.indexToLocation(pIndex);
        list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, 0, 0, p.x + 1, p.y + 1, 1, false));
    }

    @Test
    public void showsActionsWithChoiceNotesAndFuelEditorsInDisplayUnits() {
        // Only the constructor is called, with no setVisible, so every check reads the dialog's
        // models.
        OperationDlg dlg = new OperationDlg(null, row("Fertilizer anhydrous"), "15/4/1", c_data, c_row);
        assertEquals("O3:Direction, Speed and Fuel", dlg.JL_OperationAction.getText());
        assertEquals(Arrays.asList("Tillage direction (from north)", "5.59235", "mi/h"), Arrays.asList(
                cell(dlg.mOperationTable, 0, 0), cell(dlg.mOperationTable, 1, 1), cell(dlg.mOperationTable, 1, 2)));
        assertTrue(dlg.mOperationTable.getCellStyle(2, 1).getCellEditor() instanceof FuelComboBoxEditor);
        assertEquals("diesel", cell(dlg.mOperationTable, 2, 1));
        JButton notes = (JButton) dlg.mOperationTable.getCellStyle(3, 1).getCellEditor().getComponent();
        assertEquals("Edit Notes", notes.getText());
        // The operation lists its groups and processes by id.
        assertEquals("[G1, G4, P6]", dlg.mIdListModel.toString());

        // P6 comes with its group G4: the amendment type is a choice shown by its text
        clickListItem(dlg, 2);
        assertEquals("Groups Parameters  G4:Amendment", dlg.JL_middlePanel.getText());
        assertEquals("Process Parameters  P6:Apply Amendment", dlg.JL_lowerPanel.getText());
        assertEquals("Nitrogen", cell(dlg.mMiddleTable, 0, 1));
        assertTrue(dlg.mMiddleTable.getCellStyle(0, 1).getCellEditor() instanceof JCComboBoxCellEditor);
        assertEquals(Arrays.asList("5.905515", "in"), Arrays.asList(cell(dlg.mLowerTable, 0, 1), cell(dlg.mLowerTable, 0, 2)));
        dlg.dispose();
    }

    @Test
    public void editsAreKeptInTheRowOnYesAndDroppedOnNo() {
        OperationObject operation = row("Planter double disk");
        OperationDlg dlg = new OperationDlg(null, operation, "1/5/1", c_data, c_row);
        edit(dlg.mMiddleTable, 0, "5");
        // Answering No on close leaves tdepth at its stored 50, fires no data event and disposes
        // the dialog.
        Replies answers = new Replies("No");
        dlg.JB_close.doClick();
        assertTrue(answers.done());
        assertEquals("50", operation.getAction(1).get("tdepth"));
        assertEquals(0, c_events[0]);
        assertFalse(dlg.isDisplayable());

        // The same operation is opened again. With Yes, 3 in is stored as 76.2, that is 3 × 25.4,
        // and the row fires exactly one event.
        dlg = new OperationDlg(null, operation, "1/5/1", c_data, c_row);
        edit(dlg.mMiddleTable, 0, "3");
        answers = new Replies("Yes");
        dlg.JB_close.doClick();
        assertTrue(answers.done());
        assertEquals("76.2", operation.getAction(1).get("tdepth"));
        assertEquals(1, c_events[0]);
    }

    @Test
    public void editsSavedByAListClickAreKeptOnYesOnly() {
        OperationObject operation = row("Planter double disk");
        // No and then Yes run on the same operation. Clicking another list entry moves the edit
        // off the table, yet No still leaves 50, and only Yes stores 76.2.
        for (String reply : new String[] {"No", "Yes"}) {
            OperationDlg dlg = new OperationDlg(null, operation, "1/5/1", c_data, c_row);
            edit(dlg.mMiddleTable, 0, "3");
            clickListItem(dlg, 1);
            Replies answers = new Replies(reply);
            dlg.JB_close.doClick();
            assertTrue(answers.done());
            assertEquals(reply.equals("No") ? "50" : "76.2", operation.getAction(1).get("tdepth"));
        }
    }

    @Test
    public void anOperationWithOnlyItsOperationActionOpens() {
        // The new operation holds only action 0 of the chisel plow record. row() still puts the
        // full record into c_data.
        OperationObject operation = new OperationObject();
        operation.addAction(row("Chisel plow").getAction(0));
        OperationDlg dlg = new OperationDlg(null, operation, "15/4/1", c_data, c_row);
        assertEquals("O1:Direction and Speed", dlg.JL_OperationAction.getText());
        assertEquals(OperationDlg.sNoAction, dlg.JL_middlePanel.getText());
        dlg.dispose();
    }

    @Test
    public void notesSavedInTheirDialogAreKept() {
        OperationObject operation = row("Fertilizer anhydrous");
        final OperationDlg dlg = new OperationDlg(null, operation, "15/4/1", c_data, c_row);
        // The notes button is at data row 3, so table row 4 is edited, following the offset used
        // in edit().
        assertTrue(dlg.mOperationTable.editCellAt(4, 1));
        // The click below does not return until the notes dialog closes, so the text is typed and
        // saved from this timer on the event thread. The timer stops first, so it acts only once.
        final Timer timer = new Timer(100, null);
        timer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (dlg.mOperationTable.notes.isShowing()) {
                    timer.stop();
                    dlg.mOperationTable.notes.JTA_Notes.setText("Knifed in at 15 cm.");
                    dlg.mOperationTable.notes.JB_Save.doClick();
                }
            }
        });
        timer.start();
        ((JButton) dlg.mOperationTable.getEditorComponent()).doClick();
        assertEquals("Knifed in at 15 cm.", cell(dlg.mOperationTable, 3, 1));
        // the button's edit ends without writing its old text back
        assertFalse(dlg.mOperationTable.isEditing());
        Replies answers = new Replies("Yes");
        dlg.JB_close.doClick();
        assertTrue(answers.done());
        assertEquals("Knifed in at 15 cm.", operation.getValue("op_notes3"));
    }

    @Test
    public void saveAsWritesANewOperationThatTheDatabaseLists() throws Exception {
        // The shipped operation files are copied into a fresh folder, so Save As writes into the
        // copy and not into db/operations.
        File db = folder.newFolder("operations");
        for (File file : new File("db/operations").listFiles()) {
            Files.copy(file.toPath(), new File(db, file.getName()).toPath());
        }
        // SI units store the typed 0.3 as it stands.
        useMainConfig("SI", db.getAbsolutePath());
        OperationDlg dlg = new OperationDlg(null, row("Planter double disk"), "1/5/1", c_data, c_row);
        edit(dlg.mMiddleTable, 1, "0.3");
        File saved = new File(db, "Planter shallow.oprn");
        // The first answer chooses to save with the current crop, and the second gives the file to
        // write.
        Replies answers = new Replies("<html>Save with current<br>crop/residue</html>", "file:" + saved.getPath());
        dlg.JB_saveAs.doClick();
        assertTrue(answers.done());
        // The new file appears in the database's file list, and reading it back shows its name,
        // its crop and the edited tfrac.
        assertTrue(ConfigData.getOpFileList().getFiles().contains(saved));
        OperationObject written = new OperationObject();
        assertEquals(1, written.readXMLFile(saved.getPath()));
        assertEquals("Planter shallow", written.getOperationName());
        assertEquals("Corn", written.getCropName());
        assertEquals("0.3", written.getValue("tfrac"));
        dlg.dispose();
    }

    @Test
    public void aButtonTakingFocusFromACellEditorIsClickedOnce() {
        OperationDlg dlg = new OperationDlg(null, row("Chisel plow"), "15/4/1", c_data, c_row);
        final int[] clicks = {0};
        JButton button = new JButton("Close");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clicks[0]++;
            }
        });
        // The focus-lost event comes from the cell editor with the button as the component that
        // gains focus. The event is handed straight to each focus listener, and the button must
        // then fire exactly once.
        FocusEvent lost = new FocusEvent(dlg.mMiddleTable.se, FocusEvent.FOCUS_LOST, false, button);
        for (FocusListener listener : dlg.mMiddleTable.se.getFocusListeners()) {
            listener.focusLost(lost);
        }
        assertEquals(1, clicks[0]);
        dlg.dispose();
    }

    @Test
    public void aChoiceWithoutChoicesKeepsLaterValuesOnTheirParameters() {
        // SI units keep the typed 3 unconverted.
        useMainConfig("SI", c_operationDb);
        OperationObject operation = row("Planter double disk");
        OperationDlg dlg = new OperationDlg(null, operation, "1/5/1", c_data, c_row);
        // Action 3 is the crop. Giving growdays a value attribute of C changes the shared meta,
        // and setData reloads the table so that growdays gets no row.
        Action crop = operation.getAction(3);
        ParameterMeta growdays = ConfigData.getObjectMeta("operation").getActionMeta(crop.getIdentity())
                .getParameterMeta("growdays");
        growdays.setAttribute("valueattribute", "C");
        dlg.mMiddleTable.setData(crop);
        // rows: cropname, ctype, plpop, maxht, ... (growdays has no row)
        assertEquals("Maximum crop height", cell(dlg.mMiddleTable, 3, 0));
        edit(dlg.mMiddleTable, 3, "3");
        // After the save, growdays and plpop keep their values and maxht gets the 3 typed in its
        // row, so skipping growdays shifted no later value onto another parameter.
        dlg.mMiddleTable.saveDataSource();
        assertEquals(Arrays.asList("125", "7.5", "3"),
                Arrays.asList(crop.get("growdays"), crop.get("plpop"), crop.get("maxht")));
        dlg.dispose();
    }

    @Test
    public void cropParametersAreShownAndKeptInTheRowOnYesOnly() {
        OperationObject operation = row("Planter double disk");
        // CropDlg is given the crop action itself, not the whole operation.
        CropDlg dlg = new CropDlg(null, operation.getAction(3), "1/5/1", c_data, c_row);
        assertEquals("Corn", dlg.JTF_operationName.getText());
        assertEquals("Selection Parameters  G3:Crop", dlg.JL_middlePanel.getText());
        assertFalse(dlg.mMiddleTable.getCellStyle(0, 1).isEditable());
        assertEquals("Annual warm season", cell(dlg.mMiddleTable, 1, 1));
        assertTrue(dlg.mMiddleTable.getCellStyle(1, 1).getCellEditor() instanceof JCComboBoxCellEditor);
        // The stored 2.5 is shown in US units as 8.2021 ft.
        assertEquals(Arrays.asList("Maximum crop height", "8.2021", "ft"),
                Arrays.asList(cell(dlg.mMiddleTable, 4, 0), cell(dlg.mMiddleTable, 4, 1), cell(dlg.mMiddleTable, 4, 2)));
        JButton notes = (JButton) dlg.mMiddleTable.getCellStyle(6, 1).getCellEditor().getComponent();
        assertEquals("Edit Notes", notes.getText());
        edit(dlg.mMiddleTable, 4, "9");
        Replies answers = new Replies("No");
        dlg.JB_close.doClick();
        assertTrue(answers.done());
        // No keeps 2.5 and fires no event.
        assertEquals("2.5", operation.getValue("maxht"));
        assertEquals(0, c_events[0]);

        dlg = new CropDlg(null, operation.getAction(3), "1/5/1", c_data, c_row);
        edit(dlg.mMiddleTable, 4, "9");
        answers = new Replies("Yes");
        dlg.JB_close.doClick();
        assertTrue(answers.done());
        // Yes stores 9 ft as 2.7432, that is 9 × 0.3048. More than one event may fire, so only
        // "some" is checked.
        assertEquals("2.7432", operation.getValue("maxht"));
        assertTrue(c_events[0] > 0);
    }

    @Test
    public void theEditorChangesARowsCropAndKeepsAnEditFromItsDrillDown() throws Exception {
        // The management file is opened in the editor, and a right press on row 2, column 3 of the
        // grid raises the crop popup. The popup is hidden, and its Change/Select Crop item is then
        // used with Soybean.crop as the chosen file.
        Mcrew mcrew = open("Corn chisel.man");
        mcrew.setVisible(true);
        JTable grid = grid(mcrew);
        Rectangle cell = grid.getCellRect(2, 3, true);
        grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
                cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));
        mcrew.getCropPopup().setVisible(false);
        click(mcrew.getCropPopupElements(), "Change/Select Crop", "file:db/crops/Soybean.crop");
        assertEquals("Soybean", grid.getValueAt(2, 3));
        assertTrue(mcrew.JL_rotation2.getText().endsWith("(Modified)"));

        // The modified flag is cleared, so the last check shows that the drill-down edit alone
        // sets it again.
        mcrew.setDataChanged(false);
        // Opening the crop drill-down blocks until the dialog closes, so the timer finds the
        // showing CropDlg, types 3 ft into maxht and answers Yes.
        final Timer timer = new Timer(100, null);
        timer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (Window window : Window.getWindows()) {
                    if (window instanceof CropDlg && window.isShowing()) {
                        timer.stop();
                        edit(((CropDlg) window).mMiddleTable, 4, "3");
                        Replies answers = new Replies("Yes");
                        ((CropDlg) window).JB_close.doClick();
                        assertTrue(answers.done());
                    }
                }
            }
        });
        timer.start();
        click(mcrew.getCropPopupElements(), "Crop Drill-down Screen");
        OperationObject operation = (OperationObject) mcrew.data.getRows().get(2).getDataObject("operation");
        // 3 ft is stored as 0.9144, that is 3 × 0.3048, on the row's new Soybean crop.
        assertEquals(Arrays.asList("Soybean", "0.9144"), Arrays.asList(operation.getCropName(), operation.getValue("maxht")));
        assertTrue(mcrew.JL_rotation2.getText().endsWith("(Modified)"));
    }
}
