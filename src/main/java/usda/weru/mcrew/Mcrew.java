/*
 * Management editor window. It owns one ManageData table model and a Table view built on it, along
 * with popup menus, a notes window and help. Menu, toolbar and popup actions go either to that
 * table or to file operations. Opening reads a file into the shared data object and then runs the
 * same checks that saving runs, and saving writes the data back as .man or .xml only after
 * checkAllConditions passes. The dataChanged flag is set by table data events and cleared by open,
 * new and save; it drives the Modified label and every save-before-leaving prompt. Conversion
 * tools turn management files into skeleton files and back, one file, a batch or a whole directory
 * tree at a time, draining a stack of ConversionTask objects that is published through a
 * ConversionContext. Every constructed editor registers in a static list, which isOpen reports on
 * and Exit removes it from.
 */
package usda.weru.mcrew;

import com.klg.jclass.table.JCTableDataEvent;
import com.klg.jclass.table.JCTableDataListener;

import de.schlichtherle.io.ArchiveException;
import de.schlichtherle.io.File;
import de.schlichtherle.io.FileReader;
import de.schlichtherle.io.FileWriter;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;
import java.util.logging.Level;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.filechooser.FileFilter;

import javolution.context.Context;

import org.apache.log4j.Logger;

import usda.weru.mcrew.gui.Mcrew_n;
import usda.weru.resources.Resources;
import usda.weru.util.About;
import usda.weru.util.AboutDialog;
import usda.weru.util.Application;
import usda.weru.util.Help;
import usda.weru.util.Util;
import usda.weru.util.WepsFileChooser;
import usda.weru.util.WepsFileTypes;
import usda.weru.util.WepsMessage;
import usda.weru.util.WepsMessageDialog;
import usda.weru.util.WepsMessageLog;
import usda.weru.weps.Email;

/**
 * Management editor
 *
 */
public class Mcrew extends Mcrew_n implements ActionListener, ItemListener, JCTableDataListener {

    private static final Logger LOGGER = Logger.getLogger(Mcrew.class);
    /**
     * True while the data differs from what was last opened, created or saved. Table data events
     * set it, and the save-before-leaving prompts in New, Open, Open copy of template and Exit
     * read it.
     */
    private boolean dataChanged = false;
    /**
     * Held as the text "true" or "false". After a successful save it triggers a reread of the
     * saved file only when it equals "true", and it is then put back to "false".
     */
    private String refreshMcrewScreen = "false";
    /**
     * Set only by main. When true, closing the editor ends the JVM.
     */
    private boolean standaloneFlg = false;
    /**
     * Becomes true when the full constructor finds no configuration files and stops before
     * building the table. getLabelState reports it to the caller.
     */
    private boolean c_labelState = false; // init false, set in constructor

    /**
     * Outcome of the latest Save or Save As. The save-before-leaving prompts read it right after
     * calling a save to decide whether to go on or stay.
     */
    public boolean saveSuccess = false;
    /**
     * Placeholder name of a new file. When fileName equals this, is empty or is null, Save goes to
     * Save As and the prompts choose Save As.
     */
    public static final String sUntitledFileName = "Untitled";
    public static final String sVersionLine = "Version: 1.1";
    public static final String sDefaultFileExtension = ".man";
    /**
     * Type codes passed to convertRec and convertToManOrSkelRec: 0 converts management files to
     * skeleton files and 1 converts the other way. Any other value makes those methods stop with
     * false or 4.
     */
    public static final int MAN2SKELREC = 0;
    public static final int SKEL2MANREC = 1;
    /**
     * Source and target directories picked by convertRec, each ending in a separator. The
     * recursive conversion handlers read them right after convertRec returns true.
     */
    private String sourceDirName = null;
    private String targetDirName = null;
    /**
     * Directory of the current file. It stays empty until a file is opened, and until then Open,
     * Save and Save As fall back to the template or the project directory.
     */
    private String savePath = "";
    /**
     * Directory of the template last opened through Open copy of template. It is recorded after
     * the copy has been opened.
     */
    public String saveTemplatePath;
    /**
     * Project directory given to the full constructor. Save As starts there when no file has been
     * opened, and Open copy of template copies templates into it.
     */
    private String projectDir = null;
    /**
     * Bare name, without a directory, of the current management file, or the untitled placeholder.
     * Save writes to savePath joined with this name.
     */
    public String fileName = null;
    /**
     * Absolute path of the current file. Email sends this path, and Exit clears all three name
     * fields when it points to a directory.
     */
    public String absFileName = null;
    /**
     * Path shown in the rotation file label and carried in the file name property event.
     */
    public String filePathName = null;
    /**
     * Shared table model. The change listener, the notes window and every file operation work on
     * this one object, and cleanup sets it to null when the editor closes.
     */
    public ManageData data;
    private ConfigFrame configFrame;
    /**
     * Null until the full constructor builds it, and it stays null when configuration files are
     * missing.
     */
    Table table;
    public NotesMan notes;
    /**
     * Smallest frame size that McrewB_componentResized allows. sideOffSet and componentOffSet
     * below are the pixel margins that the same layout uses.
     */
    public static final int MIN_WIDTH = 630;
    public static final int MIN_HEIGHT = 380;
    public static final int sideOffSet = 10;
    public static final int componentOffSet = 5;
    /**
     * Name handed to the ConfigFrame that the Configuration and Column Options items show.
     */
    private String columnConfig = "My Config Frame";

    // Pop up menu and its elements
    private JPopupMenu popup;
    /**
     * Together with popup, these are the menus for date, operation, crop and tillage cells.
     * addPopupMenu fills all five once, during construction.
     */
    private JPopupMenu datePopup;
    private JPopupMenu operationCellPopup;
    private JPopupMenu cropCellPopup;
    private JPopupMenu tillageCellPopup;

    /**
     * Snapshots of each popup's items, taken right after addPopupMenu fills that popup. The
     * element getters below return them.
     */
    private Vector<MenuElement> popupVec;
    private Vector<MenuElement> datePopupVec;
    private Vector<MenuElement> operationCellPopupVec;
    private Vector<MenuElement> cropCellPopupVec;
    private Vector<MenuElement> tillageCellPopupVec;
    /**
     * Shows the general popup when the frame itself receives a popup-trigger click.
     */
    private MouseListener popupListener;

    /**
     * These getters hand out the menus themselves, not copies, so a caller can show a menu or
     * change its items directly.
     */
    public JPopupMenu getPopup() {
        return popup;
    }

    public JPopupMenu getDatePopup() {
        return datePopup;
    }

    public JPopupMenu getOperationPopup() {
        return operationCellPopup;
    }

    public JPopupMenu getCropPopup() {
        return cropCellPopup;
    }

    public JPopupMenu getTillagePopup() {
        return tillageCellPopup;
    }

    /**
     * These return the stored Vector itself. Changing the list affects every later caller of the
     * getter, but it does not add or remove items in the menu.
     */
    public List<MenuElement> getPopupElements() {
        return popupVec;
    }

    public List<MenuElement> getDatePopupElements() {
        return datePopupVec;
    }

    public List<MenuElement> getOperationPopupElements() {
        return operationCellPopupVec;
    }

    public List<MenuElement> getCropPopupElements() {
        return cropCellPopupVec;
    }

    public List<MenuElement> getTillagePopupElements() {
        return tillageCellPopupVec;
    }
    /**
     * Initial state of the calibration column
     */
    private boolean calibIcon = false;
    // Property Change Names (and Values)
    public static final String MCR = "MCREW-";
    /**
     * Property names built on the MCR prefix. Exit fires WindowClosing with the value "true" just
     * before it hides the window.
     */
    public static final String WindowClosing = MCR + "WindowClosing";
    public static final String WindowOpen = MCR + "WindowOpen";
    public static final String FileName = MCR + "FileName";
    // Help variables
    private HelpSet hs_mcrew;
    /**
     * Built in addCSH from the loaded help set. It drives the F1 key on the root pane and the Help
     * Contents menu item.
     */
    public HelpBroker hb_mcrew;
    /**
     * Every constructed editor adds itself here, and Exit removes it when the window closes.
     * isOpen reports whether any editor remains, and setDataChanged skips the label update when
     * the list is empty.
     */
    static Vector<Mcrew> openMcrewWindows = new Vector<Mcrew>();

    /**
     * Names of the configured views that got a menu item, a toolbar button or both. The two maps
     * hold those controls by view name so that handleViewToggle can keep each pair in step.
     */
    private List<String> c_guiViews;   // List of gui specified view names
    private Map<String,JCheckBoxMenuItem> c_cmis;   // Map of cmis (view name as key)
    private Map<String,JToggleButton> c_tbs;        // Map of toggle buttons (same as cmis)

    /**
     * isOpen
     *
     * @return
     */
    public static boolean isOpen() {
        // True while at least one editor has been constructed and not yet closed through Exit.
        return (openMcrewWindows.size() > 0);
    }

    /**
     * Constructor for McrewPanel
     */
    public Mcrew() {
        // Each constructor chains here, so every editor is registered and gets a fresh ManageData
        // that it listens to. Its popups, config frame, tooltips and help are also set up before
        // the title or any file is handled.
        super();
        openMcrewWindows.add(this);
        data = new ManageData();
        // Registering as a data listener is what lets table edits reach dataChanged, which marks
        // the file as modified and updates the automatic views.
        data.addTableDataListener(this);
        JTF_rotYears.setText(Integer.toString(data.getRotationYears()));
        addPopupMenu();
        // Initially we will create the config frame from the last
        // config frame. If that is not available, we will create a
        // default config frame.
        configFrame = new ConfigFrame(columnConfig);
        // Tooltip texts come from mcrewtooltips.cfg in the mcrew_cfg directory.
        Util.loadToolTips(this, new File("mcrew_cfg", "mcrewtooltips.cfg"));
        addHelp();
    }

    /**
     * Constructor for MCREW Panel with title
     *
     * @param sTitle
     */
    public Mcrew(String sTitle) {
        // Runs the base setup first, then adds the title and the application icon.
        this();
        setTitle(sTitle);
        setIconImage(About.getWeruIconImage());
    }

