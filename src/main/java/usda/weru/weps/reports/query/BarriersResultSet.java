/*
 * Builds an in-memory table with one row per barrier found in the run directories of a connection.
 * fill() reads each run with RunFileData, fetches the four side values (north, east, south, west)
 * and passes each to parseBarrier, which splits it into type, height, width and porosity. The
 * connection's unit setting decides whether height and width stay in meters or are turned into
 * feet. Rows are produced once per instance, and later fill() calls return at once.
 */
package usda.weru.weps.reports.query;

import de.schlichtherle.io.File;

import java.sql.SQLException;
import java.sql.Types;

import org.apache.log4j.Logger;

import usda.weru.util.ConversionCalculator;
import usda.weru.weps.RunFileData;

public class BarriersResultSet extends WepsResultSet {

    private static final Logger LOGGER = Logger
            .getLogger(BarriersResultSet.class);

    public static final String NAME = "barriers";

    public static final String COLUMN_RUNID = "runid";
    public static final String COLUMN_LOCATION = "location";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_HEIGHT = "height";
    public static final String COLUMN_WIDTH = "width";
    public static final String COLUMN_POROSITY = "porosity";

    /**
     * Supplies the run directories and the unit setting; the unit is read again for every height
     * and width.
     */
    private final WepsConnection c_con;

    /**
     * Set only after every run file has been read, so a repeated fill() adds no rows.
     */
    private boolean c_filled;

    public BarriersResultSet(WepsConnection con) throws SQLException {
        c_con = con;
        addColumn(COLUMN_RUNID, Types.INTEGER, 10, 0);
        addColumn(COLUMN_LOCATION, Types.VARCHAR, 50, 0);
        addColumn(COLUMN_TYPE, Types.VARCHAR, 50, 0);
        addColumn(COLUMN_HEIGHT, Types.DOUBLE, 10, 3);
        addColumn(COLUMN_WIDTH, Types.DOUBLE, 10, 3);
        addColumn(COLUMN_POROSITY, Types.DOUBLE, 10, 3);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * A null unit setting is not equal to US, so the values stay metric.
     */
    protected boolean isUSUnits() {
        return "US".equals(c_con.getUnits());
    }

    @Override
    public synchronized void fill() throws SQLException {
        if (c_filled) {
            return;
        }
        final File[] files = c_con.getRunFiles();
        // The run id is the position in the array returned by getRunFiles(), not a value read from
        // the run, so the first run is 0.
        for (int i = 0; i < files.length; i++) {
            final File runDir = files[i];
            RunFileData data = new RunFileData(runDir.getAbsolutePath(), false);
            parseBarrier(i, "North", data.getData("RFD-BarrierN"));
            parseBarrier(i, "East", data.getData("RFD-BarrierE"));
            parseBarrier(i, "South", data.getData("RFD-BarrierS"));
            parseBarrier(i, "West", data.getData("RFD-BarrierW"));
        }
        c_filled = true;
    }

    private void parseBarrier(int runId, String location, String barrierString)
            throws SQLException {
        // A missing value or one starting with none adds no row for that side.
        if (barrierString == null || barrierString.startsWith("none")) {
            return;
        }
        // The row exists before any number is parsed, so a bad field leaves only its own column
        // unset while the row stays. For example, tree|3.0|1.5|0.5 splits into tree, 3.0, 1.5 and
        // 0.5; the limit of 4 keeps any later separators inside the porosity part.
        final Object[] row = createNewRow(true);
        setRowValue(row, COLUMN_RUNID, runId);
        setRowValue(row, COLUMN_LOCATION, location);

        // type|height|width|porosity
        final String[] parts = barrierString.split("\\|", 4);
        // 0
        setRowValue(row, COLUMN_TYPE, parts[0].trim());
        // 1
        try {
            Double height = Double.valueOf(parts[1].trim());
            // Values are read as meters and turned into feet only for US units. Each parse or
            // conversion failure is logged and skips just this column.
            if (isUSUnits()) {
                height = Double.valueOf(ConversionCalculator.convert(height.doubleValue(), "m", "ft"));
            }
            setRowValue(row, COLUMN_HEIGHT, height);
        } catch (NumberFormatException nfe) {
            LOGGER.error("Unable to parse barrier height.", nfe);
        } catch (ConversionCalculator.ConversionNotFoundException e) {
            LOGGER.error("Unable to convert barrier height.", e);
        } catch (ConversionCalculator.UnitNotFoundException e) {
            LOGGER.error("Unable to convert barrier height.", e);
        }
        try {
            // 2
            Double width = Double.valueOf(parts[2].trim());
            if (isUSUnits()) {
                width = Double.valueOf(ConversionCalculator.convert(width.doubleValue(), "m", "ft"));
            }
            setRowValue(row, COLUMN_WIDTH, width);
        } catch (NumberFormatException nfe) {
            LOGGER.error("Unable to parse barrier width.", nfe);
        } catch (ConversionCalculator.ConversionNotFoundException e) {
            LOGGER.error("Unable to convert barrier width.", e);
        } catch (ConversionCalculator.UnitNotFoundException e) {
            LOGGER.error("Unable to convert barrier width.", e);
        }
        // 3
        try {
            // Porosity has no unit, so it is stored as read in both unit systems.
            Double porosity = Double.valueOf(parts[3].trim());
            setRowValue(row, COLUMN_POROSITY, porosity);
        } catch (NumberFormatException nfe) {
            LOGGER.error("Unable to parse barrier porosity.", nfe);
        }
    }

}
