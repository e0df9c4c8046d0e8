/*
 * Opens the editor on a new file in a temporary folder with the default configuration, clicks Help
 * > About through ModalClick, and collects every label text in the About dialog to find the name
 * and version line. closeWindows disposes every window after each test.
 */
package usda.weru.util;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import usda.weru.mcrew.Mcrew;

public class AboutDialogTest {

	/**
	 * TemporaryFolder gives each test an empty folder and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder c_tmp = new TemporaryFolder();

	@After
	public void closeWindows() {
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	/** The editor's Help > About shows the program's name and the configured version. */
	@Test
	public void editorAboutShowsNameAndVersion() throws Exception {
		final Mcrew mcrew = new Mcrew("test", new File(c_tmp.getRoot(), "new.man").getPath(), c_tmp.getRoot().getPath(),
				ConfigData.getDefault());
		ModalClick click = new ModalClick(mcrew.JMI_about);
		// await blocks until the modal About dialog appears.
		AboutDialog about = click.await(AboutDialog.class, null);
		List<String> texts = new ArrayList<String>();
		collectLabels(about.getContentPane(), texts);
		assertTrue(texts.contains("MCREW"));
		assertTrue(texts.contains("Version " + ConfigData.getDefault().getData("CD-version")));
		about.dispose();
		// The click is expected to have returned once the dialog is disposed.
		assertTrue(click.returned());
		mcrew.ExitJMI_actionPerformed(null);
	}

	/**
	 * Depth-first search; a JLabel's own children are not searched.
	 */
	private static void collectLabels(Container c, List<String> texts) {
		for (Component child : c.getComponents()) {
			if (child instanceof JLabel) {
				texts.add(((JLabel) child).getText());
			} else if (child instanceof Container) {
				collectLabels((Container) child, texts);
			}
		}
	}
}
