package usda.weru.mcrew;

import com.klg.jclass.table.EditableTableDataModel;
import com.klg.jclass.table.JCTableDataEvent;
import com.klg.jclass.table.data.AbstractDataSource;

import de.schlichtherle.io.FileInputStream;
import de.schlichtherle.io.FileOutputStream;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A management file (.man, .rot or .xml): notes, rotation years and the dated rows with their
 * operations. It is also the data source of the editor's table: columns Date, Operation and Crop.
 * Row numbers given to and returned by the checks and deleteRows are the table's row labels,
 * counted from 1.
 * <p>
 * Text form: "Version: 1.4", "Years: n", "Notes: k" and k lines, then per row "Date: d/m/y",
 * "Operation: name" and per action a line "O1" (code and id) followed by the lines the action's
 * definition gives (ConfigData.getManFileFormat), values separated by spaces. XML form (.xml):
 * &lt;management&gt; with version, rotationyears, notes and &lt;row&gt;s of date and operation.
 */
public class ManageData extends AbstractDataSource implements EditableTableDataModel {

    private static final Logger LOGGER = Logger.getLogger(ManageData.class);

    public static final String CURRENT_VERSION = "1.4";

    /** Kinds of write: a normal save, or a file made from an NRCS skeleton. */
    public enum WriteFileMode {
        NORMAL, FROM_NRCS
    }

    /** The version of the file read last. */
    public String version = CURRENT_VERSION;
    /** The file read or written last. */
    public File manFile;
    /** Rows removed by deleteRows, for undoDeleteRows. */
    public Vector<RowInfo> deletedRows = new Vector<RowInfo>();
    /**
     * Kept in step with deletedRows: entry i is the index row i had before removal, ascending.
     */
    private Vector<Integer> mDeletedIndexes = new Vector<Integer>();

    private Vector<RowInfo> mRows = new Vector<RowInfo>();
    private String mNotes = "";
    private int mRotationYears = 1;

    public ManageData() {
    }

    // ---------------------------------------------------------------- file model

    public void clear() {
        mRows = new Vector<RowInfo>();
        mNotes = "";
        mRotationYears = 1;
        deletedRows.clear();
        mDeletedIndexes.clear();
        fireDataReset();
    }

    public Vector<RowInfo> getRows() {
        return mRows;
    }

    public String getWepsManFileNotes() {
        return mNotes;
    }

    public void setWepsManFileNotes(String pNotes) {
        mNotes = pNotes != null ? pNotes : "";
    }

    public int getRotationYears() {
        return mRotationYears;
    }

    public void setRotationYears(int pYears) {
        mRotationYears = pYears;
    }

