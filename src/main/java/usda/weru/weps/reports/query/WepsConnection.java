package usda.weru.weps.reports.query;

import de.schlichtherle.io.File;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.h2.jdbc.JdbcConnection;

import usda.weru.util.ConfigData;

/**
 * A connection to a private in-memory database whose queries read the data of a run through the
 * table function weps('&lt;name&gt;'), e.g. SELECT * FROM weps('barriers'). Each named set is
 * built and filled the first time a query asks for it and kept until clearWepsData.
 */
public class WepsConnection extends JdbcConnection {

    /** Open connections by their database name, as SELECT DATABASE() returns it. */
    private static final Map<String, WepsConnection> c_connections = new HashMap<String, WepsConnection>();
    /**
     * Only read and advanced inside the synchronized nextName.
     */
    private static int c_count;

    private final File[] c_runFiles;
    private final Map<String, WepsResultSet> c_data = new HashMap<String, WepsResultSet>();

    public WepsConnection(File runDir) throws SQLException {
        // A fresh name per connection gives each one its own in-memory database, e.g. weps_0, then
        // weps_1.
        this(nextName(), runDir);
    }

    private WepsConnection(String name, File runDir) throws SQLException {
        super("jdbc:h2:mem:" + name, new Properties(), null, null, false);
        c_runFiles = new File[] {runDir};
        synchronized (c_connections) {
            // Keyed upper-case to match what SELECT DATABASE() returns, e.g. WEPS_0.
            c_connections.put(name.toUpperCase(), this);
        }
        Statement statement = createStatement();
        try {
            // Binds the SQL function weps to the static method weps below, by its full class name.
            statement.execute("CREATE ALIAS weps FOR \"" + WepsConnection.class.getName() + ".weps\"");
        } finally {
            statement.close();
        }
    }

    private static synchronized String nextName() {
        // Post-increment, so the first name is weps_0.
        return "weps_" + (c_count++);
    }

    /**
     * The run directories this connection reports on; a row's runid is the index into this array.
     */
    public File[] getRunFiles() {
        return c_runFiles;
    }

    /**
     * The unit system the configuration names (CD-measurement), "US" or "SI".
     */
    public String getUnits() {
        return ConfigData.getDefault().getData("CD-measurement");
    }

    /**
     * Drops the named set, so the next query builds and fills it again.
     */
    public synchronized void clearWepsData(String name) {
        c_data.remove(name);
    }

    /**
     * Synchronized so two queries asking for the same name at once build only one set.
     */
    protected synchronized WepsResultSet getWepsData(String name) throws SQLException {
        WepsResultSet data = c_data.get(name);
        if (data == null) {
            // Unknown names throw here, and nothing is stored.
            data = createWepsData(name);
            c_data.put(name, data);
        }
        return data;
    }

    protected WepsResultSet createWepsData(String name) throws SQLException {
        if (BarriersResultSet.NAME.equals(name)) {
            return new BarriersResultSet(this);
        } else if (CropRotationResultSet.NAME.equals(name)) {
            return new CropRotationResultSet(this);
        } else if (StirEnergyResultSet.NAME.equals(name)) {
            return new StirEnergyResultSet(this);
        } else if (NotesResultSet.NAME.equals(name)) {
            return new NotesResultSet(this);
        } else if (DatabaseOperationsResultSet.NAME.equals(name)) {
            return new DatabaseOperationsResultSet(this);
        } else if (DatabaseCropsResultSet.NAME.equals(name)) {
            return new DatabaseCropsResultSet(this);
        } else if (DatabaseManagementsResultSet.NAME.equals(name)) {
            return new DatabaseManagementsResultSet(this);
        }
        // The query that named the set fails with this message.
        throw new SQLException("Unknown report data: " + name);
    }

    /**
     * The table function behind weps('&lt;name&gt;'). The database calls it once without data
     * to learn the columns while preparing, and again to read the rows.
     */
    public static ResultSet weps(Connection con, String name) throws SQLException {
        WepsConnection owner;
        // con is the connection the database hands to the function, not necessarily this object;
        // the owner is found by database name.
        Statement statement = con.createStatement();
        try {
            ResultSet rs = statement.executeQuery("SELECT DATABASE()");
            // SELECT DATABASE() returns one row.
            rs.next();
            synchronized (c_connections) {
                owner = c_connections.get(rs.getString(1));
            }
        } finally {
            statement.close();
        }
        if (owner == null) {
            throw new SQLException("No report connection for this database.");
        }
        WepsResultSet data = owner.getWepsData(name);
        // When preparing, the database passes a connection with this URL and only wants the
        // columns; reading files is skipped then.
        if (!"jdbc:columnlist:connection".equals(con.getMetaData().getURL())) {
            data.fill();
        }
        // The same set is returned to every query, and an earlier one may have read it to the end.
        data.beforeFirst();
        return data;
    }
}
