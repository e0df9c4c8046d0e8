/*
 * Shows the rows of a ManageData in a JTable whose model reads and writes through each row's
 * OperationObject, and carries the editor's row, date, tillage-direction and print commands. Grid
 * columns before FIRST_PARAMETER_COLUMN go to ManageData's own row label and data items; later
 * ones go to parameters looked up by name in the row's actions, with ParameterMeta giving header
 * text, choice text, unit conversion and editability. Commands change RowInfo objects and then
 * tell ManageData, whose table data events come back through dataChanged to refresh the grid.
 * Reading the selected rows first commits any open cell edit, and the popup handler records the
 * clicked column for addColumnData() and showDrillDownScreen.
 */
package usda.weru.mcrew;

import com.klg.jclass.swing.JCPopupCalendar;
import com.klg.jclass.table.JCTableDataEvent;
import com.klg.jclass.table.JCTableDataListener;

import de.schlichtherle.io.File;

import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

import usda.weru.util.WepsFileChooser;
import usda.weru.util.WepsFileTypes;

/**
 * The editor's grid of management rows: a row number, the date, the operation, the crop, then one
 * column per parameter of the active table views. It carries the row, date, direction and file
 * operations of the editor's menus and shows the editor's popup menu for the clicked cell. Date,
 * direction and insert operations work on the selected rows.
 */
public class Table extends JScrollPane implements JCTableDataListener {

    /** The parameter of the tillage cells. */
    private static final String TILLAGE_DIRECTION = "tdir";
    /**
     * Grid columns 0 to 3 are the row number, date, operation and crop; from here on grid column c
     * shows c_columns.get(c - 4), so grid column 6 is the third parameter.
     */
    private static final int FIRST_PARAMETER_COLUMN = 4;

    private Mcrew c_mcrew;
    private ManageData c_data;
    private Model c_model = new Model();
    private JTable c_grid;
    /**
     * Names of the views switched on; only membership matters, since toggleTableView orders the
     * columns by the configuration.
     */
    private List<String> c_views = new ArrayList<String>();
    /**
     * Parameter names shown after the fixed columns, each once; replaced only by toggleTableView.
     */
    private List<String> c_columns = new ArrayList<String>();
    /**
     * Copies of the rows last copied or cut; pasting clones them again, so one copy can be pasted
     * many times.
     */
    private Vector<RowInfo> c_clipboard = new Vector<RowInfo>();
    /** The grid column of the cell clicked last. */
    private int c_column = 0;
    /**
     * While set, data events are not passed to the grid and no popup is shown.
     */
    private boolean c_killFlag = false;

    public Table(Mcrew mcrew) {
        c_mcrew = mcrew;
        c_data = mcrew.data;
        // From here on every ManageData table event reaches dataChanged.
        c_data.addTableDataListener(this);
        // The popup check runs before JTable's own mouse handling, so a popup trigger never
        // reaches the grid's mouse listeners and does not also edit a cell or change the selection
        // the usual way.
        c_grid = new JTable(c_model) {
            @Override
            protected void processMouseEvent(MouseEvent e) {
                if (!maybeShowPopup(e)) {
                    super.processMouseEvent(e);
                }
            }
        };
        c_grid.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        c_grid.getTableHeader().setReorderingAllowed(false);
        // Without auto resize the widths from sizeColumns hold and wide views scroll sideways.
        c_grid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        c_grid.setFillsViewportHeight(true);
        setViewportView(c_grid);
        // Widths can only be set once the grid has made its columns from the model.
        sizeColumns();
    }

    /** The grid's model: ManageData's rows with the columns of the active views. */
    private class Model extends AbstractTableModel {

        public int getRowCount() {
            return c_data.getRows().size();
        }

        public int getColumnCount() {
            return FIRST_PARAMETER_COLUMN + c_columns.size();
        }

        @Override
        public String getColumnName(int column) {
            if (column < FIRST_PARAMETER_COLUMN) {
                return column == 0 ? "#" : (String) c_data.getTableColumnLabel(column - 1);
            }
            // The header takes the prompt and display unit from the first row whose operation has
            // the parameter, shown as "prompt (unit)" or the prompt alone without a unit; when no
            // row has it, the bare parameter name is shown.
            String name = c_columns.get(column - FIRST_PARAMETER_COLUMN);
            for (RowInfo row : c_data.getRows()) {
                ParameterMeta meta = getMeta(row, name);
                if (meta != null) {
                    String unit = meta.getUnit(ConfigData.getDisplayUnit());
                    return meta.getPrompt() + (unit != null && unit.length() > 0 ? " (" + unit + ")" : "");
                }
            }
            return name;
        }

