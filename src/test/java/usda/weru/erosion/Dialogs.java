package usda.weru.erosion;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** Drives modal dialogs in tests: waits on the event thread for one to show, then acts on it. */
abstract class Dialogs {

  /** What to do with the dialog once it shows; runs on the event thread. */
  abstract void act(Window dialog);

  /** Starts waiting for a showing window of the given type. */
  void when(final Class<? extends Window> type) {
    final Window[] seen = new Window[1];
    // A Swing timer fires on the event thread, and a modal dialog keeps dispatching events, so it
    // runs while click is blocked.
    final Timer timer = new Timer(50, null);
    timer.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        for (Window w : Window.getWindows()) {
          if (type.isInstance(w) && w.isShowing()) {
            // acts at the second sighting, once the dialog's shown event has been handled
            if (w != seen[0]) {
              seen[0] = w;
              return;
            }
            // Stopped before acting, so act runs once per when.
            timer.stop();
            act(w);
            return;
          }
        }
      }
    });
    timer.start();
  }

  /** The first component of the given type under c, or the first button showing the text. */
  static <T extends Component> T find(Container c, Class<T> type, String text) {
    for (Component child : c.getComponents()) {
      // With a text the child is cast to AbstractButton, so text suits button types only.
      if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
        return type.cast(child);
      if (child instanceof Container) {
        T found = find((Container) child, type, text);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /** Clicks the button on the event thread and waits, so a modal dialog it opens has closed. */
  static void click(final AbstractButton button) throws Exception {
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
        // invokeAndWait returns only after doClick does, which for a modal dialog is once it has
        // closed.
        button.doClick();
      }
    });
  }

  /** Closes every window left open. */
  static void disposeAll() {
    for (Window w : Window.getWindows())
      w.dispose();
  }
}
