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
		// The dialog is modal: it is opened from another thread and read and closed from here.
		Thread click = new Thread(new Runnable() {
			public void run() {
				mcrew.JMI_about.doClick();
			}
		});
		click.start();
		AboutDialog about = null;
		for (int i = 0; i < 100 && about == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof AboutDialog && w.isShowing()) {
					about = (AboutDialog) w;
				}
			}
		}
		assertTrue(about != null);
		List<String> texts = new ArrayList<String>();
		collectLabels(about.getContentPane(), texts);
		assertTrue(texts.contains("MCREW"));
		assertTrue(texts.contains("Version " + ConfigData.getDefault().getData("CD-version")));
		about.dispose();
		click.join(5000);
		mcrew.ExitJMI_actionPerformed(null);
	}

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
