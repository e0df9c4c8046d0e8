/*
 * Builds a crop rotation table with one row per harvested crop in each run, giving the dates the
 * crop spans. fill() queries the stir_energy data for last-harvest rows only, sorted by run and
 * then newest date first. Because of that order, each crop ends on its own harvest date and starts
 * the day after the harvest read just after it, which is the one before it in time. handleWrap
 * closes each run by starting its earliest crop one day after the run's newest harvest, so the
 * rotation wraps around. addRow creates the rows with no start date, and addDay steps the dates.
 */
package usda.weru.weps.reports.query;

import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Calendar;

import org.apache.log4j.Logger;

public class CropRotationResultSet extends WepsResultSet {

    private static final Logger LOGGER = Logger
            .getLogger(CropRotationResultSet.class);

    public static final String NAME = "crop_rotation";

    public static final String COLUMN_STARTDATE = "startdate";
    public static final String COLUMN_ENDDATE = "enddate";
    public static final String COLUMN_CROP = "crop";
    public static final String COLUMN_CROPNUMBER = "cropnumber";

    /**
     * The descending date order is what lets each row set the start date of the row read just
     * before it.
     */
    private static final String SQL = "SELECT \"runid\", \"cropnumber\", \"crop\", \"date\", \"lastharvest\", \"line\" FROM weps('stir_energy') WHERE \"lastharvest\"=1 ORDER BY \"runid\", \"date\" DESC;";

    private final WepsConnection c_con;

    private boolean c_filled;

    public CropRotationResultSet(WepsConnection con) throws SQLException {

        c_con = con;
        addColumn("runid", Types.INTEGER, 10, 0);
        addColumn(COLUMN_CROPNUMBER, Types.INTEGER, 10, 0);
        addColumn(COLUMN_CROP, Types.VARCHAR, 50, 0);
        addColumn(COLUMN_STARTDATE, Types.DATE, 0, 0);
        addColumn(COLUMN_ENDDATE, Types.DATE, 0, 0);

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

        PreparedStatement statement = null;
        try {
            statement = c_con.prepareStatement(SQL);
            final ResultSet rs = statement.executeQuery();
            // Per-run state: the run now being read, the day after its newest harvest, and the row
            // still waiting for its start date.
            int runId = -1;
            Date wrappedStartDate = null;
            Date enddate = null;
            Object[] activeRow = null;
            final Calendar cal = Calendar.getInstance();
            while (rs.next()) {
                final int rowRunId = rs.getInt("runid");
                final Date rowDate = rs.getDate("date");
                enddate = rowDate;
                // A new run id first finishes the previous run's last row. The reset then keeps
                // the new run's dates away from the old rows.
                if (rowRunId != runId) {
                    handleWrap(activeRow, wrappedStartDate, enddate);
                    wrappedStartDate = null;
                    enddate = null;
                    activeRow = null;
                    runId = rowRunId;
                }
                // Example: run 0 holds B harvested 2003-09-01 and then A harvested 2002-08-01. B
                // ends 2003-09-01 and starts 2002-08-02, and A ends 2002-08-01. The final
                // handleWrap then starts A on 2003-09-02.
                if (activeRow != null) {
                    setRowValue(activeRow, COLUMN_STARTDATE, addDay(cal,
                            rowDate));
                }
                final int rowCropNumber = rs
                        .getInt(COLUMN_CROPNUMBER);
                final String crop = rs.getString(COLUMN_CROP);
                activeRow = addRow(rowRunId, rowCropNumber, crop, null, rowDate);
                // Only the first row of a run, which is its newest harvest, sets the wrap date.
                if (wrappedStartDate == null) {
                    wrappedStartDate = addDay(cal, rowDate);
                }
            }
            // Finishes the last run. With no rows, activeRow is null and nothing is changed.
            handleWrap(activeRow, wrappedStartDate, enddate);
            // Set only after the whole result has been read; an exception leaves it false.
            c_filled = true;
        } finally {
            if (statement != null) {
                try {
                    statement.close();
                } catch (Exception e) {
                    LOGGER.warn("Unable to close sql statement.", e);
                }
            }
        }
    }

    private void handleWrap(Object[] activeRow, Date wrappedStartDate, Date enddate)
            throws SQLException {
        // the earliest crop of a run starts the day after the run's last
        // harvest, wrapping the rotation around
        if (activeRow != null) {
            setRowValue(activeRow, COLUMN_STARTDATE, wrappedStartDate != null
                    ? wrappedStartDate
                    : enddate);
        }
    }

    /**
     * Moves one calendar day forward in the default time zone. The shared Calendar is overwritten
     * on each call, and a new Date is returned, so the argument is left unchanged.
     */
    private Date addDay(Calendar cal, final Date date) {
        cal.setTime(date);
        cal.add(Calendar.DATE, 1);
        return new Date(cal.getTimeInMillis());
    }

    /**
     * fill() passes a null start date, which is set later by fill() or by handleWrap().
     */
    private Object[] addRow(int runId, int cropNumber, String crop,
            Date startDate, Date endDate) throws SQLException {
        final Object[] row = createNewRow(true);
        setRowValue(row, "runid", runId);
        setRowValue(row, COLUMN_CROPNUMBER, cropNumber);
        setRowValue(row, COLUMN_CROP, crop);
        setRowValue(row, COLUMN_STARTDATE, startDate);
        setRowValue(row, COLUMN_ENDDATE, endDate);
        return row;
    }

}