    /**
     * Constructor to read CLA
     *
     * @param title
     * @param fileName
     * @param projDir
     */
    public Mcrew(String title, String fileName, String projDir,
            usda.weru.util.ConfigData cd) {
        // Full setup. The chained constructors build the frame; this constructor then records the
        // project directory, file name and configuration, builds the table and the view controls,
        // and opens fileName when that file exists.
        this(title);
        projectDir = projDir;
        if (fileName == null) {
            // A null name becomes empty so that changeRotFileName and new File below always get a
            // string. The empty name later skips the open step.
            fileName = "";
        }
        changeRotFileName(fileName);
        absFileName = new File(fileName).getAbsolutePath();
        // This is the init call for ConfigData.
        ConfigData.initialize(cd);
        // We use the return flag to determine whether config files were found
        if (ConfigData.getReturnFlag()) {
            LOGGER.warn("Mcrew Data Config File Not Found.");
            JOptionPane.showMessageDialog(null, "Mcrew Data Config File Not Found.\nPlease load the mcrew_cfg Directory",
                    "Warning", JOptionPane.WARNING_MESSAGE);
            // Without configuration the constructor stops here. No table, view controls or notes
            // window are made, and getLabelState then returns true.
            c_labelState = true;
            return;
        }
        // The table starts hidden and is sized to the frame less 20 pixels of width and 70 of
        // height. McrewB_componentResized places it properly on the next resize.
        table = new Table(this);
        table.setVisible(false);
        table.setLocation(0, 0);
        Dimension mdem = this.getSize();
        table.setSize(mdem.width - 20, mdem.height - 70);
        JP_main.add(table);
        // Showing the frame is queued on the event dispatch thread instead of being done inside
        // the constructor.
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                setVisible(true);

            }

        });

        // create the mode menu/toolbar options based on configuration
        c_guiViews = new ArrayList<String>();
        c_cmis = new HashMap<String, JCheckBoxMenuItem>();
        c_tbs = new HashMap<String,JToggleButton>();
        // Only views other than "default" get controls here. The default view has no control of
        // its own and is switched on after the loop.
        for (final ConfigData.TableView view : ConfigData.getTableViews()) {
            if (!view.getName().equals("default")) {
                JCheckBoxMenuItem cmi = null;
                JToggleButton tb = null;
                // A view gets a check box menu item only when it has non-empty menu text, and a
                // toggle button only when it names a toolbar image. A view with neither control is
                // left out of c_guiViews.
                if (view.getMenuText() != null && view.getMenuText().length() > 0) {
                    cmi = new JCheckBoxMenuItem(view.getMenuText());
                    JM_view.add(cmi);
                    c_cmis.put(view.getName(), cmi);
                } // end if make menu item
                if (view.getToolbarImage() != null && view.getToolbarImage().length() > 0) {
                    if (view.getToolbarImage() != null) {
                        tb = new JToggleButton(new ImageIcon(Resources.getImage(view.getToolbarImage())));
                        JTB_view.add(tb);
                        c_tbs.put(view.getName(), tb);

                    }
                }
                if (cmi != null || tb != null) {
                    c_guiViews.add(view.getName());
                }
                // Final copies let each listener read the selection state of the control that
                // fired it.
                final JCheckBoxMenuItem cmi2 = cmi;
                final JToggleButton tb2 = tb;
                if (cmi != null) {
                    // Both controls call handleViewToggle, which updates the table and sets the
                    // twin control to the same state.
                    cmi.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            handleViewToggle(view.getName(), cmi2.isSelected());
                        }

                    });
                }
                if (tb != null) {
                    tb.addActionListener(new ActionListener() {

                        public void actionPerformed(ActionEvent e) {
                            handleViewToggle(view.getName(), tb2.isSelected());
                        }
                    });
                }

            }
        }
        // always refresh the default view
        table.toggleTableView("default", true);
        table.setVisible(true);
        // The initial calibration column state is read from the configuration after the views are
        // built.
        calibIcon = ConfigData.getInitCalibColumnState();
        // The notes window is given the same data object, so the text it shows and edits is the
        // file's notes.
        notes = new NotesMan("Management File Notes", data, this);
        // With no file name the editor starts empty. The return also skips the projectDir test
        // below, so Open copy of template stays enabled in that case.
        if (fileName == null || fileName.length() == 0) {
            return;
        }
        //Open up the filename pass as an argument
        File selectedFile = new File(fileName);
        // A name that does not exist is ignored without a message. An existing file sets
        // projectDir to the file's own directory before openFile reads it.
        if (selectedFile.exists()) {
            try {
                String filePath = selectedFile.getCanonicalPath();
                projectDir = selectedFile.getParent();
                openFile(filePath);
            } catch (IOException e) {
                System.err.println("Error in opening file " + fileName);
            }
        }
        // Without a project directory, Open copy of template has nowhere to copy to, so the item
        // is disabled.
        if (projectDir == null || projectDir.length() == 0) {
            JMI_openCT.setEnabled(false);
        }
    }

    /**
     * Switches one view on the table and sets its menu item and toolbar button, where present, to
     * the same state. The two controls therefore agree whichever of them was clicked, and also
     * when dataChanged toggles the view automatically.
     */
    private void handleViewToggle(String name, boolean state) {
        JCheckBoxMenuItem cmi = c_cmis.get(name);
        JToggleButton tb = c_tbs.get(name);
        table.toggleTableView(name, state);
        if (cmi != null) {
            cmi.setSelected(state);
        }
        if (tb != null) {
            tb.setSelected(state);
        }
    }

    /**
     * Gets the c_labelState for ConfigData in the Constructor
     *
     */
    public boolean getLabelState() {
        // True when configuration files were missing during construction.
        return c_labelState;
    }

    /**
     * Main Routine to pass the command line arguments
     *
     * @param args
     */
    public static void main(String args[]) {
        // The line.separator property is set to a bare newline before the editor is built, so code
        // that reads the property afterwards in this run gets that value.
        System.setProperty("line.separator", "\n");
        // The editor is built as the main program builds it; the file given is opened and the
        // working directory is the project directory. In standalone mode closing ends the JVM and
        // the close button is hidden.
        Mcrew mp = new Mcrew("Management Editor", args.length > 0 ? args[0] : "",
                System.getProperty("user.dir"), usda.weru.util.ConfigData.getDefault());
        mp.standaloneFlg = true;
        mp.JB_close.setVisible(false);
    }
    // Menu Items
    private JMenuItem popCutJMI = new JMenuItem();
    private JMenuItem popCopyJMI = new JMenuItem();
    private JMenuItem popPasteJMI = new JMenuItem();
    private JMenuItem popDeleteJMI = new JMenuItem();
    private JMenuItem popUndoDeleteJMI = new JMenuItem();
    private JMenuItem popInsertJMI = new JMenuItem();
    private JMenuItem popInsertOperationJMI = new JMenuItem();
    private JMenuItem popInsertFileJMI = new JMenuItem();
    private JMenuItem popInsertFileDateAdjustedJMI = new JMenuItem();
    private JMenuItem popAddRotationDateAdjustedJMI = new JMenuItem();
    private JMenuItem popDrillDownScreenJMI = new JMenuItem();
    private JMenuItem popAdjustDateJMI = new JMenuItem();
    private JMenuItem popSetDateJMI = new JMenuItem();
    /**
     * setDateJMI and popSetDateJMI both lead to SetDateJMI_actionPerformed. The first sits in the
     * date popup and the second in the general popup.
     */
    private JMenuItem setDateJMI = new JMenuItem();
    private JMenuItem calendarDateJMI = new JMenuItem();
    private JMenuItem dateChangeDateJMI = new JMenuItem();
    private JMenuItem dateIncrementYearJMI = new JMenuItem();
    private JMenuItem dateDecrementYearJMI = new JMenuItem();
    private JMenuItem dateIncrementMonthJMI = new JMenuItem();
    private JMenuItem dateDecrementMonthJMI = new JMenuItem();
    private JMenuItem dateIncrementWeekJMI = new JMenuItem();
    private JMenuItem dateDecrementWeekJMI = new JMenuItem();
    private JMenuItem dateIncrementDayJMI = new JMenuItem();
    private JMenuItem dateDecrementDayJMI = new JMenuItem();
    private JMenuItem operationScreenJMI = new JMenuItem();
    private JMenuItem addChangeOperationJMI = new JMenuItem();
    private JMenuItem cropScreenJMI = new JMenuItem();
    private JMenuItem addChangeCropJMI = new JMenuItem();
    /**
     * Tillage direction items. Their fixed numbers are degrees, passed to setAbsoluteDirection and
     * incrDecrDir.
     */
    private JMenuItem setDirectionJMI = new JMenuItem();
    private JMenuItem adjustDirectionJMI = new JMenuItem();
    private JMenuItem setTozeroJMI = new JMenuItem();
    private JMenuItem setTo45JMI = new JMenuItem();
    private JMenuItem setTo90JMI = new JMenuItem();
    private JMenuItem incrementBy15JMI = new JMenuItem();
    private JMenuItem decrementBy15JMI = new JMenuItem();
    private JMenuItem incrementBy45JMI = new JMenuItem();
    private JMenuItem decrementBy45JMI = new JMenuItem();
    private JMenuItem changeBy90JMI = new JMenuItem();

    @Override
    public void setCursor(Cursor cursor) {
        // The cursor is also set on the table so that the wait cursor shows over it. table may
        // still be null, either before the full constructor builds it or when configuration is
        // missing, so a local copy is tested first.
        super.setCursor(cursor);
        Table temp = table;
        if (temp != null) {
            temp.setCursor(cursor);
        }
    }

    /**
     * Set the popup window for this instance of mcrew to the wait cursor.
     * @param wait
     */
    public void setWaiting(boolean wait) {
        // Long operations call this with true before their work and with false in a finally block.
        // The cursor therefore comes back even when they return early or throw.
        if (wait) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        } else {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Create the entire pop-up menu
     */
    private void addPopupMenu() {
        // Builds five popup menus whose items all share one SymAction. Action commands are set,
        // but SymAction picks the handler by event source, so the command string does not decide
        // what runs.
        popup = new JPopupMenu();
        datePopup = new JPopupMenu();
        operationCellPopup = new JPopupMenu();
        cropCellPopup = new JPopupMenu();
        tillageCellPopup = new JPopupMenu();
        popupVec = new Vector<MenuElement>();
        datePopupVec = new Vector<MenuElement>();
        operationCellPopupVec = new Vector<MenuElement>();
        cropCellPopupVec = new Vector<MenuElement>();
        tillageCellPopupVec = new Vector<MenuElement>();

        // SymAction, a nested class of MANAGE EDITOR, handles most of the action.
        SymAction lSymAction = new SymAction();

        popSetDateJMI.setText("Set Date");
        popSetDateJMI.setActionCommand("Set Date");
        popSetDateJMI.addActionListener(lSymAction);
        popup.add(popSetDateJMI);
        popAdjustDateJMI.setText("Adjust Date");
        popAdjustDateJMI.setActionCommand("Adjust Date");
        popAdjustDateJMI.addActionListener(lSymAction);
        popup.add(popAdjustDateJMI);
        popInsertJMI.setText("Insert Blank Row");
        popInsertJMI.setActionCommand("Insert Blank Row");
        popInsertJMI.addActionListener(lSymAction);
        popup.add(popInsertJMI);
        popInsertOperationJMI.setText("Insert Operation");
        popInsertOperationJMI.setActionCommand("Insert Operation");
        popInsertOperationJMI.addActionListener(lSymAction);
        popup.add(popInsertOperationJMI);
        popAddRotationDateAdjustedJMI.setText("Insert Rotation");
        popAddRotationDateAdjustedJMI.setActionCommand("Add Rotation");
        popAddRotationDateAdjustedJMI.addActionListener(lSymAction);
        popup.add(popAddRotationDateAdjustedJMI);
        popInsertFileDateAdjustedJMI.setText("Insert Management");
        popInsertFileDateAdjustedJMI.setActionCommand("Insert File");
        popInsertFileDateAdjustedJMI.addActionListener(lSymAction);
        popup.add(popInsertFileDateAdjustedJMI);
        // Under NRCS compatibility the unadjusted insert item is left out of the general popup, so
        // only the date-adjusted insert is offered.
        if (!usda.weru.util.ConfigData.getDefault().isCompatibilityNRCS()) {
            popInsertFileJMI.setText("Insert Management (Unadjusted)");
            popInsertFileJMI.setActionCommand("Insert File (Unadjusted)");
            popInsertFileJMI.addActionListener(lSymAction);
            popup.add(popInsertFileJMI);
        }
        popCutJMI.setText("Cut Row(s)");
        popCutJMI.setActionCommand("Cut ");
        popCutJMI.addActionListener(lSymAction);
        popup.add(popCutJMI);
        popCopyJMI.setText("Copy Row(s)");
        popCopyJMI.setActionCommand("Copy");
        popCopyJMI.addActionListener(lSymAction);
        popup.add(popCopyJMI);
        popPasteJMI.setText("Paste Row(s)");
        popPasteJMI.setActionCommand("Paste");
        popPasteJMI.addActionListener(lSymAction);
        popup.add(popPasteJMI);
        popDeleteJMI.setText("Delete Row(s)");
        popDeleteJMI.setActionCommand("Delete");
        popDeleteJMI.addActionListener(lSymAction);
        popup.add(popDeleteJMI);
        popUndoDeleteJMI.setText("Undo Delete Row(s)");
        popUndoDeleteJMI.setActionCommand("Undo Ddelete");
        popUndoDeleteJMI.addActionListener(lSymAction);
        popup.add(popUndoDeleteJMI);
        // Undo starts disabled because no rows have been deleted yet. setUndoDeleteStatus enables
        // it later.
        popUndoDeleteJMI.setEnabled(false);
        // populate the popup menu elements vector
        MenuElement[] menuElements = popup.getSubElements();
        for (int i = 0; i < menuElements.length; i++) {
            popupVec.add(menuElements[i]);
        }

        // Also create the DatePopUp Menu
        calendarDateJMI.setText("Calendar Date");
        calendarDateJMI.setActionCommand("Calender Date");
        calendarDateJMI.addActionListener(lSymAction);
        datePopup.add(calendarDateJMI);
        setDateJMI.setText("Set Date");
        setDateJMI.setActionCommand("Set Date");
        setDateJMI.addActionListener(lSymAction);
        datePopup.add(setDateJMI);
        dateChangeDateJMI.setText("Adjust Date");
        dateChangeDateJMI.setActionCommand("Change Date");
        dateChangeDateJMI.addActionListener(lSymAction);
        datePopup.add(dateChangeDateJMI);
        dateIncrementYearJMI.setText("Increment Year");
        dateIncrementYearJMI.setActionCommand("Increment Year");
        dateIncrementYearJMI.addActionListener(lSymAction);
        datePopup.add(dateIncrementYearJMI);
        dateDecrementYearJMI.setText("Decrement Year");
        dateDecrementYearJMI.setActionCommand("Decrement Year");
        dateDecrementYearJMI.addActionListener(lSymAction);
        datePopup.add(dateDecrementYearJMI);
        dateIncrementMonthJMI.setText("Increment Month");
        dateIncrementMonthJMI.setActionCommand("Increment Month");
        dateIncrementMonthJMI.addActionListener(lSymAction);
        datePopup.add(dateIncrementMonthJMI);
        dateDecrementMonthJMI.setText("Decrement Month");
        dateDecrementMonthJMI.setActionCommand("Decrement Month");
        dateDecrementMonthJMI.addActionListener(lSymAction);
        datePopup.add(dateDecrementMonthJMI);
        dateIncrementWeekJMI.setText("Increment by week");
        dateIncrementWeekJMI.setActionCommand("Increment by week");
        dateIncrementWeekJMI.addActionListener(lSymAction);
        datePopup.add(dateIncrementWeekJMI);
        dateDecrementWeekJMI.setText("Decrement by week");
        dateDecrementWeekJMI.setActionCommand("Decrement by week");
        dateDecrementWeekJMI.addActionListener(lSymAction);
        datePopup.add(dateDecrementWeekJMI);
        dateIncrementDayJMI.setText("Increment Day");
        dateIncrementDayJMI.setActionCommand("Increment Day");
        dateIncrementDayJMI.addActionListener(lSymAction);
        datePopup.add(dateIncrementDayJMI);
        dateDecrementDayJMI.setText("Decrement Day");
        dateDecrementDayJMI.setActionCommand("Decrement Day");
        dateDecrementDayJMI.addActionListener(lSymAction);
        datePopup.add(dateDecrementDayJMI);
        // populate the date popup menu elements vector
        menuElements = datePopup.getSubElements();
        for (int i = 0; i < menuElements.length; i++) {
            datePopupVec.add(menuElements[i]);
        }
        // Also create the Operation Cell Popup Menu
        addChangeOperationJMI.setText("Change/Select Operation");
        addChangeOperationJMI.setActionCommand("Add/Change Operation");
        addChangeOperationJMI.addActionListener(lSymAction);
        operationCellPopup.add(addChangeOperationJMI);
        operationScreenJMI.setText("Operation Drill-down Screen");
        operationScreenJMI.setActionCommand("Operation Drill-down Screen");
        operationScreenJMI.addActionListener(lSymAction);
        operationCellPopup.add(operationScreenJMI);
        //Retrieve the Operation Pop Up as a Vector
        menuElements = operationCellPopup.getSubElements();
        for (int i = 0; i < menuElements.length; i++) {
            operationCellPopupVec.add(menuElements[i]);
        }
        // Also create the Crop Cell Popup Menu
        addChangeCropJMI.setText("Change/Select Crop");
        addChangeCropJMI.setActionCommand("Add/Change Crop");
        addChangeCropJMI.addActionListener(lSymAction);
        cropCellPopup.add(addChangeCropJMI);
        cropScreenJMI.setText("Crop Drill-down Screen");
        cropScreenJMI.setActionCommand("Crop Drill-down Screen");
        cropScreenJMI.addActionListener(lSymAction);
        cropCellPopup.add(cropScreenJMI);
        //Retrieve the Crop Pop Up as a Vector
        menuElements = cropCellPopup.getSubElements();
        for (int i = 0; i < menuElements.length; i++) {
            cropCellPopupVec.add(menuElements[i]);
        }
        // Also create the Tillage Cell Popup Menu
        setDirectionJMI.setText("Set Direction");
        setDirectionJMI.setActionCommand("Set Direction");
        setDirectionJMI.addActionListener(lSymAction);
        tillageCellPopup.add(setDirectionJMI);
        adjustDirectionJMI.setText("Adjust Direction");
        adjustDirectionJMI.setActionCommand("Adjust Direction");
        adjustDirectionJMI.addActionListener(lSymAction);
        tillageCellPopup.add(adjustDirectionJMI);
        setTozeroJMI.setText("Set to 0 deg");
        setTozeroJMI.setActionCommand("Set to 0 deg");
        setTozeroJMI.addActionListener(lSymAction);
        tillageCellPopup.add(setTozeroJMI);
        setTo45JMI.setText("Set to 45 deg");
        setTo45JMI.setActionCommand("Set to 45 deg");
        setTo45JMI.addActionListener(lSymAction);
        tillageCellPopup.add(setTo45JMI);
        setTo90JMI.setText("Set to 90 deg");
        setTo90JMI.setActionCommand("Set to 90 deg");
        setTo90JMI.addActionListener(lSymAction);
        tillageCellPopup.add(setTo90JMI);
        incrementBy15JMI.setText("Increment 15 deg");
        incrementBy15JMI.setActionCommand("Increment 15 deg");
        incrementBy15JMI.addActionListener(lSymAction);
        tillageCellPopup.add(incrementBy15JMI);
        decrementBy15JMI.setText("Decrement 15 deg");
        decrementBy15JMI.setActionCommand("Decrement 15 deg");
        decrementBy15JMI.addActionListener(lSymAction);
        tillageCellPopup.add(decrementBy15JMI);
        incrementBy45JMI.setText("Increment 45 deg");
        incrementBy45JMI.setActionCommand("Increment 45 deg");
        incrementBy45JMI.addActionListener(lSymAction);
        tillageCellPopup.add(incrementBy45JMI);
        decrementBy45JMI.setText("Decrement 45 deg");
        decrementBy45JMI.setActionCommand("Decrement 45 deg");
        decrementBy45JMI.addActionListener(lSymAction);
        tillageCellPopup.add(decrementBy45JMI);
        changeBy90JMI.setText("Change by 90 deg");
        changeBy90JMI.setActionCommand("Change by 90 deg");
        changeBy90JMI.addActionListener(lSymAction);
        tillageCellPopup.add(changeBy90JMI);
        //Retrieve the Tillage Pop Up as a Vector
        menuElements = tillageCellPopup.getSubElements();
        for (int i = 0; i < menuElements.length; i++) {
            tillageCellPopupVec.add(menuElements[i]);
        }
        // Finally add the listener to the base frame
        popupListener = new PopupListener();
        this.addMouseListener(popupListener);
    }

    /**
     * Change the current rotation file name and update the property changes
     *
     * @param fileName
     */
    public void changeRotFileName(String fileName) {
        // Stores the name, refreshes the label, then fires RFD-ManageFile with the path. Because
        // the old value is null, PropertyChangeSupport fires even when the name did not change.
        // changes is a field initializer, so it exists when the constructor calls this method.
        filePathName = fileName;
        updateRotFileName();
        //FIRE property Changes
        changes.firePropertyChange("RFD-ManageFile", null,
                new File(fileName).getPath());
    }

    /**
     * Update the Rotation file name so that the user knows whether the file
     * was changed.
     */
    public void updateRotFileName() {
        // Example: filePathName C:/m/a.man with unsaved changes shows "C:/m/a.man  (Modified)" in
        // blue, and after a save the label shows the bare path in black.
        String text = "";
        if (dataChanged) {
            text = filePathName + "  (Modified)";
            JL_rotation2.setForeground(Color.BLUE);
        } else {
            text = filePathName;
            JL_rotation2.setForeground(Color.BLACK);
        }
        JL_rotation2.setText(text);
    }

    /**
     * Set the data changed.
     *
     * @param changed
     */
    public void setDataChanged(boolean changed) {
        dataChanged = changed;
        // The label is refreshed only while some editor is registered. After the last editor has
        // closed, the flag is still stored but the label is left alone.
        if (openMcrewWindows.size() == 0) {
            return;
        }
        updateRotFileName();
    }

    /**
     * Changes the rotation years
     *
     * @param yrs
     */
    public void changeRotYears(String yrs) {
        // A local copy guards against data being set to null by cleanup. Equal values leave the
        // changed flag alone, so losing focus without editing does not mark the file. Example:
        // with 3 stored, the text "4" sets 4 and marks the file changed, while "abc" logs an error
        // and puts "3" back in the field.
        ManageData temp = data;
        if (temp == null) {
            return;
        }
        try {
            int old = temp.getRotationYears();
            int years = (new Integer(yrs)).intValue();
            if (years != old) {
                temp.setRotationYears(years);
                setDataChanged(true);
            }
        } catch (NumberFormatException e) {
            LOGGER.error("Mcrew:changeRotYears()->Please enter a number for "
                    + "RotationYears");
            JTF_rotYears.setText(Integer.toString(temp.getRotationYears()));
        } catch (NullPointerException npe) {
            LOGGER.debug("Null Data Object", npe);
        }
    }

    /**
     * Checks the conditions required before saving, e.g. if any date is not present
     * then it displays an error message in the SAVE screen. It also checks if
     * there any blank rows and prompts the user whether he wants to delete
     * the blank rows.
     *
     * @return true if all conditions passed else false
     */
    public boolean checkAllConditions() {
        // The steps run in order: dates, sort, empty rows, rotation length, then parameter
        // consistency. The first failing step stops the rest. Setting checked lets
        // refreshMcrewTableData skip a second run of these checks.
        checked = true;
        Vector<String> msgs = new Vector<String>();

        //If there is a problem with dates, return immediately
        if (checkIfAllDatesPresent() == -1) {
            return false;
        }

        //Check for data sort
        if (data.checkIfSorted(msgs) == 1) {
            String errorMsg[] = {
                "The data is not sorted according to the dates.", "",
                "Do you want to auto sort them before saving?"
                + " Click 'No' to go back and change manually"
            };
            int option = JOptionPane.showConfirmDialog(this, errorMsg,
                    "Sort data", JOptionPane.YES_NO_OPTION);
            // Closing the dialog matches neither case, so the checks continue without sorting.
            switch (option) {
                case JOptionPane.YES_OPTION:
                    data.sortData();
                    break;
                case JOptionPane.NO_OPTION:
                    return false;
            }
        }

        //Check if RowInfo/OperationObject are completely empty...
        if (checkAndDeleteEmptyRows() == -1) {
            return false;
        }

        // Returns -1 when the data reports no valid required length or when the user cancels the
        // length prompt.
        if (checkAndSetRotYears() == -1) {
            return false;
        }

        if (checkParameterConsistency() != 0) {
            return false;
        }

        // Everything is Fine So Return True
        return true;
    }

    /**
     * Function checks if dates are present in all rows of the given table.
     * For every row that is missing a date an error message is displayed
     *
     * @return -1 if the dates are not present else 1
     */
    public int checkIfAllDatesPresent() {
        // data returns null when every row has a date; otherwise it returns the row entries that
        // lack one. Example: entries 3 and 7 give "3, 7", which is placed between the two message
        // lines.
        Vector noDateRows = data.checkIfAllDatesPresent();
        if (noDateRows == null) {
            return 1;
        }

        String noDateRowStr = null;
        String errorMsg[] = {
            "There are following rows with no dates in them.",
            "",
            "Please go back and enter the dates."
        };

        for (int i = 0; i < noDateRows.size(); i++) {
            if (noDateRowStr == null) {
                noDateRowStr = noDateRows.get(i).toString();
            } else {
                noDateRowStr = noDateRowStr + ", " + noDateRows.get(i).toString();
            }
        }

        errorMsg[1] = noDateRowStr;
        JOptionPane.showMessageDialog(this, errorMsg);
        return -1;
    }

    /**
     * Check if there are any blank rows in the screen and prompt the user
     * whther to delete them
     *
     * @return 1 if checked and rows deleted, else -1
     */
    public int checkAndDeleteEmptyRows() {
        // Same pattern as the date check: null means there are no empty rows. Yes deletes the
        // listed rows and refreshes the undo items; closing the dialog matches neither case and
        // returns 1 without deleting.
        Vector emptyRows = data.checkEmptyRows();
        if (emptyRows == null) {
            return 1;
        }

        String emptyRowStr = null;
        String errorMsg[] = {
            "There are some empty rows in the table as given below.", "",
            "Do you want to delete the delete them before saving?"
            + " Click 'No' to go back and change manually"
        };

        for (int i = 0; i < emptyRows.size(); i++) {
            if (emptyRowStr == null) {
                emptyRowStr = emptyRows.get(i).toString();
            } else {
                emptyRowStr = emptyRowStr + ", " + emptyRows.get(i).toString();
            }
        }

        errorMsg[1] = emptyRowStr;
        int option = JOptionPane.showConfirmDialog(this, errorMsg,
                "Delete Empty Rows ?", JOptionPane.YES_NO_OPTION);
        switch (option) {
            case JOptionPane.YES_OPTION:
                data.deleteRows(emptyRows);
                setUndoDeleteStatus(true);
                break;
            case JOptionPane.NO_OPTION:
                return -1;
        }
        return 1;
    }

    /**
     * Check the rotation years. If the rotation length is less than what is required
     * ask the user for a rotation length that is at least the required value
     *
     * @return rotYears, -1 if rotation years error
     */
    public int checkAndSetRotYears() {
        // checkRotationYears gives the smallest rotation length the rows need, or -1. The field
        // text is parsed with new Integer, so non-numeric text throws NumberFormatException out of
        // this method.
        int correctYears = data.checkRotationYears();
        if (correctYears == -1) {
            return -1;
        }

        int rotYears = (new Integer(JTF_rotYears.getText())).intValue();
        if (rotYears >= correctYears) {
            return rotYears;
        }

        //Ask the user until the rotation length is large enough.
        do {
            // Example: 4 years are needed and the field holds 3. An entry of 2, or of non-numeric
            // text, leaves rotYears below 4 and the prompt appears again; an entry of 5 ends the
            // loop and is written back.
            RotationLengthDialog dialog = new RotationLengthDialog(Integer.toString(correctYears));
            dialog.setSize(300, 250);
            JScrollPane sp = new JScrollPane(dialog, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
            sp.setBorder(null);
            sp.setPreferredSize(new Dimension(365, 170));

            int ipValue = JOptionPane.showOptionDialog(this, sp,
                    "Rotation Years", JOptionPane.OK_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE, null, null, null);


            // The value is read before the button is tested, but it is only used when the button
            // was not Cancel.
            String newValue = dialog.getValue();
            // Only Cancel leaves the loop with -1. OK with a value that is too small, or
            // closing the dialog, leads to another prompt.
            if (ipValue == JOptionPane.CANCEL_OPTION) {
                return -1;
            }

            //Attempt to retrieve the value as an Integer.  If not successful, ask again.
            try {
                rotYears = Integer.valueOf(newValue).intValue();
            } catch (NumberFormatException e) {
                LOGGER.error("Non numeric value entered for rotation years: " + newValue, e);
            }

        } while (rotYears < correctYears);

        //Update the Rotation Years Field
        String rotYearsStr = Integer.toString(rotYears);
        // The accepted length goes to the field and then into the data, which marks the file
        // changed when the value differs.
        JTF_rotYears.setText(rotYearsStr);
        changeRotYears(rotYearsStr);
        return rotYears;
    }

    /**
     * checkParameterConsistency
     *
     * @return 0 if no problems found otherwise returns 1 for errors
     */
    public int checkParameterConsistency() {
        Vector<String> msgs = new Vector<String>();
        // data fills msgs and returns 0 when nothing is inconsistent. Otherwise every message is
        // logged as an error and shown in one list dialog, and 1 is returned.
        if (data.checkParameterConsistency(msgs) == 0) {
            return 0;
        }
        WepsMessageLog log = new WepsMessageLog();
        for (String msg : msgs) {
            log.logMessage(WepsMessage.MessageSeverity.ERROR, msg);
        }
        WepsMessageDialog.showMessageList(this,
                "Management File Errors",
                "Errors were detected with the management file.",
                ".",
                log.getMessages());
        return 1;
    }

    /**
     * RotYearsJT - frame keyboard focus lost
     *
     * @param event FocusEvent
     */
    @Override
    public void RotYearsJT_focusLost(FocusEvent event) {
        // Losing focus and pressing Enter both store the typed rotation length through
        // changeRotYears.
        changeRotYears(JTF_rotYears.getText());
    }

    /**
     * RotYearsJT action event
     *
     * @param event ActionEvent
     */
    @Override
    public void RotYearsJT_actionPerformed(ActionEvent event) {
        changeRotYears(JTF_rotYears.getText());
    }

    /**
     * Create a new management file
     *
     * @param event ActionEvent
     */
    @Override
    public void NewJMI_actionPerformed(ActionEvent event) {
        // Yes saves first, through Save As when the file has no real name, and a save that fails
        // or is cancelled stops here. No discards the changes. Cancel leaves everything as it is.
        if (dataChanged) {
            //Ask the user to save the existing file only if it is modified
            int option = JOptionPane.showConfirmDialog(this, "Save current Management File ? ");
            switch (option) {
                case JOptionPane.YES_OPTION:
                    if (fileName == null || fileName.length() == 0 || fileName.equals(sUntitledFileName)) {
                        SaveAsJMI_actionPerformed(event);
                    } else {
                        SaveJMI_actionPerformed(event);
                    }
                    if (!saveSuccess) {
                        return;
                    }
                    break;
                case JOptionPane.CANCEL_OPTION:
                    return;
            }
        }

        // Clears the notes, names and rows and empties the notes window. The field then shows the
        // data's rotation length after the clear, and the file is marked unchanged.
        data.setWepsManFileNotes("");
        fileName = sUntitledFileName;
        changeRotFileName(fileName);
        data.clear();
        notes.JTA_Notes.setText("");

        //Update the Rotation Years Field
        JTF_rotYears.setText(Integer.toString(data.getRotationYears()));
        setDataChanged(false);
        invalidate();
        repaint();
    }

    /**
     * Open an existing management file
     *
     * @param event ActionEvent
     */
    @Override
    public void OpenJMI_actionPerformed(ActionEvent event) {
        // Same save-first prompt as New: Yes saves and stops if the save fails, Cancel stops, and
        // No discards the changes.
        if (dataChanged) {
            int option = JOptionPane.showConfirmDialog(this, "Save current Management File ? ");

            switch (option) {
                case JOptionPane.YES_OPTION:
                    if (fileName == null || fileName.length() == 0 || fileName.equals(sUntitledFileName)) {
                        SaveAsJMI_actionPerformed(event);
                    } else {
                        SaveJMI_actionPerformed(event);
                    }
                    if (!saveSuccess) {
                        return;
                    }
                    break;
                case JOptionPane.CANCEL_OPTION:
                    return;
            }
        }

        // The chooser lists management and rotation files. It starts in the directory of the
        // current file, or in the template directory when no file is open.
        WepsFileChooser mfc = WepsFileChooser.create(WepsFileChooser.Action.Select, new File(savePath), false, true, null,
                WepsFileTypes.Management, WepsFileTypes.Rotation);
        mfc.homeToolTip(mfc);
        mfc.disableNewFolder(mfc);
        if (savePath == null || savePath.length() == 0) {
            mfc.setCurrentDirectory(new File(ConfigData.getDirectoryName("management_template")));
        } else {
            mfc.setCurrentDirectory(new File(savePath));
        }
        if (mfc.showDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File selectedFile = new File(mfc.getSelectedFile());
        if (selectedFile == null) {
            return;
        }
        try {
            String filePath = selectedFile.getCanonicalPath();
            openFile(filePath);
        } catch (IOException e) {
            System.err.println("Error in opening file " + e);
        }
    }

    /**
     * Open a file, given its full path name.
     * @param fullPathName
     */
    public void openFile(String fullPathName) throws IllegalStateException {


        // newData is read first only to check the result code, so a rejected or declined file
        // leaves the editor's data untouched. Returns inside the try still restore the cursor
        // through finally, but they skip the checks at the end.
        try {
            setWaiting(true);

        //Validate the incoming file.
        if (fullPathName.equals("")) {
            System.err.println("File not selected error");
            return;
        }
        ManageData newData = new ManageData();
        int dataReadValue = newData.readDataFile(fullPathName);
        // Result codes from readDataFile: -2 means a different file version (the user is asked),
        // -666 a corrupted file, -3 a missing file and -1 any other error. Any other value goes on
        // to load the file.
        switch (dataReadValue) {
            case -2: {
                String[] errorMsg = new String[2];
                errorMsg[0] = "Management file " + fullPathName + " is of version " + newData.version + ", whereas the current version is " + ManageData.CURRENT_VERSION;
                errorMsg[1] = "Do you want to continue reading ?";
                int reply = JOptionPane.showConfirmDialog(this, errorMsg, "Version", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (reply == JOptionPane.NO_OPTION) {
                    return;
                }
                break;
            }
            case -666: {
                JOptionPane.showMessageDialog(this,
                        "Unable to read management file " + fullPathName + "\n" +
                        "The file appears to be corrupted.",
                        "Corrupted File", JOptionPane.ERROR_MESSAGE);
                return;
            }
            case -3: {
                System.err.println("Mcrew:openFile() Cannot find the file. Strange!!");
                return;
            }
            case -1:
                System.err.println("Mcrew:openFile() Unknown error reading data file");
                return;
        }
        while (data == null) {
            Thread.yield();
        }
        // The file is read a second time, into data rather than newData, so the object that the
        // change listener and the notes window are bound to gets the new rows.
        data.readDataFile(fullPathName);
        File file = new File(fullPathName);
        // fileName holds the bare name and savePath the directory, so Save later writes back to
        // the same place.
        fileName = file.getName();
        savePath = file.getParent();
        try {
            filePathName = file.getCanonicalPath();
            changeRotFileName(filePathName);
        } catch (IOException e) {
            LOGGER.error("Unable to read file: " + file.getAbsolutePath(), e);
        }
        //Update the Rotation Years Field
        JTF_rotYears.setText(Integer.toString(data.getRotationYears()));
        } finally {
            setWaiting(false);
        }

        // After loading, the file counts as unchanged. checkAllConditions may then sort rows,
        // delete empty ones or raise the rotation length, and refreshMcrewTableData writes the
        // file back when those steps have marked it changed.
        setDataChanged(false);
        checkAllConditions();
        refreshMcrewTableData();
    }

    /**
     * This is written to read the data from file when the management file is selected from
     * OPEN menu option after changing the conditions,
     * which we dont need to check again and again.
     *
     * @param fullPathName
     */
    public void openRefreshedFile(String fullPathName) {
        // Rereads a file that was already accepted once, with no version prompt, no result check
        // and no write-back at the end. Save calls it after writing when refreshMcrewScreen is
        // "true".
        setWaiting(true);
        try {
            data.readDataFile(fullPathName);
            File file = new File(fullPathName);
            fileName = file.getName();
            savePath = file.getParent();
            try {
                filePathName = file.getCanonicalPath();
                changeRotFileName(filePathName);
            } catch (IOException e) {
                LOGGER.error("Error reading file: " + file.getAbsolutePath(), e);
            }

            //Update the Rotation Years Field
            JTF_rotYears.setText(Integer.toString(data.getRotationYears()));
        } finally {
            setWaiting(false);
        }
        setDataChanged(false);
        checkAllConditions();
    }

    /**
     * This opens a managment template file given by the user. This file is first copied to the
     * user specified proejct directory and is opened. This is done in order to keep the template
     * and original files the same.
     *
     * @param event ActionEvent
     */
    @Override
    public void OpenCTJMI_actionPerformed(ActionEvent event) {
        // Copies the chosen template into the project directory and opens the copy. Later saves
        // therefore go to the copy's directory, and the template file itself is not written.
        setWaiting(true);
        try {
            if (dataChanged) {
                int option = JOptionPane.showConfirmDialog(this, "Save current Management File ? ");
                switch (option) {
                    case JOptionPane.YES_OPTION:
                        if (fileName == null || fileName.length() == 0 || fileName.equals(sUntitledFileName)) {
                            SaveAsJMI_actionPerformed(event);
                        } else {
                            SaveJMI_actionPerformed(event);
                        }
                        if (!saveSuccess) {
                            return;
                        }
                        break;
                    case JOptionPane.CANCEL_OPTION:
                        return;
                }
            }

            // The chooser starts in the configured template directory.
            File dirXML = new File(ConfigData.getDirectoryName("management_template"));
            String dirXMLPath = dirXML.getAbsolutePath();

            // Display a file chooser to reflect changes in the template-manage directory
            WepsFileChooser mfc = new WepsFileChooser(2, dirXMLPath, JFileChooser.OPEN_DIALOG);
            mfc.setCurrentDirectory(dirXML);
            mfc.homeToolTip(mfc);
            mfc.disableNewFolder(mfc);

            if (mfc.showDialog(this) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            File selectedFile = new File(mfc.getSelectedFile());
            try {
                String templatePath = selectedFile.getCanonicalPath();
                String m_fileName = selectedFile.getName();
                // Example: project directory C:/proj and template corn.man give the copy path
                // C:/proj/corn.man.
                String copyToFilePath = projectDir + File.separator + m_fileName;
                //copy the template management file to user specified project directory
                //We copy it to the directory in order to save the template and user specified
                //management file differently
                if (Util.copyFile(templatePath, copyToFilePath)) {
                    //open the copied file
                    openFile(copyToFilePath);
                    File file = new File(templatePath);
                    // The template's own directory is recorded only after the copy has been
                    // opened.
                    saveTemplatePath = file.getParent();
                } else {
                    JOptionPane.showMessageDialog(this, "Something wrong in copying the template file. "
                            + "Try opening the file through Open File option",
                            "Open copy of template", JOptionPane.ERROR_MESSAGE);
                }
            } catch (IOException e) {
                System.err.println("Error in opening file " + e);
            }
        } finally {
            setWaiting(false);
        }
    }

    /**
     * Save event handler
     *
     * @param event ActionEvent
     */
    @Override
    public void SaveJMI_actionPerformed(ActionEvent event) {
        // Only a real file name is saved in place. An empty or null name, or the untitled
        // placeholder, goes to Save As at the end.
        if (fileName != null && fileName.length() != 0 && !fileName.equals(sUntitledFileName)) {
            if (!usda.weru.util.ConfigData.getDefault().isFormatXMLAllowed() && fileName.toLowerCase().endsWith(".xml")) {
                //the mcrew table is set by user to not allow XML output
                //and current file is in ".xml" format. Force change to file
                //save as dialog to get the desired ".man" output
                SaveAsJMI_actionPerformed(event);
                return;
            }
            if (!checkAllConditions()) {
                //Save was not successful and will be set to true when all conditions are met
                saveSuccess = false;
                return;
            }
            // absFileName is set to the shown path before the changed test, so it is updated even
            // when nothing gets written.
            absFileName = filePathName;

            // With no unsaved changes nothing is written and saveSuccess is not touched.
            if (!dataChanged) {
                return;
            }
            // Without a known directory the file is written to the template directory.
            if (savePath == null || savePath.length() == 0) {
                savePath = ConfigData.getDirectoryName("management_template");
            }
            // Ask all the Checks before you Save
            String fullPathFileName = savePath + File.separator + fileName;
            File mcrewFile = new File(fullPathFileName);
            File parentFile = new File(mcrewFile.getParentFile());
            // A read-only directory is reported before writing. A writeDataFile result other than
            // 1 is reported with the same message, and saveSuccess is set to false in both cases.
            if (!parentFile.canWrite()) {
                JOptionPane.showMessageDialog(this,
                        "The File location Specified is not writable\n "
                        + fullPathFileName, "Error", JOptionPane.ERROR_MESSAGE);
                saveSuccess = false;
                return;
            }
            //else save the file
            if (data.writeDataFile(savePath + File.separator + fileName) != 1) {
                JOptionPane.showMessageDialog(this,
                        "The File location Specified is not writable\n "
                        + fullPathFileName, "Error", JOptionPane.ERROR_MESSAGE);
                saveSuccess = false;
                return;
            }
            absFileName = fullPathFileName;
            setDataChanged(false);
            saveSuccess = true;
            // After a successful write, a pending refresh rereads the saved file and clears the
            // request.
            if (refreshMcrewScreen.equals("true")) {
                openRefreshedFile(absFileName);
                refreshMcrewScreen = "false";
            }
            return;
        }
        SaveAsJMI_actionPerformed(event);
    }

    /**
     * Save As
     *
     * @param event ActionEvent
     */
    @Override
    public void SaveAsJMI_actionPerformed(ActionEvent event) {
        // All checks run first. A failing check or a cancelled dialog leaves saveSuccess false,
        // which stops New, Open and Exit from going on.
        if (!checkAllConditions()) {
            //Save was not successful and will be set to true when all conditions are met
            saveSuccess = false;
            return;
        }

        WepsFileChooser mfc;
        File tempFile;

        // With no directory known yet, the dialog opens in the project directory with untitled.man
        // as the suggested name, and fileName is set to that name.
        if (savePath == null || savePath.length() == 0) {
            fileName = "untitled.man";
            mfc = new WepsFileChooser(2, projectDir, JFileChooser.SAVE_DIALOG);
            mfc.setCurrentDirectory(new File(projectDir));
            tempFile = new File(projectDir, fileName);
        } else {
            // When XML output is not allowed, the suggested name is passed through
            // Util.purgeExtensions together with the management extension.
            if (!usda.weru.util.ConfigData.getDefault().isFormatXMLAllowed()) {
                //the mcrew table is set by user to NOT allow XML output
                //either current file is in ".man" format or is Untitled.
                //set dialog to ".man" format
                mfc = new WepsFileChooser(2, savePath, JFileChooser.SAVE_DIALOG);
                String tempFileName = Util.purgeExtensions(fileName,
                        WepsFileTypes.Management.getExtension());
                tempFile = new File(savePath, tempFileName);
                mfc.setCurrentDirectory(new File(savePath));
            } else {
                //the mcrew table is set by user to allow XML output
                //either current file is in ".xml" format or is Untitled.
                //set dialog to ".xml" format
                mfc = new WepsFileChooser(2, savePath, JFileChooser.SAVE_DIALOG);
                tempFile = new File(savePath, fileName);
                mfc.setCurrentDirectory(new File(savePath));
            }
        }
        mfc.homeToolTip(mfc);
        mfc.setSelectedFile(tempFile);
        mfc.setText(tempFile.getName());
        mfc.setDialogTitle("Save a Management File");
        if (mfc.showDialog(this) != JFileChooser.APPROVE_OPTION) {
            saveSuccess = false;
            return;
        }
        File currentFile = new File(mfc.getSelectedFile());
        String newFileName = currentFile.getPath();
        //Check if the filename is valid or not
        // Walk up the tree of parent directories that do not exist yet.

        File parentDir = new File(currentFile.getParentFile());
        String name = currentFile.getName();
        // Example: choosing C:/a/new/x.man when C:/a/new does not exist makes name "new\x.man" on
        // Windows. The separator is one of the invalid characters, so a path through missing
        // folders is refused as well.
        while (parentDir != null && !parentDir.exists()) {
            name = parentDir.getName() + File.separator + name;
            parentDir = new File(parentDir.getParentFile());
        }
        // On any listed character the message names that character and the dialog reopens through
        // a recursive call. The outer call then returns without saving.
        char[] invalidChars = {'\\', '/', '<', '>', '|', '?', '*', '&', '"', ':', '~', '`', '\''};
        for (int i = 0; i < name.length(); i++) {
            for (int j = 0; j < invalidChars.length; j++) {
                if (name.charAt(i) == invalidChars[j]) {
                    JOptionPane.showMessageDialog(this, "INVALID CHARACTER : " + invalidChars[j]
                            + " \n\\ / < > | ? * & \" ~ ` ' ", " Cannot Save file ", JOptionPane.INFORMATION_MESSAGE);
                    SaveAsJMI_actionPerformed(event);
                    return;
                }
            }
        }
        // A parent directory that does not exist is also refused, and the dialog reopens the same
        // way.
        if (!(mfc.getSelectedFile().getParentFile().exists())) {
            JOptionPane.showMessageDialog(this, "WRONG PATH : " + newFileName + " doesn't exist.", " Cannot Save file ", JOptionPane.INFORMATION_MESSAGE);
            SaveAsJMI_actionPerformed(event);
            return;
        }

        // The extension is removed so that the filter below decides the format. Example: farm.MAN
        // becomes farm, and then farm.man or farm.xml is written.
        if (newFileName.toUpperCase().endsWith(".MAN")) {
            newFileName = newFileName.substring(0, newFileName.lastIndexOf('.'));
        } else if (newFileName.toUpperCase().endsWith(".XML")) {
            newFileName = newFileName.substring(0, newFileName.lastIndexOf('.'));
        }
        String savedFile = null;
        int result = -1;
        // mfc.accept tests a dummy name against the chooser's current filter, which tells which
        // format was picked. When both names pass, both files are written, and result and
        // savedFile come from the .man write because it runs last. When neither passes, result
        // stays -1 and the error is shown.
        if (mfc.accept(new File("x.xml"))) {
            result = data.writeDataFile(newFileName + ".xml");
            savedFile = newFileName + ".xml";
        }
        if (mfc.accept(new File("x.man"))) {
            result = data.writeDataFile(newFileName + ".man");
            savedFile = newFileName + ".man";
        }

        if (result != 1) {
            JOptionPane.showMessageDialog(this,
                    "The File location Specified is not writable\n " + newFileName, "Error", JOptionPane.ERROR_MESSAGE);
            saveSuccess = false;
            return;
        }
        // On success the editor switches to the new file: its name, absolute path, label and
        // unchanged flag are all set here.
        fileName = new File(savedFile).getName();
        saveSuccess = true;

        try {
            absFileName = new File(savedFile).getCanonicalPath();
        } catch (IOException e) {
            System.err.println("Error in opening file " + e);
        }

        changeRotFileName(savedFile);
        setDataChanged(false);
    }

    /**
     * Save As Template
     *
     * @param event ActionEvent
     */
    @Override
    public void SaveAsTJMI_actionPerformed(ActionEvent event) {
        // Writes a copy to the template save-as directory when that is configured and enabled, and
        // to the template directory otherwise. Unlike Save As, it leaves the current name, path,
        // saveSuccess and changed flag as they were.
        if (!checkAllConditions()) {
            return;
        }

        String tempSaveAsPath = ConfigData.getDirectoryName("CD-management template save as");

        String tempPath = ConfigData.getDirectoryName("management_template");
        File dirXML = null;
        if (tempSaveAsPath != null && tempSaveAsPath.length() > 0 && ConfigData.getHasManTempSaveAsDir()) {
            dirXML = new File(tempSaveAsPath);
        } else {
            dirXML = new File(tempPath);
        }

        String dirXMLPath = dirXML.getAbsolutePath();
        File tempFile = new File(dirXMLPath, fileName);

        // Display a file chooser
        WepsFileChooser mfc = new WepsFileChooser(2, dirXMLPath, JFileChooser.SAVE_DIALOG);
        mfc.setCurrentDirectory(dirXML);
        mfc.homeToolTip(mfc);

        mfc.setPersitSelectedFile(true);
        mfc.setSelectedFile(tempFile);
        mfc.setText(tempFile.getName());
        mfc.setDialogTitle("Save a Template Management File");
        if (mfc.showDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }

        // Now check the entered name is a valid one
        File testFile = new File(mfc.getSelectedFile());
        File parentDir = new File(testFile.getParentFile());
        String name = testFile.getName();
        while (parentDir != null && !parentDir.exists()) {
            name = parentDir.getName() + File.separator + name;
            parentDir = new File(parentDir.getParentFile());
        }
        char[] invalidChars = {'\\', '/', '<', '>', '|', '?', '*', '&', '"', ':', '~', '`', '\''};
        for (int i = 0; i < name.length(); i++) {
            for (int j = 0; j < invalidChars.length; j++) {
                if (name.charAt(i) == invalidChars[j]) {
                    JOptionPane.showMessageDialog(this, "INVALID CHARACTER : " + invalidChars[j]
                                    + " \n\\ / < > | ? * & \" ~ ` '",
                            " Cannot Save file ", JOptionPane.INFORMATION_MESSAGE);
                    SaveAsTJMI_actionPerformed(event);
                    return;
                }
            }
        }
        File selectedFile = new File(mfc.getSelectedFile());
        if (!(selectedFile.getParentFile().exists())) {
            JOptionPane.showMessageDialog(this, "WRONG PATH : " + selectedFile.getPath() + " doesn't exist.",
                    " Cannot Save file ", JOptionPane.INFORMATION_MESSAGE);
            SaveAsTJMI_actionPerformed(event);
            return;
        }
        String newFileName = selectedFile.getPath();
        if (newFileName.toUpperCase().endsWith(".MAN")) {
            newFileName = newFileName.substring(0, newFileName.lastIndexOf('.'));
        } else if (newFileName.toUpperCase().endsWith(".XML")) {
            newFileName = newFileName.substring(0, newFileName.lastIndexOf('.'));
        }
        String savedFile = null;
        int result = -1;
        // The format is picked by the chooser's filter, as in Save As, and .man wins when both
        // filters accept.
        if (mfc.accept(new File("x.xml"))) {
            result = data.writeDataFile(newFileName + ".xml");
            savedFile = newFileName + ".xml";

        }
        if (mfc.accept(new File("x.man"))) {
            result = data.writeDataFile(newFileName + ".man");
            savedFile = newFileName + ".man";

        }

        if (result != 1) {
            JOptionPane.showMessageDialog(this,
                    "The File location Specified is not writable\n " + newFileName, "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // On success the written path is shown in an information dialog.
        JOptionPane.showMessageDialog(this, savedFile, "Management file(s) template created",
                JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Print
     *
     * @param event ActionEvent
     */
    @Override
    public void PrintJMI_actionPerformed(ActionEvent event) {
        table.doPrint(fileName);
    }

    /**
     * Exit
     *
     * @param event ActionEvent
     */
    @Override
    public void ExitJMI_actionPerformed(ActionEvent event) {

        // A pending cell edit and the typed rotation length are committed first, so both count
        // toward the changed flag and the checks.
        table.commitEdit();
        changeRotYears(JTF_rotYears.getText());
        int option = -1;
        // When absFileName names a directory, the three name fields are cleared, so a Yes at the
        // save prompt goes through Save As.
        if (new File(absFileName).isDirectory()) {
            absFileName = "";
            fileName = "";
            filePathName = "";
        }
        // Failed checks keep the editor open without asking about saving.
        if (!checkAllConditions()) {
            return;
        }

        if (dataChanged) {
            option = JOptionPane.showConfirmDialog(this, "Save current Management File ? ");
            switch (option) {
                case JOptionPane.YES_OPTION:
                    if (fileName == null || fileName.length() == 0 || fileName.equals(sUntitledFileName)) {
                        SaveAsJMI_actionPerformed(event);
                    } else {
                        SaveJMI_actionPerformed(event);
                    }

                    break;
                case JOptionPane.CANCEL_OPTION:
                    setVisible(true);
                    return;
            }
        }

        // The window closes unless Yes was chosen and that save failed. No closes without saving.
        boolean closeWindow = true;
        if (option == JOptionPane.YES_OPTION && !saveSuccess) {
            closeWindow = false;
        }
        if (closeWindow) {
            // Closing runs in this order: unregister, release the data and the table, notify
            // listeners, hide, set the table's kill flag, dispose, and in standalone mode end the
            // JVM.
            openMcrewWindows.remove(this);
            cleanup();
            changes.firePropertyChange(WindowClosing, null, "true");
            this.setVisible(false);

            table.setKillFlag(true);
            this.dispose();
            if (standaloneFlg == true) {
                System.exit(0);
            }
        }
    }

    /**
     * Explicitly break references
     */
    public void cleanup() {
        // Clears and drops the data object, then cleans up the shared configuration and the table.
        // Any exception is logged as a warning so that closing still goes on.
        try {
            ManageData tempData = data;
            if (tempData != null) {
                tempData.clear();
                data = null;
            }
            ConfigData.cleanup();
            Table tempTable = table;
            if(tempTable != null){
                tempTable.cleanup();
            }
        } catch (Exception e) {
            LOGGER.warn("Unable to clean up mcrew data structures.", e);
        }

    }

    /**
     * Copy actionEvent Handler
     *
     * @param event ActionEvent
     */
    @Override
    public void CopyJMI_actionPerformed(ActionEvent event) {
        // Copy, cut, paste, sort and insert all refresh the undo items before acting on the table.
        setUndoDeleteStatus(false);
        table.copyRows();
    }

    /**
     * Cut ActionEvent Handler
     *
     * @param event ActionEvent
     */
    @Override
    public void CutJMI_actionPerformed(ActionEvent event) {
        setWaiting(true);
        try {
            setUndoDeleteStatus(false);
            table.cutRows();
        } finally {
            setWaiting(false);
        }
    }

    /**
     * Paste
     *
     * @param event ActionEvent
     */
    @Override
    public void PasteJMI_actionPerformed(ActionEvent event) {
        setWaiting(true);
        try {
            setUndoDeleteStatus(false);
            table.pasteRows();
        } finally {
            setWaiting(false);
        }
    }

    /**
     * Delete
     *
     * @param event ActionEvent
     */
    @Override
    public void DeleteJMI_actionPerformed(ActionEvent event) {
        setWaiting(true);
        try {
            // Delete then refreshes the undo items, and undo refreshes them again;
            // setUndoDeleteStatus itself decides from the deleted rows.
            table.deleteRows();
            setUndoDeleteStatus(true);
        } finally {
            setWaiting(false);
        }
    }

    /**
     * UndoDelete
     *
     * @param evt ActionEvent
     */
    @Override
    public void UndoDeleteJMI_ActionPerformed(ActionEvent evt) {
        setWaiting(true);
        try {
            table.undoDeleteRows();
            setUndoDeleteStatus(false);
        } finally {
            setWaiting(false);
        }
    }

    /**
     * Set the enable/disable state of the undo delete button
     *
     * @param enabled
     */
    public void setUndoDeleteStatus(boolean enabled) {
        // The argument is replaced. Both undo items are enabled only when data exists and its
        // deletedRows list has at least one entry, whatever the caller passed.
        enabled = (data != null && data.deletedRows != null && data.deletedRows.size() > 0);
        JMI_undoDelete.setEnabled(enabled);
        popUndoDeleteJMI.setEnabled(enabled);
    }

    /**
     * Sort
     *
     * @param event ActionEvent
     */
    @Override
    public void SortJMI_actionPerformed(ActionEvent event) {
        setWaiting(true);
        try {
            setUndoDeleteStatus(false);
            table.sortData();
        } finally {
            setWaiting(false);
        }
    }

    /**
     * Insert
     *
     * @param event ActionEvent
     */
    @Override
    public void InsertJMI_actionPerformed(ActionEvent event) {
        setWaiting(true);
        try {
            setUndoDeleteStatus(false);
            table.insertRow();
        } finally {
            setWaiting(false);
        }
    }

    /**
     * Insert Operation
     *
     * @param event ActionEvent
     */
    @Override
    public void InsertOperationJMI_actionPerformed(ActionEvent event) {
        // Inserts a blank row and asks for an operation in column 1. When addColumnData reports
        // false, table.deleteRows() runs right away.
        setUndoDeleteStatus(false);
        table.insertRow();
        if (!table.addColumnData(1)) {
            table.deleteRows();
        }
    }

    /**
     * Update the undo delete state after rows were deleted
     */
    public void setDeleted() {
        // Called after rows were deleted, so the undo items reflect the deleted rows.
        setUndoDeleteStatus(true);
    }

    /**
     * Cycle History Forward
     * @param event
     */
    @Override
    public void CycleFwdJMI_actionPerformed(ActionEvent event) {
        setWaiting(true);
        try {
            // Retries checkAndSetRotYears until it succeeds or five seconds have passed since the
            // first try, and each try may show the length prompt. On success the table is cycled
            // by the rotation length now in the field.
            long time = System.currentTimeMillis();
            do {
                if (checkAndSetRotYears() != -1) {
                    int rotYears = (new Integer(JTF_rotYears.getText())).intValue();
                    table.cycleForward(rotYears);
                    return;
                }
                if (System.currentTimeMillis() - time > 5000) {
                    return;
                }
            //FIXME: Warn the user if this exceeds five seconds.
            } while (true);
        } finally {
            setWaiting(false);
        }
    }

    /**
     * Cycle History back
     *
     * @param event ActionEvent
     */
    @Override
    public void CycleBwdJMI_actionPerformed(ActionEvent event) {
        setWaiting(true);
        try {
            long time = System.currentTimeMillis();
            do {
                if (checkAndSetRotYears() != -1) {
                    int rotYears = (new Integer(JTF_rotYears.getText())).intValue();
                    table.cycleBackward(rotYears);
                    return;
                }
                if (System.currentTimeMillis() - time > 5000) {
                    return;
                }

            } while (true);
        } finally {
            setWaiting(false);
        }
    }

    /**
     * Notes
     *
     * @param evt ActionEvent
     */
    @Override
    public void NotesJMI_actionPerformed(ActionEvent evt) {
        // The first use fills the notes from the data, shows and centres the window and records
        // notesPresent. Later uses refill and raise the window only when it is not already the
        // active one, so text being typed there is not replaced.
        if (!notes.notesPresent) {
            notes.JTA_Notes.setText(data.getWepsManFileNotes());
            notes.setVisible(true);
            notes.setLocationRelativeTo(this);
            notes.notesPresent = true;
        } else {
            if (!notes.isActive()) {
                notes.JTA_Notes.setText(data.getWepsManFileNotes());
                notes.toFront();
                notes.setVisible(true);
                notes.requestFocus();
            }
        }
    }

    /**
     * Insert File operation
     *
     * @param event ActionEvent
     */
    void InsertFileJMI_actionPerformed(ActionEvent event) {
        // Reads the chosen management or rotation file into a separate ManageData, and the table
        // inserts its rows without date adjustment. The file is marked changed after any approved
        // selection, even when reading threw.
        setWaiting(true);
        try {
            ManageData dataToInsert = new ManageData();
            File dirXML = new File(ConfigData.getDirectoryName("management_template"));
            WepsFileChooser mfc = WepsFileChooser.create(WepsFileChooser.Action.Select, dirXML, false, false, null,
                    WepsFileTypes.Management, WepsFileTypes.Rotation);
            mfc.setCurrentDirectory(dirXML);
            mfc.setDialogTitle("Select a Management File");
            mfc.homeToolTip(mfc);
            mfc.disableNewFolder(mfc);
            if (mfc.showDialog(null) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            File selectedFile = new File(mfc.getSelectedFile());

            try {
                String filePath = selectedFile.getCanonicalPath();
                dataToInsert.readDataFile(filePath);
                table.insertFile(dataToInsert, false, false);
            } catch (IOException e) {
                System.err.println("Error in opening file " + e);
            }
            setDataChanged(true);
        } finally {
            setWaiting(false);
        }
    }

    /**
     * This when file is inserted will also do date adjustments to all dates in the file
     *
     * @param event ActionEvent
     */
    void InsertFileDateAdjustedJMI_actionPerformed(ActionEvent event) {
        setWaiting(true);
        try {
            // An empty table falls back to the unadjusted insert. insertFile gets true,false here,
            // false,false for the unadjusted insert and true,true for Add Rotation.
            if (data.getRows().isEmpty()) {
                InsertFileJMI_actionPerformed(event);
                return;
            }
            ManageData dataToInsert = new ManageData();
            File dirXML = new File(ConfigData.getDirectoryName("management_template"));
            WepsFileChooser mfc = WepsFileChooser.create(
                    WepsFileChooser.Action.Select, dirXML, false, false,
                    null, WepsFileTypes.Management, WepsFileTypes.Rotation);
            mfc.setCurrentDirectory(dirXML);
            mfc.setDialogTitle("Select a Management File");
            mfc.homeToolTip(mfc);
            mfc.disableNewFolder(mfc);
            if (mfc.showDialog(null) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            File selectedFile = new File(mfc.getSelectedFile());

            try {
                String filePath = selectedFile.getCanonicalPath();
                dataToInsert.readDataFile(filePath);
                table.insertFile(dataToInsert, true, false);
            } catch (IOException e) {
                System.err.println("Error in opening file " + e);
            }
            setDataChanged(true);
        } finally {
            setWaiting(false);
        }
    }

    /**
     * This when file is inserted will also do date adjustments to all dates in the file
     *
     * @param event ActionEvent
     */
    public void AddRotationDateAdjustedJMI_actionPerformed(ActionEvent event) {
        // Offers rotation files only, and inserts them with both insertFile flags set.
        setWaiting(true);
        try {
            ManageData dataToInsert = new ManageData();
            File dirXML = new File(ConfigData.getDirectoryName("management_template"));
            WepsFileChooser mfc = WepsFileChooser.create(WepsFileChooser.Action.Select, dirXML,
                    WepsFileTypes.Rotation);
            mfc.setCurrentDirectory(dirXML);
            mfc.setDialogTitle("Select a Rotation File");
            mfc.homeToolTip(mfc);
            mfc.disableNewFolder(mfc);
            if (mfc.showDialog(null) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            File selectedFile = new File(mfc.getSelectedFile());
            try {
                String filePath = selectedFile.getCanonicalPath();
                dataToInsert.readDataFile(filePath);
                table.insertFile(dataToInsert, true, true);
            } catch (IOException e) {
                System.err.println("Error in opening file " + e);
            }
            setDataChanged(true);
        } finally {
            setWaiting(false);
        }
    }

    /**
     * DrillDownScreen
     *
     * @param event ActionEvent
     */
    void DrillDownScreenJMI_actionPerformed(ActionEvent event) {
        // Drill-down, date and direction handlers pass straight to the table.
        table.showDrillDownScreen();
    }

    /**
     * Set Date
     *
     * @param event ActionEvent
     */
    void SetDateJMI_actionPerformed(ActionEvent event) {
        table.setDates();
    }

    /**
     * ChangeDate
     *
     * @param event ActionEvent
     */
    void ChangeDateJMI_actionPerformed(ActionEvent event) {
        table.changeDates();
    }

    /**
     * CalendarDate
     *
     * @param event ActionEvent
     */
    void CalendarDateJMI_actionPerformed(ActionEvent event) {
        table.calendarDates();
    }

    /**
     * setTillage
     *
     * @param event ActionEvent
     */
    void SetDirectionJMI_actionPerformed(ActionEvent event) {
        table.setDirection();
    }

    /**
     * adjustTillage
     *
     * @param event ActionEvent
     */
    void AdjustDirectionJMI_actionPerformed(ActionEvent event) {
        table.adjustDirection();
    }

    /**
     * SetTOZeroTillage
     *
     * @param event ActionEvent
     */
    void SetToZeroJMI_actionPerformed(ActionEvent event) {
        // Fixed directions in degrees: 0, 45 and 90 here, and steps of 15 and 45 up or down below.
        table.setAbsoluteDirection(0);
    }

    /**
     * SetTo45Tillage
     *
     * @param event ActionEvent
     */
    void SetTo45JMI_actionPerformed(ActionEvent event) {
        table.setAbsoluteDirection(45);
    }

    /**
     * SetTo90Tillage
     *
     * @param event ActionEvent
     */
    void SetTo90JMI_actionPerformed(ActionEvent event) {
        table.setAbsoluteDirection(90);
    }

    /**
     * IncrementBy15
     *
     * @param event ActionEvent
     */
    void IncrementBy15JMI_actionPerformed(ActionEvent event) {
        table.incrDecrDir(15);
    }

    /**
     * DecrementBy15
     *
     * @param event ActionEvent
     */
    void DecrementBy15JMI_actionPerformed(ActionEvent event) {
        table.incrDecrDir(-15);
    }

    /**
     * IncrementBy45
     *
     * @param event ActionEvent
     */
    void IncrementBy45JMI_actionPerformed(ActionEvent event) {
        table.incrDecrDir(45);
    }

    /**
     * DecrementBy45
     *
     * @param event ActionEvent
     */
    void DecrementBy45JMI_actionPerformed(ActionEvent event) {
        table.incrDecrDir(-45);
    }

    /**
     * ChangeBy90
     *
     * @param event ActionEvent
     */
    void ChangeBy90JMI_actionPerformed(ActionEvent event) {
        table.changeBy90();
    }

    /**
     * Configuration
     *
     * @param event ActionEvent
     */
    @Override
    public void ConfigurationJMI_actionPerformed(ActionEvent event) {
        // Configuration and Column Options both show the same ConfigFrame made in the constructor.
        configFrame.setVisible(true);
    }

    /**
     * Column Options
     *
     * @param event ActionEvent
     */
    public void ColumnOptionsJMI_actionPerformed(ActionEvent event) {
        configFrame.setVisible(true);
    }

    /**
     * Email
     *
     * @param event ActionEvent
     */
    public void EmailJMI_actionPerformed(ActionEvent event) {
        try {
            // Any failure while sending the comment is ignored.
            Email.comment("MCREW", null, absFileName);
        } catch (Exception e) {
        }
    }

    /**
     * Help
     *
     * @param event ActionEvent
     */
    public void HelpJMI_actionPerformed(ActionEvent event) {
    }

    /**
     * About
     *
     * @param event ActionEvent
     */
    public void AboutJMI_actionPerformed(ActionEvent event) {
        try {
            // The dialog is modal, so this handler returns only after it closes; any exception is
            // ignored.
            AboutDialog JAboutDialog1 = new AboutDialog(
                    this, Application.MCREW);
            JAboutDialog1.setModal(true);
            JAboutDialog1.setVisible(true);
        } catch (Exception e) {
        }
    }

    /**
     * Lets the user pick several management or rotation files and updates them with
     * XMLManagementUpdater. The first selected file that neither type accepts stops the whole
     * update, and a file whose path cannot be resolved is skipped with a printed error. The
     * skeleton directory must exist before anything is updated, and archive file systems are
     * unmounted afterwards.
     */
    public void UpdateFilesJMI_actionPerformed(ActionEvent evt) {


        try {
            String m_fileName = "";

            WepsFileChooser fileChooser = WepsFileChooser.create(WepsFileChooser.Action.Select, null, false, true, null,
                    WepsFileTypes.Management, WepsFileTypes.Rotation);
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            fileChooser.setMultiSelectionEnabled(true); // for multiple file selection
            fileChooser.setAcceptAllFileFilterUsed(false); // do not use All Files as filter
            fileChooser.setApproveButtonText("Select Files");
            fileChooser.setDialogTitle("Select WEPS management files that are to be updated");
            String dir = ConfigData.getDirectoryName("management_template");
            File ddir = new File(dir);
            fileChooser.setCurrentDirectory(ddir);


            java.io.File sourceFiles[] = null;
            int returnVal = fileChooser.showOpenDialog(this);
            if (returnVal != JFileChooser.APPROVE_OPTION) {
                return;
            }
            sourceFiles = fileChooser.getSelectedFiles();
            boolean doUpdate = true;
            Vector<String> manFiles = new Vector<String>();
            for (int i = 0; sourceFiles != null && i < sourceFiles.length; i++) {
                try {
                    m_fileName = sourceFiles[i].getCanonicalPath();

                    // A file not accepted by the management or rotation type stops the update, and
                    // the dialog names it.
                    doUpdate = WepsFileTypes.Management.accept(sourceFiles[i]) || WepsFileTypes.Rotation.accept(sourceFiles[i]);

                    if (!doUpdate) {
                        JOptionPane.showMessageDialog(this, m_fileName
                                + "\n\nSelection is not a WEPS management or rotation file.\n\nNo Files Updated.", "WEPS Information",
                                JOptionPane.ERROR_MESSAGE);
                        break;
                    }
                    manFiles.addElement(m_fileName);
                } catch (Exception e) {
                    System.out.println("Error: " + e);
                }
            }


            if (!doUpdate) {
                return;
            }
            File fs = new File(ConfigData.getDirectoryName("management_skeleton"));
            if (!fs.exists() || !fs.isDirectory()) {
                JOptionPane.showMessageDialog(this,
                        "Skeleton directory is not valid: \n\n" + ConfigData.getDirectoryName("management_skeleton"), "Error",
                        JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            XMLManagementUpdater updateMan = new XMLManagementUpdater();
            updateMan.doUpdate(this, manFiles);
            File.umount();
        } catch (ArchiveException ex) {
            java.util.logging.Logger.getLogger(Mcrew.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Update WEPS management files JMI event handler.
     * Brings up a file chooser dialog to choose a directory.
     * All management files in the directory as well as all subdirectories
     * will be updated.
     *
     * @param event ActionEvent
     */
    @Override
    public void UpdateWEPSJMI_actionPerformed(ActionEvent event) {

        // Updates every management file below a chosen directory, subdirectories included, after a
        // Yes/No confirmation. Closing the confirmation matches only the No test's opposite, so
        // the update goes ahead as if Yes.
        WepsFileChooser fileChooserMan = new WepsFileChooser(20, "", 4);
        fileChooserMan.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooserMan.setMultiSelectionEnabled(false); // for directory selection
        fileChooserMan.setDialogTitle("Select a directory where all WEPS management files will be updated");
        fileChooserMan.setAcceptAllFileFilterUsed(false); // do not use All Files as filter
        String dir = ConfigData.getDirectoryName("management_template");
        File ddir = new File(dir);
        fileChooserMan.setApproveButtonText("Choose Directory");
        fileChooserMan.setCurrentDirectory(ddir);

        int returnVal = fileChooserMan.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            try {
                // A separator is appended to the chosen directory. If resolving the path throws,
                // the error is printed and dir keeps the template directory.
                dir = fileChooserMan.getSelectedFile().getCanonicalPath() + File.separator;
                File testdir = new File(dir);
                if (!testdir.exists() || testdir.isFile()) {
                    JOptionPane.showMessageDialog(this, dir + "\n\nSelection is not a directory.",
                            "WEPS Information", JOptionPane.ERROR_MESSAGE);
                    return;
                }

            } catch (Exception e) {
                System.out.println("Error: " + e);
            }
            if (JOptionPane.showConfirmDialog(this, "This will update all the WEPS management files in the management directory:\n"
                    + dir + "\nwith current information from the operation and crop files."
                    + "\n\nThis will also update all WEPS management files in all subdirectores under \n" + dir
                    + "\n\nDo you want to update the WEPS management files now?",
                    "Update WEPS Management Files",
                    JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
                return;
            }
            // The wait cursor is shown while the updater walks the directory tree.
            this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            XMLManagementUpdater updater = new XMLManagementUpdater();
            updater.updateDirectory(this, dir, true);
            this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Open JB actionEvent handler
     *
     * @param event ActionEvent
     */
    @Override
    public void OpenJB_actionPerformed(ActionEvent event) {
        // Toolbar Open refreshes the undo items before running the menu handler.
        setUndoDeleteStatus(false);
        OpenJMI_actionPerformed(event);
    }

    //Toolbar buttons also refresh the undo delete state
    @Override
    protected void NewJB_actionPerformed(ActionEvent event) {
        setUndoDeleteStatus(false);
        NewJMI_actionPerformed(event);
    }

    @Override
    protected void SaveJB_actionPerformed(ActionEvent event) {
        setUndoDeleteStatus(false);
        SaveJMI_actionPerformed(event);
    }

    @Override
    protected void CutJB_actionPerformed(ActionEvent event) {
        setUndoDeleteStatus(false);
        CutJMI_actionPerformed(event);
    }

    @Override
    protected void CopyJB_actionPerformed(ActionEvent event) {
        setUndoDeleteStatus(false);
        CopyJMI_actionPerformed(event);
    }

    @Override
    protected void PasteJB_actionPerformed(ActionEvent event) {
        setUndoDeleteStatus(false);
        PasteJMI_actionPerformed(event);
    }

    @Override
    protected void SortJB_actionPerformed(ActionEvent event) {
        setUndoDeleteStatus(false);
        SortJMI_actionPerformed(event);
    }

    /**
     * Help JB actionEvent handler
     *
     * @param event
     */
    @Override
    protected void HelpJB_actionPerformed(ActionEvent event) {
        this.HelpJMI_actionPerformed(event);
    }

    /**
     * Notes JB actionEvent handler
     *
     * @param evt
     */
    @Override
    public void NotesJB_actionPerformed(ActionEvent evt) {
        this.NotesJMI_actionPerformed(evt);
    }

    /**
     * Close JB actionEvent handler
     *
     * @param evt
     */
    @Override
    public void JBClose_actionPerformed(ActionEvent evt) {
        // The close button runs the full Exit path, prompts and checks included.
        this.ExitJMI_actionPerformed(evt);
    }

    @Override
    public void JBToggleCalib_itemStateChanged(ItemEvent evt) {
    }

    /**
     * Toggle Calib JB actionEvent handler
     *
     * @param evt
     */
    @Override
    public void JBT_calib_actionPerformed(ActionEvent evt) {
        this.ToggleCalibJMI_actionPerformed(evt);
    }

    /**
     * These listener methods are required by the implemented interfaces. Events that arrive here
     * change nothing.
     */
    public void itemStateChanged(ItemEvent e) {
    }

    public void actionPerformed(ActionEvent e) {
    }

    /**
     * Resize the components for the Mcrew base panel
     * @param event
     */
    public void McrewB_componentResized(ComponentEvent event) {
        // Example: a frame dragged to 500x300 is set to 630x380. The base panel gets 600x320, the
        // toolbar 580x32 at (10,5) and the file name area 580x40 at (10,42), so the other
        // components take 72 pixels. The table panel gets 580x223 at (10,87), and the table
        // 560x213 at (2,2).
        validate();
        
        Dimension size = event.getComponent().getSize();
        int otherCompHeight = 0;
        if (size.getHeight() < MIN_HEIGHT) {
            size.height = MIN_HEIGHT;
        }
        if (size.getWidth() < MIN_WIDTH) {
            size.width = MIN_WIDTH;
        }
        this.setSize(size);
        //Resize the containers
        size.height = size.height - 60;
        size.width = size.width - (sideOffSet * 3);
        JP_base.setSize(size);
        //Size the toolbar
        JP_toolBar.setSize(JP_base.getWidth() - (sideOffSet * 2),
                32);
        JP_toolBar.setLocation(sideOffSet, componentOffSet);
        //Size and Locate the Rotation File Name
        JSP_rotFile.setSize(JP_base.getWidth() - (sideOffSet * 2),
                40);
        JSP_rotFile.setLocation(sideOffSet,
                JP_toolBar.getHeight() + (sideOffSet));
        otherCompHeight = JP_toolBar.getHeight() + JSP_rotFile.getHeight();

        //Size the Table panel
        JP_main.setSize(JP_base.getWidth() - (sideOffSet * 2),
                JP_base.getHeight() - (otherCompHeight
                + (componentOffSet * 3) + (sideOffSet)));
        JP_main.setLocation(sideOffSet, otherCompHeight + (componentOffSet * 3));

        if (table != null) {
            table.setSize(JP_main.getWidth() - (sideOffSet * 2),
                    JP_main.getHeight() - (sideOffSet));
            table.setLocation(2, 2);
        }

        validate();
        repaint();
    }

    /**
     * Convert Man file to Skeleton file
     * @param event
     */
    @Override
    public void ManToSkelJMI_actionPerformed(ActionEvent event, boolean singleFileOnly) {

        // Converts .man files to skeleton files. The user picks one or several sources, each
        // source must start with a version line, and then a target directory or file is picked and
        // overwrites are confirmed. Each file is read with SkeletonUpdater and written as a
        // skeleton, and archive file systems are unmounted at the end of an approved run.
        try {
            String m_fileName = "";
            String skelfile = "";
            String skelfileShort = "";


            Vector createdFiles = new Vector();
            WepsFileChooser fileChooser = new WepsFileChooser(20, "", 4);
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            if (!singleFileOnly) {
                fileChooser.setMultiSelectionEnabled(true); // for  multiple file selection
                fileChooser.setAcceptAllFileFilterUsed(false); // do not use All Files as filter
                fileChooser.setApproveButtonText("Select Files");
            } else {
                fileChooser.setMultiSelectionEnabled(false);
                fileChooser.setApproveButtonText("Choose File");
            }
            XMLSkelFilter filter = new XMLSkelFilter("man", "WEPS Management Files");
            fileChooser.setFileFilter(filter);
            fileChooser.setDialogTitle("Select a WEPS management file");
            String dir = ConfigData.getDirectoryName("management_template");
            File ddir = new File(dir);
            fileChooser.setCurrentDirectory(ddir);

            java.io.File sourceFiles[] = null;
            int returnVal = fileChooser.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                try {

                    if (!singleFileOnly) {
                        sourceFiles = fileChooser.getSelectedFiles();
                    } else {
                        sourceFiles = new File[1];
                        sourceFiles[0] = fileChooser.getSelectedFile();
                    }
                } catch (Exception e) {
                    System.err.println("Error: " + e);
                }
                boolean doConversion = true;
                // The first file without a version line ends the check and the whole run. A file
                // that throws while its path is resolved is passed over.
                for (int i = 0; i < sourceFiles.length; i++) {
                    try {
                        m_fileName = sourceFiles[i].getCanonicalPath();
                        doConversion = isManFile(m_fileName);
                        if (!doConversion) {
                            JOptionPane.showMessageDialog(this, m_fileName
                                    + "\n\nSelection is not a WEPS .man file.\n\nNo Files Converted.", "WEPS Information",
                                    JOptionPane.ERROR_MESSAGE);
                            break;
                        }
                    } catch (Exception e) {
                        System.err.println("Error: " + e);
                    }
                }

                if (!doConversion) {
                    return;
                }

                WepsFileChooser fileChooserMan = new WepsFileChooser(20, "", 4);

                if (!singleFileOnly) {
                    fileChooserMan.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    fileChooserMan.setMultiSelectionEnabled(false); // for directory selection
                    fileChooserMan.setDialogTitle("Select a destination directory where the NRCS XML files will be created");
                    fileChooserMan.setAcceptAllFileFilterUsed(false); // do not use All Files as filter
                    fileChooserMan.setApproveButtonText("Choose Directory");
                } else {
                    fileChooserMan.setFileSelectionMode(JFileChooser.FILES_ONLY);
                    fileChooserMan.setDialogTitle("Select a destination ");
                    fileChooserMan.setApproveButtonText("Choose File");
                    fileChooserMan.setApproveButtonToolTipText("Select a NRCS XML file to be created");
                    fileChooserMan.setAcceptAllFileFilterUsed(true); // use All Files as filter
                    XMLSkelFilter filterMan = new XMLSkelFilter("skel", "NRCS XML Management Files(*.skel)");
                    fileChooserMan.setFileFilter(filterMan);
                    // The suggested single-file target is the source name after
                    // Util.purgeExtensions drops .man or .skel, plus .skel; for example,
                    // field1.man becomes field1.skel.
                    String targetfile = sourceFiles[0].getName();
                    targetfile = Util.purgeExtensions(targetfile, ".man", ".skel") + ".skel";
                    File target = new File(targetfile);
                    fileChooserMan.setSelectedFile(target);
                }
                dir = ConfigData.getDirectoryName("management_skeleton");
                ddir = new File(dir);
                String skeldir = "";
                fileChooserMan.setCurrentDirectory(ddir);

                returnVal = fileChooserMan.showOpenDialog(this);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    try {
                        if (!singleFileOnly) {
                            skeldir = fileChooserMan.getSelectedFile().getCanonicalPath() + File.separator;
                            File testdir = new File(skeldir);
                            if (!testdir.exists() || testdir.isFile()) {
                                JOptionPane.showMessageDialog(this, skeldir + "\n\nSelection is not a directory.",
                                        "WEPS Information", JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                        } else {
                            skelfile = fileChooserMan.getSelectedFile().getCanonicalPath();
                            File testFile = new File(skelfile);
                            if (testFile.isDirectory()) {
                                JOptionPane.showMessageDialog(this, skelfile + "\n\nSelection is not a file.",
                                        "WEPS Information", JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                        }

                    } catch (Exception e) {
                        System.err.println("Error: " + e);
                    }


                    int total = 0;
                    for (int i = 0; i < sourceFiles.length; i++) {
                        doConversion = true;

                        String newstr = "";

                        if (!singleFileOnly) {
                            // In directory mode each target is the chosen directory plus the
                            // source name, with its extension replaced by .skel.
                            newstr = Util.purgeExtensions(skeldir + sourceFiles[i].getName(), ".man", ".skel") + ".skel";

                        } else {
                            //check that skelfile doesnt have an extension
                            File shortName = new File(skelfile);
                            // A single target typed without any dot gets .skel appended, so field1
                            // becomes field1.skel. A name with a dot is kept as typed.
                            int end = shortName.getName().lastIndexOf(".");
                            if (end == -1) {
                                skelfile += ".skel";
                            }
                            newstr = skelfile;
                        }


                        try {
                            m_fileName = sourceFiles[i].getCanonicalPath();
                        } catch (Exception e) {
                            System.err.println("Error: " + e);
                        }

                        if (doConversion) {
                            //skelfile becomes the destination path
                            skelfile = newstr;

                            File f = new File(skelfile);
                            skelfileShort = f.getName();

                            // An existing target is overwritten only after a Yes. No skips that
                            // file.
                            if (f.exists()) {
                                if (JOptionPane.showConfirmDialog(this,
                                        "Destination file already exists. \nDo you want to overwrite " + skelfileShort + "?",
                                        "File Exists",
                                        JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
                                    doConversion = false;
                                }
                            }


                            if (doConversion) {
                                SkeletonUpdater skel = new SkeletonUpdater();
                                // A read or write failure prints a message, and the run goes on
                                // with the next file.
                                if (skel.readWEPSManBrief(m_fileName) == true) {

                                    if (skel.writeSkeletonXMLFile(skelfile) == true) {
                                        createdFiles.addElement(skelfile);
                                        total++;
                                    } else {
                                        System.out.println("Could not write skelfile: " + skelfile + "\n");
                                    }
                                } else {
                                    System.out.println("Could not read: " + m_fileName + "\n");
                                }
                            } else {
                                System.out.println("Do conversion reset?\n");
                            }
                        } else {
                            System.out.println("Do conversion=false\n");
                        }
                    }

                    // Single-file mode reports the target path. Multi-file mode lists the created
                    // files in a scrolling area only when there is at least one.
                    if (singleFileOnly) {
                        JOptionPane.showMessageDialog(this, "WEPS NRCS XML file created:\n" + skelfile,
                                "WEPS Information", JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        if (total >= 1) {
                            JTextArea info = new JTextArea(10, 35);
                            JScrollPane js = new JScrollPane(info);
                            for (int i = 0; i < total; i++) {
                                info.append((String) createdFiles.elementAt(i) + "\n");
                            }
                            JOptionPane.showMessageDialog(this, js, total + " WEPS NRCS XML Management Files Created",
                                    JOptionPane.INFORMATION_MESSAGE);

                        }
                    }
                    File.umount();
                }
            }
        } catch (ArchiveException ex) {
            java.util.logging.Logger.getLogger(Mcrew.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * A file counts as a management file when its first line contains VERSION: in any letter case.
     * An empty file or a read error gives false.
     */
    private boolean isManFile(String fileName) {
        BufferedReader br = null;
        boolean isMan = false;
        try {
            br = new BufferedReader(new FileReader(fileName));
            String firstLine = br.readLine();
            if (firstLine != null && firstLine.toUpperCase().indexOf("VERSION:") != -1) {
                isMan = true;
            }

        } catch (IOException e) {
            System.err.println("isManFile: " + e);
        } finally {
            try {
                br.close();
            } catch (Exception e) {
                LOGGER.error("Error closing management file stream.", e);
            }
            return isMan;
        }
    }
    /**
     * Set by checkAllConditions. Once true, refreshMcrewTableData skips its own checks.
     */
    private boolean checked = false;

    /**
     * Writes the open file back in place after openFile's checks, following Save's steps without
     * the XML redirect or the fallback to Save As. An untitled or unnamed file is left alone, and
     * nothing is written when the data is unchanged.
     */
    public void refreshMcrewTableData() {


        if (fileName == null || fileName.length() == 0 || fileName.equals(sUntitledFileName)) {
            return;
        }
        if (!checked) {
            if (!checkAllConditions()) {
                //Save was not successful and will be set to true when all conditions are met
                saveSuccess = false;
                return;
            }

        }
        absFileName = filePathName;

        if (!dataChanged) {
            return;
        }
        if (savePath == null || savePath.length() == 0) {
            savePath = ConfigData.getDirectoryName("management_template");
        }
        // Ask all the Checks before you Save
        String fullPathFileName = savePath + File.separator + fileName;
        File mcrewFile = new File(fullPathFileName);
        File parentFile = new File(mcrewFile.getParentFile());
        if (!parentFile.canWrite()) {
            JOptionPane.showMessageDialog(this,
                    "The File location Specified is not writable\n "
                    + fullPathFileName, "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        //else save the file
        if (data.writeDataFile(savePath + File.separator + fileName) != 1) {
            JOptionPane.showMessageDialog(this,
                    "The File location Specified is not writable\n "
                    + fullPathFileName, "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        absFileName = fullPathFileName;
        setDataChanged(false);
        saveSuccess = true;
        if (refreshMcrewScreen.equals("true")) {
            openRefreshedFile(absFileName);
            refreshMcrewScreen = "false";
        }


    }

    /**
     * Chooser filter that matches one lower-case extension. Example with ext man: Farm.MAN passes;
     * farm.man.bak and farm. do not; .man fails too, because a dot at the start is not taken as an
     * extension. Directories always pass so the user can browse.
     */
    private static class XMLSkelFilter extends FileFilter {

        String fext, fdescription;

        XMLSkelFilter(String exttext, String desc) {
            super();
            fext = exttext;
            fdescription = desc;
        }

        //Accept all directories and all files whose lower-cased extension
        //matches this filter's extension
        public boolean accept(java.io.File f) {
            if (f.isDirectory()) {
                return true;
            }
            String ext = null;
            String s = f.getName();
            int i = s.lastIndexOf('.');
            if (i > 0 && i < s.length() - 1) {
                ext = s.substring(i + 1).toLowerCase();
            }
            if (ext != null) {
                if (ext.equals(fext)) {
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }

        //The description of this filter
        public String getDescription() {
            return fdescription;
        }
    }

    /**
     * Convert Skeleton file to Management file
     * @param event
     */
    @Override
    public void SkelToManJMI_actionPerformed(ActionEvent event, boolean singleFileOnly) {

        // Converts skeleton files to management files. Sources and a target directory or file are
        // chosen, the operation and crop databases are loaded into a SkelImportPanel, and the
        // files are pushed onto a stack. The stack is drained one task at a time inside a
        // ConversionContext, with the overwrite dialog for existing targets, and unknown
        // operations and crops are logged at the end.
        try {
            String fromFileName = "";
            String toPath = "";


            Vector createdFiles = new Vector();
            WepsFileChooser fileChooser = new WepsFileChooser(20, "", 4);
            fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
            if (!singleFileOnly) {
                fileChooser.setMultiSelectionEnabled(true); // for  multiple file selection
                fileChooser.setApproveButtonText("Select Files");
            } else {
                fileChooser.setMultiSelectionEnabled(false);
            }
            XMLSkelFilter filter = new XMLSkelFilter("skel", "NRCS XML Skeleton Management Files(*.skel)");
            fileChooser.setFileFilter(filter);
            fileChooser.setDialogTitle("Select an NRCS skeleton XML management file");
            String dir = ConfigData.getDirectoryName("management_skeleton");
            File ddir = new File(dir);
            fileChooser.setCurrentDirectory(ddir);

            int returnVal = fileChooser.showOpenDialog(this);
            java.io.File sourceFiles[] = null;
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                try {
                    if (!singleFileOnly) {
                        sourceFiles = fileChooser.getSelectedFiles();
                    } else {
                        sourceFiles = new File[1];
                        sourceFiles[0] = fileChooser.getSelectedFile();
                    }
                } catch (Exception e) {
                    System.err.println("Error: " + e);
                }
                // For a single file a file chooser is shown, otherwise a directory chooser.
                WepsFileChooser fileChooserMan = new WepsFileChooser(20, "", 4);
                fileChooserMan.setMultiSelectionEnabled(false); // single selection
                if (!singleFileOnly) {
                    fileChooserMan.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    fileChooserMan.setDialogTitle("Select a destination WEPS management directory where the files will be created");
                    fileChooserMan.setApproveButtonText("Choose Directory");
                    fileChooserMan.setApproveButtonToolTipText("Select a destination WEPS management directory where the files will be created");
                    fileChooserMan.setAcceptAllFileFilterUsed(false); // do not use All Files as filter
                } else {
                    fileChooserMan.setDialogTitle("Select a destination WEPS management file that will be created");
                    fileChooserMan.setApproveButtonText("Choose File");
                    fileChooserMan.setApproveButtonToolTipText("Select a destination WEPS management file where to be created");
                    fileChooserMan.setAcceptAllFileFilterUsed(true); // use All Files as filter
                    XMLSkelFilter filterMan = new XMLSkelFilter("man", "WEPS Management Files(*.man)");
                    fileChooserMan.setFileFilter(filterMan);
                    String targetfile = sourceFiles[0].getName();
                    if (targetfile.endsWith(".skel")) {
                        targetfile = Util.purgeExtensions(targetfile, ".man", ".skel") + ".man";
                    } else {
                        targetfile = Util.purgeExtensions(targetfile, ".man", ".skel") + ".skel";
                    }
                    File target = new File(targetfile);
                    fileChooserMan.setSelectedFile(target);
                }

                dir = ConfigData.getDirectoryName("management_template");
                ddir = new File(dir);
                String mandir = "";
                fileChooserMan.setCurrentDirectory(ddir);
                returnVal = fileChooserMan.showOpenDialog(this);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    try {
                        if (!singleFileOnly) {
                            mandir = fileChooserMan.getSelectedFile().getCanonicalPath() + File.separator;
                            File testdir = new File(mandir);
                            if (!testdir.exists() || testdir.isFile()) {
                                JOptionPane.showMessageDialog(this, mandir + "\n\nSelection is not a directory.",
                                        "WEPS Information", JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                        } else {
                            toPath = fileChooserMan.getSelectedFile().getCanonicalPath();
                            File testFile = new File(toPath);
                            if (testFile.isDirectory()) {
                                JOptionPane.showMessageDialog(this, toPath + "\n\nSelection is not a file.",
                                        "WEPS Information", JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                        }

                    } catch (Exception e) {
                        System.err.println("Error: " + e);
                    }
                    // The panel is built in FROM_NRCS mode. When its databases cannot be set,
                    // nothing is converted.
                    SkelImportPanel skelimport = new SkelImportPanel(this,
                            "Operation or crop not found", true,
                            ManageData.WriteFileMode.FROM_NRCS);
                    String opDBDir = ConfigData.getDirectoryName("operation");
                    String cropDBDir = ConfigData.getDirectoryName("crop");
                    if (!skelimport.setDatabases(opDBDir, cropDBDir)) {
                        return;
                    }

                    int total = 0;
                    boolean overwriteAll = false;
                    boolean skipAll = false;
                    boolean doconversion = true;

                    Stack<ConversionTask<File>> stack = new Stack<ConversionTask<File>>();

                    //First pass populates the stack
                    for (java.io.File from : sourceFiles) {
                        if (!singleFileOnly) {
                            // Example: target directory D:/man/ and source plot.skel give
                            // D:/man/plot.man.
                            toPath = mandir + Util.purgeExtensions(from.getName(), ".man", ".skel") + ".man";

                        } else {
                            //check that toPath doesnt have an extension
                            File shortName = new File(toPath);
                            // A single target typed with no dot gets .man appended.
                            int end = shortName.getName().lastIndexOf(".");
                            if (end == -1) {
                                toPath += ".man";
                            }
                        }
                        File to = new File(toPath);
                        stack.push(new ConversionTask<File>(new File(from), new File(to)));
                    }

                    // While the loop runs, the context makes the stack and the current task
                    // reachable through ConversionContext.getStack and getTask. finally exits it
                    // even when a conversion throws.
                    ConversionContext.enter(stack);
                    int popped = 0;
                    try {
                        //Second pass pops each file off the stack and converts it until the stack is empty
                        while (!stack.empty()) {
                            // Progress counts files done against files done plus files still
                            // stacked, so three files report 0 of 3, 1 of 3, then 2 of 3. The
                            // stack pops the last pushed file first, so files run in reverse
                            // selection order.
                            skelimport.setProgress(popped, popped + stack.size());
                            ConversionTask<File> task = stack.pop();
                            ConversionContext.getCurrent().task = task;
                            popped++;
                            File fromFile = task.getFrom();
                            File toFile = task.getTo();

                            try {
                                fromFileName = fromFile.getCanonicalPath();
                            } catch (Exception e) {
                                System.err.println("Error: " + e);
                            }

                            doconversion = true;


                            // The dialog repeats while the target exists and no all-choice has
                            // been made. Rename picks a new target and loops again only if that
                            // target also exists, and cancelling the rename asks again. Overwrite
                            // All and Skip All hold for the rest of the run.
                            while (toFile.exists() && !overwriteAll && !skipAll) {
                                String[] options = {
                                    "Overwrite",
                                    "Overwrite All",
                                    "Rename",
                                    "Skip",
                                    "Skip All"};
                                int result = JOptionPane.showOptionDialog(
                                        this,
                                        "Destination management file already exists.\n"
                                        + toFile.getName(),
                                        "File Exists",
                                        JOptionPane.YES_NO_OPTION,
                                        JOptionPane.QUESTION_MESSAGE,
                                        null,
                                        options,
                                        options[0]);
                                if (result == 0) {
                                    //overwrite this file
                                    doconversion = true;
                                    break;
                                } else if (result == 1) {
                                    //overwrite all files
                                    doconversion = true;
                                    overwriteAll = true;
                                    break;
                                } else if (result == 2) {
                                    //rename this file
                                    WepsFileChooser wfc;
                                    if (WepsFileTypes.Management.accept(toFile)) {
                                        wfc = WepsFileChooser.create(
                                                WepsFileChooser.Action.Create,
                                                new File(toFile.getParentFile()), WepsFileTypes.Management);
                                    } else {
                                        wfc = WepsFileChooser.create(WepsFileChooser.Action.Create,
                                                new File(toFile.getParentFile()), WepsFileTypes.Rotation);
                                    }

                                    wfc.setSelectedFile(toFile);
                                    wfc.setPersitSelectedFile(false);

                                    if (wfc.showDialog(this) == JFileChooser.APPROVE_OPTION) {
                                        toPath = wfc.getSelectedFile().getPath();
                                        toFile = new File(wfc.getSelectedFile());
                                        task.to = toFile;
                                    } else {
                                        continue;
                                    }
                                } else if (result == 3) {
                                    //do not overwrite this file
                                    doconversion = false;

                                    break;
                                } else if (result == 4) {
                                    skipAll = true;
                                    doconversion = false;
                                    break;
                                }
                            }
                            // These lines apply the all-choices to later files whose target
                            // exists, without showing the dialog.
                            if (toFile.exists() && overwriteAll) {
                                doconversion = true;

                            }
                            if (toFile.exists() && skipAll) {
                                doconversion = false;
                            }

                            if (doconversion) {
                                // Only successful conversions are counted and listed.
                                if (skelimport.skel2man(fromFileName, toFile.getAbsolutePath())) {
                                    total++;
                                    createdFiles.addElement(toFile.getAbsolutePath());
                                }
                            }
                        }
                    } finally {
                        ConversionContext.exit();
                    }



                    if (singleFileOnly) {
                        JOptionPane.showMessageDialog(this, total + " WEPS management files written to:\n\n "
                                + toPath, "WEPS Information",
                                JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        if (total >= 1) {
                            JTextArea info = new JTextArea(10, 35);
                            info.setEditable(false);
                            JScrollPane js = new JScrollPane(info);
                            for (int i = 0; i < total; i++) {
                                info.append((String) createdFiles.elementAt(i) + "\n");
                            }
                            JOptionPane.showMessageDialog(this, js, total + " WEPS Management Files Created", JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                    // Unknown operations and crops found during the run are appended to a log.
                    logUnknownOperationsAndCrops(skelimport, null);

                    File.umount();
                }
            }
        } catch (ArchiveException ex) {
            java.util.logging.Logger.getLogger(Mcrew.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Recursively convert Man files to Skeleton files
     * @param evt
     */
    @Override
    public void ManToSkelRec_actionPerformed(ActionEvent evt) {
        // Picks source and target directories, lists the .man files under the source with the
        // updater, converts them with convertToManOrSkelRec and logs the result code. Code 1,
        // success, logs nothing.
        if (!convertRec(MAN2SKELREC)) {
            return;
        }
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        XMLManagementUpdater updater = new XMLManagementUpdater();
        List<String> manFiles = updater.onlyRecursion(sourceDirName, "man");
        LOGGER.trace("files to convert:");
        for (int i = 0; manFiles != null && i < manFiles.size(); i++) {
            LOGGER.trace(manFiles.get(i));
        }

        if (manFiles == null) {
            manFiles = Collections.emptyList();
        }

        // Null names become empty so that the path arithmetic in the conversion gets strings.
        targetDirName = targetDirName != null ? targetDirName : "";
        sourceDirName = sourceDirName != null ? sourceDirName : "";

        int returnCode = convertToManOrSkelRec(sourceDirName, targetDirName, manFiles, MAN2SKELREC, ManageData.WriteFileMode.NORMAL);
        if (returnCode == 0) {
            LOGGER.error("Error in the path of the management directory. Management directory MUST be in db/man");
        } else if (returnCode == 2) {
            LOGGER.debug("User pressed cancel all button");
        } else if (returnCode == 3) {
            LOGGER.error("Error in selecting the target directory");
        } else if (returnCode == 4) {
            LOGGER.error("Error in value of type variable");
        } else if (returnCode == 5) {
            LOGGER.error("Could not write Skeleton file");
        } else if (returnCode == 6) {
            LOGGER.error("Could not read the Management file");
        }
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Selects a source and a target directory for a recursive conversion
     * @param type MAN2SKELREC or SKEL2MANREC
     */
    boolean convertRec(int type) {
        // Asks for a source directory, then a target directory, each chooser starting in the
        // configured directory for the direction. A cancel, an unknown type or a choice that is
        // not a directory returns false and leaves the fields unchanged. On success both fields
        // are stored with a trailing separator.
        String targetDir = "";

        WepsFileChooser fileChooserSkel = new WepsFileChooser(20, "", 4);
        fileChooserSkel.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fileChooserSkel.setMultiSelectionEnabled(false); // for directory selection
        fileChooserSkel.setAcceptAllFileFilterUsed(false); // do not use All Files as filter
        String sourceDir = "";
        if (type == MAN2SKELREC) {
            fileChooserSkel.setDialogTitle("Select a directory where all WEPS management"
                    + " files are to be converted to Skeleton Management files");
            sourceDir = ConfigData.getDirectoryName("management_template");
        } else if (type == SKEL2MANREC) {
            fileChooserSkel.setDialogTitle("Select a directory where all Skeleton management "
                    + "files are to be converted to Weps Management files");
            sourceDir = ConfigData.getDirectoryName("management_skeleton");
        } else {
            return false;
        }
        File ddir = new File(sourceDir);
        fileChooserSkel.setApproveButtonText("Choose Directory");
        fileChooserSkel.setCurrentDirectory(ddir);

        int returnVal = fileChooserSkel.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            try {
                sourceDir = fileChooserSkel.getSelectedFile().getCanonicalPath() + File.separator;
                File testdir = new File(sourceDir);
                if (!testdir.exists() || testdir.isFile()) {
                    JOptionPane.showMessageDialog(this, sourceDir + "\n\nSelection is not a directory.",
                            "WEPS Information", JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            } catch (Exception e) {
                // If resolving the path throws, the error is printed and the configured default
                // stays as the source.
                System.err.println("Error: " + e);
            }
            // Select a target directory
            WepsFileChooser fileChooserMan = new WepsFileChooser(20, "", 4);
            fileChooserMan.setMultiSelectionEnabled(false); // for directory selection
            fileChooserMan.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            fileChooserMan.setApproveButtonText("Choose Directory");
            fileChooserMan.setAcceptAllFileFilterUsed(false); // do not use All Files as filter
            String dir;
            if (type == MAN2SKELREC) {
                fileChooserMan.setDialogTitle("Select a destination directory where the Skeleton "
                        + "Management files will be created");
                fileChooserMan.setApproveButtonToolTipText("Select a destination directory where "
                        + "the Skeleton Management files will be created");
                dir = ConfigData.getDirectoryName("management_skeleton");
            } else if (type == SKEL2MANREC) {
                fileChooserMan.setDialogTitle("Select a destination WEPS management directory "
                        + "where the files will be created");
                fileChooserMan.setApproveButtonToolTipText("Select a destination WEPS management"
                        + " directory where the files will be created");
                dir = ConfigData.getDirectoryName("management_template");
            } else {
                return false;
            }
            File mdir = new File(dir);
            fileChooserMan.setCurrentDirectory(mdir);
            // now select the target directory
            returnVal = fileChooserMan.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                try {
                    targetDir = fileChooserMan.getSelectedFile().getCanonicalPath() + File.separator;
                    File testdir = new File(targetDir);
                    if (!testdir.exists() || testdir.isFile()) {
                        JOptionPane.showMessageDialog(this, targetDir + "\n\nSelection is not a directory.",
                                "WEPS Information", JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                } catch (Exception e) {
                    System.err.println("Error: " + e);
                }
            } else {
                return false;
            }
        } else {
            return false;
        }

        sourceDirName = sourceDir;
        targetDirName = targetDir;

        return true;



    }

    /**
     * Recursively convert Skeleton files to Management files
     * @param evt
     */
    @Override
    public void SkelToManRec_actionPerformed(ActionEvent evt) {
        // Same flow as ManToSkelRec, for .skel files in FROM_NRCS mode. Only codes 0, 2, 3 and 4
        // are logged here.
        if (!convertRec(SKEL2MANREC)) {
            return;
        }
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        XMLManagementUpdater updater = new XMLManagementUpdater();
        List<String> skelFiles = updater.onlyRecursion(sourceDirName, "skel");
        LOGGER.trace("Files to convert:");
        for (int i = 0; skelFiles != null && i < skelFiles.size(); i++) {
            LOGGER.trace(skelFiles.get(i));
        }

        if (skelFiles == null) {
            skelFiles = Collections.emptyList();
        }

        targetDirName = targetDirName != null ? targetDirName : "";
        sourceDirName = sourceDirName != null ? sourceDirName : "";

        int returnCode = convertToManOrSkelRec(sourceDirName, targetDirName, skelFiles, SKEL2MANREC, ManageData.WriteFileMode.FROM_NRCS);
        if (returnCode == 0) {
            LOGGER.error("error in the path of the skeleton directory. skeleton dir MUST be in db/skel");
        } else if (returnCode == 2) {
            LOGGER.debug("User pressed cancel all button");
        } else if (returnCode == 3) {
            LOGGER.error("Error in selecting the target directory");
        } else if (returnCode == 4) {
            LOGGER.error("Error in value of type variable");
        }
        this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    /**
     * Recursive file conversion. Handles both manfile to skel and skel to manfile
     * @param sourceDir
     * @param targetDir
     * @param type
     */
    int convertToManOrSkelRec(String sourceDir, String targetDir, List<String> srcFiles, int type, ManageData.WriteFileMode mode) {

        // Returns 0 when the databases cannot be set and 1 after the summary. It returns 2 when
        // the user cancels all, 4 for an unknown type, 5 when a skeleton cannot be written and 6
        // when a management file cannot be read; codes 5 and 6 stop the whole batch.
        int total = 0;
        String newstr = "";
        String targetFile_newPath = null;
        List<String> onlyDirs = new Vector<String>();
        List<String> onlySourceFiles = new Vector<String>();
        List<String> onlyTargetFiles = new Vector<String>();
        List<File> createdFiles = new Vector<File>();

        SkelImportPanel skelimport = new SkelImportPanel(this,
                "Operation or crop not found", true, mode);
        String opDBDir = ConfigData.getDirectoryName("operation");
        String cropDBDir = ConfigData.getDirectoryName("crop");
        if (!skelimport.setDatabases(opDBDir, cropDBDir)) {
            return 0;
        }


        // Reduce the source directory to its parent, so that the name of the
        // selected directory is kept when building the target paths.
        if (sourceDir.endsWith("\\") || sourceDir.endsWith("/")) {
            sourceDir = sourceDir.substring(0, sourceDir.length() - 1);
        }
        // Example: C:/db/man/crops/ becomes C:/db/man/crops and then C:/db/man/. An entry
        // C:/db/man/crops/a.man then maps to D:/out/ plus crops/a.man, which keeps the selected
        // folder's name under the target.
        int finalIndex = Math.max(sourceDir.lastIndexOf("\\"), sourceDir.lastIndexOf("/"));
        sourceDir = sourceDir.substring(0, finalIndex + 1);

        for (int i = 0; i < srcFiles.size(); i++) {
            String entry = srcFiles.get(i);
            int pathEnd = sourceDir.length();
            int entryLength = entry.length();

            // Each entry must start with the trimmed source path; the rest of the entry is
            // appended to the target directory.
            String entryNewPath = targetDir + entry.substring(pathEnd, entryLength);

            boolean skelOrmanFile = false;
            if (type == MAN2SKELREC) {
                skelOrmanFile = entry.endsWith(".man");
            } else if (type == SKEL2MANREC) {
                skelOrmanFile = entry.endsWith(".skel");
            } else {
                return 4;
            }

            // Entries without the wanted extension go to onlyDirs and are not converted. The
            // others get a target path with the opposite extension, kept at the same index as
            // their source.
            if (!skelOrmanFile) {
                onlyDirs.add(entryNewPath);
            } else {
                newstr = Util.purgeExtensions(entryNewPath, ".skel", ".man", ".rot");

                if (type == MAN2SKELREC) {
                    targetFile_newPath = newstr + ".skel";
                    onlySourceFiles.add(entry);
                    onlyTargetFiles.add(targetFile_newPath);
                } else if (type == SKEL2MANREC) {
                    targetFile_newPath = newstr + ".man";
                    onlyTargetFiles.add(targetFile_newPath);
                    onlySourceFiles.add(entry);
                } else {
                    return 4;
                }

            }
        }
        boolean overwriteAll = false;
        boolean skipAll = false;
        boolean doconversion = true;
        Stack<ConversionTask<File>> stack = new Stack<ConversionTask<File>>();
        // Sources are pushed in list order, so the last listed file is converted first.
        for (int i = 0; i < onlySourceFiles.size(); i++) {
            stack.push(new ConversionTask<File>(new File(onlySourceFiles.get(i)),
                    new File(onlyTargetFiles.get(i))));
        }
        ConversionContext.enter(stack);
        int popped = 0;
        try {
            while (!stack.empty()) {
                skelimport.altPicked = true;
                skelimport.setProgress(popped, popped + stack.size());
                ConversionTask<File> task = stack.pop();
                ConversionContext.getCurrent().task = task;
                popped++;
                File fromFile = task.getFrom();
                File toFile = task.getTo();
                String toPath = toFile.getAbsolutePath();

                LOGGER.debug("Converting: " + popped + "/" + stack.size());
                // Same overwrite choices as the single conversion run. Rename suggests a name from
                // Util.incrementFileName in a chooser of the target's type, and cancelling it
                // shows the question again.
                while (toFile.exists() && !overwriteAll && !skipAll) {
                    String[] options = {
                        "Overwrite",
                        "Overwrite All Existing",
                        "Rename",
                        "Skip",
                        "Skip All Existing"
                    };
                    int result = JOptionPane.showOptionDialog(
                            this,
                            "Destination management file already exists.\n"
                            + toFile.getName(),
                            "File Exists",
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE,
                            null,
                            options,
                            options[0]);
                    if (result == 0) {
                        //overwrite this file
                        doconversion = true;
                        break;
                    } else if (result == 1) {
                        //overwrite all files
                        doconversion = true;
                        overwriteAll = true;
                        break;
                    } else if (result == 2) {
                        //rename this file
                        WepsFileChooser wfc;
                        if (WepsFileTypes.Management.accept(toFile)) {
                            wfc = WepsFileChooser.create(
                                    WepsFileChooser.Action.Create,
                                    new File(toFile.getParentFile()), WepsFileTypes.Management);
                        } else if (WepsFileTypes.Rotation.accept(toFile)) {
                            wfc = WepsFileChooser.create(
                                    WepsFileChooser.Action.Create,
                                    new File(toFile.getParentFile()), WepsFileTypes.Rotation);
                        } else {
                            wfc = WepsFileChooser.create(
                                    WepsFileChooser.Action.Create,
                                    new File(toFile.getParentFile()),
                                    WepsFileTypes.Skeleton);
                        }
                        File file = new File(toPath);
                        file = Util.incrementFileName(file);
                        wfc.setSelectedFile(file);
                        wfc.setPersitSelectedFile(false);
                        if (wfc.showDialog(this) == JFileChooser.APPROVE_OPTION) {

                            toFile = new File(wfc.getSelectedFile());
                            toPath = toFile.getAbsolutePath();
                            task.to = toFile;
                        }
                    } else if (result == 3) {
                        //do not overwrite this file
                        doconversion = false;
                        break;
                    } else if (result == 4) {
                        skipAll = true;
                        doconversion = false;
                        break;
                    }
                }
                if (toFile.exists() && overwriteAll) {
                    doconversion = true;
                }
                if (toFile.exists() && skipAll) {
                    doconversion = false;
                }
                // For management to skeleton, SkeletonUpdater reads the source and writes the
                // target; either failure logs the unknown items and ends the batch. For skeleton
                // to management, a failed skel2man is only logged and the batch goes on.
                if (doconversion) {
                    if (type == MAN2SKELREC) {
                        SkeletonUpdater skel = new SkeletonUpdater();
                        if (skel.readWEPSManBrief(fromFile.getAbsolutePath()) == true) {

                            if (skel.writeSkeletonXMLFile(toFile.getAbsolutePath()) == true) {
                                createdFiles.add(toFile);
                                total++;
                            } else {
                                logUnknownOperationsAndCrops(skelimport, null);
                                return 5;
                            }
                        } else {
                            logUnknownOperationsAndCrops(skelimport, null);
                            return 6;
                        }
                    } else if (type == SKEL2MANREC) {
                        if (skelimport.skel2man(fromFile.getAbsolutePath(), toFile.getAbsolutePath())) {
                            Logger.getLogger(Mcrew.class).debug("Converting file: " + fromFile);
                            total++;
                            createdFiles.add(toFile);
                        } else {
                            Logger.getLogger(Mcrew.class).error("Could not convert Skel file: " + fromFile);
                        }

                    } else {
                        logUnknownOperationsAndCrops(skelimport, null);
                        return 4;
                    }
                }// end of if doconversion
                // Flags set on the panel during a conversion. skipRemainingFlag ends the loop but
                // still shows the summary. cancelAllFlag deletes every file created in this run,
                // or marks it for deletion at exit, removes emptied folders under the target and
                // returns 2.
                if(skelimport.skipRemainingFlag){
                    Logger.getLogger(Mcrew.class).info("Skipping remaining files.");
                    break;
                }
                if (skelimport.cancelAllFlag) {
                    for (File tempFile : createdFiles) {
                        if (!tempFile.delete()) {
                            LOGGER.warn(String.format("Unable to delete file, \"%s\".  Will retry on application exit.", tempFile.getAbsolutePath()));
                            tempFile.deleteOnExit();
                        }
                    }
                    purgeDirectoryStructure(new File(targetDir), true);
                    return 2;
                }
            }
        } finally {
            ConversionContext.exit();
        }

        String text = "";
        // The summary lists each created file on its own line, or says that no files were created,
        // and the dialog also gets the path of the translation log in the configuration directory.
        if (total >= 1) {


            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i < total; i++) {
                buffer.append(createdFiles.get(i).getAbsolutePath());
                buffer.append("\n");
            }
            text = buffer.toString();
        } else {
            text = "No files created.";
        }

        String logFile = new File(ConfigData.getConfigDir(), "RUSLE2_Translation.log").getAbsolutePath();
        if (type == MAN2SKELREC) {
            WepsMessageDialog.showScrollableMessage(this,
                    total + " Skeleton Files Created",
                    text,
                    logFile,
                    3,
                    JOptionPane.INFORMATION_MESSAGE);
        } else if (type == SKEL2MANREC) {
            WepsMessageDialog.showScrollableMessage(this,
                    total + " WEPS Management Files Created",
                    text,
                    logFile,
                    3,
                    JOptionPane.INFORMATION_MESSAGE);
        } else {
            return 4;
        }

        logUnknownOperationsAndCrops(skelimport, null);
        return 1;
    }

    /**
     * Recursively deletes the empty directories below dir
     * @param dir
     */
    private void purgeDirectoryStructure(File dir, boolean first) {
        // Depth first: children are handled before their parent, so a chain of folders that holds
        // only empty folders is removed bottom up. Example: for target/a/b with b empty, b is
        // removed and then a, while target itself is kept because first is true.
        if (!dir.isDirectory()) {
            return;
        }
        for (java.io.File child : dir.listFiles()) {
            purgeDirectoryStructure(new File(child), false);
        }
        if (!first && dir.listFiles().length == 0) {
            dir.delete();
        }
    }

    /**
     * Writes only when the panel met an unknown crop or operation. It appends to
     * unknown_ops_crops.log beside the skeleton translation file: a dated header, an operations
     * section, a crops section, an end marker and a blank line, with each name on its own line
     * after a space.
     */
    private void logUnknownOperationsAndCrops(SkelImportPanel skelimport, String dir) {
        if (skelimport.hadUnknownCrop() || skelimport.hadUnknownOperation()) {
            try {
                if (dir == null) {
                    dir = "mcrew_cfg";
                }

                File translationFile = new File(ConfigData.getSkelTranslationPath());
                File file = new File(translationFile.getParentFile(), "unknown_ops_crops.log");
                // The FileWriter opens in append mode, so each run adds a block instead of
                // replacing the log.
                FileWriter fw = new FileWriter(file, true);
                BufferedWriter out = new BufferedWriter(fw);
                try {
                    out.write("#SKEL Conversion: " + new Date().toString());
                    out.newLine();
                    out.write("[Unkown Operations]");
                    out.newLine();
                    String spacer = " ";
                    for (Enumeration e1 = skelimport.getUnknownOperations().elements(); e1.hasMoreElements();) {
                        out.write(spacer + (String) e1.nextElement());
                        out.newLine();
                    }
                    out.write("[Unkown Crops]");
                    out.newLine();
                    for (Enumeration e2 = skelimport.getUnknownCrops().elements(); e2.hasMoreElements();) {
                        out.write(spacer + (String) e2.nextElement());
                        out.newLine();
                    }
                    out.write("#End of SKEL Conversion");
                    out.newLine();
                    out.newLine();
                } finally {
                    out.close();
                }

                System.out.println("Wrote SKEL log to " + file.getCanonicalFile());
            } catch (IOException e) {
                System.err.println("There was an error writing the skel ops/crop log.");
            }
        }
    }

    /**
     * Listener to determine pop up mouse events
     *
     */
    class PopupListener extends MouseAdapter {

        @Override
        public void mousePressed(MouseEvent e) {
            // Both press and release are checked because platforms differ in which of the two
            // events is the popup trigger. The event is marked consumed before the general popup
            // is shown at the click point.
            maybeShowPopup(e);
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            maybeShowPopup(e);
        }

        private void maybeShowPopup(MouseEvent e) {
            if (e.isPopupTrigger()) {
                e.consume();
                popup.show(e.getComponent(),
                        e.getX(), e.getY());
            }
        }
    }

    /**
     * Action Listener for the Popup events
     *
     */
    class SymAction implements java.awt.event.ActionListener {

        /**
         * Picks the handler by comparing the event source with the item fields, so an action
         * behaves the same whichever popup it came from. Date steps pass a Calendar field and an
         * amount; a week is 7 on Calendar.DATE.
         */
        public void actionPerformed(java.awt.event.ActionEvent event) {
            Object object = event.getSource();
            if (object == popCutJMI) {
                CutJMI_actionPerformed(event);
            } else if (object == popCopyJMI) {
                CopyJMI_actionPerformed(event);
            } else if (object == popPasteJMI) {
                PasteJMI_actionPerformed(event);
            } else if (object == popDeleteJMI) {
                DeleteJMI_actionPerformed(event);
            } else if (object == popUndoDeleteJMI) {
                UndoDeleteJMI_ActionPerformed(event);
            } else if (object == popInsertJMI) {
                InsertJMI_actionPerformed(event);
            } else if (object == popInsertOperationJMI) {
                InsertOperationJMI_actionPerformed(event);
            } else if (object == popInsertFileJMI) {
                InsertFileJMI_actionPerformed(event);
            } else if (object == popInsertFileDateAdjustedJMI) {
                // Insert File with Date Adjustment
                InsertFileDateAdjustedJMI_actionPerformed(event);
            } else if (object == popAddRotationDateAdjustedJMI) {
                AddRotationDateAdjustedJMI_actionPerformed(event);
            } else if (object == popDrillDownScreenJMI) {
                DrillDownScreenJMI_actionPerformed(event);
            } else if (object == popSetDateJMI) {
                SetDateJMI_actionPerformed(event);
            } else if (object == popAdjustDateJMI) {
                ChangeDateJMI_actionPerformed(event);
            } else if (object == setDateJMI) {
                SetDateJMI_actionPerformed(event);
            } else if (object == calendarDateJMI) {
                CalendarDateJMI_actionPerformed(event);
            } else if (object == dateChangeDateJMI) {
                ChangeDateJMI_actionPerformed(event);
            } else if (object == dateIncrementYearJMI) {
                table.changeDates(Calendar.YEAR, 1);
            } else if (object == dateDecrementYearJMI) {
                table.changeDates(Calendar.YEAR, -1);
            } else if (object == dateIncrementMonthJMI) {
                table.changeDates(Calendar.MONTH, 1);
            } else if (object == dateDecrementMonthJMI) {
                table.changeDates(Calendar.MONTH, -1);
            } else if (object == dateIncrementWeekJMI) {
                table.changeDates(Calendar.DATE, 7);
            } else if (object == dateDecrementWeekJMI) {
                table.changeDates(Calendar.DATE, -7);
            } else if (object == dateIncrementDayJMI) {
                table.changeDates(Calendar.DATE, 1);
            } else if (object == dateDecrementDayJMI) {
                table.changeDates(Calendar.DATE, -1);
            } else if (object == operationScreenJMI || object == cropScreenJMI) {
                DrillDownScreenJMI_actionPerformed(event);
            } else if (object == addChangeOperationJMI || object == addChangeCropJMI) {
                table.addColumnData();
            } else if (object == setDirectionJMI) {
                SetDirectionJMI_actionPerformed(event);
            } else if (object == adjustDirectionJMI) {
                AdjustDirectionJMI_actionPerformed(event);
            } else if (object == setTozeroJMI) {
                SetToZeroJMI_actionPerformed(event);
            } else if (object == setTo45JMI) {
                SetTo45JMI_actionPerformed(event);
            } else if (object == setTo90JMI) {
                SetTo90JMI_actionPerformed(event);
            } else if (object == incrementBy15JMI) {
                IncrementBy15JMI_actionPerformed(event);
            } else if (object == decrementBy15JMI) {
                DecrementBy15JMI_actionPerformed(event);
            } else if (object == incrementBy45JMI) {
                IncrementBy45JMI_actionPerformed(event);
            } else if (object == decrementBy45JMI) {
                DecrementBy45JMI_actionPerformed(event);
            } else if (object == changeBy90JMI) {
                ChangeBy90JMI_actionPerformed(event);
            }
        }
    }

    private void addHelp() {
        // The help set is loaded only when none is registered for MCREW yet, so a second editor
        // reuses it; context help is then wired to this window.
        if (Help.hasHelpSet("MCREW") == false) {
            loadHelp();
        }
        addCSH(Help.getHelpSet());
    }

    private void loadHelp() {
        // Tries the master help jar, then the editor's own jar, then a help directory, and stops
        // at the first that loads. If all three fail, nothing is loaded and no message is shown.
        boolean success = false;
        String jarFilePath = "jar/MasterHelp.jar";
        String mcrewJarPath = "jar/McrewHelp.jar";
        String dirFilePath = "help/mcrew1/mcrew.hs";

        success = Help.loadJar(jarFilePath, "mcrew1/mcrew.hs");
        if (success) {
            return;
        }
        success = Help.loadJar(mcrewJarPath);
        if (success) {
            return;
        }
        success = Help.loadDirectory(dirFilePath);
        if (success) {
            return;
        }


    }

    private void addCSH(HelpSet hs_mcrew) {

        // F1 on the root pane opens the introduction page.
        hb_mcrew = hs_mcrew.createHelpBroker();
        hb_mcrew.enableHelpKey(this.getRootPane(), "McrewIntro_html", hs_mcrew);
        // F1 while a menu is open: Swing moves the focus to the root pane, so the open menu's id is taken here.
        final JRootPane root = getRootPane();
        CSH.addManager(new CSH.Manager() {
            public String getHelpIDString(Object comp, AWTEvent e) {
                MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
                // A component other than the root pane, or no open menu, gives null, which leaves
                // the lookup to the ids set below.
                return comp == root && path.length > 0 ? CSH.getHelpIDString(path[path.length - 1].getComponent()) : null;
            }

            public HelpSet getHelpSet(Object comp, AWTEvent e) {
                return null;
            }
        });
        // link the "Help Contents" menu item to the Mcrew introduction
        hb_mcrew.enableHelpOnButton(this.JMI_help,
                "McrewIntro_html", hs_mcrew);

        // link all components that support the ActionListener
        // interface (especially useful for JMenuItem components)

        ActionListener helper = new CSH.DisplayHelpFromSource(hb_mcrew);

        // The same menu item also shows help for its source through DisplayHelpFromSource.
        this.JMI_help.addActionListener(helper);


        // using CSH to provide popup help messages for the Swing Components.
        // the help button tracks the next click and shows the help in a
        // "javax.help.Popup"

        CSH.DisplayHelpAfterTracking popupHelp =
                new CSH.DisplayHelpAfterTracking(hs_mcrew,
                "javax.help.Popup", null);

        JB_help.addActionListener(popupHelp);


        // set the help ID strings of the components; each string
        // must match an "id" in the help set

        // menu bar
        CSH.setHelpIDString(JS_bar, "mcrewmenubar_html");
        //file menu
        CSH.setHelpIDString(JM_file, "MCREWmenuFile_html");
        // edit menu
        CSH.setHelpIDString(JM_edit, "MCREWmenuEdit_html");
        // configure menu
        CSH.setHelpIDString(JM_configure, "MCREWmenuConfigure_html");
        // tools menu
        CSH.setHelpIDString(JM_tools, "MCREWmenuTools_html");
        // help menu
        CSH.setHelpIDString(JM_help, "MCREWmenuHelp_html");
        // tool bar
        CSH.setHelpIDString(JP_toolBar, "mcrewbuttonbar_html");
        // new button
        CSH.setHelpIDString(JB_new, "MCREWbuttonNew_html");
        // open button
        CSH.setHelpIDString(JB_open, "MCREWbuttonOpen_html");
        // save button
        CSH.setHelpIDString(JB_save, "MCREWbuttonSave_html");
        // cut button
        CSH.setHelpIDString(JB_cut, "MCREWbuttonCut_html");
        // copy button
        CSH.setHelpIDString(JB_copy, "MCREWbuttonCopy_html");
        // paste button
        CSH.setHelpIDString(JB_paste, "MCREWbuttonPaste_html");
        // sort button
        CSH.setHelpIDString(JB_sort, "MCREWbuttonSort_html");
        // cycle forward button
        CSH.setHelpIDString(JB_cycleFwd, "MCREWbuttonRotF_html");
        // cycle backward button
        CSH.setHelpIDString(JB_cycleBwd, "MCREWbuttonRotB_html");
        // help cursor large button
        CSH.setHelpIDString(JB_help, "MCREWbuttonPopupHelp_html");
        // close button
        CSH.setHelpIDString(JB_close, "MCREWbuttonClose_html");
        // year of rotation label
        CSH.setHelpIDString(JL_yrofRot, "MCREWYrRot_html");
        // rotation file panel
        CSH.setHelpIDString(JP_rotationFile, "MCREWRotName_html");
        // tableview panel
        CSH.setHelpIDString(JP_main, "mcrewTableview_html");


    }

    /**
     * Called for every table data event. It marks the file modified, then switches each view
     * flagged as auto on when any row's operation uses one of its columns and off otherwise,
     * updating the menu item and button too.
     */
    public void dataChanged(JCTableDataEvent e) {
        // set the flag
        setDataChanged(true);
        for (ConfigData.TableView view : ConfigData.getTableViews()) {
            if (view.isAuto()) {
                if (isViewRequired(view)) {
                    handleViewToggle(view.getName(), true);
                } else {
                    handleViewToggle(view.getName(), false);
                }
            }
        }
    }

    private boolean isViewRequired(ConfigData.TableView view) {
        // True as soon as one action of one row's operation has a parameter named like one of the
        // view's columns. Example: a view with column X is required when any action lists X among
        // its parameters; rows without an operation are passed over.
        for (RowInfo row : data.getRows()) {
            OperationObject operation = (OperationObject) row.getDataObject("operation");
            if (operation != null) {
                for (Action action : operation.getAllActions()) {
                    for (String tagname : view.getColumnNames()) {
                        if (action.getParameterNames().contains(tagname)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Holds the listeners for the property events that changeRotFileName and Exit fire. Being a
     * field initializer, it exists before any constructor body runs.
     */
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }

    @Override
    protected void DefaultViewJMI_actionPerformed(ActionEvent evt) {
        // Turns every configured view off, together with its controls, then turns the default view
        // on, so only the default view remains selected.
        for (String name : c_guiViews) {
            JCheckBoxMenuItem cmi = c_cmis.get(name);
            JToggleButton tb = c_tbs.get(name);
            if (cmi != null) {
                cmi.setSelected(false);
            }
            if (tb != null) {
                tb.setSelected(false);
            }
            table.toggleTableView(name, false);
        }
        table.toggleTableView("default", true);
    }

    /**
     * Struct for converting files to and from Skeleton
     *
     */
    public static class ConversionTask<E> {

        /**
         * from is fixed once set. to is also written directly by the enclosing class when the user
         * renames the target during a conversion.
         */
        private E from;
        private E to;

        public ConversionTask(E from, E to) {
            this.from = from;
            this.to = to;
        }

        public E getFrom() {
            return from;
        }

        public E getTo() {
            return to;
        }
    }

    /**
     * Context holding the conversion stack and the task being converted.
     */
    public static class ConversionContext extends Context {

        /**
         * Set by enter and by the conversion loops, and read through getStack and getTask.
         */
        Stack<ConversionTask<File>> stack;
        ConversionTask<File> task;

        /**
         * No setup or teardown is needed; the state lives in the two fields.
         */
        protected void enterAction() {
        }

        protected void exitAction() {
        }

        public static void enter(Stack<ConversionTask<File>> stack) {
            // A null stack is refused before any context is entered, so every enter can be matched
            // by an exit. Callers call exit in a finally block.
            if (stack == null) throw new IllegalStateException();
            enter(ConversionContext.class);
            getCurrent().stack = stack;
        }

        public static void exit() {
            exit(ConversionContext.class);
        }

        /**
         * Returns the innermost <code>ConversionContext</code>.
         *
         * @return the current <code>ConversionContext</code>, or null if none is active.
         */
        public static ConversionContext getCurrent() {
            // Walks outward from the current context and returns the innermost ConversionContext.
            // Context.getCurrent itself may return a context of a different kind.
            for (Context ctx = Context.getCurrent(); ctx != null; ctx = ctx.getOuter()) {
                if (ctx instanceof ConversionContext) {
                    return (ConversionContext) ctx;
                }
            }
            return null;
        }

        public static Stack<ConversionTask<File>> getStack() {
            ConversionContext current = getCurrent();
            // Null outside a conversion run.
            return current != null ? current.stack : null;
        }

        public static ConversionTask<File> getTask() {
            ConversionContext current = getCurrent();
            return current != null ? current.task : null;
        }
    }
}
