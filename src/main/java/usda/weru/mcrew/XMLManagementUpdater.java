package usda.weru.mcrew;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

import usda.weru.util.WepsMessageDialog;

/**
 * Updates management files with the current information from the operation and crop files: each
 * row whose operation (and crop, when it names one) has a record in the databases takes the
 * record's values; the other rows keep theirs. The files are written back in the current format.
 */
public class XMLManagementUpdater {

    /**
     * Updates the files and shows what was updated.
     */
    public void doUpdate(Component pParent, Vector<String> pFiles) {
        SkelImportPanel records = new SkelImportPanel(JOptionPane.getFrameForComponent(pParent),
                "Update", true, ManageData.WriteFileMode.NORMAL);
        records.altPicked = false;
        // When the databases cannot be set, nothing is updated and no message is shown.
        if (!records.setDatabases(ConfigData.getDirectoryName("operation"), ConfigData.getDirectoryName("crop"))) {
            return;
        }
        StringBuilder updated = new StringBuilder();
        StringBuilder failed = new StringBuilder();
        int total = 0;
        for (String file : pFiles) {
            if (update(file, records)) {
                updated.append(file).append("\n");
                total++;
            } else {
                failed.append(file).append("\n");
            }
        }
        // Disposed only after the loop, since every file is matched against these records.
        records.dispose();
        String text = updated.toString();
        if (failed.length() > 0) {
            text += "\nNot updated (not readable or not writable):\n" + failed;
        }
        // Read once, after every file has been matched.
        if (records.hadUnknownOperation() || records.hadUnknownCrop()) {
            text += "\nRows kept as they were, no record found for:\n"
                    + records.getUnknownOperations() + "\n" + records.getUnknownCrops() + "\n";
        }
        WepsMessageDialog.showScrollableMessage(pParent, total + " WEPS Management Files Updated", text,
                null, 3, JOptionPane.INFORMATION_MESSAGE);
    }

    private boolean update(String pFile, SkelImportPanel pRecords) {
        ManageData data = new ManageData();
        int code = data.readDataFile(pFile);
        // Only read codes 1 and -2 go on to an update. Any other code leaves the file untouched
        // and puts it in the failed list.
        if (code != 1 && code != -2) {
            return false;
        }
        for (RowInfo row : data.getRows()) {
            OperationObject held = (OperationObject) row.getDataObject("operation");
            // Rows without an operation are written back unchanged.
            if (held == null) {
                continue;
            }
            OperationObject operation = pRecords.findOperation(held.getOperationName(), pFile);
            CropObject crop = held.hasCrop() ? pRecords.findCrop(held.getCropName(), pFile) : null;
            // When a named crop has no record, the whole row is kept even if its operation was
            // found. A row never pairs a new operation with its old crop.
            if (operation == null || (held.hasCrop() && crop == null)) {
                continue;
            }
            // The crop goes into the new operation before that operation replaces the row's one.
            if (crop != null) {
                SkelImportPanel.putCrop(operation, crop);
            }
            row.setDataObject("operation", operation);
        }
        // Written even when no row changed, so every readable file is rewritten in the current
        // format. Only write code 1 counts as updated.
        return data.writeDataFile(pFile) == 1;
    }

    /**
     * Updates the management (.man) and rotation (.rot) files in the directory, and with
     * pRecursive in all its subdirectories.
     */
    public void updateDirectory(Component pParent, String pDir, boolean pRecursive) {
        Vector<String> files = new Vector<String>();
        // All .man files of the tree come before any .rot file.
        for (String extension : new String[]{"man", "rot"}) {
            collect(new File(pDir), extension, pRecursive, files);
        }
        doUpdate(pParent, files);
    }

    /**
     * @param pExtension the extension without its dot, e.g. "man"
     * @return the paths of the files with the extension in the directory and all its
     * subdirectories, each starting with pDir
     */
    public List<String> onlyRecursion(String pDir, String pExtension) {
        List<String> files = new ArrayList<String>();
        collect(new File(pDir), pExtension, true, files);
        return files;
    }

    private static void collect(File pDir, String pExtension, boolean pRecursive, List<String> pFiles) {
        // Null when the path is not a readable directory; nothing is added then and no error is
        // reported.
        File[] children = pDir.listFiles();
        if (children == null) {
            return;
        }
        // Sorted so files come in the same order on every run, by path as File compares it
        // (case-insensitive on Windows).
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                if (pRecursive) {
                    collect(child, pExtension, true, pFiles);
                }
            } else if (child.getName().endsWith("." + pExtension)) {
                pFiles.add(child.getPath());
            }
        }
    }
}
