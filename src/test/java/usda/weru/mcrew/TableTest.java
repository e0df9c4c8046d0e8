/*
 * Drives the management editor's grid through its menu actions and popups, then checks the model's
 * rows, mostly by their dates joined into one string. Before each test a fresh editor is opened on
 * "Corn chisel.man", whose four rows are dated 15/4/1 25/4/1 5/5/1 10/10/1. load keeps the editor
 * and its grid together, so a test that reloads swaps both at once. Actions run through act and
 * click from McrewTestBase; any extra strings, such as "file:…", "type:…" or "Cancel", are passed
 * along with the action.
 */
package usda.weru.mcrew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuElement;

import org.junit.Before;
import org.junit.Test;

/**
 * The editor's grid: row editing, inserting files, dates, rotation, tillage direction and the popup
 * of each kind of cell, through the editor's menus and popups.
 */
public class TableTest extends McrewTestBase {

    private Mcrew mcrew;
    private JTable grid;

    @Before
    public void setUp() throws Exception {
        load("Corn chisel.man");
    }

    /**
     * The grid must be fetched again after each open, since a new editor has its own table.
     */
    private void load(String name) throws Exception {
        mcrew = open(name);
        grid = grid(mcrew);
    }

    private void select(int first, int last) {
        grid.setRowSelectionInterval(first, last);
    }

    /**
     * The cast assumes the read cells hold String or null.
     */
    private String cell(int row, int column) {
        return (String) grid.getValueAt(row, column);
    }

    /** The grid's column of a parameter. */
    private int column(String name) {
        // Prefix match on the header: the first column whose name starts with the given text wins,
        // and -1 means no header matched.
        for (int i = 0; i < grid.getColumnCount(); i++) {
            if (grid.getColumnName(i).startsWith(name)) {
                return i;
            }
        }
        return -1;
    }

    private String dates() {
        StringBuilder dates = new StringBuilder();
        // Reads the model's rows, not the grid, so the order checked is the data's own order.
        for (RowInfo row : mcrew.data.getRows()) {
            dates.append(row.getDate()).append(' ');
        }
        // trim drops the trailing space; with no rows the result is "".
        return dates.toString().trim();
    }

    @Test
    public void rowsAreCopiedCutPastedDeletedInsertedAndSorted() throws Throwable {
        // Row 0 is copied and pasted with row 2 selected, which lands the copy at index 2 and
        // gives five rows.
        select(0, 0);
        act(mcrew, "CopyJMI");
        select(2, 2);
        act(mcrew, "PasteJMI");
        assertEquals("15/4/1 25/4/1 15/4/1 5/5/1 10/10/1", dates());
        // Delete removes the selected row, and undo brings it back, so the count returns to five.
        act(mcrew, "DeleteJMI");
        assertTrue(mcrew.JMI_undoDelete.isEnabled());
        act(mcrew, "UndoDeleteJMI");
        assertEquals(5, mcrew.data.getRows().size());
        select(1, 1);
        // Cutting 25/4/1 leaves four rows; pasting with row 3 selected puts it at index 3, between
        // 5/5/1 and 10/10/1.
        act(mcrew, "CutJMI");
        select(3, 3);
        act(mcrew, "PasteJMI");
        assertEquals("15/4/1 15/4/1 5/5/1 25/4/1 10/10/1", dates());
        // Sorting by date moves 25/4/1 back ahead of 5/5/1.
        act(mcrew, "SortJMI");
        assertEquals("15/4/1 15/4/1 25/4/1 5/5/1 10/10/1", dates());

        select(1, 1);
        act(mcrew, "InsertJMI");
        assertTrue(mcrew.data.getRows().get(1).isEmpty());
        act(mcrew, "InsertOperationJMI", "file:db/operations/Harvest grain.oprn");
        assertEquals("Harvest grain", cell(1, 2));
        act(mcrew, "InsertOperationJMI", "Cancel");
        // Seven rows here is two more than after sorting.
        assertEquals(7, mcrew.data.getRows().size());
    }