        public Object getValueAt(int row, int column) {
            if (column < FIRST_PARAMETER_COLUMN) {
                return column == 0 ? c_data.getTableRowLabel(row) : c_data.getTableDataItem(row, column - 1);
            }
            String name = c_columns.get(column - FIRST_PARAMETER_COLUMN);
            // Null when the row has no operation or its operation lacks the parameter; such a cell
            // shows empty.
            String value = getValue(c_data.getRows().get(row), name);
            ParameterMeta meta = getMeta(c_data.getRows().get(row), name);
            if (value == null || meta == null) {
                return value;
            }
            // A stored value with a choice shows the choice text unconverted; other values are
            // converted only when the display unit is the alternate one (1), matching
            // ParameterMeta.getUnit.
            Hashtable<String, String> choices = meta.getChoices();
            if (choices != null && choices.containsKey(value)) {
                return choices.get(value);
            }
            return ConfigData.getDisplayUnit() == 1 ? meta.convertToAlternateUnits(value) : value;
        }

        /** Dates, and parameters the row has that are shown as plain numbers or text. */
        @Override
        public boolean isCellEditable(int row, int column) {
            // Of the fixed columns only the date can be typed into.
            if (column < FIRST_PARAMETER_COLUMN) {
                return column == 1;
            }
            // Parameters with choices or with value attribute T or F are not typed here; a view
            // column the row's operation lacks has no meta and stays read-only.
            ParameterMeta meta = getMeta(c_data.getRows().get(row), c_columns.get(column - FIRST_PARAMETER_COLUMN));
            return meta != null && "E".equals(meta.getAttribute("displayattribute")) && meta.getChoices() == null
                    && !"T".equals(meta.getAttribute("valueattribute")) && !"F".equals(meta.getAttribute("valueattribute"));
        }

        @Override
        public void setValueAt(Object value, int row, int column) {
            if (column == 1) {
                // ManageData parses the date text; false means it refused it, and the user is
                // told.
                if (!c_data.setTableDataItem(value, row, 0)) {
                    JOptionPane.showMessageDialog(c_mcrew, "\"" + value + "\" is not a date (day/month/year, year from 1).",
                            "Date", JOptionPane.ERROR_MESSAGE);
                }
                return;
            }
            RowInfo info = c_data.getRows().get(row);
            String name = c_columns.get(column - FIRST_PARAMETER_COLUMN);
            // meta is not null here, because isCellEditable only allows cells that have one.
            ParameterMeta meta = getMeta(info, name);
            String text = value.toString().trim();
            // Typed text is in display units: alternate units are turned into primary first, then
            // an int parameter is rounded, e.g. factor 2 and addend 0 turn a typed 7 into 3.5 and
            // then 4.
            if (ConfigData.getDisplayUnit() == 1) {
                text = meta.convertToPrimaryUnits(text);
            }
            setValue(info, name, meta.convertToProperType(text));
            c_data.fireRowChanged(new RowInfo[]{info});
        }
    }

    private static OperationObject getOperation(RowInfo row) {
        return (OperationObject) row.getDataObject("operation");
    }

    /** The value of the named parameter in the row's operation, or null when it has none. */
    private static String getValue(RowInfo row, String name) {
        OperationObject operation = getOperation(row);
        return operation == null ? null : operation.getValue(name);
    }

    private static void setValue(RowInfo row, String name, String value) {
        // Only the first action holding the parameter is written; callers only pass rows whose
        // operation has it, through an editable cell or a non-null value.
        for (Action action : getOperation(row).getAllActions()) {
            if (action.getParameter(name) != null) {
                action.getParameter(name).setValue(value);
                return;
            }
        }
    }

    /** The definition of the named parameter of the row's operation, or null when it has none. */
    private static ParameterMeta getMeta(RowInfo row, String name) {
        OperationObject operation = getOperation(row);
        if (operation == null) {
            return null;
        }
        for (Action action : operation.getAllActions()) {
            // An action with the parameter but no configured definition is passed over, so the
            // search goes on to later actions.
            ActionMeta actionMeta = ConfigData.getObjectMeta("operation").getActionMeta(action.getIdentity());
            if (action.getParameter(name) != null && actionMeta != null) {
                return actionMeta.getParameterMeta(name);
            }
        }
        return null;
    }

