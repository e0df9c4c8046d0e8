package usda.weru.weps.reports.query;

import de.schlichtherle.io.File;

import java.sql.SQLException;
import java.sql.Types;

/**
 * Builds one row per run: the run's name (its directory name without .wjr) and the text of its
 * notes.txt, lines joined with "\n" (empty when there is no notes file).
 */
public class NotesResultSet extends WepsResultSet {

    public static final String NAME = "notes";
    public static final String FILE_NAME = "notes.txt";

    public static final String COLUMN_RUNID = "runid";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_NOTES = "notes";

    private final WepsConnection c_con;

    private boolean c_filled;

    public NotesResultSet(WepsConnection con) {
        c_con = con;
        addColumn(COLUMN_RUNID, Types.INTEGER, 10, 0);
        addColumn(COLUMN_NAME, Types.VARCHAR, 256, 0);
        // The size is Integer.MAX_VALUE so that notes of any length fit.
        addColumn(COLUMN_NOTES, Types.VARCHAR, Integer.MAX_VALUE, 0);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public synchronized void fill() throws SQLException {
        // Filled once. Later calls keep the rows already built.
        if (c_filled) {
            return;
        }
        final File[] files = c_con.getRunFiles();
        for (int i = 0; i < files.length; i++) {
            final Object[] row = createNewRow(true);
            // runid is the 0-based position of the run in getRunFiles.
            setRowValue(row, COLUMN_RUNID, i);
            // Only a trailing ".wjr" is removed, e.g. "farm.wjr" gives "farm".
            setRowValue(row, COLUMN_NAME, files[i].getName().replaceFirst("\\.wjr$", ""));
            // Lines are joined with no trailing newline, so lines "a" and "b" give "a\nb".
            final String notes = String.join("\n", readLines(new File(files[i], FILE_NAME)));
            setRowValue(row, COLUMN_NOTES, notes);
        }
        c_filled = true;
    }
}
