package usda.weru.util;

import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.lang.reflect.InvocationTargetException;

import javax.swing.AbstractButton;

/**
 * Runs an action that shows a modal dialog (a click on a button, or a call) on its own thread;
 * the window shown is handed back to the test, which reads and closes it.
 */
public class ModalClick {

	/**
	 * The action runs on this thread because a modal dialog blocks its caller until it is closed,
	 * and the test must keep running to close it.
	 */
	private final Thread c_thread;

	/**
	 * The click goes through doClick on this thread, not the event thread, so the button's handler
	 * runs here and may block on its dialog.
	 */
	public ModalClick(final AbstractButton button) {
		this(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
	}

	public ModalClick(Runnable action) {
		c_thread = new Thread(action);
		c_thread.start();
	}

	/** @return the showing window of this type (and title, if not null) within 10 s, or null. */
	public <T extends Window> T await(Class<T> type, String title) throws InterruptedException {
		// 100 tries, 100 ms apart, give the 10 s limit. The sleep comes first so a dialog just
		// being opened has time to show.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				String shown = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
				if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(shown))) {
					// lets the window's shown event be handled first (an option pane resets its value then)
					try {
						// An empty task run and waited for on the event thread lets every event
						// queued before it be handled first.
						EventQueue.invokeAndWait(new Runnable() {
							public void run() {
							}
						});
					} catch (InvocationTargetException e) {
						throw new IllegalStateException(e);
					}
					return type.cast(w);
				}
			}
		}
		return null;
	}

	/** @return true when the action has returned within 5 s. */
	public boolean returned() throws InterruptedException {
		// Waits at most 5 s, so a dialog left open or a hung action fails the test instead of
		// stopping it.
		c_thread.join(5000);
		return !c_thread.isAlive();
	}
}
