package usda.weru.mcrew;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.apache.log4j.Logger;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Makes management files from skeleton files (skel2man): each operation and crop named in the
 * skeleton is read from the operation and crop databases (setDatabases). A name is first
 * translated by the skeleton translation file (ConfigData.getSkelTranslationPath):
 * <pre>
 * &lt;skeltranslation&gt;
 *   &lt;operation skel="name in skeletons" weps="record name"/&gt;
 *   &lt;crop skel="..." weps="..."/&gt;
 * &lt;/skeltranslation&gt;
 * </pre>
 * A name without a record is listed as unknown, and while altPicked is set this dialog asks for
 * a record to use instead; the record picked is used for the name for the rest of the run. An
 * unknown operation leaves its row with the date only; an unknown crop leaves the operation's own
 * crop values.
 */
public class SkelImportPanel extends JDialog {

    private static final Logger LOGGER = Logger.getLogger(SkelImportPanel.class);

    /** Ask for a record in place of an unknown name; "Skip All in File" clears it. */
    public boolean altPicked = true;
    /** Set by "Skip Remaining Files": no more files are converted. */
    public boolean skipRemainingFlag = false;
    /** Set by "Cancel All": the file being converted and the ones after it are not written. */
    public boolean cancelAllFlag = false;

    private JLabel JL_message = new JLabel();
    private JLabel JL_progress = new JLabel();
    private JList JL_records = new JList();
    private JButton JB_use = new JButton("Use Selected");
    private JButton JB_skip = new JButton("Skip");
    private JButton JB_skipFile = new JButton("Skip All in File");
    private JButton JB_skipRemaining = new JButton("Skip Remaining Files");
    private JButton JB_cancelAll = new JButton("Cancel All");

    private Map<String, String> c_operations = new TreeMap<String, String>();
    private Map<String, String> c_crops = new TreeMap<String, String>();
    private Hashtable<String, String> c_opTranslation = new Hashtable<String, String>();
    private Hashtable<String, String> c_cropTranslation = new Hashtable<String, String>();
    private Vector<String> c_unknownOperations = new Vector<String>();
    private Vector<String> c_unknownCrops = new Vector<String>();
    /**
     * The record name chosen in the dialog; null when the user skipped or chose nothing.
     */
    private String c_picked;