    @Test
    public void managementAndRotationFilesAreInsertedFromTheRowPopup() throws Throwable {
        // New empties the editor; the rotation's six rows and its two rotation years fill it.
        act(mcrew, "NewJMI");
        click(mcrew.getPopupElements(), "Insert Rotation", "file:db/managements/Corn soybean.rot");
        String rotation = "15/4/1 25/4/1 5/5/1 10/10/1 15/5/2 1/10/2";
        assertEquals(rotation, dates());
        assertEquals("2", mcrew.JTF_rotYears.getText());

        // after the selected row, the file's first year in the row's year
        select(5, 5);
        click(mcrew.getPopupElements(), "Insert Management", "file:db/managements/Wheat fallow.man");
        // The wheat rows 20/9 and 1/10 land after 1/10/2, taking that row's year 2.
        assertEquals(rotation + " 20/9/2 1/10/2", dates());
        select(0, 0);
        // Unadjusted keeps the file's year 1 and lands after row 0, so 20/9/1 and 1/10/1 sit
        // between 15/4/1 and 25/4/1.
        click(mcrew.getPopupElements(), "Insert Management (Unadjusted)", "file:db/managements/Wheat fallow.man");
        assertTrue(dates().startsWith("15/4/1 20/9/1 1/10/1 25/4/1"));

        // a rotation follows the rotation's years
        click(mcrew.getPopupElements(), "Insert Rotation", "file:db/managements/Corn soybean.rot");
        // Rotation years grow from 2 to 4, and the appended rows shift by two years: years 1 and 2
        // become 3 and 4.
        assertEquals("4", mcrew.JTF_rotYears.getText());
        assertTrue(dates().endsWith("20/9/2 1/10/2 15/4/3 25/4/3 5/5/3 10/10/3 15/5/4 1/10/4"));
    }

    @Test
    public void datesOfTheSelectedRowsAreSetAndStepped() throws Throwable {
        // Rows 0 and 1 start at 15/4/1 and 25/4/1; each click changes both of them.
        select(0, 1);
        List<MenuElement> items = mcrew.getDatePopupElements();
        click(items, "Increment Year");
        click(items, "Decrement Month");
        click(items, "Increment by week");
        click(items, "Decrement Day");
        // Trace: +year gives 15/4/2 and 25/4/2, -month gives 15/3/2 and 25/3/2, +week gives 22/3/2
        // and 1/4/2, and -day gives 21/3/2 and 31/3/2.
        assertEquals("21/3/2 31/3/2", dates().substring(0, 13));
        click(items, "Increment Day");
        click(items, "Decrement by week");
        click(items, "Increment Month");
        click(items, "Decrement Year");
        click(items, "Decrement Year");
        // Two Decrement Year steps from year 2 still end in year 1, as checked here.
        assertEquals("15/4/1 25/4/1", dates().substring(0, 13));

        click(items, "Set Date", "type:1/6/1");
        // Adjusting 1/6/1 by "1|0|2" gives 3/6/2: one year and two days added, the month
        // unchanged.
        click(items, "Adjust Date", "type:1|0|2");
        assertEquals("3/6/2 3/6/2", dates().substring(0, 11));
        click(items, "Calendar Date", "date:9/9/1");
        click(items, "Set Date", "type:31/2/1", "OK");
        // After the calendar sets 9/9/1, typing 31/2/1 and then OK leaves both rows at 9/9/1.
        assertEquals("9/9/1 9/9/1", dates().substring(0, 11));
        // a date typed in the grid
        grid.setValueAt("1/1/1", 3, 1);
        // A value set on column 1 is written through to the row's date in the model.
        assertEquals("1/1/1", mcrew.data.getRows().get(3).getDate());
    }

    @Test
    public void rotationYearsAndCycling() throws Throwable {
        load("Corn soybean.rot");
        String dates = dates();
        act(mcrew, "CycleFwdJMI");
        assertEquals("15/5/1 1/10/1 15/4/2 25/4/2 5/5/2 10/10/2", dates());
        act(mcrew, "CycleBwdJMI");
        assertEquals(dates, dates());
        mcrew.JTF_rotYears.setText("3");
        act(mcrew, "RotYearsJT");
        assertEquals(3, mcrew.data.getRotationYears());
        act(mcrew, "CycleFwdJMI");
        assertEquals("15/4/2 25/4/2 5/5/2 10/10/2 15/5/3 1/10/3", dates());
        act(mcrew, "CycleBwdJMI");
        assertEquals(dates, dates());
    }

