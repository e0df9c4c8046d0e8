/*
 * Lists every operation file under the configured operation database folder as a table of name,
 * notes, relative folder and file name. fill() runs one scan task that queues matching files. The
 * calling thread drains the queue, giving each file to a five-thread pool that reads it as an
 * OperationObject and adds a row. up, down and untilDown keep a pending-task count under one lock,
 * so fill() waits for every reader before shutting the pool down. Rows are built once per
 * instance.
 */
package usda.weru.weps.reports.query;

import de.schlichtherle.io.File;

import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.log4j.Logger;

import usda.weru.mcrew.OperationObject;
import usda.weru.util.ConfigData;
import usda.weru.util.WepsFileTypes;

public class DatabaseOperationsResultSet extends WepsResultSet {

    private static final Logger LOGGER = Logger
            .getLogger(DatabaseOperationsResultSet.class);

    public static final String NAME = "databaseoperations";

    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_NOTES = "notes";
    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_FILE = "file";

    private final WepsConnection c_con;

    private boolean c_filled;

    public DatabaseOperationsResultSet(WepsConnection con) throws SQLException {
        c_con = con;
        addColumn(COLUMN_NAME, Types.VARCHAR, 100, 0);
        addColumn(COLUMN_NOTES, Types.VARCHAR, 5000, 0);
        addColumn(COLUMN_PATH, Types.VARCHAR, 256, 0);
        addColumn(COLUMN_FILE, Types.VARCHAR, 256, 0);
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
        // A missing or blank setting logs a warning and returns with c_filled still false, so a
        // later call tries again.
        final String dbPath = ConfigData.getDefault().getDataParsed(
                "CD-manoperdb");
        if (dbPath == null || dbPath.trim().length() == 0) {
            LOGGER.warn("Operation database path not found:"
                    + (dbPath != null
                            ? dbPath
                            : "null"));
            return;
        }
        final File db = new File(dbPath);
        final Queue<File> stack = new ConcurrentLinkedQueue<File>();
        final ExecutorService workers = Executors.newFixedThreadPool(5);
        // The scan is counted before submission, so the count stays above zero until it has
        // finished.
        up();
        final Future<?> futureTraverse = workers.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    traverse(stack, db);
                } finally {
                    down();
                }
            }
        });
        // Loops until the scan task is done and the queue is drained. An empty poll just retries.
        // The scan is tested first: once it is done, every file it found is already queued.
        while (!futureTraverse.isDone() || !stack.isEmpty()) {
            final File file = stack.poll();
            if (file == null) {
                continue;
            }
            // Counted before execute(), so untilDown() cannot return while this reader is still
            // waiting in the pool.
            up();
            workers.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        OperationObject op = new OperationObject();
                        final int result = op.readXMLFile(file
                                .getAbsolutePath());
                        // A read result other than 1 drops the file silently.
                        if (result == 1) {
                            addOpToResultSet(db, file, op);
                        }
                    } finally {
                        down();
                    }
                }
            });
        }
        // Waits for the scan and every reader; shutdown() then releases the pool threads.
        untilDown();
        workers.shutdown();
        c_filled = true;
    }

    // number of submitted tasks that have not finished yet
    int up;
    private final Object LOCK_UP = new Object();

    private void up() {
        synchronized (LOCK_UP) {
            up++;
        }
    }

    /**
     * Runs in each task's finally block, so the count drops even on failure. notifyAll wakes
     * untilDown().
     */
    private void down() {
        synchronized (LOCK_UP) {
            up--;
            LOCK_UP.notifyAll();
        }
    }

    /**
     * Holds the fill thread until no task is pending. An interrupt is logged and the wait
     * continues.
     */
    private void untilDown() {
        synchronized (LOCK_UP) {
            while (up > 0) {
                try {
                    LOCK_UP.wait();
                } catch (Exception e) {
                    LOGGER.error("Unable to wait.", e);
                }
            }
        }
    }

    /**
     * Runs on pool threads, once per file read with result 1. An SQLException is logged and that
     * operation gets no row.
     */
    private void addOpToResultSet(File db, File file, OperationObject op) {
        try {
            final Object[] row = createNewRow(true);
            setRowValue(row, COLUMN_NAME, op.getOperationName());
            // The parent folder minus the database prefix. For db /data/ops and file
            // /data/ops/tillage/disk.oprn it gives /tillage, and a file directly in the database
            // folder gives an empty string, stored as /.
            String path = file.getParentFile().getAbsolutePath()
                    .substring(db.getAbsolutePath().length());
            if (path.trim().length() == 0) {
                path = "/";
            }
            // Backslashes become slashes so every path uses one separator.
            path = path.replace("\\", "/");
            setRowValue(row, COLUMN_PATH, path);
            setRowValue(row, COLUMN_FILE, file.getName());
            String notes = null;
            // Takes the first non-null value among op_notes0 to op_notes9. If op_notes0 is null
            // and op_notes1 holds text, that text is used; if all ten are null, the notes end up
            // empty.
            for (int i = 0; i < 10; i++) {
                notes = op.getValue("op_notes"
                        + String.valueOf(i));
                if (notes != null) {
                    break;
                }
            }
            // The placeholder text, which has no trailing period here, counts as no notes.
            if (notes == null
                    || notes.trim().equalsIgnoreCase(
                            "Enter operation notes here")) {
                notes = "";
            }
            setRowValue(row, COLUMN_NOTES, notes);
        } catch (SQLException se) {
            LOGGER.error("Unable to add operation to resultset: "
                    + file.getAbsolutePath(), se);
        }
    }

    /**
     * Depth-first walk. A file accepted as an operation is queued and not descended into; any
     * other directory is walked through children listed with the default archive detector.
     */
    private void traverse(Collection<File> addTo, File file) {
        if (WepsFileTypes.Operation.accept(file)) {
            addTo.add(file);
        } else if (file.isDirectory()) {
            for (File child : file.listFiles(File.getDefaultArchiveDetector())) {
                traverse(addTo, child);
            }
        }
    }
}
