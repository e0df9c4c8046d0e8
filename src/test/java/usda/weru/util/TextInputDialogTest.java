/*
 * Checks the modal text input dialog: it is opened from a worker thread through ModalClick and
 * edited, then it must answer the new text on Save and the old text on Cancel.
 */
package usda.weru.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextInputDialogTest {

	/** Shows the dialog over "old notes", types the text and presses Save or Cancel; returns the dialog's answer. */
	private static String editAndPress(String text, boolean save) throws InterruptedException {
		// A one-element array lets the runnable on the other thread hand back the dialog's answer.
		final String[] answer = new String[1];
		ModalClick show = new ModalClick(new Runnable() {
			public void run() {
				answer[0] = TextInputDialog.showInputDialog(null, "Notes", "old notes");
			}
		});
		TextInputDialog dialog = show.await(TextInputDialog.class, "Notes");
		dialog.JTA_EditPanel.setText(text);
		(save ? dialog.JB_save : dialog.JB_cancel).doClick();
		// Waiting for the call to return makes sure answer[0] has been set before it is read.
		assertTrue(show.returned());
		dialog.dispose();
		return answer[0];
	}

	@Test
	public void returnsEditedTextOnSaveAndOriginalOnCancel() throws Exception {
		assertEquals("edited notes", editAndPress("edited notes", true));
		assertEquals("old notes", editAndPress("edited notes", false));
	}
}