    @Test
    public void tillageDirectionOfTheSelectedRows() throws Throwable {
        // Rows 0 to 3 are selected; the loop checks rows 0 and 1 after each step.
        select(0, 3);
        int tdir = column("Tillage direction");
        List<MenuElement> items = mcrew.getTillagePopupElements();
        String[] steps = {"Set to 45 deg", "Increment 15 deg", "Change by 90 deg", "Decrement 45 deg", "Set to 90 deg",
            "Change by 90 deg", "Decrement 15 deg", "Increment 45 deg", "Set to 0 deg"};
        // Trace: 60 plus 90 is 150, but Change by 90 turns 90 into 0; 0 minus 15 wraps to 345, and
        // 345 plus 45 wraps to 30.
        String[] expected = {"45", "60", "150", "105", "90", "0", "345", "30", "0"};
        for (int i = 0; i < steps.length; i++) {
            click(items, steps[i]);
            assertEquals(steps[i], expected[i], cell(0, tdir));
            assertEquals(expected[i], cell(1, tdir));
        }
        click(items, "Set Direction", "type:350");
        click(items, "Adjust Direction", "type:-20");
        // Set to 350, then adjusted by -20, gives 330.
        assertEquals("330", cell(1, tdir));
        // Row 3, though selected, still reads null in this column.
        assertNull(cell(3, tdir));
        // a number typed in the grid
        grid.setValueAt("3.5", 1, tdir + 1);
        OperationObject operation = (OperationObject) mcrew.data.getRows().get(1).getDataObject("operation");
        // The column after tillage direction stores its typed text as the operation's "tspeed"
        // value.
        assertEquals("3.5", operation.getValue("tspeed"));
    }

    /** Right-clicks a cell and gives the popup that opened. */
    private JPopupMenu rightClick(int row, int column) {
        // The press lands 2 px inside the cell's top-left corner, so it hits that cell.
        Rectangle cell = grid.getCellRect(row, column, true);
        // The true argument marks the press as a popup trigger.
        grid.dispatchEvent(new MouseEvent(grid, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK,
                cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));
        // Popups are checked in this order, and the first visible one is hidden and returned, so
        // the next right-click starts with none showing; null means none opened.
        JPopupMenu[] popups = {mcrew.getPopup(), mcrew.getDatePopup(), mcrew.getOperationPopup(), mcrew.getCropPopup(),
            mcrew.getTillagePopup()};
        for (JPopupMenu popup : popups) {
            if (popup.isVisible()) {
                popup.setVisible(false);
                return popup;
            }
        }
        return null;
    }

    @Test
    public void eachCellShowsItsPopupAndChangesItsOperationOrCrop() throws Exception {
        // The editor is shown so that the grid is on screen when its popups open.
        mcrew.setVisible(true);
        // Column 0 opens the row popup, and the right-click also selects row 1.
        assertTrue(mcrew.getPopup() == rightClick(1, 0));
        assertTrue(grid.isRowSelected(1));
        assertTrue(mcrew.getDatePopup() == rightClick(1, 1));
        assertTrue(mcrew.getTillagePopup() == rightClick(1, column("Tillage direction")));
        // The speed column gets the row popup, not the tillage one.
        assertTrue(mcrew.getPopup() == rightClick(1, column("Operation speed")));
        assertTrue(mcrew.getCropPopup() == rightClick(2, 3));
        click(mcrew.getCropPopupElements(), "Change/Select Crop", "file:db/crops/Soybean.crop");
        assertEquals("Soybean", cell(2, 3));
        click(mcrew.getCropPopupElements(), "Crop Drill-down Screen", "Close");
        rightClick(2, 2);
        click(mcrew.getOperationPopupElements(), "Operation Drill-down Screen", "Close");

        assertTrue(mcrew.getOperationPopup() == rightClick(0, 2));
        click(mcrew.getOperationPopupElements(), "Change/Select Operation", "file:db/operations/Harvest grain.oprn");
        assertEquals("Harvest grain", cell(0, 2));
        rightClick(0, 3);
        // After OK with no crop file chosen, row 0's crop cell reads null.
        click(mcrew.getCropPopupElements(), "Change/Select Crop", "OK");
        assertNull(cell(0, 3));
    }
}
