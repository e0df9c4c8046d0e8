/*
 * Lists every management file under the configured management template folder as a table of name,
 * notes, relative folder and file name. fill() runs one scan task that fills a shared queue with
 * matching files. The calling thread drains the queue and gives each file to a five-thread pool,
 * which reads it with ManageData and adds a row. A pending-task count kept by up, down and
 * untilDown under one lock makes fill() wait for all readers before the pool is shut down. Rows
 * are built once per instance.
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

import usda.weru.mcrew.ManageData;
import usda.weru.util.ConfigData;
import usda.weru.util.WepsFileTypes;

public class DatabaseManagementsResultSet extends WepsResultSet {

    private static final Logger LOGGER = Logger
            .getLogger(DatabaseManagementsResultSet.class);

    public static final String NAME = "databasemanagements";

    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_NOTES = "notes";
    public static final String COLUMN_PATH = "path";
    public static final String COLUMN_FILE = "file";

    private final WepsConnection c_con;

    private boolean c_filled;

    public DatabaseManagementsResultSet(WepsConnection con) throws SQLException {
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
        // A missing or blank setting logs a warning and returns before c_filled is set, so a later
        // call retries.
        final String dbPath = ConfigData.getDefault().getDataParsed(
                "CD-management template");
        if (dbPath == null || dbPath.trim().length() == 0) {
            LOGGER.warn("Management database path not found:"
                    + (dbPath != null
                            ? dbPath
                            : "null"));
            return;
        }
        final File db = new File(dbPath);
        final Queue<File> stack = new ConcurrentLinkedQueue<File>();
        final ExecutorService workers = Executors.newFixedThreadPool(5);
        // Counting the scan before submitting it keeps the count above zero until the scan has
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
            // Counted before execute(), so untilDown() cannot pass while this reader is still
            // queued.
            up();
            workers.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        ManageData man = new ManageData();
                        final int result = man
                                .readDataFile(file.getAbsolutePath());
                        // Files whose read result is not 1 are skipped without a row or a log
                        // entry.
                        if (result == 1) {
                            addManToResultSet(db, file, man);
                        }
                    } finally {
                        down();
                    }
                }
            });
        }
        // Returns once the scan and every reader have finished; only then is the pool shut down
        // and the table marked filled.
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
     * Called in each task's finally block, so a failed read still lowers the count. notifyAll
     * wakes untilDown().
     */
    private void down() {
        synchronized (LOCK_UP) {
            up--;
            LOCK_UP.notifyAll();
        }
    }

    /**
     * Blocks until no task is pending. An interrupt is logged and the wait resumes.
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
     * management gets no row.
     */
    private void addManToResultSet(File db, File file, ManageData man) {
        try {
            final Object[] row = createNewRow(true);
            // The name is the file name up to its last dot, so corn.man gives corn.
            setRowValue(row, COLUMN_NAME, file.getName().subSequence(0, file.getName().lastIndexOf(".")));
            // The parent folder minus the database prefix. For db /data/man and file
            // /data/man/corn/corn.man it gives /corn, and a file directly in the database folder
            // gives an empty string, stored as /.
            String path = file.getParentFile().getAbsolutePath()
                    .substring(db.getAbsolutePath().length());
            if (path.trim().length() == 0) {
                path = "/";
            }
            // Backslashes become slashes so the path has one form on every platform.
            path = path.replace("\\", "/");
            setRowValue(row, COLUMN_PATH, path);
            setRowValue(row, COLUMN_FILE, file.getName());
            String notes = man.getWepsManFileNotes();
            // The placeholder notes text is stored as an empty string.
            if (notes == null
                    || notes.trim().equalsIgnoreCase("Enter notes here.")) {
                notes = "";
            }
            setRowValue(row, COLUMN_NOTES, notes);
        } catch (SQLException se) {
            LOGGER.error("Unable to add management to resultset: "
                    + file.getAbsolutePath(), se);
        }
    }

    /**
     * Depth-first walk. A file accepted as a management is queued without descending further; any
     * other directory has its children, listed through the default archive detector, walked in
     * turn.
     */
    private void traverse(Collection<File> addTo, File file) {
        if (WepsFileTypes.Management.accept(file)) {
            addTo.add(file);
        } else if (file.isDirectory()) {
            for (File child : file.listFiles(File.getDefaultArchiveDetector())) {
                traverse(addTo, child);
            }
        }
    }
}
