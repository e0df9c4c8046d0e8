/*
 * Builds the management editor's Swing frame and routes its events. It creates a menu bar, a tool
 * bar of buttons with an empty view tool bar and a hidden calibration toggle, a row showing the
 * file name and a years field, and an empty bordered JP_main. A single SymAction instance listens
 * to every menu item, button, the toggle and the years field, and picks the hook by comparing the
 * event source with the fields. Separate listeners send window closing, frame resizing, focus loss
 * in the years field and toggle item changes to their own hooks. Every container uses absolute
 * bounds, so nothing moves when the frame is resized unless McrewB_componentResized is overridden
 * to move it.
 */
package usda.weru.mcrew.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.LineBorder;

/**
 * The management editor's window: menus, tool bar, rotation file name and years, and the panel
 * that holds the table. Every menu item, button and field relays to an empty hook that a subclass
 * overrides; the constructor calls none of them.
 */
public class Mcrew_n extends JFrame {

    /**
     * All fields are assigned here, before a subclass constructor body runs, so subclass code can
     * use them at once. The frame is sized and centred but not shown.
     */
    public Mcrew_n() {
        initComponents();
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // One listener serves every source, and SymAction tells the sources apart only by
        // identity. Each component must therefore be stored in its field, as the helpers' return
        // values are here, before any of its events can arrive.
        SymAction lSymAction = new SymAction();
        // The bar must exist before the first menu() call, because menu() appends each new menu to
        // JS_bar.
        JS_bar = new JMenuBar();
        // Menus appear in the bar in call order: File, Edit, View, Configure, Tools, Help.
        JM_file = menu("File", 'F');
        JMI_new = item(JM_file, "New", 'N', lSymAction);
        JMI_open = item(JM_file, "Open...", 'O', lSymAction);
        JMI_openCT = item(JM_file, "Open Copy of Template...", 'T', lSymAction);
        JMI_save = item(JM_file, "Save", 'S', lSymAction);
        JMI_saveAs = item(JM_file, "Save As...", 'A', lSymAction);
        // Swing turns a lower-case mnemonic into the upper-case key code, so 'e' here counts as
        // the same key as 'E'. Within each menu the letters still differ once case is ignored;
        // keep it that way when adding items.
        JMI_saveAsT = item(JM_file, "Save As Template...", 'e', lSymAction);
        JM_file.addSeparator();
        JMI_print = item(JM_file, "Print...", 'P', lSymAction);
        JM_file.addSeparator();
        JMI_exit = item(JM_file, "Exit", 'x', lSymAction);

        JM_edit = menu("Edit", 'E');
        JMI_cut = item(JM_edit, "Cut Row(s)", 't', lSymAction);
        JMI_copy = item(JM_edit, "Copy Row(s)", 'C', lSymAction);
        JMI_paste = item(JM_edit, "Paste Row(s)", 'P', lSymAction);
        JMI_delete = item(JM_edit, "Delete Row(s)", 'D', lSymAction);
        JMI_undoDelete = item(JM_edit, "Undo Delete Row(s)", 'U', lSymAction);
        // Undo starts disabled, and nothing in this class enables it, so it stays greyed out until
        // a subclass enables it.
        JMI_undoDelete.setEnabled(false);
        JM_edit.addSeparator();
        JMI_insert = item(JM_edit, "Insert Blank Row", 'B', lSymAction);
        JMI_insertOperation = item(JM_edit, "Insert Operation", 'I', lSymAction);
        JMI_addRotation = item(JM_edit, "Insert Rotation...", 'R', lSymAction);
        JMI_sort = item(JM_edit, "Sort by Date", 'S', lSymAction);
        JM_edit.addSeparator();
        JMI_cycleFwd = item(JM_edit, "Cycle Rotation Forward", 'F', lSymAction);
        JMI_cycleBwd = item(JM_edit, "Cycle Rotation Backward", 'k', lSymAction);
        JM_edit.addSeparator();
        JMI_notes = item(JM_edit, "Notes...", 'N', lSymAction);

        JM_view = menu("View", 'V');
        JMI_defaultView = item(JM_view, "Default View", 'D', lSymAction);
        // View holds only Default View and this separator, so any item appended to JM_view later
        // lands below the separator.
        JM_view.addSeparator();

        JM_configure = menu("Configure", 'C');
        JMI_configuration = item(JM_configure, "Configuration...", 'C', lSymAction);
        JMI_columnOptions = item(JM_configure, "Column Options...", 'O', lSymAction);

        JM_tools = menu("Tools", 'T');
        JMI_updateFiles = item(JM_tools, "Update Management Files...", 'F', lSymAction);
        JMI_updateWEPS = item(JM_tools, "Update Management Directory...", 'D', lSymAction);
        JM_tools.addSeparator();
        // The One File and Files items of each conversion share a hook, and SymAction passes true
        // only for the One File item. The Directory Tree items have hooks of their own.
        JMI_manToSkel = item(JM_tools, "Management to Skeleton (One File)...", 'M', lSymAction);
        JMI_manToSkelMulti = item(JM_tools, "Management to Skeleton (Files)...", 'a', lSymAction);
        JMI_manToSkelRec = item(JM_tools, "Management to Skeleton (Directory Tree)...", 'n', lSymAction);
        JMI_skelToMan = item(JM_tools, "Skeleton to Management (One File)...", 'S', lSymAction);
        JMI_skelToManMulti = item(JM_tools, "Skeleton to Management (Files)...", 'k', lSymAction);
        JMI_skelToManRec = item(JM_tools, "Skeleton to Management (Directory Tree)...", 'e', lSymAction);

        JM_help = menu("Help", 'H');
        JMI_help = item(JM_help, "Help Contents", 'H', lSymAction);
        JMI_email = item(JM_help, "E-mail Comments...", 'E', lSymAction);
        JMI_about = item(JM_help, "About...", 'A', lSymAction);
        // The bar is attached only after every menu and item has been built and added to it.
        setJMenuBar(JS_bar);

        // Tool bar: file and row buttons, the view toggles (filled in by the subclass) and help/close.
        JP_toolBar = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 2));
        // button() appends to JP_toolBar, which must already exist. The call order below is the
        // left-to-right order of the tool bar.
        JB_new = button("New", "Mcrew:JB_new", lSymAction);
        JB_open = button("Open", "Mcrew:JB_open", lSymAction);
        JB_save = button("Save", "Mcrew:JB_save", lSymAction);
        JB_cut = button("Cut", "Mcrew:JB_cut", lSymAction);
        JB_copy = button("Copy", "Mcrew:JB_copy", lSymAction);
        JB_paste = button("Paste", "Mcrew:JB_paste", lSymAction);
        JB_sort = button("Sort", "Mcrew:JB_sort", lSymAction);
        // The Rot buttons reach the same hooks as the Cycle Rotation menu items, because SymAction
        // tests both sources in one branch.
        JB_cycleFwd = button("Rot >", "Mcrew:JB_cycleFwd", lSymAction);
        JB_cycleBwd = button("< Rot", "Mcrew:JB_cycleBwd", lSymAction);
        JB_notes = button("Notes", "Mcrew:JB_notes", lSymAction);
        // The view tool bar is created empty, cannot float and has no border. It sits between
        // Notes and the hidden toggle.
        JTB_view = new JToolBar();
        JTB_view.setFloatable(false);
        JTB_view.setBorder(null);
        JP_toolBar.add(JTB_view);
        // Calibration is not offered by this editor: the toggle is kept, hidden, for its hooks.
        JBT_calib = new JToggleButton("Calib");
        JBT_calib.setVisible(false);
        // A click on the toggle reaches both the SymAction hook and the item hook. Calling
        // setSelected in code fires only the item event.
        JBT_calib.addActionListener(lSymAction);
        JBT_calib.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                JBToggleCalib_itemStateChanged(evt);
            }
        });
        JP_toolBar.add(JBT_calib);
        // Help and Close are added last, so they sit at the right end of the row.
        JB_help = button("Help", "Mcrew:JB_help", lSymAction);
        JB_close = button("Close", "Mcrew:JB_close", lSymAction);

        // File name and rotation length.
        JP_rotationFile = new JPanel(new BorderLayout(5, 0));
        JL_rotation1 = new JLabel(" Management File: ");
        JP_rotationFile.add(JL_rotation1, BorderLayout.WEST);
        // The second label starts with no text and takes the centre of the BorderLayout, so it
        // stretches with the row's width.
        JL_rotation2 = new JLabel();
        JP_rotationFile.add(JL_rotation2, BorderLayout.CENTER);
        JP_years = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
        JL_yrofRot = new JLabel("Years in Rotation:");
        JP_years.add(JL_yrofRot);
        // Four columns wide. Pressing Enter fires the action hook through SymAction, and moving
        // focus away fires RotYearsJT_focusLost, so Enter followed by Tab reaches both hooks for
        // the same text.
        JTF_rotYears = new JTextField(4);
        JTF_rotYears.setHorizontalAlignment(JTextField.RIGHT);
        JTF_rotYears.setToolTipText("Mcrew:JTF_rotYears");
        JTF_rotYears.addActionListener(lSymAction);
        JTF_rotYears.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                RotYearsJT_focusLost(evt);
            }
        });
        JP_years.add(JTF_rotYears);
        JP_rotationFile.add(JP_years, BorderLayout.EAST);
        // The row is 40 pixels high and never scrolls vertically. A long file name shows a
        // horizontal scroll bar rather than wrapping.
        JSP_rotFile = new JScrollPane(JP_rotationFile, JScrollPane.VERTICAL_SCROLLBAR_NEVER,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // JP_main holds the table, placed and sized by the subclass (null layout).
        JP_main = new JPanel(null);
        // The null layout leaves any component added to JP_main at zero size until its bounds are
        // set explicitly.
        JP_main.setBorder(new LineBorder(Color.gray));

        // The sizes below are those McrewB_componentResized gives an 800 x 600 frame.
        JP_base = new JPanel(null);
        // Worked layout inside the 770 x 540 base: tool bar y 5 to 37, file row y 42 to 82, main
        // panel y 87 to 530. That leaves 5-pixel gaps between rows, 10 pixels below, and a
        // 10-pixel margin on each side of the 750-wide children.
        JP_base.add(JP_toolBar);
        JP_toolBar.setBounds(10, 5, 750, 32);
        JP_base.add(JSP_rotFile);
        JSP_rotFile.setBounds(10, 42, 750, 40);
        JP_base.add(JP_main);
        JP_main.setBounds(10, 87, 750, 443);
        // With a null layout the content pane never resizes JP_base. Only code run on resize, such
        // as McrewB_componentResized, can make the contents follow the frame.
        getContentPane().setLayout(null);
        getContentPane().add(JP_base);
        JP_base.setBounds(5, 0, 770, 540);

        setTitle("Management Editor");
        // The window's close box alone never disposes the frame; closing goes through the Exit
        // hook below. With the empty hook in this class, the frame simply stays open.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                // A synthetic event whose source is the window, not JMI_exit, is passed straight
                // to the Exit hook without going through SymAction. An override must accept both
                // kinds of source.
                ExitJMI_actionPerformed(new ActionEvent(evt.getSource(), ActionEvent.ACTION_PERFORMED, "Exit"));
            }
        });
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                McrewB_componentResized(evt);
            }
        });
        // The size is set before centring because setLocationRelativeTo(null) centres using the
        // frame's current size.
        setSize(800, 600);
        setLocationRelativeTo(null);
    }//GEN-END:initComponents

    /**
     * Appends the menu to JS_bar and returns it so its items can be added.
     */
    private JMenu menu(String text, char mnemonic) {
        JMenu menu = new JMenu(text);
        menu.setMnemonic(mnemonic);
        JS_bar.add(menu);
        return menu;
    }

    /**
     * Each item gets the shared listener and is appended to the end of the given menu, so
     * separators and items keep their call order.
     */
    private JMenuItem item(JMenu menu, String text, char mnemonic, ActionListener listener) {
        JMenuItem item = new JMenuItem(text);
        item.setMnemonic(mnemonic);
        item.addActionListener(listener);
        menu.add(item);
        return item;
    }

    /**
     * The 2/4 pixel margin makes the text buttons narrower than Swing's default, so all of them
     * fit in the 750-pixel row.
     */
    private JButton button(String text, String toolTip, ActionListener listener) {
        JButton button = new JButton(text);
        button.setToolTipText(toolTip);
        button.setMargin(new java.awt.Insets(2, 4, 2, 4));
        button.addActionListener(listener);
        JP_toolBar.add(button);
        return button;
    }

    /**
     * Relays each menu item, button and the rotation years field to its hook.
     */
    class SymAction implements ActionListener {

        /**
         * Each source is a single object and appears in only one branch, so the order of the tests
         * does not change which hook runs. An event from a component not listed here is ignored.
         */
        public void actionPerformed(ActionEvent event) {
            Object object = event.getSource();
            if (object == JMI_new) {
                NewJMI_actionPerformed(event);
            } else if (object == JMI_open) {
                OpenJMI_actionPerformed(event);
            } else if (object == JMI_openCT) {
                OpenCTJMI_actionPerformed(event);
            } else if (object == JMI_save) {
                SaveJMI_actionPerformed(event);
            } else if (object == JMI_saveAs) {
                SaveAsJMI_actionPerformed(event);
            } else if (object == JMI_saveAsT) {
                SaveAsTJMI_actionPerformed(event);
            } else if (object == JMI_print) {
                PrintJMI_actionPerformed(event);
            } else if (object == JMI_exit) {
                ExitJMI_actionPerformed(event);
            } else if (object == JMI_cut) {
                CutJMI_actionPerformed(event);
            } else if (object == JMI_copy) {
                CopyJMI_actionPerformed(event);
            } else if (object == JMI_paste) {
                PasteJMI_actionPerformed(event);
            } else if (object == JMI_delete) {
                DeleteJMI_actionPerformed(event);
            } else if (object == JMI_undoDelete) {
                UndoDeleteJMI_ActionPerformed(event);
            } else if (object == JMI_insert) {
                InsertJMI_actionPerformed(event);
            } else if (object == JMI_insertOperation) {
                InsertOperationJMI_actionPerformed(event);
            } else if (object == JMI_addRotation) {
                AddRotationDateAdjustedJMI_actionPerformed(event);
            } else if (object == JMI_sort) {
                SortJMI_actionPerformed(event);
            } else if (object == JMI_cycleFwd || object == JB_cycleFwd) {
                CycleFwdJMI_actionPerformed(event);
            } else if (object == JMI_cycleBwd || object == JB_cycleBwd) {
                CycleBwdJMI_actionPerformed(event);
            } else if (object == JMI_notes) {
                NotesJMI_actionPerformed(event);
            } else if (object == JMI_defaultView) {
                DefaultViewJMI_actionPerformed(event);
            } else if (object == JMI_configuration) {
                ConfigurationJMI_actionPerformed(event);
            } else if (object == JMI_columnOptions) {
                ColumnOptionsJMI_actionPerformed(event);
            } else if (object == JMI_updateFiles) {
                UpdateFilesJMI_actionPerformed(event);
            } else if (object == JMI_updateWEPS) {
                UpdateWEPSJMI_actionPerformed(event);
            } else if (object == JMI_manToSkel || object == JMI_manToSkelMulti) {
                // The boolean is true only for the One File item, so one hook serves both
                // single-file and multi-file conversion.
                ManToSkelJMI_actionPerformed(event, object == JMI_manToSkel);
            } else if (object == JMI_manToSkelRec) {
                ManToSkelRec_actionPerformed(event);
            } else if (object == JMI_skelToMan || object == JMI_skelToManMulti) {
                SkelToManJMI_actionPerformed(event, object == JMI_skelToMan);
            } else if (object == JMI_skelToManRec) {
                SkelToManRec_actionPerformed(event);
            } else if (object == JMI_help) {
                HelpJMI_actionPerformed(event);
            } else if (object == JMI_email) {
                EmailJMI_actionPerformed(event);
            } else if (object == JMI_about) {
                AboutJMI_actionPerformed(event);
            } else if (object == JB_new) {
                NewJB_actionPerformed(event);
            } else if (object == JB_open) {
                OpenJB_actionPerformed(event);
            } else if (object == JB_save) {
                SaveJB_actionPerformed(event);
            } else if (object == JB_cut) {
                CutJB_actionPerformed(event);
            } else if (object == JB_copy) {
                CopyJB_actionPerformed(event);
            } else if (object == JB_paste) {
                PasteJB_actionPerformed(event);
            } else if (object == JB_sort) {
                SortJB_actionPerformed(event);
            } else if (object == JB_notes) {
                NotesJB_actionPerformed(event);
            } else if (object == JBT_calib) {
                JBT_calib_actionPerformed(event);
            } else if (object == JB_help) {
                HelpJB_actionPerformed(event);
            } else if (object == JB_close) {
                JBClose_actionPerformed(event);
            } else if (object == JTF_rotYears) {
                RotYearsJT_actionPerformed(event);
            }
        }
    }

    /**
     * Runs whenever the years field loses focus, including after Enter has already fired
     * RotYearsJT_actionPerformed.
     */
    public void RotYearsJT_focusLost(FocusEvent event) {
    }

    public void RotYearsJT_actionPerformed(ActionEvent event) {
    }

    public void NewJMI_actionPerformed(ActionEvent event) {
    }

    public void OpenJMI_actionPerformed(ActionEvent event) {
    }

    public void OpenCTJMI_actionPerformed(ActionEvent event) {
    }

    public void SaveJMI_actionPerformed(ActionEvent event) {
    }

    public void SaveAsJMI_actionPerformed(ActionEvent event) {
    }

    public void SaveAsTJMI_actionPerformed(ActionEvent event) {
    }

    public void PrintJMI_actionPerformed(ActionEvent event) {
    }

    /**
     * Reached both from File > Exit and from the window's close box. The close-box event carries
     * the frame as its source and "Exit" as its command.
     */
    public void ExitJMI_actionPerformed(ActionEvent event) {
    }

    public void CopyJMI_actionPerformed(ActionEvent event) {
    }

    public void CutJMI_actionPerformed(ActionEvent event) {
    }

    public void PasteJMI_actionPerformed(ActionEvent event) {
    }

    public void DeleteJMI_actionPerformed(ActionEvent event) {
    }

    public void UndoDeleteJMI_ActionPerformed(ActionEvent event) {
    }

    public void SortJMI_actionPerformed(ActionEvent event) {
    }

    public void InsertJMI_actionPerformed(ActionEvent event) {
    }

    public void InsertOperationJMI_actionPerformed(ActionEvent event) {
    }

    public void AddRotationDateAdjustedJMI_actionPerformed(ActionEvent event) {
    }

    public void CycleFwdJMI_actionPerformed(ActionEvent event) {
    }

    public void CycleBwdJMI_actionPerformed(ActionEvent event) {
    }

    public void NotesJMI_actionPerformed(ActionEvent event) {
    }

    protected void DefaultViewJMI_actionPerformed(ActionEvent event) {
    }

    public void ConfigurationJMI_actionPerformed(ActionEvent event) {
    }

    public void ColumnOptionsJMI_actionPerformed(ActionEvent event) {
    }

    public void UpdateFilesJMI_actionPerformed(ActionEvent event) {
    }

    public void UpdateWEPSJMI_actionPerformed(ActionEvent event) {
    }

    /**
     * singleFileOnly is true for the One File item and false for the Files item.
     */
    public void ManToSkelJMI_actionPerformed(ActionEvent event, boolean singleFileOnly) {
    }

    public void ManToSkelRec_actionPerformed(ActionEvent event) {
    }

    /**
     * singleFileOnly is true for the One File item and false for the Files item.
     */
    public void SkelToManJMI_actionPerformed(ActionEvent event, boolean singleFileOnly) {
    }

    public void SkelToManRec_actionPerformed(ActionEvent event) {
    }

    public void HelpJMI_actionPerformed(ActionEvent event) {
    }

    public void EmailJMI_actionPerformed(ActionEvent event) {
    }

    public void AboutJMI_actionPerformed(ActionEvent event) {
    }

    public void ToggleCalibJMI_actionPerformed(ActionEvent event) {
    }

    protected void NewJB_actionPerformed(ActionEvent event) {
    }

    public void OpenJB_actionPerformed(ActionEvent event) {
    }

    protected void SaveJB_actionPerformed(ActionEvent event) {
    }

    protected void CutJB_actionPerformed(ActionEvent event) {
    }

    protected void CopyJB_actionPerformed(ActionEvent event) {
    }

    protected void PasteJB_actionPerformed(ActionEvent event) {
    }

    protected void SortJB_actionPerformed(ActionEvent event) {
    }

    public void NotesJB_actionPerformed(ActionEvent event) {
    }

    public void JBT_calib_actionPerformed(ActionEvent event) {
    }

    /**
     * Fires on every change of the toggle's selected state, whether from a click or from
     * setSelected.
     */
    public void JBToggleCalib_itemStateChanged(ItemEvent event) {
    }

    protected void HelpJB_actionPerformed(ActionEvent event) {
    }

    public void JBClose_actionPerformed(ActionEvent event) {
    }

    /**
     * Called on each resize of the frame. Because every container here has a null layout, this is
     * the only hook that can refit JP_base and its children.
     */
    public void McrewB_componentResized(ComponentEvent event) {
    }

    // Variables declaration
    public JMenuBar JS_bar;
    public JMenu JM_file;
    public JMenu JM_edit;
    public JMenu JM_view;
    public JMenu JM_configure;
    public JMenu JM_tools;
    public JMenu JM_help;
    public JMenuItem JMI_new;
    public JMenuItem JMI_open;
    public JMenuItem JMI_openCT;
    public JMenuItem JMI_save;
    public JMenuItem JMI_saveAs;
    public JMenuItem JMI_saveAsT;
    public JMenuItem JMI_print;
    public JMenuItem JMI_exit;
    public JMenuItem JMI_cut;
    public JMenuItem JMI_copy;
    public JMenuItem JMI_paste;
    public JMenuItem JMI_delete;
    /**
     * Created disabled. SymAction sends its events to UndoDeleteJMI_ActionPerformed.
     */
    public JMenuItem JMI_undoDelete;
    public JMenuItem JMI_insert;
    public JMenuItem JMI_insertOperation;
    public JMenuItem JMI_addRotation;
    public JMenuItem JMI_sort;
    public JMenuItem JMI_cycleFwd;
    public JMenuItem JMI_cycleBwd;
    public JMenuItem JMI_notes;
    public JMenuItem JMI_defaultView;
    public JMenuItem JMI_configuration;
    public JMenuItem JMI_columnOptions;
    public JMenuItem JMI_updateFiles;
    public JMenuItem JMI_updateWEPS;
    public JMenuItem JMI_manToSkel;
    public JMenuItem JMI_manToSkelMulti;
    public JMenuItem JMI_manToSkelRec;
    public JMenuItem JMI_skelToMan;
    public JMenuItem JMI_skelToManMulti;
    public JMenuItem JMI_skelToManRec;
    public JMenuItem JMI_help;
    public JMenuItem JMI_email;
    public JMenuItem JMI_about;
    public JPanel JP_base;
    public JPanel JP_toolBar;
    public JPanel JP_rotationFile;
    public JPanel JP_years;
    /**
     * Empty, bordered and without a layout manager. Its children need explicit bounds.
     */
    public JPanel JP_main;
    public JScrollPane JSP_rotFile;
    /**
     * Created empty. Anything added to it appears in the tool bar after the Notes button.
     */
    public JToolBar JTB_view;
    public JButton JB_new;
    public JButton JB_open;
    public JButton JB_save;
    public JButton JB_cut;
    public JButton JB_copy;
    public JButton JB_paste;
    public JButton JB_sort;
    public JButton JB_cycleFwd;
    public JButton JB_cycleBwd;
    public JButton JB_notes;
    /**
     * Hidden, yet still wired to both the action and the item hooks.
     */
    public JToggleButton JBT_calib;
    public JButton JB_help;
    public JButton JB_close;
    public JLabel JL_rotation1;
    public JLabel JL_rotation2;
    public JLabel JL_yrofRot;
    /**
     * Holds only the raw text. Reading and checking the number is left to the hooks.
     */
    public JTextField JTF_rotYears;
    // End of variables declaration
}
