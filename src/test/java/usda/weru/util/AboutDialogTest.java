package usda.weru.util;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.Test;

public class AboutDialogTest {

	/** About shows the program's name and the configured version. */
	@Test
	public void showsNameAndVersion() {
		JFrame frame = new JFrame();
		AboutDialog about = new AboutDialog(frame, Application.MCREW);
		try {
			List<String> texts = new ArrayList<String>();
			collectLabels(about.getContentPane(), texts);
			assertTrue(texts.contains("MCREW"));
			assertTrue(texts.contains("Version " + ConfigData.getDefault().getData("CD-version")));
			assertTrue(about.getTitle().contains("MCREW"));
		} finally {
			about.dispose();
			frame.dispose();
		}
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
