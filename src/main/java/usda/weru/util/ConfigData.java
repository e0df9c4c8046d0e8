package usda.weru.util;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The main configuration: string values under "CD-" keys (and "RUNTIME_ONLYCD-" keys, which are
 * never meant to be saved), read from the main configuration file. Each line of that file is
 * <code>key=value</code>; blank lines and lines starting with '#' are skipped.
 */
public class ConfigData {

	private static final Logger LOGGER = Logger.getLogger(ConfigData.class);

	/** The main configuration file, relative to the working directory (the install folder). */
	private static final String FILE_NAME = "weps.cfg";

	private static ConfigData c_default;

	private final File c_file;
	/**
	 * Keys are kept in the order they were read or first added.
	 */
	private final Map<String, String> c_data = new LinkedHashMap<String, String>();

	/**
	 * The configuration read from {@link #FILE_NAME} on first use.
	 */
	public static synchronized ConfigData getDefault() {
		// The method is synchronized, so only one instance is built even when several threads call
		// it first.
		if (c_default == null) {
			// The path is resolved against the working directory at the time of the first call.
			c_default = new ConfigData(new File(FILE_NAME));
		}
		return c_default;
	}

	private ConfigData(File file) {
		c_file = file;
		// A read failure is only logged. The configuration is then empty, and every getData
		// returns null.
		try {
			c_data.putAll(Util.readKeyValues(file));
		} catch (IOException e) {
			LOGGER.error("Unable to read the configuration file: " + file.getAbsolutePath(), e);
		}
	}

	/**
	 * @return the value stored under key, or null when there is none.
	 */
	public synchronized String getData(String key) {
		return c_data.get(key);
	}

	/**
	 * The value as a file path: a relative path is resolved against the folder of the
	 * configuration file. Null or blank values are returned as they are.
	 */
	public String getDataParsed(String key) {
		String value = getData(key);
		// A value that is absolute, null or blank is returned unchanged.
		if (value == null || value.trim().length() == 0 || new File(value).isAbsolute()) {
			return value;
		}
		// The absolute form is needed because the parent of the bare "weps.cfg" is null. For
		// example, with the file at /opt/weps/weps.cfg, the value "db/x" gives /opt/weps/db/x.
		return new File(c_file.getAbsoluteFile().getParentFile(), value).getPath();
	}

	public synchronized void setData(String key, String value) {
		c_data.put(key, value);
	}

	/**
	 * Sends every stored key with a non-null value to the listener, inside a FireAllContext.
	 */
	public void fireAll(PropertyChangeListener listener) {
		Util.fireAll(this, c_data, listener);
	}

	/** True when the install is set up for NRCS use ("CD-compatibility.nrcs" is 1). */
	public boolean isCompatibilityNRCS() {
		// Any other value, or a missing key, gives false.
		return "1".equals(getData("CD-compatibility.nrcs"));
	}

	/** True when management files may be written as XML ("CD-format.xml.allow" is 1). */
	public boolean isFormatXMLAllowed() {
		return "1".equals(getData("CD-format.xml.allow"));
	}
}
