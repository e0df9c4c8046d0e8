package usda.weru.weps.reports.query;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileReader;

import java.io.BufferedReader;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.h2.tools.SimpleResultSet;

/**
 * A named in-memory table that a report query reads through weps('&lt;name&gt;'). Subclasses declare
 * their columns in the constructor and add their rows in fill().
 */
public abstract class WepsResultSet extends SimpleResultSet {

    /**
     * Guards only addRow, so rows can be created from several threads.
     */
    private final Object c_rowLock = new Object();

    public WepsResultSet() {
        // The same set is handed to every query that names it, so it must stay open and
        // rewindable.
        setAutoClose(false);
    }

    public abstract String getName();

    public abstract void fill() throws SQLException;

    /**
     * Returns a new empty row. With addNow the row is stored at once and filled in afterwards; the
     * stored array is the one returned. Safe to call from several threads.
     */
    public Object[] createNewRow(boolean addNow) {
        // Sized to the columns declared so far, so all columns must be added before the first row.
        Object[] row = new Object[getColumnCount()];
        if (addNow) {
            synchronized (c_rowLock) {
                // The row is stored while still empty; its values appear once setRowValue fills
                // this same array.
                addRow(row);
            }
        }
        return row;
    }

    public void setRowValue(Object[] row, String column, Object value) throws SQLException {
        if (value instanceof CharSequence) {
            // Any CharSequence, e.g. a StringBuilder, is stored as a String.
            value = value.toString();
        }
        // findColumn counts from 1, the array from 0.
        row[findColumn(column) - 1] = value;
    }

    /**
     * The lines of a text file of the run, none when the file does not exist.
     */
    protected static List<String> readLines(File file) throws SQLException {
        final List<String> lines = new ArrayList<String>();
        // A missing file is no error; it gives an empty list.
        if (file.exists()) {
            try {
                final BufferedReader in = new BufferedReader(new FileReader(file));
                try {
                    String line;
                    while ((line = in.readLine()) != null) {
                        lines.add(line);
                    }
                } finally {
                    // Closed in finally, so a read error does not leave the file open.
                    in.close();
                }
            } catch (IOException ioe) {
                // Wrapped so fill can report it through its SQLException.
                throw new SQLException("Unable to read " + file.getAbsolutePath(), ioe);
            }
        }
        return lines;
    }

    /**
     * The set is kept for the next query, so closing it does nothing.
     */
    @Override
    public void close() {
    }
}
