/*
 * Shows a modal dialog that collects the fraction of calm time, the Weibull c and k factors and
 * the number of intervals per day, with a calculate button and a cancel button. The dialog object
 * itself is the action, focus and window listener for its own components, and each interface
 * method picks the source component by identity and calls a matching protected method. All those
 * per-component methods are empty here, so what happens on each event comes from overriding them.
 * GroupLayout sizes and places the rows, and main shows the dialog on the event thread for
 * standalone use, exiting when it closes.
 */
package usda.weru.erosion.gui;

import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

/**
 * Implementing the three listener interfaces lets one object serve every component, with dispatch
 * done by comparing event sources.
 */
public class Weibull_n extends JDialog implements ActionListener, FocusListener, WindowListener {

     public Weibull_n(Frame parent, boolean modal) {
        // The owner frame and modal flag go to JDialog before any component exists.
        super(parent, modal);
        // Components and listeners are set up here, so the fields are non-null once the
        // constructor returns.
        initComponents();
     }




// <editor-fold defaultstate="collapsed" desc=" Generated Code ">
    private void initComponents() {

        // Every component is created before the layout groups below refer to them; one left null
        // would fail when added to a group.
        jLabel37 = new JLabel();
        JTF_calmFraction = new JTextField();
        jLabel38 = new JLabel();
        jLabel39 = new JLabel();
        JTF_weibullK = new JTextField();
        JTF_weibullC = new JTextField();
        JB_OK = new JButton();
        JB_Cancel = new JButton();
        jLabel1 = new JLabel();

        jLabel32 = new JLabel();
        JCB_intervals = new JComboBox<>();

        jLabel2 = new JLabel();

        // Closing disposes only this dialog and does not end the JVM; windowClosing still reaches
        // formWindowClosing first.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Weibull Parameters");
        // setModal(true) replaces the modal value passed to the constructor, so the dialog blocks
        // input to its owner while visible whatever the caller asked for.
        setModal(true);
        // The dialog listens to its own window events, which is how a close request reaches
        // formWindowClosing.
        addWindowListener(this);

        jLabel37.setText("Fraction of time winds are calm (hr/hr)");

        // Each text field starts as "0.0" and sends both Enter presses and focus changes to this
        // dialog's listener methods.
        JTF_calmFraction.setText("0.0");
        JTF_calmFraction.setToolTipText("Weather:calm");
        JTF_calmFraction.setName("WeaCalmWind"); // NOI18N
        JTF_calmFraction.addActionListener(this);
        JTF_calmFraction.addFocusListener(this);

        jLabel38.setText("Weibull \"c\" factor (m/s)");

        jLabel39.setText("Weibull \"k\" factor");

        JTF_weibullK.setText("0.0");
        JTF_weibullK.setToolTipText("Weather:weibullK");
        JTF_weibullK.setName("WeaWeibullK"); // NOI18N
        JTF_weibullK.addActionListener(this);
        JTF_weibullK.addFocusListener(this);

        JTF_weibullC.setText("0.0");
        JTF_weibullC.setToolTipText("Weather:weibullC");
        JTF_weibullC.setName("WeaWeibullC"); // NOI18N
        JTF_weibullC.addActionListener(this);
        JTF_weibullC.addFocusListener(this);

        // OK and Cancel share the one actionPerformed, which tells them apart by source.
        JB_OK.setText("Calculate and return");
        JB_OK.addActionListener(this);

        JB_Cancel.setText("Cancel");
        JB_Cancel.addActionListener(this);

        jLabel1.setText("Enter Weibull parameters and calculate wind speed table");

        jLabel32.setText("Number of interval / day to run EROSION");

        // The same six choices as in Weather_n; each count is 1440 divided by the interval
        // minutes, e.g. 15 minutes gives 96.
        JCB_intervals.setModel(new DefaultComboBoxModel<>(new String[] {
                "1 Hour (24 intervals)",
                "30 Minutes (48 intervals)",
                "20 Minutes (72 intervals)",
                "15 Minutes (96 intervals)",
                "10 Minutes (144 intervals)",
                "5 Minutes (288 intervals)" }));
        // Registering the combo box with this dialog routes each selection change through
        // actionPerformed to JCB_intervalsActionPerformed.
        JCB_intervals.addActionListener(this);

        jLabel2.setText("Use of Weibull parameters is optional. Enter actual data on main screen if you have it.");

        // Auto Positioning, no need for setbounds
        GroupLayout layout = new GroupLayout(getContentPane());
        // The GroupLayout was built for this same content pane; used on a different container it
        // fails.
        getContentPane().setLayout(layout);
        // Horizontally a flexible gap of at least 29 pushes the content right and 22 pixels remain
        // at the right edge; each parameter row is a 300 pixel label, a 10 pixel gap and a 40
        // pixel field, 350 in all, while OK is indented 44 and Cancel is held 2 pixels from the
        // group's right side by a stretching gap.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addContainerGap(29, Short.MAX_VALUE)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel2)
                                        .addGroup(layout.createSequentialGroup()
                                                .addComponent(jLabel32, GroupLayout.PREFERRED_SIZE, 209, GroupLayout.PREFERRED_SIZE)
                                                .addGap(18, 18, 18)
                                                .addComponent(JCB_intervals, GroupLayout.PREFERRED_SIZE, 180, GroupLayout.PREFERRED_SIZE))
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(jLabel37, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(10, 10, 10)
                                                        .addComponent(JTF_calmFraction, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(jLabel38, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(10, 10, 10)
                                                        .addComponent(JTF_weibullC, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                                                .addGroup(layout.createSequentialGroup()
                                                        .addComponent(jLabel39, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                                                        .addGap(10, 10, 10)
                                                        .addComponent(JTF_weibullK, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                                                .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addGroup(layout.createSequentialGroup()
                                                        .addGap(44, 44, 44)
                                                        .addComponent(JB_OK)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                        .addComponent(JB_Cancel)
                                                        .addGap(2, 2, 2))))
                                .addGap(22, 22, 22))
        );

        // Vertically the three parameter rows follow each other with no gap between them, while
        // the interval row and the button row use baseline alignment so label and control text
        // line up.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(jLabel1)
                                .addGap(19, 19, 19)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel37)
                                        .addComponent(JTF_calmFraction, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel38)
                                        .addComponent(JTF_weibullC, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(jLabel39)
                                        .addComponent(JTF_weibullK, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel32)
                                        .addComponent(JCB_intervals, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGap(10, 10, 10)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(JB_OK)
                                        .addComponent(JB_Cancel))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel2)
                                .addContainerGap(11, Short.MAX_VALUE))
        );

        // pack sizes the dialog from the layout's preferred sizes, so it must come after both
        // groups are set.
        pack();
    }
// </editor-fold>



//==========================================================================================================================
// Implement listener interfaces
    @Override
    public void actionPerformed(ActionEvent evt) {
        // Sources are compared by identity; an event from a component not listed here is ignored,
        // and since each component is a distinct object the order of the tests does not change the
        // result.
        if (evt.getSource() == JTF_calmFraction) { JTF_calmFractionActionPerformed(evt); }
        else if (evt.getSource() == JTF_weibullK) { JTF_weibullKActionPerformed(evt); }
        else if (evt.getSource() == JTF_weibullC) { JTF_weibullCActionPerformed(evt); }
        else if (evt.getSource() == JB_OK) { JB_OKActionPerformed(evt); }
        else if (evt.getSource() == JB_Cancel) { JB_CancelActionPerformed(evt); }
        else if (evt.getSource() == JCB_intervals) { JCB_intervalsActionPerformed(evt); }
    }

