/*
 * Runs the Biomass window on the sample run and checks the values it shows. It then answers the
 * picture and stem area index dialogs through Dialogs and checks the fields those buttons fill. A
 * second test checks that a height typed into a new Biomass is passed on as a property change.
 */
package usda.weru.erosion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JToggleButton;

import org.junit.After;
import org.junit.Test;

public class BiomassTest {

  @After
  public void close() {
    Dialogs.disposeAll();
  }

  /** Biomass.main with the sample run shows its values; Pictures and both Estimate buttons set their fields. */
  @Test(timeout = 30000)
  public void mainShowsRunAndButtonsSetValues() throws Exception {
    // main opens the frame itself, so the test finds it among the showing frames.
    Biomass.main(new String[] {"samples/erosion/sample.in"});
    Biomass bio = null;
    for (Frame f : Frame.getFrames())
      if (f instanceof Biomass && f.isShowing()) bio = (Biomass) f;
    assertEquals("0.15", bio.JTF_height.getText());
    assertEquals("0.76", bio.JTF_rowSpacing.getText());
    assertTrue(bio.JRB_seedFurrow.isSelected());

    // The handler must be registered before the click: click waits on the event thread until the
    // modal dialog closes, and only the handler's timer can close it.
    new Dialogs() {
      void act(Window d) {
        find((Container) d, JToggleButton.class, "0.50").doClick();
        find((Container) d, JButton.class, "OK").doClick();
      }
    }.when(PictureChooser.class);
    Dialogs.click(bio.JB_residuePics);
    assertEquals("0.5", bio.JTF_flatCover.getText());

    // 200 stems/m^2 * 5 mm * 0.5 m gives 0.5; 100 * 4 mm * 1 m gives 0.4.
    estimate(bio.JB_estimateResidueStemAreaIndex, "200", "5", "0.5");
    assertEquals("0.5", bio.JTF_stemAreaIndex.getText());
    estimate(bio.JB_estimateCropStemAreaIndex, "100", "4", "1");
    assertEquals("0.4", bio.JTF_cropSAI.getText());
  }

  /**
   * Fills the count, diameter and height fields of the stem area index dialog and presses OK, then
   * clicks the button that opens it. The button's field is checked by the caller.
   */
  private static void estimate(final JButton button, final String count, final String diameter, final String height)
          throws Exception {
    new Dialogs() {
      void act(Window d) {
        StemAreaIndexEstimateDialog said = (StemAreaIndexEstimateDialog) d;
        said.JTF_stemCount.setText(count);
        said.JTF_stemDiameter.setText(diameter);
        said.JTF_stemHeight.setText(height);
        said.JB_OK.doClick();
      }
    }.when(StemAreaIndexEstimateDialog.class);
    Dialogs.click(button);
  }

  /** A number entered before the data store sent any value is passed on. */
  @Test
  public void entryBeforeLoadIsSent() {
    // No run is loaded here, so nothing has set the field before the edit.
    Biomass bio = new Biomass();
    final String[] sent = new String[1];
    bio.addPropertyChangeListener(new PropertyChangeListener() {
      public void propertyChange(PropertyChangeEvent e) {
        sent[0] = e.getPropertyName() + "=" + e.getNewValue();
      }
    });
    bio.JTF_height.setText("0.3");
    bio.JTF_heightActionPerformed(new ActionEvent(bio.JTF_height, 0, ""));
    // The property name is the field's name plus "+0", its index, and the new value is the typed
    // text.
    assertEquals("BiomassHgt+0=0.3", sent[0]);
  }
}
