package usda.weru.util;

import static org.junit.Assert.assertEquals;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import org.junit.Test;

public class TextInputDialogTest {

	/** Once the dialog shows, types the text and presses Save or Cancel. */
	private static void editAndPress(final String text, final boolean save) {
		final Timer timer = new Timer(50, null);
		timer.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (Window w : Window.getWindows()) {
					if (w instanceof TextInputDialog && w.isShowing()) {
						timer.stop();
						TextInputDialog dialog = (TextInputDialog) w;
						dialog.JTA_EditPanel.setText(text);
						(save ? dialog.JB_save : dialog.JB_cancel).doClick();
						dialog.dispose();
						return;
					}
				}
			}
		});
		timer.start();
	}

	@Test
	public void returnsEditedTextOnSaveAndOriginalOnCancel() {
		editAndPress("edited notes", true);
		assertEquals("edited notes", TextInputDialog.showInputDialog(null, "Notes", "old notes"));
		editAndPress("edited notes", false);
		assertEquals("old notes", TextInputDialog.showInputDialog(null, "Notes", "old notes"));
	}
}
