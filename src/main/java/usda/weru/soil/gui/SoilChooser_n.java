/*
 * Builds a dialog with a tree in a scroll pane above a row of three buttons, and sends each tree
 * click, tree selection change, button press and window-close event through a private forwarding
 * method to an empty protected hook. Subclasses supply all behavior by overriding those hooks;
 * this class only creates the widgets, lays them out and wires the listeners. Both constructors
 * hide the Reindex button, and the Select button starts disabled, so a subclass must show or
 * enable them itself.
 */
package usda.weru.soil.gui;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class SoilChooser_n extends JDialog {
    protected JButton g_cancelButton;

    /**
     * Labeled Reindex and hidden by both constructors, so it stays invisible unless a subclass
     * calls setVisible(true).
     */
    protected JButton g_index;
    protected JScrollPane g_scrollPane;
    protected JButton g_selectButton;
    protected JTree g_tree;

    public SoilChooser_n(Frame parent) {
        super(parent);
        initComponents();
        // Must follow initComponents, because the button field is only created there and would
        // still be null before it.
        g_index.setVisible(false);
    }

    /**
     * Creates the dialog without an owner frame, as main does.
     */
    public SoilChooser_n() {
        initComponents();
        g_index.setVisible(false);
    }

    private void initComponents() {
        g_scrollPane = new JScrollPane();
        g_tree = new JTree();
        g_selectButton = new JButton();
        g_cancelButton = new JButton();
        g_index = new JButton();
        // Disposing on close is what makes windowClosed fire; with HIDE_ON_CLOSE the listener
        // below would not run and formWindow_closed would not be reached.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent evt) {
                g_formWindowClosed(evt);
            }
        });

        // Shows expand handles on top-level nodes, so they can be opened even when the root is
        // visible.
        g_tree.setShowsRootHandles(true);

        g_tree.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                g_treeMouseClicked(evt);
            }
        });

        g_tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent evt) {
                g_treeValueChanged(evt);
            }
        });

        g_scrollPane.setViewportView(g_tree);

        g_selectButton.setText("Select");
        // Stays disabled until a subclass enables it, for example from treeValueChanged once a
        // usable node is selected.
        g_selectButton.setEnabled(false);
        g_selectButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        g_selectButtonActionPerformed(evt);
                    }
                });

        g_cancelButton.setText("Cancel");
        g_cancelButton.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        g_cancelButtonActionPerformed(evt);
                    }
                });

        g_index.setText("Reindex");
        g_index.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        g_indexActionPerformed(evt);
                    }
                });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontally the scroll pane starts at 423 pixels and stretches with the dialog. The
        // button row is trailing-aligned and contains a gap of 214 pixels that can grow, so
        // Reindex stays at the left edge while Select and Cancel are pushed to the right.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                        layout.createSequentialGroup().addContainerGap().addGroup(
                                    layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(g_scrollPane,
                                                GroupLayout.DEFAULT_SIZE, 423, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.TRAILING,
                                                layout.createSequentialGroup().addComponent(g_index).addPreferredGap(
                                                            LayoutStyle.ComponentPlacement.RELATED, 214,
                                                            Short.MAX_VALUE).addComponent(g_selectButton).addPreferredGap(
                                                            LayoutStyle.ComponentPlacement.RELATED).addComponent(
                                                            g_cancelButton))).addContainerGap()));
        // Vertically the scroll pane starts at 327 pixels and absorbs any extra height. The three
        // buttons sit in one baseline-aligned row, each fixed at 23 pixels high.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
                        layout.createSequentialGroup().addContainerGap().addComponent(g_scrollPane,
                                    GroupLayout.DEFAULT_SIZE, 327, Short.MAX_VALUE).addPreferredGap(
                                    LayoutStyle.ComponentPlacement.RELATED).addGroup(
                                    layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(g_index,
                                                GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE).addComponent(
                                                g_cancelButton, GroupLayout.PREFERRED_SIZE, 23,
                                                GroupLayout.PREFERRED_SIZE).addComponent(g_selectButton,
                                                GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

        // center the dialog on the screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // On a 1920 by 1080 screen, x = (1920 - 451) / 2 = 734 and y = (1080 - 405) / 2 = 337,
        // both by integer division. This call also fixes the size at 451 by 405.
        setBounds((screenSize.width - 451) / 2, (screenSize.height - 405) / 2, 451, 405);
    }

    /**
     * Each private g_ method only forwards to its protected hook. The listeners always call the
     * private method, and a subclass changes the behavior by overriding the hook.
     */
    private void g_indexActionPerformed(ActionEvent evt) {
        indexActionPerformed(evt);
    }

    protected void indexActionPerformed(ActionEvent evt) {
    }

    private void g_treeMouseClicked(MouseEvent evt) {
        treeMouseClicked(evt);
    }

    protected void treeMouseClicked(MouseEvent evt) {
    }


    private void g_treeValueChanged(TreeSelectionEvent evt) {
        treeValueChanged(evt);
    }

    protected void treeValueChanged(TreeSelectionEvent evt) {
    }

    private void g_cancelButtonActionPerformed(ActionEvent evt) {
        cancelButtonActionPerformed(evt);
    }

    private void g_selectButtonActionPerformed(ActionEvent evt) {
        selectButtonActionPerformed(evt);
    }

    private void g_formWindowClosed(WindowEvent evt) {
        formWindow_closed(evt);
    }

    /**
     * Runs after the dialog has been disposed, whether it was closed from the title bar or through
     * dispose().
     */
    protected void formWindow_closed(WindowEvent evt) {
    }


    protected void cancelButtonActionPerformed(ActionEvent evt) {
    }

    protected void selectButtonActionPerformed(ActionEvent evt) {
    }

    /**
     * Opens the bare dialog on the Swing event thread; since every hook here is empty, its buttons
     * and tree do nothing.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new SoilChooser_n().setVisible(true);
            }
        });
    }
}
