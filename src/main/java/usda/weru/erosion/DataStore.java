package usda.weru.erosion;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Holds the inputs of one run as String values named by a field key plus "+" and an index, e.g.
 * "CropHgt+0". The panels send their changes here and listen for the values it passes on.
 *
 * A .in run file holds one value a line: the property name, blanks, then the value, e.g.
 * "CropHgt+0 0.45". Blank lines and lines starting with "#" are skipped.
 */
public class DataStore implements PropertyChangeListener {

  private Hashtable<String, String> HT_values = new Hashtable<String, String>();
  private PropertyChangeSupport changes = new PropertyChangeSupport(this);

  public void addPropertyChangeListener(PropertyChangeListener l) {
    changes.addPropertyChangeListener(l);
  }

  /**
   * Accepts a String value from a panel and passes it on to the listeners; other values are
   * ignored. Nothing is passed on when the value is the one already held.
   */
  @Override
  public void propertyChange(PropertyChangeEvent e) {
    // A null new value is ignored as well, because instanceof is false for null.
    if (!(e.getNewValue() instanceof String))
      return;
    String value = (String) e.getNewValue();
    // The first value for a name has old null, so it is always passed on.
    String old = HT_values.put(e.getPropertyName(), value);
    changes.firePropertyChange(e.getPropertyName(), old, value);
  }

  /**
   * Reads a .in file and passes each value on, in file order, on the event dispatch thread.
   * Returns false when the file cannot be read; then nothing is changed.
   */
  public boolean readTextFile(java.io.File file) {
    // All lines are read before any value is passed on, so a read error part-way through changes
    // nothing.
    final Vector<String[]> read = new Vector<String[]>();
    BufferedReader in = null;
    try {
      in = new BufferedReader(new FileReader(file));
      String line;
      while ((line = in.readLine()) != null) {
        line = line.trim();
        if (line.length() == 0 || line.startsWith("#"))
          continue;
        // Splits at the first run of blanks: "CropHgt+0 0.45" gives "CropHgt+0" and "0.45"; a line
        // with only a name gives an empty value, and any blanks inside the value are kept.
        String[] nameValue = line.split("\\s+", 2);
        read.add(new String[] {nameValue[0], nameValue.length > 1 ? nameValue[1] : ""});
      }
    } catch (IOException e) {
      return false;
    } finally {
      try {
        if (in != null) in.close();
      } catch (IOException e) {
      }
    }
    Runnable fire = new Runnable() {
      public void run() {
        // Each value goes through propertyChange as if a panel had sent it, so it is stored and
        // passed on like an edit.
        for (String[] nameValue : read)
          propertyChange(new PropertyChangeEvent(DataStore.this, nameValue[0], null, nameValue[1]));
      }
    };
    // invokeAndWait throws when called on the event dispatch thread itself, so the values are
    // passed on directly there.
    if (SwingUtilities.isEventDispatchThread()) {
      fire.run();
    } else {
      try {
        SwingUtilities.invokeAndWait(fire);
      } catch (Exception e) {
        // Some values may already have been passed on when this returns false.
        return false;
      }
    }
    return true;
  }
}
