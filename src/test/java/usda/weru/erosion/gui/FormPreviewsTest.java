/*
 * Opens each of six erosion forms through its static main and polls until a showing window of that
 * class has a content pane wider than 300 and taller than 150 pixels. It then checks the tab order
 * across the first hourly row of the soil surface form. The @After step disposes every window, so
 * no form is left open for the next test.
 */
package usda.weru.erosion.gui;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;

import javax.swing.JTextField;
import javax.swing.RootPaneContainer;

import org.junit.After;
import org.junit.Test;

public class FormPreviewsTest {

  @After
  public void close() {
    for (Window w : Window.getWindows())
      w.dispose();
  }

  /** Each form's main opens it with its fields in view (Weather_n is tested with the table stand-in). */
  @Test(timeout = 30000)
  public void mainsOpenTheirForms() throws Exception {
    // Each main is handed an empty argument array.
    String[] none = new String[0];
    Barriers_n.main(none);
    Biomass_n.main(none);
    SoilLayers_n.main(none);
    SoilSurface_n.main(none);
    Email_n.main(none);
    Weibull_n.main(none);
    Class<?>[] forms = {Barriers_n.class, Biomass_n.class, SoilLayers_n.class, SoilSurface_n.class, Email_n.class,
      Weibull_n.class};
    // Each form gets up to 100 tries of 20 ms, about two seconds, before it counts as not opened.
    for (Class<?> form : forms) {
      boolean open = false;
      for (int tries = 0; tries < 100 && !open; tries++) {
        Thread.sleep(20);
        // The empty task returns only after the event queue has run the work queued ahead of it,
        // so a form shown from the queue is realized before the windows are checked.
        EventQueue.invokeAndWait(new Runnable() {
          public void run() {
          }
        });
        for (Window w : Window.getWindows()) {
          // Windows that are hidden or of another class give null, so the RootPaneContainer cast
          // is only reached for a showing instance of the form.
          Dimension size = w.isShowing() && form.isInstance(w) ? ((RootPaneContainer) w).getContentPane().getSize() : null;
          // The |= keeps open true once any window qualifies; a form laid out at zero size never
          // does.
          open |= size != null && size.width > 300 && size.height > 150;
        }
      }
      assertTrue(form.getSimpleName(), open);
    }
  }

  /** Tab from each field of the first hourly row of the surface form goes to the next hour, 12am to 7am. */
  @Test
  public void surfaceHoursTabInOrder() {
    SoilSurface_n form = new SoilSurface_n();
    form.setVisible(true);
    JTextField[] row = {form.JTF_SLWCH0, form.JTF_SLWCH1, form.JTF_SLWCH2, form.JTF_SLWCH3, form.JTF_SLWCH4,
      form.JTF_SLWCH5, form.JTF_SLWCH6, form.JTF_SLWCH7};
    // The eight fields give seven checks, from hour 1 to hour 7.
    FocusTraversalPolicy tab = form.getFocusTraversalPolicy();
    for (int k = 1; k < row.length; k++)
      assertSame("hour " + k, row[k], tab.getComponentAfter(form, row[k - 1]));
  }
}
