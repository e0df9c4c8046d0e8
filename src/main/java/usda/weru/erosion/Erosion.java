package usda.weru.erosion;

import com.klg.jclass.table.beans.DataWrapper;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import usda.weru.erosion.gui.Barriers_n;
import usda.weru.erosion.gui.SoilLayers_n;
import usda.weru.erosion.gui.SoilSurface_n;
import usda.weru.erosion.gui.Weather_n;
import usda.weru.util.FormValidator;

/**
 * Main window of the single-event erosion tool: the input panels of the forms as tabs over one
 * data store, which a .in run file fills.
 */
public class Erosion extends JFrame {

  DataStore ds = new DataStore();
  FormValidator fv = new FormValidator(new java.io.File("./tables", "SWEEPLimits.xml"));
  /** The Weibull parameters last entered; the dialog starts from them. */
  StringBuffer weibullC = new StringBuffer("0.0");
  StringBuffer weibullK = new StringBuffer("0.0");
  StringBuffer weibullCalm = new StringBuffer("0.0");

  Weather_n weather = new Weather_n() {
    @Override
    protected void JB_calcWeibullWindSpeedsActionPerformed(ActionEvent evt) {
      calcWeibullWindSpeeds();
    }
  };
  Biomass biomass = new Biomass();
  SoilSurface_n surface = new SoilSurface_n();
  SoilLayers_n layers = new SoilLayers_n();
  Barriers_n barriers = new Barriers_n();

  public JTabbedPane JTP_panels = new JTabbedPane();
  public JMenuItem JMI_open = new JMenuItem("Open...");
  public JMenuItem JMI_exit = new JMenuItem("Exit");

  public Erosion() {
    setTitle("Daily Wind Erosion Model");
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    // Wired both ways: the panel's edits go to the store, and the store's values come back.
    biomass.addPropertyChangeListener(ds);
    ds.addPropertyChangeListener(biomass);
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

  void openFile() {
    JFileChooser fc = new JFileChooser(".");
    fc.setFileFilter(new FileNameExtensionFilter("Run files (*.in)", "in"));
    if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION && !ds.readTextFile(fc.getSelectedFile()))
      JOptionPane.showMessageDialog(this, "Cannot read " + fc.getSelectedFile());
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
    weibullC.replace(0, weibullC.length(), w.JTF_weibullC.getText());
    weibullK.replace(0, weibullK.length(), w.JTF_weibullK.getText());
    weibullCalm.replace(0, weibullCalm.length(), w.JTF_calmFraction.getText());
    weather.JCB_intervals.setSelectedIndex(w.JCB_intervals.getSelectedIndex());
    // The speeds fill the weather panel's wind table, one column per interval.
    int n = w.windSpeeds.length() / 7;
    String[][] cells = new String[1][n];
    String[] labels = new String[n];
    for (int idx = 0; idx < n; idx++) {
      cells[0][idx] = w.windSpeeds.substring(7 * idx, 7 * idx + 7).trim();
      labels[idx] = Integer.toString(idx + 1);
    }
    weather.jcTable.setData(new DataWrapper(1, n, new String[] {"m/s"}, labels, cells));
  }

  public static void main(String args[]) {
    EventQueue.invokeLater(new Runnable() {
      public void run() {
        new Erosion().setVisible(true);
      }
    });
  }
}
