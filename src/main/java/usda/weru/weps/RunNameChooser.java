/*
 * Swing panel for choosing a run's name and folder, which together give the target ".wjr" file.
 * The constructor registers with ConfigData and RunFileData through fireAll, then reads fields
 * that only propertyChange sets, and proposes a file name. Every edit in the name or location
 * field rebuilds c_runFile in buildRunFile and rechecks it in checkForErrors. That check sets the
 * error label, the option pane's message type and the enabled state of the Ok button.
 * showRunNameChooser wraps the panel in a JOptionPane dialog and reopens it until Ok gives an
 * existing or newly created parent folder, or the user cancels.
 */
package usda.weru.weps;

import de.schlichtherle.io.File;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import usda.weru.util.ConfigData;
import usda.weru.util.ResetRunLocationPanel;
import usda.weru.util.Util;
import usda.weru.util.WepsFileChooser;
import usda.weru.weps.gui.RunNameChooser_n;

public class RunNameChooser extends RunNameChooser_n implements DocumentListener, FocusListener,
        ActionListener, PropertyChangeListener {
    /**
     * The candidate run file, rebuilt from the two text fields on every document change.
     */
    protected File c_runFile;
    /**
     * Looked up again by its "Ok" label on every check; it stays null until the option pane
     * exists.
     */
    protected JButton c_okButton;
    protected JOptionPane c_jop;
    /**
     * The field that last gained focus; checkForErrors returns focus to it after each check.
     */
    protected Component c_lastFocus;
    protected ConfigData c_cd = ConfigData.getDefault();
    protected RunFileData c_rfd;
    protected String c_runsLocation;
    protected String c_defaultRunsLocation;
    protected String c_lastAttemptedRun;
    protected String c_lastRun;

    public RunNameChooser(RunFileData rfd) {
        // The document listeners are added before the text is set at the end of the constructor,
        // so those setText calls already run buildRunFile. While the name is set first, the
        // location field is still empty and shows "A run location is required." until the location
        // text arrives.
        this.c_cd.fireAll(this);
        this.c_rfd = rfd;
        this.c_rfd.fireAll(this);
        this.JTF_runname.getDocument().addDocumentListener(this);
        this.JTF_runlocation.getDocument().addDocumentListener(this);
        this.JTF_runname.addFocusListener(this);
        this.JTF_runlocation.addFocusListener(this);
        this.JTF_runname.addActionListener(this);
        this.JTF_runlocation.addActionListener(this);

        String runName = "new run";
        // A run name remembered from an earlier attempt is reused instead of "new run" when it is
        // non-empty.
        if (this.c_lastAttemptedRun != null && this.c_lastAttemptedRun.length() > 0) {
            runName = this.c_lastAttemptedRun;
        }
        String runLocation = this.c_runsLocation;
        if (runLocation == null || runLocation.trim().length() == 0) {
            runLocation = this.c_defaultRunsLocation;
        }
        // The name shown in the field is taken from the returned file, with ".wjr" removed.
        this.c_runFile = Util.incrementFileName(new File(runLocation, runName + ".wjr"), null, ".wjr");
        this.JTF_runname.setText(Util.purgeExtensions(this.c_runFile.getName(), new String[]{".wjr"}));
        this.JTF_runlocation.setText(runLocation);
    }

    public boolean getCreateBatch() {
        return this.JCB_batchMode.isSelected();
    }

    public File getRunFile() {
        return this.c_runFile;
    }

    public File getRunLocation() {
        return new File(getRunFile().getParentFile());
    }

    private void buildRunFile() {
        // Both fields are trimmed, and ".wjr" is added to the name. For example, location "runs"
        // and name " test " give "runs/test.wjr".
        this.c_runFile = new File(this.JTF_runlocation.getText().trim(), this.JTF_runname.getText().trim() + ".wjr");
        this.JTF_runfile.setText(this.c_runFile.getPath());
        checkForErrors();
    }

    /**
     * Only the first failing check in the else-if chain shows: empty name, empty location,
     * existing file, then invalid character. On Windows, the path-length check runs afterwards,
     * and its message replaces any earlier one. For an existing file whose name is longer than 50
     * characters, a generic message is shown instead of the name.
     */
    private void checkForErrors() {
        boolean hasError = false;

        if (this.c_runFile == null) {
            return;
        }
        if (this.JTF_runname.getText().trim().length() == 0) {
            setError("A run name is required.");
            hasError = true;
        } else if (this.JTF_runlocation.getText().trim().length() == 0) {
            setError("A run location is required.");
            hasError = true;
        } else if (this.c_runFile.exists()) {
            if (this.c_runFile.getName().length() > 50) {
                setError("Run name already exists.  Please choose another.");
            } else {
                setError("Run '" + this.c_runFile.getName() + "' already exists.");
            }
            hasError = true;
        } else if (checkInvaildChar(this.JTF_runname.getText().trim())) {
            setError("Invalid character in run name.");
            hasError = true;
        }
        if (Util.isWindows()) {
            String lengthError = checkFileLengths(new File(this.JTF_runfile.getText()));
            if (lengthError != null) {
                setError(lengthError);
                hasError = true;
            }
        }
        if (!hasError) {
            setError("");
        }
        if (this.c_jop != null) {
            if (hasError) {
                this.c_jop.setMessageType(JOptionPane.ERROR_MESSAGE);
            } else {
                this.c_jop.setMessageType(JOptionPane.INFORMATION_MESSAGE);
            }
        }
        if (this.c_lastFocus != null) {
            this.c_lastFocus.requestFocusInWindow();
        }
        // Before the dialog exists, c_jop is null; findOptionButton then returns null, because
        // null is not an instance of any type, so the button is left alone.
        this.c_okButton = ((JButton) findOptionButton(this.c_jop, "Ok"));
        if (this.c_okButton != null) {
            this.c_okButton.setEnabled(!hasError);
            this.c_jop.revalidate();
            this.c_jop.repaint();
        }
    }

    /**
     * Returns the first message that applies, or null. 25 characters are held back after the run
     * path, so a 240-character path fails (240 + 25 = 265 > 255). Management and soil file names
     * must fit after the run path plus one separator.
     */
    private String checkFileLengths(File run) {
        String manName;
        String manPath;
        String ifcName;
        String ifcPath;
        String runPath = run.getAbsolutePath();
        if (runPath.length() + 25 > 255) {
            return "Run location invalid.  Run name too long.";
        }
        manPath = this.c_rfd.getData("RFD-ManageFile");
        if (manPath != null) {
            File manFile = new File(manPath);
            manName = manFile.getName();
            if (runPath.length() + manName.length() + 1 > 255) {
                return "Management file invalid. Filename too long.";
            }
        }
        ifcPath = this.c_rfd.getData("RFD-SoilFile");
        if (ifcPath != null) {
            File ifcFile = new File(ifcPath);
            ifcName = ifcFile.getName();
            if (runPath.length() + ifcName.length() + 1 > 255) {
                return "Soil file invalid. Filename too long.";
            }
        }
        return null;
    }

    private void setError(String error) {
        // An empty string clears the message.
        if (!this.JL_error.getText().equals(error)) {
            this.JL_error.setText(error);
        }
    }

    /**
     * A new option pane and dialog are built on each call. checkForErrors runs before showing, so
     * Ok starts enabled or disabled to match the current fields. getValue returns the chosen
     * option string itself, so the identity test against options[0] holds only for Ok; closing the
     * window returns null.
     */
    public File showRunNameChooser(Component parent) {
        this.c_jop = new JOptionPane(this);
        this.c_jop.setMessageType(JOptionPane.INFORMATION_MESSAGE);
        String[] options = {"Ok", "Cancel"};
        this.c_jop.setOptions(options);
        JDialog dialog = this.c_jop.createDialog(parent, "WEPS Run Name");
        checkForErrors();
        dialog.setVisible(true);
        Object result = this.c_jop.getValue();
        dialog.dispose();
        if (result == options[0]) {
            if (validateParentStructure(getRunFile())) {
                return getRunFile();
            }
            // If the user declines to create the folder, or it cannot be created, the same panel
            // is shown again with its fields unchanged.
            return showRunNameChooser(parent);
        }
        return null;
    }

    private boolean validateParentStructure(File file) {
        // Asks before creating a missing folder and returns the mkdirs result, so a failed
        // creation leads to the dialog being shown again.
        File parent = new File(file.getParentFile());
        if (!parent.exists()) {
            int result = JOptionPane.showConfirmDialog(this,
                    "The run location does not exist.  Would you like to create it now?\n\n" + parent.getPath(),
                    "WEPS Run Name", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

            if (result == JOptionPane.YES_OPTION) {
                return parent.mkdirs();
            }
            return false;
        }
        return true;
    }

    /**
     * Depth-first search through nested containers for the first button whose text equals
     * testValue; returns null if none is found or comp is null.
     */
    private Component findOptionButton(Component comp, String testValue) {
        if ((comp instanceof JButton)) {
            JButton button = (JButton) comp;
            if (button.getText().equals(testValue)) {
                return comp;
            }
        }
        if ((comp instanceof Container)) {
            Component[] components = ((Container) comp).getComponents();
            for (int i = 0; i < components.length; i++) {
                Component child = findOptionButton(components[i], testValue);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Returns true if any character is one of the listed characters or a single quote; for
     * example, "run:1" gives true. The break leaves only the inner loop, but once the flag is true
     * it stays true.
     */
    private static boolean checkInvaildChar(String newDir) {
        char[] invalidChars = new char[]{'\\', '/', '<', '>', '|', '?', '*', '&', '"', ':', '~', '`'};
        String singleQuote = "'";
        boolean invalidPresent = false;
        for (int i = 0; i < newDir.length(); i++) {
            for (int j = 0; j < invalidChars.length; j++) {
                if ((newDir.charAt(i) == invalidChars[j]) || (newDir.charAt(i) == singleQuote.charAt(0))) {
                    invalidPresent = true;
                    break;
                }
            }
        }
        return invalidPresent;
    }

    @Override
    protected void JB_browse_actionPerformed(ActionEvent evt) {
        // The chooser opens at the parent of the current run location, with that location
        // selected. On approval, setting the location text triggers the document listener, and the
        // path is saved to RunFileData under "RFD-runs location".
        WepsFileChooser wfc = new WepsFileChooser(21, getRunLocation().getParent(), 4);

        wfc.setAccessory(new ResetRunLocationPanel(this.c_cd, this.c_rfd, wfc));
        wfc.setSelectedFile(getRunLocation());
        int result = wfc.showDialog(this);
        if (result == WepsFileChooser.APPROVE_OPTION) {
            this.JTF_runlocation.setText(wfc.getSelectedFile().getPath());
            this.JTF_runlocation.requestFocusInWindow();
            this.c_rfd.setData("RFD-runs location", getRunLocation().getAbsolutePath());
        }
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        buildRunFile();
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        buildRunFile();
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        buildRunFile();
    }

    @Override
    public void focusGained(FocusEvent e) {
        this.c_lastFocus = e.getComponent();
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Pressing Enter in either text field is passed on to the Ok button once checkForErrors
        // has found it.
        if (this.c_okButton != null) {
            this.c_okButton.doClick();
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        String property = e.getPropertyName();
        // The stored value "NULL" for the runs location is replaced by the configured default runs
        // location. For "CD-script.allow", any value other than "1" both hides and clears the
        // batch check box, so getCreateBatch then returns false.
        String value = e.getNewValue().toString();
        if (property.equals("RFD-last run attempt")) {
            this.c_lastAttemptedRun = new File(value).getName();
        } else if (property.equals("RFD-runs location")) {
            if (value.equals("NULL")) {
                value = ConfigData.getDefault().getData("RUNTIME_ONLYCD-default runs location");
            }
            this.c_runsLocation = value;
        } else if (property.equals("RUNTIME_ONLYCD-default runs location")) {
            this.c_defaultRunsLocation = value;
        } else if (property.equals("CD-script.allow")) {
            if ("1".equals(value)) {
                this.JCB_batchMode.setVisible(true);
            } else {
                this.JCB_batchMode.setVisible(false);
                this.JCB_batchMode.setSelected(false);
            }
        }
    }
}
