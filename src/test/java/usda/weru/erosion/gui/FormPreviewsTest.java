package usda.weru.erosion.gui;

import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Window;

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
    String[] none = new String[0];
    Barriers_n.main(none);
    Biomass_n.main(none);
    SoilLayers_n.main(none);
    SoilSurface_n.main(none);
    Email_n.main(none);
    Weibull_n.main(none);
    Class<?>[] forms = {Barriers_n.class, Biomass_n.class, SoilLayers_n.class, SoilSurface_n.class, Email_n.class,
      Weibull_n.class};
    for (Class<?> form : forms) {
      boolean open = false;
      for (int tries = 0; tries < 100 && !open; tries++) {
        Thread.sleep(20);
        EventQueue.invokeAndWait(new Runnable() {
          public void run() {
          }
        });
        for (Window w : Window.getWindows()) {
          Dimension size = w.isShowing() && form.isInstance(w) ? ((RootPaneContainer) w).getContentPane().getSize() : null;
          open |= size != null && size.width > 300 && size.height > 150;
        }
      }
      assertTrue(form.getSimpleName(), open);
    }
  }
}