    @Override
    public void focusGained(FocusEvent evt) {
        // Only the three text fields registered this dialog as a focus listener, so they are the
        // only sources handled.
        if (evt.getSource() == JTF_calmFraction) { JTF_calmFractionFocusGained(evt); }
        else if (evt.getSource() == JTF_weibullC) { JTF_weibullCFocusGained(evt); }
        else if (evt.getSource() == JTF_weibullK) { JTF_weibullKFocusGained(evt); }
    }

    @Override
    public void focusLost(FocusEvent evt) {
        // Leaving a field without pressing Enter reaches only this path, not actionPerformed, so
        // per-field focus-lost hooks see every edit that ends by tabbing or clicking away.
        if (evt.getSource() == JTF_calmFraction) {
            JTF_calmFractionFocusLost(evt);
        }
        else if (evt.getSource() == JTF_weibullK) {
            JTF_weibullKFocusLost(evt);
        }
        else if (evt.getSource() == JTF_weibullC) {
            JTF_weibullCFocusLost(evt);
        }
    }

    /**
     * The remaining window callbacks are required by WindowListener and do nothing.
     */
    @Override
    public void windowActivated(WindowEvent evt) {
    }

    @Override
    public void windowClosed(WindowEvent evt) {
    }

    @Override
    public void windowClosing(WindowEvent evt) {
        // The dialog registers only itself, so this check passes for its own close request, which
        // arrives before DISPOSE_ON_CLOSE disposes the window.
        if (evt.getSource() == this) {
            formWindowClosing(evt);
        }
    }

