package usda.weru.util;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import de.schlichtherle.io.File;
import de.schlichtherle.io.FileReader;

import org.apache.log4j.Logger;

/**
 * Static helpers shared by the programs.
 */
public class Util {

	private static final Logger LOGGER = Logger.getLogger(Util.class);

	private Util() {
	}

	public static boolean isWindows() {
		// Lowercasing lets the prefix match in any case.
		return System.getProperty("os.name").toLowerCase().startsWith("windows");
	}

	/**
	 * The file itself when it does not exist yet, else the first free name made by adding (or
	 * raising) a number before the extension: "new run.wjr" gives "new run 2.wjr", "new run 2.wjr"
	 * gives "new run 3.wjr".
	 */
	public static File incrementFileName(java.io.File file) {
		return incrementFileName(file, null, null);
	}

	/**
	 * @param separator put between the name and the number; null means a space.
	 * @param extension the extension kept after the number; null means the file's own (from the
	 *        last '.').
	 */
	public static File incrementFileName(java.io.File file, String separator, String extension) {
		File result = new File(file);
		if (!result.exists()) {
			return result;
		}
		String sep = separator != null ? separator : " ";
		String name = file.getName();
		String ext = extension;
		if (ext == null) {
			// The test is > 0, not >= 0, so a name starting with its only dot, like ".profile",
			// has no extension.
			ext = name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : "";
		}
		// The extension is cut off only when the name ends with it, in any case. Otherwise the
		// whole name is the base: "notes" with ".txt" gives "notes 2.txt".
		String base = name.toLowerCase().endsWith(ext.toLowerCase()) ? name.substring(0, name.length() - ext.length()) : name;
		int number = 2;
		// A trailing number after the separator is raised: "run 7" gives base "run" and number 8.
		// The greedy group splits at the last separator. At most 9 digits keep parseInt within int
		// range.
		Matcher m = Pattern.compile("(.*)" + Pattern.quote(sep) + "(\\d{1,9})").matcher(base);
		if (m.matches()) {
			base = m.group(1);
			number = Integer.parseInt(m.group(2)) + 1;
		}
		do {
			// number++ moves past each name that is taken until one is free.
			result = new File(file.getParentFile(), base + sep + number++ + ext);
		} while (result.exists());
		return result;
	}

	/**
	 * Removes the given extensions (any case) from the end of the name, as often as they occur:
	 * "a.man.skel" with ".man" and ".skel" gives "a".
	 */
	public static String purgeExtensions(String name, String... extensions) {
		// The loop repeats until no extension matches, so stacked extensions come off in any
		// order.
		boolean found = true;
		while (found) {
			found = false;
			for (String ext : extensions) {
				if (name.toLowerCase().endsWith(ext.toLowerCase())) {
					// The extension is cut by length, so the name keeps its own case.
					name = name.substring(0, name.length() - ext.length());
					found = true;
				}
			}
		}
		return name;
	}

	/**
	 * Copies a file (archive entries included).
	 * @return true when the copy was made.
	 */
	public static boolean copyFile(String from, String to) {
		return new File(from).copyTo(new File(to));
	}

	/**
	 * Checks that the field holds a number. A number is sent to pcs as the new value of property
	 * (as the text shown, in the units named); anything else is reported once on parent: the field
	 * shows the previous value again before the message, so the focus the message takes finds no
	 * bad entry left to report.
	 * @return true when the text was a number.
	 */
	public static boolean checkNumericJTF(Component parent, JTextField field, double previous, String property,
			PropertyChangeSupport pcs, String units) {
		String text = field.getText().trim();
		try {
			// The parse only checks the text. The trimmed text is sent, not the parsed number.
			// parseDouble also accepts "NaN", "Infinity" and a trailing d or f.
			Double.parseDouble(text);
		} catch (NumberFormatException e) {
			field.setText(Double.toString(previous));
			JOptionPane.showMessageDialog(parent, "\"" + text + "\" is not a number.", "Invalid Entry",
					JOptionPane.ERROR_MESSAGE);
			return false;
		}
		// With a null old value the event always fires, even when the text did not change.
		pcs.firePropertyChange(property, null, text);
		return true;
	}

	/**
	 * Reads "key=value" lines (split at the first '=', both sides trimmed); blank lines and lines
	 * starting with '#' are skipped. Files inside archives can be read too.
	 */
	public static Map<String, String> readKeyValues(java.io.File file) throws IOException {
		Map<String, String> values = new LinkedHashMap<String, String>();
		BufferedReader in = new BufferedReader(new FileReader(new File(file)));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				int eq = line.indexOf('=');
				// eq > 0 skips lines with no '=' and lines with an empty key. A repeated key
				// replaces the value but keeps its first position.
				if (!line.trim().startsWith("#") && eq > 0) {
					values.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
				}
			}
		} finally {
			// The reader is closed even when reading fails.
			in.close();
		}
		return values;
	}

	/**
	 * Sends each of the owner's values that is not null to the listener, as a change of the
	 * owner's property of that key, inside a FireAllContext. The values are copied first, under
	 * the lock of the owner, whose synchronized methods guard them.
	 */
	public static void fireAll(Object owner, Map<String, String> values, PropertyChangeListener listener) {
		Map<String, String> copy;
		// Listeners run on the copy, without holding the owner's lock.
		synchronized (owner) {
			copy = new LinkedHashMap<String, String>(values);
		}
		// The finally exits the context even when a listener throws.
		FireAllContext.enter();
		try {
			for (Map.Entry<String, String> entry : copy.entrySet()) {
				if (entry.getValue() != null) {
					// A null old value makes every entry arrive as a change.
					listener.propertyChange(new PropertyChangeEvent(owner, entry.getKey(), null, entry.getValue()));
				}
			}
		} finally {
			FireAllContext.exit();
		}
	}

	/**
	 * Reads a tool tip file of "key=value" lines. A missing file gives an empty table.
	 */
	public static Hashtable<String, String> loadToolTipsTable(java.io.File file) {
		try {
			return new Hashtable<String, String>(readKeyValues(file));
		} catch (IOException e) {
			LOGGER.warn("Unable to read tool tips: " + file.getAbsolutePath());
			return new Hashtable<String, String>();
		}
	}

	/**
	 * Replaces each tool tip key (such as "Toolbar:close") set on root and the components inside
	 * it, menus included, by its text from the tool tip file.
	 */
	public static void loadToolTips(Component root, java.io.File file) {
		applyToolTips(root, loadToolTipsTable(file));
	}

	private static void applyToolTips(Component c, Hashtable<String, String> table) {
		if (c instanceof JComponent) {
			String key = ((JComponent) c).getToolTipText();
			// The current tool tip text is the key. Text that is not a key stays as it is.
			if (key != null && table.containsKey(key)) {
				((JComponent) c).setToolTipText(table.get(key));
			}
		}
		// A JMenu's items sit in its popup, not among its components, so getMenuComponents is used
		// for menus.
		Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
				: c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component child : children) {
			applyToolTips(child, table);
		}
	}
}
