package usda.weru.weps;

import de.schlichtherle.io.File;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import usda.weru.util.Util;

/**
 * A run's data: string values under "RFD-" keys, read from the run file inside the run directory
 * ({@link #FILE_NAME}, one <code>key=value</code> a line; blank lines and lines starting with '#'
 * are skipped).
 */
public class RunFileData {

    private static final Logger LOGGER = Logger.getLogger(RunFileData.class);

    /** The run file's name inside a run directory. */
    private static final String FILE_NAME = "rundata.cfg";

    /** The run directory. */
    public File fileObject;

    /**
     * A LinkedHashMap keeps keys in the order they were read or first set, so keySet lists them in
     * that order.
     */
    private final Map<String, String> c_data = new LinkedHashMap<String, String>();

    /**
     * @param path the run directory.
     * @param create true for a new run: the run file is not read and the data starts empty.
     */
    public RunFileData(String path, boolean create) {
        // The run directory is kept even for a new run, where nothing is read.
        fileObject = new File(path);
        if (create) {
            return;
        }
        File runFile = new File(fileObject, FILE_NAME);
        try {
            // If the run file cannot be read, the data stays empty and only a warning is logged.
            c_data.putAll(Util.readKeyValues(runFile));
        } catch (IOException e) {
            LOGGER.warn("Unable to read the run file: " + runFile.getAbsolutePath());
        }
    }

    /**
     * @return the value under key, or null when there is none.
     */
    public synchronized String getData(String key) {
        return c_data.get(key);
    }

    public synchronized void setData(String key, String value) {
        c_data.put(key, value);
    }

    public synchronized Collection<String> keySet() {
        // This is a copy taken under the lock, so callers can iterate it while others set data.
        return new java.util.ArrayList<String>(c_data.keySet());
    }

    /**
     * Sends every stored key with a non-null value to the listener, inside a FireAllContext.
     */
    public void fireAll(PropertyChangeListener listener) {
        Util.fireAll(this, c_data, listener);
    }
}
