/*
 * Exercises RunNameChooser, the dialog that names a new run inside a runs location. The checks
 * cover the proposed free name, the error text for blank, existing and invalid names, creating a
 * missing location, and resetting to the configured default location. Modal dialogs are answered
 * by clickInTurn, a Swing timer that clicks buttons by their text. The timer is started before the
 * call that shows the dialog and blocks. tearDown restores the default-location setting that one
 * test changes.
 */
package usda.weru.weps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.Timer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import usda.weru.util.ConfigData;

public class RunNameChooserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The setting is read when the test instance is built, before any test changes it.
     */
    private final String c_default = ConfigData.getDefault().getData("RUNTIME_ONLYCD-default runs location");

    @After
    public void tearDown() {
        ConfigData.getDefault().setData("RUNTIME_ONLYCD-default runs location", c_default);
    }

    private RunNameChooser chooserIn(java.io.File runs) {
        // The chooser takes its runs location from the RunFileData it is given.
        RunFileData rfd = new RunFileData(tmp.getRoot().getPath(), true);
        rfd.setData("RFD-runs location", runs.getPath());
        // fireAll must send no null value: RunNameChooser.propertyChange reads every value.
        rfd.setData("RFD-SoilFile", null);
        return new RunNameChooser(rfd);
    }

    @Test
    public void proposesFreeNameFlagsErrorsAndReturnsRunFile() throws Exception {
        java.io.File runs = tmp.newFolder("runs");
        // A folder named "new run.wjr" takes the first proposal, so the chooser proposes "new run
        // 2".
        new java.io.File(runs, "new run.wjr").mkdir();
        RunNameChooser chooser = chooserIn(runs);
        assertEquals("new run 2", chooser.JTF_runname.getText());
        assertEquals("", chooser.JL_error.getText());

        // The error label is updated as soon as the text is set, so it is read right after each
        // setText.
        chooser.JTF_runname.setText(" ");
        assertEquals("A run name is required.", chooser.JL_error.getText());
        chooser.JTF_runname.setText("new run");
        assertEquals("Run 'new run.wjr' already exists.", chooser.JL_error.getText());
        chooser.JTF_runname.setText("a:b");
        assertEquals("Invalid character in run name.", chooser.JL_error.getText());
        chooser.JTF_runname.setText("field 1");
        assertEquals("", chooser.JL_error.getText());

        // The timer must start first, because showRunNameChooser does not return until Ok is
        // clicked in its dialog.
        clickInTurn("Ok");
        assertEquals(new java.io.File(runs, "field 1.wjr").getAbsoluteFile(),
                chooser.showRunNameChooser(null).getAbsoluteFile());
    }

    @Test
    public void offersToCreateMissingLocation() throws Exception {
        java.io.File runs = new java.io.File(tmp.getRoot(), "new/runs");
        RunNameChooser chooser = chooserIn(runs);
        // Ok is clicked first, then Yes to the offer to create the missing location. The folder is
        // then created and the run file lies in it.
        clickInTurn("Ok", "Yes");
        assertEquals(new java.io.File(runs, "new run.wjr").getAbsoluteFile(),
                chooser.showRunNameChooser(null).getAbsoluteFile());
        assertTrue(runs.isDirectory());
    }

    @Test
    public void browseResetSelectsDefaultLocation() throws Exception {
        java.io.File runs = tmp.newFolder("runs");
        java.io.File defaultRuns = tmp.newFolder("default");
        ConfigData.getDefault().setData("RUNTIME_ONLYCD-default runs location", defaultRuns.getPath());
        RunNameChooser chooser = chooserIn(runs);
        // The label text appears in the dialog that Browse opens. The default path ends up in the
        // text field as given and in the RunFileData as an absolute path.
        clickInTurn("Default Location");
        chooser.JB_browse.doClick();
        assertEquals(defaultRuns.getPath(), chooser.JTF_runlocation.getText());
        assertEquals(defaultRuns.getAbsolutePath(), chooser.c_rfd.getData("RFD-runs location"));
    }

    /**
     * Clicks, each as soon as it shows in a window, the enabled buttons with these texts in turn. The
     * newest window is searched first, so a window another test left open is not answered instead.
     */
    static void clickInTurn(final String... texts) {
        // One-element arrays let the anonymous listener change the index of the next text and the
        // last button it saw.
        final int[] next = {0};
        final AbstractButton[] seen = new AbstractButton[1];
        // The timer fires every 50 ms. The listener is added after construction so it can refer to
        // the timer and stop it.
        final Timer timer = new Timer(50, null);
        timer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Window[] windows = Window.getWindows();
                for (int i = windows.length - 1; i >= 0; i--) {
                    Window w = windows[i];
                    AbstractButton b = w.isShowing() ? find(w, texts[next[0]]) : null;
                    // A button is clicked at its second sighting: an option pane resets its value
                    // when its dialog's shown event arrives, which a click before that would lose.
                    if (b != null && b.isEnabled() && b != seen[0]) {
                        seen[0] = b;
                        return;
                    }
                    if (b != null && b.isEnabled()) {
                        // The timer is stopped when the last text's button comes up, and that
                        // button is still clicked afterwards.
                        if (++next[0] == texts.length) {
                            timer.stop();
                        }
                        b.doClick();
                        return;
                    }
                }
            }
        });
        timer.start();
    }

    /**
     * Searches the component tree depth first and returns the first button whose text equals text
     * exactly, or null when none matches.
     */
    static AbstractButton find(Container c, String text) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
                return (AbstractButton) child;
            }
            AbstractButton found = child instanceof Container ? find((Container) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