    /** Follows the data: rows added, removed and changed keep the selection of the others. */
    public void dataChanged(JCTableDataEvent e) {
        if (c_killFlag) {
            return;
        }
        switch (e.getCommand()) {
            case JCTableDataEvent.ADD_ROW:
                c_model.fireTableRowsInserted(e.getRow(), e.getRow());
                break;
            case JCTableDataEvent.REMOVE_ROW:
                // A removal covers e.getNumAffected() rows from e.getRow(), e.g. row 3 with 2
                // affected removes grid rows 3 and 4.
                c_model.fireTableRowsDeleted(e.getRow(), e.getRow() + e.getNumAffected() - 1);
                break;
            case JCTableDataEvent.CHANGE_ROW:
            case JCTableDataEvent.CHANGE_VALUE:
                c_model.fireTableRowsUpdated(e.getRow(), e.getRow());
                break;
            // Any other command may change the rows wholesale; the grid then rebuilds its columns,
            // losing their widths, so sizeColumns sets them again.
            default:
                c_model.fireTableStructureChanged();
                sizeColumns();
        }
    }

    private void sizeColumns() {
        // Row number, date, operation and crop get these widths; each parameter column gets 150.
        int[] widths = {35, 80, 200, 120};
        for (int i = 0; i < c_grid.getColumnCount(); i++) {
            c_grid.getColumnModel().getColumn(i).setPreferredWidth(i < widths.length ? widths[i] : 150);
        }
    }

    /**
     * Shows the editor's popup for the clicked cell: the date, operation, crop or tillage direction
     * popup on those cells, the row popup elsewhere (below the rows too). A click outside the
     * selection selects the row.
     * @return true when the event was a popup trigger
     */
    private boolean maybeShowPopup(MouseEvent e) {
        if (!e.isPopupTrigger() || c_killFlag) {
            return false;
        }
        // A click below the last row gives -1; column 0 is then recorded so the general row popup
        // shows.
        int row = c_grid.rowAtPoint(e.getPoint());
        c_column = row < 0 ? 0 : c_grid.columnAtPoint(e.getPoint());
        // Clicking an unselected row replaces the selection with it, so the commands act on that
        // row; clicking inside the selection keeps a multi-row selection.
        if (row >= 0 && !c_grid.isRowSelected(row)) {
            c_grid.changeSelection(row, c_column, false, false);
        }
        JPopupMenu popup = c_mcrew.getPopup();
        if (c_column == 1) {
            popup = c_mcrew.getDatePopup();
        } else if (c_column == 2) {
            popup = c_mcrew.getOperationPopup();
        } else if (c_column == 3) {
            popup = c_mcrew.getCropPopup();
        } else if (c_column >= FIRST_PARAMETER_COLUMN
                && c_columns.get(c_column - FIRST_PARAMETER_COLUMN).equals(TILLAGE_DIRECTION)) {
            popup = c_mcrew.getTillagePopup();
        }
        popup.show(c_grid, e.getX(), e.getY());
        return true;
    }

    /**
     * Switches a table view on or off; the parameter columns are those of the views on, in the
     * order of the configuration.
     */
    public void toggleTableView(String name, boolean state) {
        // Removing first keeps each name once, whatever the state.
        c_views.remove(name);
        if (state) {
            c_views.add(name);
        }
        // Columns follow the configured view order, each name once, e.g. views A (x, y) and B (y,
        // z) switched on give x, y, z.
        List<String> columns = new ArrayList<String>();
        for (ConfigData.TableView view : ConfigData.getTableViews()) {
            if (c_views.contains(view.getName())) {
                for (String column : view.getColumnNames()) {
                    if (!columns.contains(column)) {
                        columns.add(column);
                    }
                }
            }
        }
        // An open edit is committed against the old columns, since after the change its column
        // index would name another parameter.
        if (!columns.equals(c_columns)) {
            commitEdit();
            c_columns = columns;
            c_model.fireTableStructureChanged();
            sizeColumns();
        }
    }

