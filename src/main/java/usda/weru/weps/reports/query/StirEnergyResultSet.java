/*
 * Loads each run directory's stir_energy.out into rows of a report table, one row per
 * pipe-separated data line. The constructor fixes the column order. fill walks every run and every
 * line of its file. addLine turns one split line into a stored row. A flag guards fill, so later
 * queries reuse the rows already built instead of reading the files again.
 */
package usda.weru.weps.reports.query;

import de.schlichtherle.io.File;

import java.sql.Date;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Builds one row per operation of each run from the run's stir_energy.out: lines of
 * date|operation|crop|cropnumber|lastharvest|stir|energy, the date as yyyy-mm-dd, lastharvest 1 on
 * the harvest that ends a crop. Blank lines, lines starting with '#' and lines that do not parse
 * (logged) are skipped; line is the line number in the file.
 */
public class StirEnergyResultSet extends WepsResultSet {

    private static final Logger LOGGER = Logger
            .getLogger(StirEnergyResultSet.class);

    public static final String NAME = "stir_energy";
    public static final String FILE_NAME = "stir_energy.out";

    public static final String COLUMN_RUNID = "runid";
    public static final String COLUMN_LINE = "line";
    public static final String COLUMN_DATE = "date";
    public static final String COLUMN_OPERATION = "operation";
    public static final String COLUMN_CROP = "crop";
    public static final String COLUMN_CROPNUMBER = "cropnumber";
    public static final String COLUMN_LASTHARVEST = "lastharvest";
    public static final String COLUMN_STIR = "stir";
    public static final String COLUMN_ENERGY = "energy";

    private final WepsConnection c_con;

    /**
     * Set only after every run has been read; while it is true, fill returns at once and leaves
     * the rows as they are.
     */
    private boolean c_filled;

    public StirEnergyResultSet(WepsConnection con) {
        c_con = con;
        addColumn(COLUMN_RUNID, Types.INTEGER, 10, 0);
        addColumn(COLUMN_LINE, Types.INTEGER, 10, 0);
        addColumn(COLUMN_DATE, Types.DATE, 0, 0);
        addColumn(COLUMN_OPERATION, Types.VARCHAR, 100, 0);
        addColumn(COLUMN_CROP, Types.VARCHAR, 50, 0);
        addColumn(COLUMN_CROPNUMBER, Types.INTEGER, 10, 0);
        addColumn(COLUMN_LASTHARVEST, Types.INTEGER, 10, 0);
        addColumn(COLUMN_STIR, Types.DOUBLE, 10, 3);
        addColumn(COLUMN_ENERGY, Types.DOUBLE, 10, 3);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public synchronized void fill() throws SQLException {
        if (c_filled) {
            return;
        }
        // A run's index in this array becomes the runid column, so the first run directory gives
        // runid 0.
        final File[] files = c_con.getRunFiles();
        for (int i = 0; i < files.length; i++) {
            final File file = new File(files[i], FILE_NAME);
            // A run without the file gives no lines and so adds no rows.
            final List<String> lines = readLines(file);
            for (int j = 0; j < lines.size(); j++) {
                final String line = lines.get(j);
                if (line.trim().length() == 0 || line.startsWith("#")) {
                    continue;
                }
                try {
                    // Line numbers are one-based. The pipe is escaped because split takes a
                    // regular expression. split also drops trailing empty fields, so a line ending
                    // in "|" with no energy value gives six parts and parts[6] throws, which the
                    // catch below handles.
                    addLine(i, j + 1, line.split("\\|"));
                } catch (RuntimeException re) {
                    // Bad dates and numbers (IllegalArgumentException, NumberFormatException) and
                    // short lines (ArrayIndexOutOfBoundsException) are all RuntimeExceptions, so
                    // one bad line is logged and the rest of the file still loads.
                    LOGGER.error("Unable to parse line " + (j + 1) + " of " + file.getAbsolutePath(), re);
                }
            }
        }
        c_filled = true;
    }

    /**
     * All fields are parsed before the row is added, so a bad line adds nothing.
     */
    private void addLine(int runId, int lineNumber, String[] parts) throws SQLException {
        // Date.valueOf needs the yyyy-[m]m-[d]d form and throws IllegalArgumentException
        // otherwise; fields after the seventh are never read.
        final Date date = Date.valueOf(parts[0].trim());
        final Integer cropNumber = Integer.valueOf(parts[3].trim());
        final Integer lastHarvest = Integer.valueOf(parts[4].trim());
        final Double stir = Double.valueOf(parts[5].trim());
        final Double energy = Double.valueOf(parts[6].trim());
        // With true the array is stored at once, so the setRowValue calls below fill in the row
        // already held by the set.
        final Object[] row = createNewRow(true);
        setRowValue(row, COLUMN_RUNID, runId);
        setRowValue(row, COLUMN_LINE, lineNumber);
        setRowValue(row, COLUMN_DATE, date);
        setRowValue(row, COLUMN_OPERATION, parts[1].trim());
        setRowValue(row, COLUMN_CROP, parts[2].trim());
        setRowValue(row, COLUMN_CROPNUMBER, cropNumber);
        setRowValue(row, COLUMN_LASTHARVEST, lastHarvest);
        setRowValue(row, COLUMN_STIR, stir);
        setRowValue(row, COLUMN_ENERGY, energy);
    }
}
