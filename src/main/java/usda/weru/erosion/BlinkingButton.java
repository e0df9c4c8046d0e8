/*
 * Alternates a button's background between the blink color and its current color on a separate
 * thread, then restores the original color once blinking stops.
 */
package usda.weru.erosion;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

public class BlinkingButton extends JButton {

  private Thread c_blinker;
  private long c_sleep = 250;
  private Color c_blinkColor = Color.YELLOW.brighter();
  private boolean c_blinking;

  public long getSleep() {
    return c_sleep;
  }

  public void setSleep(long sleep) {
    c_sleep = sleep;
  }

  public Color getBlinkColor() {
    return c_blinkColor;
  }

  public void setBlinkColor(Color color) {
    c_blinkColor = color;
  }

  public boolean isBlinking() {
    return c_blinking;
  }

  /**
   * The flag is set first because the thread's loop reads isBlinking to decide when to stop.
   */
  public void setBlinking(boolean blinking) {
    c_blinking = blinking;

    if (isBlinking()) {
      assert c_blinker == null : "Blinker thread is not null.";
      c_blinker = new Blinker();
      c_blinker.start();
    } else if (c_blinker != null) {
      c_blinker.interrupt();
      c_blinker = null;
    }

  }

  private class Blinker extends Thread {

    private Color c_previousColor;
    private Color c_oldColor;

    public Blinker() {
      super("Button Blinker");
    }

    @Override
    public void run() {
      c_oldColor = getBackground();
      c_previousColor = c_blinkColor;
      while (isBlinking()) {
        try {
          // Each cycle sets c_previousColor and keeps the color it replaced, so with white and
          // yellow the background goes yellow, white, yellow; invokeAndWait applies each change on
          // the event thread.
          final Color temp = getBackground();
          SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
              setBackground(c_previousColor);
            }
          });
          c_previousColor = temp;
          // c_sleep is read each cycle, so setSleep takes effect on the next swap.
          sleep(c_sleep);
        } catch (InterruptedException ex) {
          break;
        } catch (InvocationTargetException ex) {
          Logger.getLogger(BlinkingButton.class.getName()).log(Level.SEVERE, null, ex);
        }
      }
      // Queued behind any swap still pending, so the original background is the last one set.
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          setBackground(c_oldColor);
        }
      });
    }
  }
}