    /**
     * Reads a management file in the text or the XML form (told apart by the first character),
     * replacing all data held.
     * @return 1 when read, -2 when read but of another version, -666 when the content cannot be
     * understood, -3 when the file does not exist, -1 on any other error
     */
    public int readDataFile(String pFileName) {
        File file = new de.schlichtherle.io.File(pFileName);
        if (!file.exists()) {
            return -3;
        }
        // The whole file is read first, so the form can be told from its content and a failed read
        // leaves the data held unchanged.
        List<String> lines = new ArrayList<String>();
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try {
                String line;
                while ((line = in.readLine()) != null) {
                    lines.add(line);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            LOGGER.error("Unable to read management file: " + pFileName, e);
            return -1;
        }
        // Parsing goes into a fresh object; only when it succeeds are the fields copied over, so a
        // corrupt file leaves the current data as it was.
        ManageData read = new ManageData();
        try {
            // The first non-blank line decides. An empty or all-blank file is treated as text and
            // fails on its first header, giving -666.
            boolean xml = false;
            for (String line : lines) {
                if (line.trim().length() > 0) {
                    xml = line.trim().startsWith("<");
                    break;
                }
            }
            if (xml) {
                // The XML form is parsed again from the file name, not from the lines already
                // read.
                read.readXML(XMLDoc.readDocument(pFileName).getDocumentElement());
            } else {
                read.readText(lines);
            }
        } catch (Exception e) {
            LOGGER.error("Corrupt management file: " + pFileName, e);
            return -666;
        }
        version = read.version;
        mRows = read.mRows;
        mNotes = read.mNotes;
        mRotationYears = read.mRotationYears;
        // Held deletions point at indexes of the old rows, so undo is dropped.
        deletedRows.clear();
        mDeletedIndexes.clear();
        manFile = file;
        fireDataReset();
        // A file of another version is still loaded; -2 only reports it.
        return CURRENT_VERSION.equals(version) ? 1 : -2;
    }

    /**
     * The three headers must be the first three lines, in this order, with no blank lines between.
     * The notes count takes that many following lines as they are, blank ones included; too few
     * lines throws.
     */
    private void readText(List<String> pLines) {
        int i = 0;
        version = value(pLines.get(i++), "Version:");
        mRotationYears = Integer.parseInt(value(pLines.get(i++), "Years:"));
        int notesLines = Integer.parseInt(value(pLines.get(i++), "Notes:"));
        mNotes = String.join("\n", pLines.subList(i, i + notesLines));
        i += notesLines;
        RowInfo row = null;
        OperationObject operation = null;
        while (i < pLines.size()) {
            String line = pLines.get(i++);
            if (line.trim().length() == 0) {
                continue;
            }
            // A date starts a new row and forgets the operation, so action lines that come before
            // that row's "Operation:" line are rejected.
            if (line.startsWith("Date:")) {
                row = new RowInfo();
                row.setDate(value(line, "Date:"));
                mRows.add(row);
                operation = null;
            } else if (line.startsWith("Operation:") && row != null) {
                operation = new OperationObject();
                operation.setOperationName(value(line, "Operation:"));
                row.setDataObject("operation", operation);
            } else if (line.trim().matches("[A-Za-z][0-9]+") && operation != null) {
                Action action = new Action(new Identity(line.trim().substring(1), line.trim().substring(0, 1)));
                // One value line is taken per format line until the definition has no more. Blank
                // lines are not skipped here, and a file ending early throws.
                for (int k = 1; ConfigData.getManFileFormat(action.getIdentity(), k) != null; k++) {
                    action.initialize(unescape(pLines.get(i++)), k);
                }
                operation.addAction(action);
            } else {
                // i has already moved past this line, so it is the line's number counted from 1.
                throw new IllegalArgumentException("Unexpected line " + i + ": " + line);
            }
        }
    }

    private static String value(String pLine, String pKey) {
        if (!pLine.startsWith(pKey)) {
            throw new IllegalArgumentException("Expected " + pKey + " in: " + pLine);
        }
        return pLine.substring(pKey.length()).trim();
    }

    /**
     * Unknown elements are skipped. A missing version element leaves CURRENT_VERSION, and a row is
     * kept even without a date or an operation.
     */
    private void readXML(Element pRoot) {
        if (!pRoot.getNodeName().equals("management")) {
            throw new IllegalArgumentException("Not a management file: " + pRoot.getNodeName());
        }
        for (Node child = pRoot.getFirstChild(); child != null; child = child.getNextSibling()) {
            String name = child.getNodeName();
            if (name.equals("version")) {
                version = XMLDoc.getTextData(child).trim();
            } else if (name.equals("rotationyears")) {
                mRotationYears = Integer.parseInt(XMLDoc.getTextData(child).trim());
            } else if (name.equals("notes")) {
                mNotes = XMLDoc.getTextData(child);
            } else if (name.equals("row")) {
                RowInfo row = new RowInfo();
                for (Node rowChild = child.getFirstChild(); rowChild != null; rowChild = rowChild.getNextSibling()) {
                    if (rowChild.getNodeName().equals("date")) {
                        row.setDate(XMLDoc.getTextData(rowChild));
                    } else if (rowChild.getNodeName().equals("operation")) {
                        OperationObject operation = new OperationObject();
                        operation.initialize(rowChild);
                        row.setDataObject("operation", operation);
                    }
                }
                mRows.add(row);
            }
        }
    }

    /**
     * Writes the file in the XML form when its name ends in ".xml", otherwise in the text form.
     * @return 1 when written, -1 on error
     */
    public int writeDataFile(String pFileName) {
        File file = new de.schlichtherle.io.File(pFileName);
        try {
            // The form is chosen by the name, case-insensitively, though reading goes by content.
            if (pFileName.toLowerCase().endsWith(".xml")) {
                Document doc = XMLDoc.newDocument();
                doc.appendChild(getNode(doc));
                XMLDoc.writeDocument(doc, pFileName);
            } else {
                Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
                try {
                    writeText(out);
                } finally {
                    out.close();
                }
            }
        } catch (Exception e) {
            LOGGER.error("Unable to write management file: " + pFileName, e);
            return -1;
        }
        // Set only after a successful write.
        manFile = file;
        return 1;
    }

    private void writeText(Writer pOut) throws IOException {
        pOut.write("Version: " + CURRENT_VERSION + "\n");
        pOut.write("Years: " + mRotationYears + "\n");
        // The -1 limit keeps trailing empty lines, so "a\n" writes "Notes: 2". Empty notes write
        // "Notes: 0", not one blank line.
        String[] notes = mNotes.length() > 0 ? mNotes.split("\n", -1) : new String[0];
        pOut.write("Notes: " + notes.length + "\n");
        for (String line : notes) {
            pOut.write(line + "\n");
        }
        for (RowInfo row : mRows) {
            pOut.write("Date: " + row.getDate() + "\n");
            OperationObject operation = (OperationObject) row.getDataObject("operation");
            // A row without an operation writes only its date and is read back the same way.
            if (operation == null) {
                continue;
            }
            pOut.write("Operation: " + operation.getOperationName() + "\n");
            for (Action action : operation.getAllActions()) {
                pOut.write(action.getIdentity() + "\n");
                ActionMeta meta = ConfigData.getObjectMeta("operation").getActionMeta(action.getIdentity());
                Vector<String> names;
                for (int k = 1; (names = ConfigData.getManFileFormat(action.getIdentity(), k)) != null; k++) {
                    StringBuilder line = new StringBuilder();
                    for (String name : names) {
                        String value = action.get(name);
                        if (value == null) {
                            // A value the action does not hold is written as the definition's
                            // default, so each value line has as many values as its format has
                            // names.
                            value = meta.getParameterMeta(name).getDefault();
                        }
                        line.append(line.length() > 0 ? " " : "").append(escape(value));
                    }
                    pOut.write(line + "\n");
                }
            }
        }
    }

    private Node getNode(Document pDoc) {
        Element root = pDoc.createElement("management");
        XMLDoc.addTextElement(pDoc, root, "version", CURRENT_VERSION);
        XMLDoc.addTextElement(pDoc, root, "rotationyears", Integer.toString(mRotationYears));
        XMLDoc.addTextElement(pDoc, root, "notes", mNotes);
        for (RowInfo row : mRows) {
            Element rowNode = pDoc.createElement("row");
            XMLDoc.addTextElement(pDoc, rowNode, "date", row.getDate());
            OperationObject operation = (OperationObject) row.getDataObject("operation");
            if (operation != null) {
                rowNode.appendChild(operation.getNode(pDoc, "operation"));
            }
            root.appendChild(rowNode);
        }
        return root;
    }

    /** Backslash as "\\" and newline as "\n", so that a value stays on one line. */
    private static String escape(String pValue) {
        // Backslashes are doubled first, so the backslash added for a newline is not doubled too.
        // A value "a\b" with a newline, then "c", becomes "a\\b\nc". Carriage returns are dropped.
        return pValue.replace("\\", "\\\\").replace("\r", "").replace("\n", "\\n");
    }

    private static String unescape(String pLine) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < pLine.length(); i++) {
            char c = pLine.charAt(i);
            // "\n" becomes a newline and "\x" becomes x. A lone backslash at the end is kept.
            if (c == '\\' && i + 1 < pLine.length()) {
                c = pLine.charAt(++i);
                text.append(c == 'n' ? '\n' : c);
            } else {
                text.append(c);
            }
        }
        return text.toString();
    }

    // ---------------------------------------------------------------- rows

    public void insertRow(int pIndex, RowInfo pRow) {
        mRows.add(pIndex, pRow);
        fireRowsAdded(pIndex, 1);
    }

    /**
     * Sorts the rows by date; rows without a date go last, rows with equal dates keep their order.
     */
    public void sortData() {
        // Collections.sort is stable, so rows with equal dates keep their order.
        Collections.sort(mRows, new Comparator<RowInfo>() {
            public int compare(RowInfo pA, RowInfo pB) {
                return pA.compareDate(pB);
            }
        });
        fireDataReset();
    }

    /**
     * Removes rows and keeps them for undoDeleteRows.
     * @param pRowNumbers row numbers counted from 1 (Integer)
     */
    public void deleteRows(Vector pRowNumbers) {
        Vector<Integer> indexes = new Vector<Integer>();
        for (Object number : pRowNumbers) {
            // Row numbers become 0-based indexes. They should be distinct: a repeated number
            // removes the row that moves into its place.
            indexes.add(((Integer) number) - 1);
        }
        Collections.sort(indexes);
        deletedRows.clear();
        mDeletedIndexes.clear();
        // Removing from the highest index down keeps the lower indexes valid. Rows 2 and 5 give
        // indexes 1 and 4; 4 goes first.
        for (int i = indexes.size() - 1; i >= 0; i--) {
            int index = indexes.get(i);
            // Adding at the front keeps both vectors in ascending index order.
            deletedRows.add(0, mRows.remove(index));
            mDeletedIndexes.add(0, index);
            fireRowDeleted(index, 1);
        }
    }

    /**
     * Puts the rows removed by the last deleteRows back where they were.
     */
    public void undoDeleteRows() {
        for (int i = 0; i < deletedRows.size(); i++) {
            // Ascending order puts the lower rows back first, so each later index is right again.
            // Deleted indexes 1 and 4 from six rows go back to 1, then 4. The min covers rows
            // removed since.
            insertRow(Math.min(mDeletedIndexes.get(i), mRows.size()), deletedRows.get(i));
        }
        deletedRows.clear();
        mDeletedIndexes.clear();
    }

    /**
     * Tells the listeners that the given rows changed.
     */
    public void fireRowChanged(RowInfo[] pRows) {
        for (RowInfo row : pRows) {
            // Rows not held here are skipped.
            int index = mRows.indexOf(row);
            if (index >= 0) {
                fireTableDataEvent(new JCTableDataEvent(this, index, -1, 1, 0, JCTableDataEvent.CHANGE_ROW));
            }
        }
    }

    // ---------------------------------------------------------------- checks

    /**
     * @param pMessages receives one message per row dated before the row above it
     * @return 1 when the rows are not in date order, 0 when they are
     */
    public int checkIfSorted(Vector<String> pMessages) {
        int result = 0;
        RowInfo previous = null;
        for (int i = 0; i < mRows.size(); i++) {
            RowInfo row = mRows.get(i);
            // Undated rows are skipped; each dated row is compared with the last dated row above
            // it.
            if (!row.hasDate()) {
                continue;
            }
            if (previous != null && row.compareDate(previous) < 0) {
                pMessages.add("Row " + (i + 1) + " (" + row.getDate() + ") is dated before the row above it ("
                        + previous.getDate() + ").");
                result = 1;
            }
            previous = row;
        }
        return result;
    }

    /**
     * @return the numbers (from 1) of the rows with an operation but no date, or null when there
     * are none
     */
    public Vector<Integer> checkIfAllDatesPresent() {
        return undatedRows(false);
    }

    /**
     * @return the numbers (from 1) of the rows with neither date nor operation, or null when there
     * are none
     */
    public Vector<Integer> checkEmptyRows() {
        return undatedRows(true);
    }

    /**
     * @param pEmpty true for the rows without an operation, false for those with one
     * @return the numbers (from 1) of the rows without a date, or null when there are none
     */
    private Vector<Integer> undatedRows(boolean pEmpty) {
        // Stays null when no row matches, rather than an empty vector.
        Vector<Integer> rows = null;
        for (int i = 0; i < mRows.size(); i++) {
            RowInfo row = mRows.get(i);
            if (!row.hasDate() && row.isEmpty() == pEmpty) {
                if (rows == null) {
                    rows = new Vector<Integer>();
                }
                rows.add(i + 1);
            }
        }
        return rows;
    }

    /**
     * @return the number of years the dates span (the largest rotation year, 0 with no dated
     * rows), or -1 when a row with an operation has no date
     */
    public int checkRotationYears() {
        int years = 0;
        for (RowInfo row : mRows) {
            // An undated row without an operation does not stop the count.
            if (!row.hasDate() && !row.isEmpty()) {
                return -1;
            }
            years = Math.max(years, row.getYear());
        }
        return years;
    }

    /**
     * Compares each action's parameters with its definition.
     * @param pMessages receives one message per action whose parameters do not match
     * @return 0 when all match, 1 otherwise
     */
    public int checkParameterConsistency(Vector<String> pMessages) {
        int result = 0;
        for (int i = 0; i < mRows.size(); i++) {
            OperationObject operation = (OperationObject) mRows.get(i).getDataObject("operation");
            if (operation == null) {
                continue;
            }
            for (Action action : operation.getAllActions()) {
                Vector invalid = action.checkParameterConsistency();
                if (invalid != null) {
                    pMessages.add("Row " + (i + 1) + " (" + mRows.get(i).getDate() + ") " + operation.getOperationName()
                            + ", " + action.getIdentity() + " " + action.getActionName() + ": parameters "
                            + invalid + " are missing or out of place.");
                    result = 1;
                }
            }
        }
        return result;
    }

    // ---------------------------------------------------------------- table data source

    public int getNumRows() {
        return mRows.size();
    }

    public int getNumColumns() {
        // Must match the columns of getTableDataItem and getTableColumnLabel.
        return 3;
    }

    /**
     * @return the date text, the operation name or the crop name; null when the row has no
     * operation
     */
    public Object getTableDataItem(int pRow, int pColumn) {
        RowInfo row = mRows.get(pRow);
        if (pColumn == 0) {
            return row.getDate();
        }
        OperationObject operation = (OperationObject) row.getDataObject("operation");
        if (operation == null) {
            return null;
        }
        // Any column after 1 gives the crop.
        return pColumn == 1 ? operation.getOperationName() : operation.getCropName();
    }

    /**
     * Sets a date (column 0).
     * @return false for other columns or a bad date
     */
    public boolean setTableDataItem(Object pValue, int pRow, int pColumn) {
        if (pColumn != 0) {
            return false;
        }
        try {
            // Null clears the date. setDate reports a bad date with IllegalArgumentException, and
            // the value is then refused.
            mRows.get(pRow).setDate(pValue != null ? pValue.toString() : "");
        } catch (IllegalArgumentException e) {
            return false;
        }
        fireTableDataEvent(new JCTableDataEvent(this, pRow, pColumn, 1, 0, JCTableDataEvent.CHANGE_VALUE));
        return true;
    }

    public Object getTableRowLabel(int pRow) {
        // These labels are the row numbers the checks report and deleteRows takes.
        return Integer.valueOf(pRow + 1);
    }

    public Object getTableColumnLabel(int pColumn) {
        switch (pColumn) {
            case 0:
                return "Date";
            case 1:
                return "Operation";
            default:
                return "Crop";
        }
    }
}
