package usda.weru.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.help.HelpSet;
import javax.help.JHelpContentViewer;
import javax.help.Map;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import usda.weru.mcrew.Mcrew;

/**
 * The management editor's context help: the help set it loads and what its help parts open.
 */
public class McrewHelpTest {

	@Rule
	public TemporaryFolder c_tmp = new TemporaryFolder();

	private Mcrew c_mcrew;
	private Robot c_robot;

	/**
	 * The editor works on a copy in the temporary folder, so the sample in db stays untouched.
	 */
	@Before
	public void openEditor() throws Exception {
		final File file = c_tmp.newFile("field.man");
		Files.copy(new File("db/managements/Corn chisel.man").toPath(), file.toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// The editor is built on the event thread.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				c_mcrew = new Mcrew("test", file.getPath(), c_tmp.getRoot().getPath(), ConfigData.getDefault());
			}
		});
		c_robot = new Robot();
		// Lets pending events finish before the tests drive the window.
		c_robot.waitForIdle();
	}

	@After
	public void closeWindows() {
		// The editor is exited before the remaining windows are disposed.
		c_mcrew.ExitJMI_actionPerformed(null);
		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	private static List<String> matches(String file, String regex) throws Exception {
		List<String> found = new ArrayList<String>();
		// Group 1 of the regex is the captured id or name.
		Matcher m = Pattern.compile(regex).matcher(new String(Files.readAllBytes(new File(file).toPath()), "UTF-8"));
		while (m.find()) {
			found.add(m.group(1));
		}
		return found;
	}

	/** Every help id the editor, its operation window and the run panel name has a page in the loaded help set. */
	@Test
	public void everyHelpIdHasAPage() throws Exception {
		assertTrue(Help.hasHelpSet("MCREW"));
		HelpSet hs = Help.getHelpSet();
		List<String> ids = new ArrayList<String>();
		String src = "src/main/java/usda/weru/";
		for (String file : new String[] {"mcrew/Mcrew.java", "mcrew/OperationDlg.java", "weps/SimulationPanel.java"}) {
			// Help ids appear in these sources as string literals ending in _html.
			ids.addAll(matches(src + file, "\"(\\w+_html)\""));
		}
		// OperationDlg's grids name a parameter's page by the parameter name plus "_html".
		for (String param : matches("mcrew_cfg/operation_defn.xml", "param name=\"(\\w+)\"")) {
			ids.add(param + "_html");
		}
		// Guards against the patterns matching nothing, which would let the loop pass without
		// checking anything.
		assertTrue(ids.size() > 60);
		for (String id : ids) {
			assertTrue(id, hs.getCombinedMap().isValidID(id, hs));
			URL page = hs.getCombinedMap().getURLFromID(Map.ID.create(id, hs));
			// new File(URI) needs a file: URL, so every page must be a local file.
			assertTrue(id, new File(page.toURI()).isFile());
		}
	}

	/** Help Contents opens the viewer at the introduction; the help button, then a click on New, at New's page. */
	@Test
	public void helpContentsAndHelpButton() throws Exception {
		c_mcrew.JMI_help.doClick();
		assertTrue(c_mcrew.hb_mcrew.isDisplayed());
		assertEquals("McrewIntro_html", c_mcrew.hb_mcrew.getCurrentID().id);
		c_mcrew.hb_mcrew.setDisplayed(false);

		// invokeLater leaves the test thread free to make the click that ends the button's
		// tracking.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				c_mcrew.JB_help.doClick();
			}
		});
		// The help button is tracking when it has given every component the help cursor.
		for (int i = 0; i < 50 && c_mcrew.JB_new.getCursor() != UIManager.get("HelpOnItemCursor"); i++) {
			// Polls up to 50 × 100 ms = 5 s for the help cursor on New.
			Thread.sleep(100);
		}
		Point p = c_mcrew.JB_new.getLocationOnScreen();
		// 5 pixels in keeps the click inside the New button.
		c_robot.mouseMove(p.x + 5, p.y + 5);
		c_robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		c_robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		assertTrue(shows("MCREWbuttonNew_html"));
	}

	/** F1 with the File menu open opens the help at the File menu's page. */
	@Test
	public void f1OnAnOpenMenu() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// doClick(0) opens the menu with no press delay.
				c_mcrew.JM_file.doClick(0);
			}
		});
		c_robot.waitForIdle();
		// F1 goes to the open menu rather than the editor window.
		c_robot.keyPress(KeyEvent.VK_F1);
		c_robot.keyRelease(KeyEvent.VK_F1);
		assertTrue(shows("MCREWmenuFile_html"));
	}

	/** True when a help content viewer (the help window or a popup) shows the page of this id within 5 s. */
	private static boolean shows(final String id) throws Exception {
		final boolean[] found = new boolean[1];
		// 50 polls of 100 ms make the 5 s; each check runs on the event thread.
		for (int i = 0; i < 50 && !found[0]; i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					for (Window w : Window.getWindows()) {
						// |= stays true once any window shows the page.
						found[0] |= shows(w, id);
					}
				}
			});
		}
		return found[0];
	}

	private static boolean shows(Container c, String id) {
		for (Component child : c.getComponents()) {
			// Only showing viewers count, so a hidden viewer still holding the page does not.
			if (child instanceof JHelpContentViewer && child.isShowing()) {
				Map.ID current = ((JHelpContentViewer) child).getModel().getCurrentID();
				// A viewer with no page yet has a null current id.
				if (current != null && id.equals(current.id)) {
					return true;
				}
			} else if (child instanceof Container && shows((Container) child, id)) {
				return true;
			}
		}
		return false;
	}
}