    public void commitEdit() {
        // Stopping the editor passes the typed text through setValueAt, so it is saved before rows
        // are read, moved or printed.
        if (c_grid.isEditing()) {
            c_grid.getCellEditor().stopCellEditing();
        }
    }

    public void setKillFlag(boolean kill) {
        c_killFlag = kill;
    }

    public void cleanup() {
        c_clipboard.clear();
    }

    /** The grid as printed: fitted to the page width, the title above, page numbers below. */
    Printable getPrintable(String title) {
        // MessageFormat treats quotes and braces as syntax; wrapping the title in quotes, with
        // inner quotes doubled, prints it literally, e.g. Field's plan becomes 'Field''s plan'.
        // The footer's {0} is the page number.
        return c_grid.getPrintable(JTable.PrintMode.FIT_WIDTH,
                title == null ? null : new MessageFormat("'" + title.replace("'", "''") + "'"), new MessageFormat("Page {0}"));
    }

    public void doPrint(String title) {
        commitEdit();
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(getPrintable(title));
        try {
            if (job.printDialog()) {
                job.print();
            }
        } catch (PrinterException e) {
            JOptionPane.showMessageDialog(c_mcrew, "Unable to print: " + e.getMessage(), "Print",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    // ------------------------------------------------------------------ rows

    private List<RowInfo> getSelectedRows() {
        commitEdit();
        List<RowInfo> rows = new ArrayList<RowInfo>();
        // These view indices are ManageData's row indices, as no sorter is set on the grid.
        for (int index : c_grid.getSelectedRows()) {
            rows.add(c_data.getRows().get(index));
        }
        return rows;
    }

    /** Where inserted rows go: before the first selected row, else at the end. */
    private int getInsertIndex() {
        // getSelectedRow gives the lowest selected index, or -1 when nothing is selected.
        int index = c_grid.getSelectedRow();
        return index < 0 ? c_data.getRows().size() : index;
    }

    private void insertRows(int index, List<RowInfo> rows) {
        // Each row goes at index + i, so the rows keep their order; the new rows are then
        // selected, e.g. three rows at index 2 select rows 2 to 4.
        for (int i = 0; i < rows.size(); i++) {
            c_data.insertRow(index + i, rows.get(i));
        }
        if (rows.size() > 0) {
            c_grid.setRowSelectionInterval(index, index + rows.size() - 1);
        }
    }

    public void copyRows() {
        c_clipboard.clear();
        for (RowInfo row : getSelectedRows()) {
            // Cloned so later edits to the table rows do not reach the clipboard.
            c_clipboard.add((RowInfo) row.clone());
        }
    }

    public void cutRows() {
        copyRows();
        deleteRows();
    }

    public void pasteRows() {
        List<RowInfo> rows = new ArrayList<RowInfo>();
        for (RowInfo row : c_clipboard) {
            // Cloned on each paste, so pasted rows share no operation with the clipboard or with
            // each other.
            rows.add((RowInfo) row.clone());
        }
        insertRows(getInsertIndex(), rows);
    }

    public void deleteRows() {
        commitEdit();
        Vector<Integer> numbers = new Vector<Integer>();
        for (int index : c_grid.getSelectedRows()) {
            // ManageData.deleteRows takes row numbers counted from 1, so index 0 is sent as 1.
            numbers.add(index + 1);
        }
        if (numbers.size() > 0) {
            c_data.deleteRows(numbers);
            c_mcrew.setDeleted();
        }
    }

    public void undoDeleteRows() {
        c_data.undoDeleteRows();
    }

    public void sortData() {
        commitEdit();
        c_data.sortData();
    }

    public void insertRow() {
        List<RowInfo> rows = new ArrayList<RowInfo>();
        rows.add(new RowInfo());
        insertRows(getInsertIndex(), rows);
    }

    /**
     * Inserts the rows of another management file after the selected rows (at the end when none
     * is selected). Date adjusted, the file's first year becomes the year of the selected (or
     * last) row. A rotation is added after the rotation: its years follow the rotation's years,
     * which grow by the rotation's length.
     */
    public void insertFile(ManageData other, boolean adjust, boolean rotation) {
        int[] selected = c_grid.getSelectedRows();
        // After the last selected row, or at the end when nothing is selected.
        int index = selected.length > 0 ? selected[selected.length - 1] + 1 : c_data.getRows().size();
        int offset = 0;
        // A rotation always goes at the end, shifted by the current rotation length, e.g. 2 years
        // plus a 3-year file: its year 1 becomes year 3 and the rotation becomes 5 years. With no
        // rows yet there is no shift.
        if (rotation) {
            index = c_data.getRows().size();
            offset = index > 0 ? c_data.getRotationYears() : 0;
        } else if (adjust && index > 0) {
            // With adjust the file's year 1 becomes the year of the row before the insertion
            // point, e.g. a row in year 3 gives an offset of 2; a row without date counts as year
            // 1, giving no shift.
            offset = Math.max(c_data.getRows().get(index - 1).getYear(), 1) - 1;
        }
        List<RowInfo> rows = new ArrayList<RowInfo>();
        for (RowInfo row : other.getRows()) {
            // Cloned so shifting the dates leaves the other file's rows unchanged.
            RowInfo copy = (RowInfo) row.clone();
            if (copy.hasDate()) {
                copy.setDate(copy.getDay(), copy.getMonth(), copy.getYear() + offset);
            }
            rows.add(copy);
        }
        if (rotation) {
            c_data.setRotationYears(offset + other.getRotationYears());
            // The rotation-years field is updated to the new length.
            c_mcrew.JTF_rotYears.setText(Integer.toString(c_data.getRotationYears()));
        }
        insertRows(index, rows);
    }

    /**
     * Lets the user choose the operation (column 1) or the crop (column 2) of the selected row
     * from the database.
     * @return true when the row took the chosen record
     */
    public boolean addColumnData(int column) {
        List<RowInfo> rows = getSelectedRows();
        // Column 1 means the operation and 2 the crop, counted without the row-number column; only
        // the first selected row is changed.
        if (rows.isEmpty() || column < 1 || column > 2) {
            return false;
        }
        RowInfo row = rows.get(0);
        Action cropAction = null;
        if (column == 2) {
            // The last crop action of the operation takes the crop; a row without operation has no
            // actions and so no crop action.
            for (Action action : getOperation(row) == null ? new Vector<Action>() : getOperation(row).getAllActions()) {
                if (action.isCrop()) {
                    cropAction = action;
                }
            }
            if (cropAction == null) {
                JOptionPane.showMessageDialog(c_mcrew, "The operation of this row does not plant a crop.", "Crop",
                        JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
        }
        File dir = new File(ConfigData.getDirectoryName(column == 1 ? "operation" : "crop"));
        WepsFileChooser chooser = WepsFileChooser.create(WepsFileChooser.Action.Select, dir,
                column == 1 ? WepsFileTypes.Operation : WepsFileTypes.Crop);
        chooser.setDialogTitle(column == 1 ? "Select an Operation" : "Select a Crop");
        if (chooser.showDialog(c_mcrew) != JFileChooser.APPROVE_OPTION) {
            return false;
        }
        String path = chooser.getSelectedFile().getPath();
        if (column == 1) {
            OperationObject operation = new OperationObject();
            if (operation.readXMLFile(path) != 1) {
                return readError(path);
            }
            // The new operation replaces the old one whole, its crop values included.
            row.setDataObject("operation", operation);
        } else {
            CropObject crop = new CropObject();
            if (crop.readXMLFile(path) != 1) {
                return readError(path);
            }
            // The crop's values go into the existing crop action; the rest of the operation stays
            // as it was.
            cropAction.changeAllParameterValues(crop);
        }
        c_data.fireRowChanged(new RowInfo[]{row});
        return true;
    }

    private boolean readError(String path) {
        JOptionPane.showMessageDialog(c_mcrew, "Unable to read " + path, "Error", JOptionPane.ERROR_MESSAGE);
        return false;
    }

    /** Adds or changes the operation or the crop of the clicked cell's row. */
    public void addColumnData() {
        // Grid column 2 gives 1 (operation) and 3 gives 2 (crop); any other recorded column is
        // outside 1 to 2 and does nothing.
        addColumnData(c_column - 1);
    }

    /** Opens the operation or crop drill-down of the clicked cell's row. */
    public void showDrillDownScreen() {
        List<RowInfo> rows = getSelectedRows();
        // Only the first selected row is opened.
        OperationObject operation = rows.isEmpty() ? null : getOperation(rows.get(0));
        if (operation == null) {
            JOptionPane.showMessageDialog(c_mcrew, "Select a row with an operation first.", "Drill-down",
                    JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        RowInfo row = rows.get(0);
        // On the crop column the first crop action is opened; any other recorded column opens the
        // operation.
        if (c_column == 3) {
            for (Action action : operation.getAllActions()) {
                if (action.isCrop()) {
                    new CropDlg(c_mcrew, action, row.getDate(), c_data, row).setVisible(true);
                    return;
                }
            }
            JOptionPane.showMessageDialog(c_mcrew, "The operation of this row does not plant a crop.", "Crop",
                    JOptionPane.INFORMATION_MESSAGE);
        } else {
            new OperationDlg(c_mcrew, operation, row.getDate(), c_data, row).setVisible(true);
        }
    }

    /**
     * Cycles the rotation a year forward: each date moves to the next year, the last year to the
     * first.
     */
    public void cycleForward(int years) {
        cycle(years, 1);
    }

    public void cycleBackward(int years) {
        cycle(years, -1);
    }

    private void cycle(int years, int step) {
        commitEdit();
        for (RowInfo row : c_data.getRows()) {
            if (row.hasDate()) {
                Calendar date = row.getCalendar();
                // Years run 1 to years; the new year is (year - 1 + step + years) % years + 1,
                // where adding years keeps the dividend non-negative when stepping back. With 3
                // years, forward turns year 3 into 1, backward turns year 1 into 3. years must be
                // above zero. The difference is added to the calendar so day and month stay.
                date.add(Calendar.YEAR, (row.getYear() - 1 + step + years) % years + 1 - row.getYear());
                row.setCalendar(date);
            }
        }
        // Dates have changed years, so the rows are sorted again.
        c_data.sortData();
    }

    // ------------------------------------------------------------------ dates

    private void changed(List<RowInfo> rows) {
        c_data.fireRowChanged(rows.toArray(new RowInfo[rows.size()]));
    }

    /** Asks for a date and gives it to the selected rows. */
    public void setDates() {
        List<RowInfo> rows = getSelectedRows();
        if (rows.isEmpty()) {
            return;
        }
        // The dialog starts with the first selected row's date.
        String text = JOptionPane.showInputDialog(c_mcrew, "Date (day/month/year):", rows.get(0).getDate());
        if (text == null) {
            return;
        }
        // Every row gets the same text, so a bad text fails on the first row before any date
        // changes; NumberFormatException from a non-numeric part is an IllegalArgumentException
        // and is caught too. Empty text clears the dates.
        try {
            for (RowInfo row : rows) {
                row.setDate(text);
            }
        } catch (IllegalArgumentException e) {
            JOptionPane.showMessageDialog(c_mcrew, "\"" + text + "\" is not a date (day/month/year, year from 1).",
                    "Date", JOptionPane.ERROR_MESSAGE);
        }
        changed(rows);
    }

    /** Asks for the years, months and days to move the selected rows' dates by. */
    public void changeDates() {
        if (c_grid.getSelectedRowCount() == 0) {
            return;
        }
        JTextField[] fields = {new JTextField("0"), new JTextField("0"), new JTextField("0")};
        String[] labels = {"Years:", "Months:", "Days:"};
        JPanel panel = new JPanel(new GridLayout(0, 2, 5, 5));
        for (int i = 0; i < fields.length; i++) {
            panel.add(new JLabel(labels[i]));
            panel.add(fields[i]);
        }
        if (JOptionPane.showConfirmDialog(c_mcrew, panel, "Adjust Date", JOptionPane.OK_CANCEL_OPTION)
                != JOptionPane.OK_OPTION) {
            return;
        }
        // Years, months and days are applied in that order, each as its own pass; a non-number
        // stops the loop after the earlier fields have taken effect.
        int[] calFields = {Calendar.YEAR, Calendar.MONTH, Calendar.DATE};
        try {
            for (int i = 0; i < fields.length; i++) {
                int amount = Integer.parseInt(fields[i].getText().trim());
                if (amount != 0) {
                    changeDates(calFields[i], amount);
                }
            }
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(c_mcrew, "Please enter whole numbers.", "Adjust Date",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Moves the selected rows' dates by amount of the calendar field; a date that would fall
     * before the first year stays.
     */
    public void changeDates(int calField, int amount) {
        List<RowInfo> rows = getSelectedRows();
        for (RowInfo row : rows) {
            if (row.hasDate()) {
                Calendar date = row.getCalendar();
                // Calendar.add carries into the larger fields, e.g. 20 days added to 15/4/1 gives
                // 5/5/1.
                date.add(calField, amount);
                // Moving before year 1 lands in BC, whose YEAR again counts from 1, so such a date
                // is left as it was, e.g. 10 days back from 5/1/1.
                if (date.get(Calendar.ERA) == GregorianCalendar.AD) {
                    row.setCalendar(date);
                }
            }
        }
        changed(rows);
    }

    /** Lets the user pick a date on a calendar for the selected rows; its year is the rotation year. */
    public void calendarDates() {
        List<RowInfo> rows = getSelectedRows();
        if (rows.isEmpty()) {
            return;
        }
        RowInfo first = rows.get(0);
        Calendar date = Calendar.getInstance();
        date.clear();
        // A row without date starts the calendar at 1 January of year 1.
        date.set(first.hasDate() ? first.getYear() : 1, first.hasDate() ? first.getMonth() - 1 : 0,
                first.hasDate() ? first.getDay() : 1);
        JCPopupCalendar calendar = new JCPopupCalendar();
        calendar.setValue(date.getTime());
        if (JOptionPane.showConfirmDialog(c_mcrew, calendar, "Calendar Date", JOptionPane.OK_CANCEL_OPTION)
                != JOptionPane.OK_OPTION || calendar.getValue() == null) {
            return;
        }
        date.setTime(calendar.getValue());
        for (RowInfo row : rows) {
            // Every selected row gets the picked date, its year taken as the rotation year.
            row.setDate(date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.MONTH) + 1, date.get(Calendar.YEAR));
        }
        changed(rows);
    }

    // ------------------------------------------------------------------ tillage direction

    /** The selected rows whose operation has a tillage direction. */
    private List<RowInfo> getTillageRows() {
        List<RowInfo> rows = new ArrayList<RowInfo>();
        for (RowInfo row : getSelectedRows()) {
            // getValue is null when the row has no operation or the operation lacks the parameter.
            if (getValue(row, TILLAGE_DIRECTION) != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Sets or turns (by degrees) the tillage direction of the selected rows, kept in 0..360. */
    private void direction(Double set, double turn, boolean perpendicular) {
        List<RowInfo> rows = getTillageRows();
        for (RowInfo row : rows) {
            double value;
            try {
                value = Double.parseDouble(getValue(row, TILLAGE_DIRECTION));
            } catch (NumberFormatException e) {
                // A stored value that is not a number counts as 0.
                value = 0;
            }
            if (set != null) {
                value = set;
            } else if (perpendicular) {
                // Quarter turn by value modulo 180, e.g. 30 becomes 120, 100 becomes 10, 270
                // becomes 180.
                value += value % 180 >= 90 ? -90 : 90;
            }
            // Java's % keeps the sign, so adding 360 and taking % again maps any result into 0 up
            // to 360, e.g. -30 becomes 330 and 400 becomes 40.
            value = ((value + turn) % 360 + 360) % 360;
            // Stored with up to three decimals, e.g. 12.34567 becomes 12.346; no unit conversion
            // is applied.
            setValue(row, TILLAGE_DIRECTION, new DecimalFormat("0.###").format(value));
        }
        changed(rows);
    }

    private Double askDegrees(String message) {
        // Null on cancel, or after telling the user when the text is not a number, so callers then
        // change nothing.
        String text = JOptionPane.showInputDialog(c_mcrew, message, "0");
        try {
            return text == null ? null : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            JOptionPane.showMessageDialog(c_mcrew, "\"" + text + "\" is not a number.", "Direction",
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
    }

    public void setDirection() {
        Double degrees = askDegrees("Tillage direction (degrees from north):");
        if (degrees != null) {
            direction(degrees, 0, false);
        }
    }

    public void adjustDirection() {
        Double degrees = askDegrees("Turn the tillage direction by (degrees, negative turns back):");
        if (degrees != null) {
            direction(null, degrees, false);
        }
    }

    public void setAbsoluteDirection(int degrees) {
        // Degrees come from the caller without asking, e.g. a fixed menu choice.
        direction((double) degrees, 0, false);
    }

    public void incrDecrDir(int degrees) {
        direction(null, degrees, false);
    }

    /** Turns each direction a quarter turn, staying in the same half circle. */
    public void changeBy90() {
        direction(null, 0, true);
    }
}
