/*
 * Drives the database chooser's combo box and the file dialog that its Browse entry opens, and
 * checks that the chosen folder is reported. A second test checks the default and the changed
 * value of the data type chooser.
 */
package ex1.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.Window;
import java.io.File;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ChooserTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Polls every 100 ms for up to about ten seconds for a showing dialog whose first content
     * component is a JFileChooser. It returns null on timeout, so the caller's assertNotNull fails
     * instead of hanging.
     */
    private static JFileChooser findFileChooser() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()
                        && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
                    return (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                }
            }
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Lists ./db (and the folders under WEPS_DATABASES when the variable is set) and returns the
     * chosen folder; Browse picks another folder.
     */
    @Test
    public void databaseChooser() throws Exception {
        final DatabaseChooser chooser = new DatabaseChooser();
        chooser.addDatabaseProvider(new WepsDatabasesProvider());
        chooser.setBrowseDatabaseProviderUsed(true);
        final JComboBox combo = (JComboBox) chooser.getComponent(0);
        assertNull(chooser.getSelectedDatabaseInformation());

        String env = System.getenv("WEPS_DATABASES");
        // The install path entry and the Browse entry are always listed. Each visible folder under
        // WEPS_DATABASES adds one more, so those two end the list.
        int listed = 2;
        if (env != null && env.trim().length() > 0) {
            for (File f : new File(env).listFiles()) {
                if (f.isDirectory() && !f.isHidden()) listed++;
            }
        }
        assertEquals(listed, combo.getItemCount());
        DatabaseInformation db = (DatabaseInformation) combo.getItemAt(listed - 2);
        assertEquals("Install Path", db.getShortDescription());
        assertEquals("Browse ...", ((DatabaseInformation) combo.getItemAt(listed - 1)).getDisplayName());
        combo.setSelectedItem(db);
        assertEquals(new File("db").getAbsolutePath(),
                ((FileDatabaseInformation) chooser.getSelectedDatabaseInformation()).getFile().getAbsolutePath());

        // invokeLater is used because selecting Browse opens a modal dialog; invokeAndWait would
        // block the test until that dialog closed.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                combo.setSelectedIndex(combo.getItemCount() - 1);
            }
        });
        final JFileChooser jfc = findFileChooser();
        assertNotNull(jfc);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                jfc.setSelectedFile(tmp.getRoot());
                jfc.approveSelection();
            }
        });
        // The empty task runs only after the events queued by approving the dialog, so the
        // selection is updated before the assertion.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        assertEquals(tmp.getRoot().getAbsolutePath(),
                ((FileDatabaseInformation) chooser.getSelectedDatabaseInformation()).getFile().getAbsolutePath());
    }

    /** The data type chooser starts on Crop and returns Operation once chosen. */
    @Test
    public void dataTypeChooser() {
        DataTypeChooser chooser = new DataTypeChooser();
        assertEquals(DataType.Crop, chooser.getSelectedDataType());
        ((JComboBox) chooser.getComponent(0)).setSelectedIndex(1);
        assertEquals(DataType.Operation, chooser.getSelectedDataType());
    }
}
