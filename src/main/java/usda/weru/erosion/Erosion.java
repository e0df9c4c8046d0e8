package usda.weru.erosion;

import com.klg.jclass.table.beans.DataWrapper;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Hashtable;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import usda.weru.erosion.gui.Barriers_n;
import usda.weru.erosion.gui.SoilLayers_n;
import usda.weru.erosion.gui.SoilSurface_n;
import usda.weru.erosion.gui.Weather_n;
import usda.weru.util.FormValidator;
import usda.weru.util.Util;

/**
 * Main window of the single-event erosion tool: the input panels of the forms as tabs over one
 * data store, which a .in run file fills.
 */
public class Erosion extends JFrame {

  DataStore ds = new DataStore();
  /**
   * The limits file is found relative to the working directory.
   */
  FormValidator fv = new FormValidator(new java.io.File("./tables", "SWEEPLimits.xml"));
  /** The Weibull parameters last entered; the dialog starts from them. */
  StringBuffer weibullC = new StringBuffer("0.0");
  StringBuffer weibullK = new StringBuffer("0.0");
  StringBuffer weibullCalm = new StringBuffer("0.0");

  Weather_n weather = new Weather_n() {
    // The frame handles the panel's Weibull button because the frame keeps the Weibull values
    // between dialogs.
    @Override
    protected void JB_calcWeibullWindSpeedsActionPerformed(ActionEvent evt) {
      calcWeibullWindSpeeds();
    }
  };
  Biomass biomass = new Biomass();
  SoilSurface_n surface = new SoilSurface_n();
  SoilLayers_n layers = new SoilLayers_n();
  Barriers_n barriers = new Barriers_n();

  /** The named text fields of the weather and soil panels by data store name, e.g. "LayerSand+2". */
  Hashtable<String, Field> HT_fields = new Hashtable<String, Field>();
  /** Sends the edits of those fields to the data store. */
  PropertyChangeSupport changes = new PropertyChangeSupport(this);

  public JTabbedPane JTP_panels = new JTabbedPane();
  public JMenuItem JMI_open = new JMenuItem("Open...");
  public JMenuItem JMI_exit = new JMenuItem("Exit");

