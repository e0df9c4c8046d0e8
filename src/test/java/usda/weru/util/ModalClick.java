package usda.weru.util;

import java.awt.Dialog;
import java.awt.Window;

import javax.swing.AbstractButton;

/**
 * Clicks a button whose action shows a modal dialog: the click runs on its own thread, and the
 * dialog shown is handed back to the test, which reads and closes it.
 */
public class ModalClick {

	private final Thread c_thread;

	public ModalClick(final AbstractButton button) {
		c_thread = new Thread(new Runnable() {
			public void run() {
				button.doClick();
			}
		});
		c_thread.start();
	}

	/** @return the showing dialog of this type (and title, if not null) within 10 s, or null. */
	public <T extends Dialog> T await(Class<T> type, String title) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(((Dialog) w).getTitle()))) {
					return type.cast(w);
				}
			}
		}
		return null;
	}

	/** @return true when the click has returned within 5 s. */
	public boolean returned() throws InterruptedException {
		c_thread.join(5000);
		return !c_thread.isAlive();
	}
}