    @Override
    public void windowDeactivated(WindowEvent evt) {
    }

    @Override
    public void windowDeiconified(WindowEvent evt) {
    }

    @Override
    public void windowIconified(WindowEvent evt) {
    }

    @Override
    public void windowOpened(WindowEvent evt) {
    }




//==========================================================================================================================
    public static void main(String args[]) {
        // Builds the dialog on the event dispatch thread with a new, never shown JFrame as owner.
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                Weibull_n dialog = new Weibull_n(new JFrame(), true);

                // This extra listener ends the program when the standalone dialog is closed; the
                // dialog's own listener receives the same event.
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });

                // Because the dialog is modal, setVisible returns only after it is hidden or
                // disposed.
                dialog.setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify
    public JButton JB_Cancel;
    /**
     * Public fields let a caller read the entered calm fraction, c, k and interval choice once the
     * modal setVisible call returns.
     */
    public JButton JB_OK;
    public JComboBox JCB_intervals;
    public JTextField JTF_calmFraction;
    public JTextField JTF_weibullC;
    public JTextField JTF_weibullK;
    public JLabel jLabel1;
    public JLabel jLabel2;
    public JLabel jLabel32;
    public JLabel jLabel37;
    public JLabel jLabel38;
    public JLabel jLabel39;
    // End of variables declaration

//===========================================================================================================================
// Empty methods, developer defined

    protected void JB_CancelActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Build wind table from Weibull parameters
     * @param evt
     */
    protected void JB_OKActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Runs on a close request before the dialog is disposed; like every hook below it is empty, so
     * nothing happens unless a subclass overrides it.
     */
    protected void formWindowClosing(java.awt.event.WindowEvent evt) {
    }

    /**
     * Reached from focusLost only for the calm fraction field.
     */
    protected void JTF_calmFractionFocusLost(java.awt.event.FocusEvent evt) {
    }

    /**
     * The focus-gained hooks are called only for the three text fields, as focusGained dispatches
     * no other source.
     */
    protected void JTF_calmFractionFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Called when Enter is pressed in the calm fraction field; tabbing away goes to the focus-lost
     * hook instead.
     */
    protected void JTF_calmFractionActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Reached from focusLost only for the k factor field.
     */
    protected void JTF_weibullKFocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_weibullKFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Called on Enter in the k factor field.
     */
    protected void JTF_weibullKActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Reached from focusLost only for the c factor field.
     */
    protected void JTF_weibullCFocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_weibullCFocusGained(java.awt.event.FocusEvent evt) {
    }

    /**
     * Called on Enter in the c factor field.
     */
    protected void JTF_weibullCActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Called on each interval choice; index 0 to 5 corresponds to 24, 48, 72, 96, 144 and 288
     * intervals per day.
     */
    protected void JCB_intervalsActionPerformed(java.awt.event.ActionEvent evt) {
    }

}
