/*
 * Tests the Erosion window and DataStore. It opens a sample run through the file dialog and checks
 * the values spread over the panels. It sends edits through the fields and records every resulting
 * property change, and checks that a non-numeric entry is refused. It drives the Weibull dialog
 * from the weather panel, and checks DataStore's rules directly.
 */
package usda.weru.erosion;

import com.klg.jclass.table.JCTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class ErosionTest {

  private Erosion ero;
  /** "name=value" of every change the data store passes on. */
  private final Vector<String> passed = new Vector<String>();
  /**
   * Filled from dialog handlers on the event thread and read on the test thread; Vector's
   * synchronized methods keep both sides consistent.
   */
  private final Vector<Object> messages = new Vector<Object>();

  @After
  public void close() {
    Dialogs.disposeAll();
  }

  /**
   * The window is built and shown on the event thread, and the recording listener is attached
   * before any file is opened.
   */
  private void open() throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        ero = new Erosion();
        ero.setVisible(true);
        ero.ds.addPropertyChangeListener(record(passed));
      }
    });
  }

  private static PropertyChangeListener record(final Vector<String> into) {
    return new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        into.add(e.getPropertyName() + "=" + e.getNewValue());
      }
    };
  }

  /**
   * Open fills the biomass, weather and soil panels (the k-th field of a name is "<name>+<k>"); an
   * edit reaches the data store; a non-numeric one is refused with one message.
   */
  @Test(timeout = 30000)
  public void openEditAndRefuse() throws Exception {
    open();
    assertEquals(5, ero.JTP_panels.getTabCount());
    assertEquals(ero.biomass.JP_biomass, ero.JTP_panels.getComponentAt(1));

    // The file dialog is the first JDialog to show after Open; the handler points it at the sample
    // run and approves it.
    new Dialogs() {
      void act(Window d) {
        JFileChooser fc = find((Container) d, JFileChooser.class, null);
        fc.setSelectedFile(new File("samples/erosion/sample.in").getAbsoluteFile());
        fc.approveSelection();
      }
    }.when(JDialog.class);
    Dialogs.click(ero.JMI_open);
    assertEquals("0.15", ero.biomass.JTF_height.getText());
    assertEquals("0.45", ero.biomass.JTF_cropHgt.getText());
    assertTrue(ero.biomass.JRB_seedFurrow.isSelected());
    assertEquals("1.2", ero.weather.JTF_airDensity.getText());
    assertEquals("0.076", ero.surface.JTF_SLWCH23.getText());
    assertEquals("0.55", ero.layers.JTF_layerSand2.getText());

    edit(ero.layers.JTF_layerSand2, "0.5");
    assertEquals("LayerSand+2=0.5", passed.lastElement());
    edit(ero.biomass.JTF_cropHgt, "0.6");
    assertEquals("CropHgt+0=0.6", passed.lastElement());

    new Dialogs() {
      void act(Window d) {
        messages.add(find((Container) d, JOptionPane.class, null).getMessage());
        find((Container) d, JButton.class, "OK").doClick();
      }
    }.when(JDialog.class);
    // The refused edit must add no property change, so the count is taken before it.
    int before = passed.size();
    // Enter in the focused field: the message takes the focus, and the field's focus loss warns no more.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        ero.JTP_panels.setSelectedIndex(1);
        ero.biomass.JTF_cropHgt.requestFocus();
      }
    });
    // Waits until the field really owns the focus, so the refusal happens while the field is
    // focused and the field's focus loss brings no second message.
    while (!ero.biomass.JTF_cropHgt.isFocusOwner())
      Thread.sleep(20);
    edit(ero.biomass.JTF_cropHgt, "abc");
    // Flushes the event queue so the message handler and the field's reset have run before the
    // assertions.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
    assertEquals("[\"abc\" is not a number.]", messages.toString());
    assertEquals("0.6", ero.biomass.JTF_cropHgt.getText());
    assertEquals(before, passed.size());
  }

  /**
   * postActionEvent fires the field's action listeners as pressing Enter would.
   */
  private static void edit(final JTextField field, final String text) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        field.setText(text);
        field.postActionEvent();
      }
    });
  }

  /** The weather panel's Weibull button: OK fills the wind table for the chosen interval count, Cancel returns none. */
  @Test(timeout = 30000)
  public void weibullFromWeatherPanel() throws Exception {
    open();
    // The panel's interval choice is set before opening the dialog; the dialog shows it as its own
    // selection (the first recorded message, 1).
    ero.weather.JCB_intervals.setSelectedIndex(1);
    new Dialogs() {
      void act(Window d) {
        Weibull w = (Weibull) d;
        messages.add(w.JCB_intervals.getSelectedIndex());
        w.JTF_calmFraction.setText("0.1");
        w.JTF_weibullC.setText("6");
        w.JTF_weibullK.setText("2");
        w.JB_OK.doClick();
      }
    }.when(Weibull.class);
    Dialogs.click(ero.weather.JB_calcWeibullWindSpeeds);
    JCTable table = (JCTable) ero.weather.jcTable.getViewport().getView();
    assertEquals(48, table.getDataSource().getNumColumns());
    assertEquals("13.167", table.getDataSource().getTableDataItem(0, 24));
    // Each column keeps the width of its content; the table scrolls what does not fit.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
    // The cell is rendered after the layout settles and must fit its column, with the overflow
    // taken by the horizontal scroll bar.
    Component cell = table.prepareRenderer(table.getCellRenderer(1, 25), 1, 25);
    assertTrue(cell.getPreferredSize().width <= table.getColumnModel().getColumn(25).getWidth());
    assertTrue(ero.weather.jcTable.getHorizontalScrollBar().isShowing());
    assertEquals("6", ero.weibullC.toString());

    // The dialog opens with the C value entered before, "6". Changing its interval and pressing
    // Cancel leaves the table at 48 columns and the panel's interval at index 1.
    new Dialogs() {
      void act(Window d) {
        Weibull w = (Weibull) d;
        messages.add(w.JTF_weibullC.getText());
        w.JCB_intervals.setSelectedIndex(0);
        w.JB_Cancel.doClick();
      }
    }.when(Weibull.class);
    Dialogs.click(ero.weather.JB_calcWeibullWindSpeeds);
    assertEquals(48, table.getDataSource().getNumColumns());
    assertEquals(1, ero.weather.JCB_intervals.getSelectedIndex());
    assertEquals("[1, 6]", messages.toString());
  }

  /** The store ignores values that are not Strings, passes on a change once and reports an unreadable file. */
  @Test
  public void dataStoreRules() {
    DataStore ds = new DataStore();
    Vector<String> got = new Vector<String>();
    ds.addPropertyChangeListener(record(got));
    assertFalse(ds.readTextFile(new File("no/such/run.in")));
    // A Double value is dropped. The first "0.5" is passed on, and the identical second one is
    // not, so only one change is recorded.
    ds.propertyChange(new PropertyChangeEvent(this, "CropHgt+0", null, Double.valueOf(1)));
    ds.propertyChange(new PropertyChangeEvent(this, "CropHgt+0", null, "0.5"));
    ds.propertyChange(new PropertyChangeEvent(this, "CropHgt+0", null, "0.5"));
    assertEquals("[CropHgt+0=0.5]", got.toString());
  }
}