    /**
     * @param pMode the kind of files made (FROM_NRCS for NRCS skeletons); both kinds are written
     * as ManageData writes them
     */
    public SkelImportPanel(Frame pOwner, String pTitle, boolean pModal, ManageData.WriteFileMode pMode) {
        super(pOwner, pTitle, pModal);
        JPanel top = new JPanel(new BorderLayout());
        top.add(JL_message, BorderLayout.NORTH);
        top.add(JL_progress, BorderLayout.SOUTH);
        JPanel buttons = new JPanel(new FlowLayout());
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent pEvent) {
                Object source = pEvent.getSource();
                if (source == JB_use) {
                    // Null when nothing is selected, which find treats as a skip.
                    c_picked = (String) JL_records.getSelectedValue();
                } else if (source == JB_skipFile) {
                    altPicked = false;
                } else if (source == JB_skipRemaining) {
                    altPicked = false;
                    skipRemainingFlag = true;
                } else if (source == JB_cancelAll) {
                    cancelAllFlag = true;
                }
                // Every button hides the dialog, which ends setVisible(true) in find; closing the
                // window acts like Skip.
                setVisible(false);
            }
        };
        for (JButton button : new JButton[]{JB_use, JB_skip, JB_skipFile, JB_skipRemaining, JB_cancelAll}) {
            button.addActionListener(listener);
            buttons.add(button);
        }
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(JL_records), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    /**
     * Lists the operation (.oprn) and crop (.crop) records under the two directories and reads the
     * skeleton translation file when there is one.
     * @return false, after telling the user, when a directory is missing
     */
    public boolean setDatabases(String pOpDir, String pCropDir) {
        for (String dir : new String[]{pOpDir, pCropDir}) {
            // Both directories are checked before either is listed, so a bad one leaves the
            // previous record lists in place.
            if (dir == null || !new File(dir).isDirectory()) {
                JOptionPane.showMessageDialog(getOwner(), "Database directory is not valid: \n\n" + dir,
                        "Error", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        listRecords(pOpDir, "oprn", c_operations);
        listRecords(pCropDir, "crop", c_crops);
        String translation = ConfigData.getSkelTranslationPath();
        if (translation != null && new File(translation).isFile()) {
            try {
                Element root = XMLDoc.readDocument(translation).getDocumentElement();
                for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
                    if (child instanceof Element) {
                        // Every element but crop counts as an operation entry, and a missing
                        // attribute reads as "". Entries add to those read before, while the
                        // record lists are rebuilt.
                        Element entry = (Element) child;
                        (entry.getNodeName().equals("crop") ? c_cropTranslation : c_opTranslation)
                                .put(entry.getAttribute("skel"), entry.getAttribute("weps"));
                    }
                }
            } catch (Exception e) {
                LOGGER.error("Unable to read skeleton translation file: " + translation, e);
            }
        }
        return true;
    }

    private static void listRecords(String pDir, String pExtension, Map<String, String> pRecords) {
        pRecords.clear();
        for (String path : new XMLManagementUpdater().onlyRecursion(pDir, pExtension)) {
            String name = new File(path).getName();
            // The key is the file name without the dot and extension, e.g. "Chisel plow.oprn"
            // gives "Chisel plow"; a later path with the same name replaces the earlier. The
            // TreeMap keeps the names sorted for the dialog.
            pRecords.put(name.substring(0, name.length() - pExtension.length() - 1), path);
        }
    }

    /**
     * Shows which file of how many is being converted.
     */
    public void setProgress(int pDone, int pTotal) {
        // pDone counts finished files, so 0 of 5 shows "File 1 of 5".
        JL_progress.setText("File " + (pDone + 1) + " of " + pTotal);
    }

    /**
     * Writes the management file pTo for the skeleton file pFrom.
     * @return false when nothing was written: the skeleton cannot be read, the management file
     * cannot be written, or the user chose to skip the remaining files or to cancel all
     */
    public boolean skel2man(String pFrom, String pTo) {
        // Once set, these flags make every later call return false at once.
        if (skipRemainingFlag || cancelAllFlag) {
            return false;
        }
        SkeletonUpdater skel = new SkeletonUpdater();
        if (!skel.readSkeletonXMLFile(pFrom)) {
            return false;
        }
        ManageData data = new ManageData();
        data.setRotationYears(skel.rotationYears);
        data.setWepsManFileNotes(skel.notes);
        try {
            for (String[] names : skel.rows) {
                RowInfo row = new RowInfo();
                // A bad date in any row abandons the whole file.
                row.setDate(names[0]);
                OperationObject operation = names[1].length() > 0 ? findOperation(names[1], pFrom) : null;
                // A crop is looked up only for a row whose operation was found.
                CropObject crop = operation != null && names[2].length() > 0 ? findCrop(names[2], pFrom) : null;
                // Checked after the lookups because their dialog can set it; the file is then not
                // written.
                if (cancelAllFlag) {
                    return false;
                }
                if (crop != null) {
                    putCrop(operation, crop);
                }
                // A null operation removes the key, leaving a row with the date only.
                row.setDataObject("operation", operation);
                data.getRows().add(row);
            }
        } catch (IllegalArgumentException e) {
            LOGGER.error("Bad date in skeleton file: " + pFrom, e);
            return false;
        }
        // Creates the missing directories of the target before writing.
        new File(pTo).getAbsoluteFile().getParentFile().mkdirs();
        return data.writeDataFile(pTo) == 1;
    }

    /**
     * Puts the crop's values into the operation's crop action.
     */
    static void putCrop(OperationObject pOperation, CropObject pCrop) {
        for (Action action : pOperation.getAllActions()) {
            if (action.isCrop()) {
                action.changeAllParameterValues(pCrop);
            }
        }
    }

    /**
     * @param pFile the file naming the operation, shown when asking for a record
     * @return the operation record for the name, or null when it has none and none was picked
     */
    OperationObject findOperation(String pName, String pFile) {
        String path = find(pName, pFile, "Operation", c_operations, c_opTranslation, c_unknownOperations);
        OperationObject operation = new OperationObject();
        return path != null && operation.readXMLFile(path) == 1 ? operation : null;
    }

    /**
     * @return the crop record for the name, or null when it has none and none was picked
     */
    CropObject findCrop(String pName, String pFile) {
        String path = find(pName, pFile, "Crop", c_crops, c_cropTranslation, c_unknownCrops);
        CropObject crop = new CropObject();
        return path != null && crop.readXMLFile(path) == 1 ? crop : null;
    }

    private String find(String pName, String pFile, String pKind, Map<String, String> pRecords,
            Hashtable<String, String> pTranslation, Vector<String> pUnknown) {
        // Only the skeleton name is translated; a translated name without a record counts as
        // unknown under its skeleton name.
        String name = pTranslation.containsKey(pName) ? pTranslation.get(pName) : pName;
        if (pRecords.containsKey(name)) {
            return pRecords.get(name);
        }
        // Each unknown name is listed once, even when it occurs in several rows or files.
        if (!pUnknown.contains(pName)) {
            pUnknown.add(pName);
        }
        if (!altPicked) {
            return null;
        }
        JL_message.setText("<html>" + pKind + " not found: <b>" + pName + "</b><br>in " + pFile
                + "<br>Select a record to use instead, or skip it.</html>");
        JL_records.setListData(new Vector<String>(pRecords.keySet()));
        // Reset so an earlier pick is not reused when this question is skipped.
        c_picked = null;
        pack();
        setLocationRelativeTo(getOwner());
        // Blocks until a button hides the dialog only when it was built modal; c_picked is read
        // right after.
        setVisible(true);
        if (c_picked == null) {
            return null;
        }
        // The pick is kept as the name's translation, so later rows and files use it without
        // asking.
        pTranslation.put(pName, c_picked);
        return pRecords.get(c_picked);
    }

    public boolean hadUnknownOperation() {
        return !c_unknownOperations.isEmpty();
    }

    public boolean hadUnknownCrop() {
        return !c_unknownCrops.isEmpty();
    }

    public Vector getUnknownOperations() {
        return c_unknownOperations;
    }

    public Vector getUnknownCrops() {
        return c_unknownCrops;
    }
}
