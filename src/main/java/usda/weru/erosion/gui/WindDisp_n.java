package usda.weru.erosion.gui;

import com.klg.jclass.table.beans.LiveTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

/**
 * Frame of the wind display: a month chooser with previous and next buttons over a table. The
 * handlers are empty protected hooks for a subclass to fill in.
 */
public class WindDisp_n extends JFrame {

    public WindDisp_n() {
        initComponents();
    }

    private void initComponents() {

        JB_prev = new JButton();
        JCB_month = new JComboBox<>();
        JB_next = new JButton();
        jcTable = new LiveTable();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Wind Display");
        // With no layout manager, the components stay where their setBounds put them, and a resize
        // moves nothing unless formComponentResized does it.
        getContentPane().setLayout(null);

        JB_prev.setText("<");
        JB_prev.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JB_prevActionPerformed(evt);
            }
        });
        getContentPane().add(JB_prev);
        // The controls share one 20-pixel row at y 10: prev at x 10–60, the month box at 70–200,
        // next at 210–260.
        JB_prev.setBounds(10, 10, 50, 20);

        // The listener is added after the model, so building the form fires no month change.
        JCB_month.setModel(new DefaultComboBoxModel<>(new String[] {
                "January", "February", "March", "April", "May", "June",
                "July", "August", "September", "October", "November", "December" }));
        JCB_month.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JCB_monthActionPerformed(evt);
            }
        });
        getContentPane().add(JCB_month);
        JCB_month.setBounds(70, 10, 130, 20);

        JB_next.setText(">");
        JB_next.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JB_nextActionPerformed(evt);
            }
        });
        getContentPane().add(JB_next);
        JB_next.setBounds(210, 10, 50, 20);

        getContentPane().add(jcTable);
        // The table starts at y 40, just below the control row. It is 720 wide, so with the
        // 10-pixel left margin it reaches x 730 inside the 760-wide frame.
        jcTable.setBounds(10, 40, 720, 140);

        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                formComponentResized(evt);
            }
        });

        // 760 by 230 leaves room for the table (which ends at x 730, y 180) plus the frame's
        // borders.
        setSize(760, 230);
    }

    public JButton JB_next;
    public JButton JB_prev;
    /**
     * Declared without a type argument, like the interval combos of the other forms.
     */
    public JComboBox JCB_month;
    public LiveTable jcTable;

    /**
     * The empty hooks mean the base frame does nothing on a click, a month change or a resize.
     */
    protected void JB_prevActionPerformed(ActionEvent evt) {
    }

    protected void JB_nextActionPerformed(ActionEvent evt) {
    }

    protected void JCB_monthActionPerformed(ActionEvent evt) {
    }

    protected void formComponentResized(ComponentEvent evt) {
    }
}
