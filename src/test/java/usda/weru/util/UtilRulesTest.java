/*
 * Exercises several Util helpers and small components, each test building its own objects:
 * file-name incrementing and extension purging, tooltip keys replaced from a config file, checking
 * a numeric text field with its modal error, ConfigData and RunFileData reading, WepsTextField
 * range checks, and WepsFileChooser filters. Only the TemporaryFolder rule is shared, and it gives
 * each test a fresh empty directory.
 */
package usda.weru.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import usda.weru.weps.RunFileData;

public class UtilRulesTest {

	/**
	 * The folder is created before each test and deleted after it, so names made in one test never
	 * collide with those of another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void incrementFileNameFindsFreeName() throws Exception {
		File free = new File(tmp.getRoot(), "a.man");
		// No file of that name exists yet, so the name comes back unchanged.
		assertEquals(free.getPath(), Util.incrementFileName(free).getPath());
		tmp.newFile("a.man");
		tmp.newFile("a 2.man");
		// With "a.man" and "a 2.man" taken, the next free number is 3, and it is placed before the
		// extension.
		assertEquals("a 3.man", Util.incrementFileName(free).getName());
		tmp.newFolder("b 7.wjr");
		// An existing folder also counts as taken, and a name that already ends in a number ("b
		// 7") continues from it to "b 8".
		assertEquals("b 8.wjr", Util.incrementFileName(new File(tmp.getRoot(), "b 7.wjr"), null, ".wjr").getName());
	}

	@Test
	public void purgeExtensionsRemovesRepeatedExtensionsInAnyCase() {
		// Both extensions are stripped, one after the other, even though ".SKEL" is in upper case
		// and the list gives ".skel".
		assertEquals("field", Util.purgeExtensions("field.man.SKEL", ".man", ".skel"));
		// An extension that is not in the list is kept.
		assertEquals("field.rot", Util.purgeExtensions("field.rot", ".man"));
	}

	@Test
	public void loadToolTipsReplacesKeysInsideMenusToo() {
		JPanel panel = new JPanel();
		JButton close = new JButton();
		close.setToolTipText("Toolbar:close");
		JButton other = new JButton();
		other.setToolTipText("Toolbar:unknown");
		JMenuItem open = new JMenuItem();
		open.setToolTipText("Menu:open");
		JMenu menu = new JMenu();
		menu.add(open);
		JMenuBar bar = new JMenuBar();
		bar.add(menu);
		panel.add(close);
		panel.add(other);
		panel.add(bar);
		// close and open carry "section:key" texts that the file replaces; open sits inside a menu
		// inside a menu bar, so the lookup must go down into menus too.
		Util.loadToolTips(panel, new File("src/test/resources/util/tooltips.cfg"));
		assertEquals("Close the window", close.getToolTipText());
		assertEquals("Open a file", open.getToolTipText());
		// A key the file does not have leaves the tooltip text as it was.
		assertEquals("Toolbar:unknown", other.getToolTipText());
		// A missing config file gives an empty table instead of an error.
		assertTrue(Util.loadToolTipsTable(new File("missing.cfg")).isEmpty());
	}

	@Test
	public void checkNumericJTFSendsNumbersAndRestoresOtherText() throws Exception {
		final List<Object> sent = new ArrayList<Object>();
		final PropertyChangeSupport pcs = new PropertyChangeSupport(this);
		pcs.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				sent.add(e.getPropertyName() + "=" + e.getNewValue());
			}
		});
		final JTextField field = new JTextField("2.5");
		// "2.5" is numeric, so the check passes and the value is sent to pcs under the given
		// property name.
		assertTrue(Util.checkNumericJTF(null, field, 1.0, "CropHgt+0", pcs, "SI"));
		field.setText("tall");
		final boolean[] numeric = {true};
		// Non-numeric text makes checkNumericJTF show a modal "Invalid Entry" dialog, so the call
		// runs on its own thread while the test finds the dialog and closes it.
		ModalClick check = new ModalClick(new Runnable() {
			public void run() {
				numeric[0] = Util.checkNumericJTF(null, field, 1.0, "CropHgt+0", pcs, "SI");
			}
		});
		check.await(JDialog.class, "Invalid Entry").dispose();
		assertTrue(check.returned());
		assertFalse(numeric[0]);
		// The rejected text is replaced by the fallback 1.0 from the third argument, and nothing
		// is sent for it: sent holds only the first, valid value.
		assertEquals("1.0", field.getText());
		assertEquals("[CropHgt+0=2.5]", sent.toString());
	}

	@Test
	public void configDataFiresInFireAllAndResolvesPaths() {
		ConfigData cd = ConfigData.getDefault();
		// The "CD-cropdb" value is resolved to an absolute path against the working directory.
		assertEquals(new File("db/crops").getAbsolutePath(), cd.getDataParsed("CD-cropdb"));
		final List<String> keys = new ArrayList<String>();
		cd.fireAll(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				// Each event from fireAll is expected to arrive while FireAllContext reports that
				// fireAll is running.
				assertTrue(FireAllContext.isInFireAll());
				keys.add(e.getPropertyName() + "=" + e.getNewValue());
			}
		});
		// The expected key carries a "RUNTIME_ONLY" prefix ahead of the config key itself.
		assertTrue(keys.contains("RUNTIME_ONLYCD-default runs location=runs"));
	}

	@Test
	public void runFileDataReadsRunFile() {
		RunFileData rfd = new RunFileData("src/test/resources/util/run.wjr", false);
		// The run file is expected to give exactly these three keys, in this order.
		assertEquals("[RFD-BarrierN, RFD-ManageFile, RFD-Notes]", rfd.keySet().toString());
		assertEquals("fence|1.5|0.2|50", rfd.getData("RFD-BarrierN"));
		// A value that itself holds '=' is read whole.
		assertEquals("a=b", rfd.getData("RFD-Notes"));
		// With the second argument true, no keys are read from the same file.
		assertTrue(new RunFileData("src/test/resources/util/run.wjr", true).keySet().isEmpty());
	}

	@Test
	public void wepsTextFieldChecksTypedValues() {
		final List<Object> values = new ArrayList<Object>();
		WepsTextField field = new WepsTextField();
		Color normal = field.getBackground();
		field.setFormat("#0.00");
		// As the steps below show, values from 0 to 2 pass plainly, values up to 8 pass with a
		// yellow warning, and 9 is refused.
		field.setChecks(0, 2, 0, 8);
		field.addPropertyChangeListener("value", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				values.add(e.getNewValue());
			}
		});
		field.setText("1.5");
		field.postActionEvent();
		// Accepted text is reformatted with "#0.00", so 1.5 shows as "1.50".
		assertEquals("1.50", field.getText());
		assertEquals(normal, field.getBackground());
		field.setText("9");
		field.postActionEvent();
		// 9 lies outside both bounds, so the text goes back to the last accepted value and no
		// event is fired.
		assertEquals("1.50", field.getText());
		field.setText("3");
		field.postActionEvent();
		assertEquals(Color.YELLOW, field.getBackground());
		// Only accepted values fire "value" events, and they arrive as doubles.
		assertEquals("[1.5, 3.0]", values.toString());
	}

	@Test
	public void fileChooserFiltersByKind() {
		WepsFileChooser chooser = WepsFileChooser.create(WepsFileChooser.Action.Select, tmp.getRoot(), false, false,
				null, WepsFileTypes.Management, WepsFileTypes.Rotation);
		// One filter for each file type passed in.
		assertEquals(2, chooser.getChoosableFileFilters().length);
		// Extension matching ignores case: "x.MAN" is accepted as a management file.
		assertTrue(chooser.accept(new File("x.MAN")));
		assertFalse(chooser.accept(new File("x.rot")));
		// This test expects the numeric constructor to give a save dialog for (2, ..., 1) and a
		// custom, directories-only dialog for (21, null, 4).
		WepsFileChooser save = new WepsFileChooser(2, tmp.getRoot().getPath(), 1);
		assertEquals(JFileChooser.SAVE_DIALOG, save.getDialogType());
		assertFalse(save.accept(new File("x.xml")));
		assertArrayEquals(new Object[] {JFileChooser.DIRECTORIES_ONLY, JFileChooser.CUSTOM_DIALOG},
				new Object[] {new WepsFileChooser(21, null, 4).getFileSelectionMode(),
						new WepsFileChooser(21, null, 4).getDialogType()});
	}
}