  public Erosion() {
    setTitle("Daily Wind Erosion Model");
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    // Wired both ways: the panel's edits go to the store, and the store's values come back.
    biomass.addPropertyChangeListener(ds);
    ds.addPropertyChangeListener(biomass);
    // Each panel gets its own counts, so indexes restart at 0 per panel; a field name used on two
    // panels maps both to "<name>+0", and the later field replaces the earlier one in HT_fields.
    join(weather.JP_weather, new Hashtable<String, Integer>());
    join(surface.JP_surface, new Hashtable<String, Integer>());
    join(layers.JP_layers, new Hashtable<String, Integer>());
    // Field edits are sent through changes, and the store listens to it.
    changes.addPropertyChangeListener(ds);
    // Every value the store passes on, including one a field sent, is shown in the field with that
    // name; names with no joined field are left to the other listeners.
    ds.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        Field field = HT_fields.get(e.getPropertyName());
        if (field != null && e.getNewValue() instanceof String)
          field.show((String) e.getNewValue());
      }
    });
    JTP_panels.addTab("Weather", weather.JP_weather);
    JTP_panels.addTab("Biomass", biomass.JP_biomass);
    JTP_panels.addTab("Soil surface", surface.JP_surface);
    JTP_panels.addTab("Soil layers", layers.JP_layers);
    JTP_panels.addTab("Barriers", barriers.JP_main);
    getContentPane().add(JTP_panels);

    JMenu file = new JMenu("File");
    file.add(JMI_open);
    file.add(JMI_exit);
    JMenuBar bar = new JMenuBar();
    bar.add(file);
    setJMenuBar(bar);
    JMI_open.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        openFile();
      }
    });
    JMI_exit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        System.exit(0);
      }
    });
    // The panels lay out by fixed bounds, so the frame is sized to hold the largest one.
    setSize(680, 580);
  }

  /**
   * Joins each named text field under the container to the data store both ways: the k-th field
   * of a name, in the container's order (the layer or the hour), is "<name>+<k>".
   */
  void join(Container container, Hashtable<String, Integer> counts) {
    // Components are visited depth first in getComponents order, so the index follows the order
    // the panel added the fields, not their place on screen.
    for (Component c : container.getComponents()) {
      // Unnamed text fields are not joined, and a text field's own children are never searched.
      if (c instanceof JTextField && c.getName() != null) {
        // Three fields named "LayerSand" become "LayerSand+0", "LayerSand+1" and "LayerSand+2".
        Integer k = counts.containsKey(c.getName()) ? counts.get(c.getName()) + 1 : 0;
        counts.put(c.getName(), k);
        HT_fields.put(c.getName() + "+" + k, new Field((JTextField) c, c.getName() + "+" + k));
      } else if (c instanceof Container) {
        join((Container) c, counts);
      }
    }
  }

  /** A joined text field: it shows the store's value, and Enter or leaving it sends the text back. */
  class Field extends FocusAdapter implements ActionListener {
    final JTextField jtf;
    final String property;
    /** The value last received; a text that is not a number is replaced by it. */
    double value;

    Field(JTextField jtf, String property) {
      this.jtf = jtf;
      this.property = property;
      jtf.addActionListener(this);
      jtf.addFocusListener(this);
    }

    /**
     * A text that is not a number is still shown, but value keeps the last number received.
     */
    void show(String text) {
      try {
        value = Double.parseDouble(text);
      } catch (NumberFormatException e) {
      }
      jtf.setText(text.trim());
    }

    public void actionPerformed(ActionEvent e) {
      Util.checkNumericJTF(jtf, jtf, value, property, changes, "SI");
    }

    @Override
    public void focusLost(FocusEvent e) {
      Util.checkNumericJTF(jtf, jtf, value, property, changes, "SI");
    }
  }

  /** Reads a .in file into the data store, then checks the fields against the limits again. */
  void openFile() {
    JFileChooser fc = new JFileChooser(".");
    fc.setFileFilter(new FileNameExtensionFilter("Run files (*.in)", "in"));
    if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
      return;
    // A failed read is reported, and the fields are still checked.
    if (!ds.readTextFile(fc.getSelectedFile()))
      JOptionPane.showMessageDialog(this, "Cannot read " + fc.getSelectedFile());
    // readTextFile returns only after all values have been shown, so validation sees the file's
    // values.
    fv.validateForm(this);
  }

  /**
   * Opens the Weibull dialog with the weather panel's interval count and shows the wind speeds it
   * returns, one "%7.3f" field per interval; a cancelled dialog changes nothing.
   */
  void calcWeibullWindSpeeds() {
    Weibull w = new Weibull(this, weibullC, weibullK, weibullCalm, weather.JCB_intervals.getSelectedIndex());
    w.setFormValidator(fv);
    w.setLocationRelativeTo(this);
    w.setVisible(true);
    if (!w.rtnFlg)
      return;
    // The buffers are changed in place because the dialog was given these same objects.
    weibullC.replace(0, weibullC.length(), w.JTF_weibullC.getText());
    weibullK.replace(0, weibullK.length(), w.JTF_weibullK.getText());
    weibullCalm.replace(0, weibullCalm.length(), w.JTF_calmFraction.getText());
    weather.JCB_intervals.setSelectedIndex(w.JCB_intervals.getSelectedIndex());
    // The speeds fill the weather panel's wind table, one column per interval.
    int n = w.windSpeeds.length() / 7;
    String[][] cells = new String[1][n];
    String[] labels = new String[n];
    for (int idx = 0; idx < n; idx++) {
      // windSpeeds is fixed-width text, 7 characters per interval: 21 characters give 3 columns,
      // and a trailing piece shorter than 7 is dropped by the integer division.
      cells[0][idx] = w.windSpeeds.substring(7 * idx, 7 * idx + 7).trim();
      labels[idx] = Integer.toString(idx + 1);
    }
    weather.jcTable.setData(new DataWrapper(1, n, new String[] {"m/s"}, labels, cells));
  }

  public static void main(String args[]) {
    // The frame is built and shown on the event dispatch thread, as Swing requires.
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        new Erosion().setVisible(true);
      }
    });
  }
}
