/*
 * Tests FormValidator two ways. The first runs main, which shows an Erosion window and colours its
 * fields red or white against the limits, then opens a sample file through File > Open and checks
 * that the colours are updated. The second validates one-field panels against a test limits file,
 * checks a disabled field, and checks a missing limits file.
 */
package usda.weru.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import usda.weru.erosion.Erosion;

public class FormValidatorTest {

  /**
   * Disposes the windows that main and the dialogs leave open.
   */
  @After
  public void close() {
    for (Window w : Window.getWindows())
      w.dispose();
  }

  /** main opens Erosion checked against tables/SWEEPLimits.xml; File > Open checks the opened values. */
  @Test(timeout = 30000)
  public void mainMarksOutOfRangeFieldsOfErosion() throws Exception {
    // main returns with the window up; the showing Erosion frame is then found among all frames.
    FormValidator.main(new String[0]);
    Erosion ero = null;
    for (Frame f : Frame.getFrames())
      if (f instanceof Erosion && f.isShowing()) ero = (Erosion) f;
    assertEquals(Color.RED, named(ero, "WeaAirDen").getBackground()); // 0.0 below 0.5
    assertEquals(Color.WHITE, named(ero, "WeaWindDir").getBackground()); // 0.0 within 0..360
    assertEquals(Color.RED, named(ero, "BiomassHgt").getBackground()); // blank
    assertEquals(Color.WHITE, named(ero, "SurfCrustFrac").getBackground());

    ModalClick open = new ModalClick(ero.JMI_open);
    // The chooser is taken as the first component of the modal dialog's content pane.
    final JFileChooser fc = (JFileChooser) open.await(JDialog.class, null).getContentPane().getComponent(0);
    // Selection and approval run on the event thread, which closes the dialog.
    EventQueue.invokeAndWait(new Runnable() {
      public void run() {
        fc.setSelectedFile(new File("samples/erosion/sample.in").getAbsoluteFile());
        fc.approveSelection();
      }
    });
    // The Open click returns only after the chooser has closed.
    assertTrue(open.returned());
    assertEquals(Color.WHITE, named(ero, "WeaAirDen").getBackground());
    assertEquals(Color.WHITE, named(ero, "BiomassHgt").getBackground());
  }

  /** Bounds, the alternative, blank and non-numeric text, disabled fields and a missing file. */
  @Test
  public void limitsRules() {
    FormValidator fv = new FormValidator(new File("src/test/resources/erosion/limits.xml"));
    // Each case is a field name, its text, and W for a white, valid field or R for red: "a"
    // accepts -1 and 10 but rejects -2, "x" and blank, while "b" rejects blank and accepts 1e9.
    String[][] cases = {{"a", "-1", "W"}, {"a", "10", "W"}, {"a", "-2", "R"}, {"a", "x", "R"}, {"a", "", "R"},
      {"b", "", "R"}, {"b", "1e9", "W"}};
    for (String[] c : cases) {
      JPanel form = form(c[0], c[1]);
      assertEquals(c[2].equals("W"), fv.validateForm(form));
      // The message names the failing case, for example "a=-2".
      assertEquals(c[0] + "=" + c[1], c[2].equals("W") ? Color.WHITE : Color.RED, form.getComponent(0).getBackground());
    }
    JPanel disabled = form("a", "-2");
    disabled.getComponent(0).setEnabled(false);
    // A disabled field passes, even with -2, and is left white.
    assertTrue(fv.validateForm(disabled));
    assertEquals(Color.WHITE, disabled.getComponent(0).getBackground());

    JPanel unchecked = form("a", "-2");
    Color before = unchecked.getComponent(0).getBackground();
    // With no limits file, validation passes and the field keeps its previous colour.
    assertTrue(new FormValidator(new File("no/such/limits.xml")).validateForm(unchecked));
    assertEquals(before, unchecked.getComponent(0).getBackground());
  }

  /**
   * One text field in a panel; the test gives each field the name of a limits entry.
   */
  private static JPanel form(String name, String text) {
    JTextField field = new JTextField(text);
    field.setName(name);
    JPanel form = new JPanel();
    form.add(field);
    return form;
  }

  /**
   * Depth-first search by component name through nested containers; returns null if no component
   * has the name.
   */
  private static Component named(Container c, String name) {
    for (Component child : c.getComponents()) {
      if (name.equals(child.getName()))
        return child;
      Component found = child instanceof Container ? named((Container) child, name) : null;
      if (found != null)
        return found;
    }
    return null;
  }
}
