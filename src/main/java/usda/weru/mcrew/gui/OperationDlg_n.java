/*
 * Builds a modal operation dialog whose content pane and main panels are placed by fixed pixel
 * bounds, while the toolbar and the three grid header strips use left-aligned flow layouts. Button
 * clicks, the window's close request and every resize are each forwarded to a protected method, so
 * behaviour comes from subclasses overriding those methods. The list and the three grid scroll
 * panes are created without a view. They show content only after a view is set through the public
 * fields.
 */
package usda.weru.mcrew.gui;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * The operation drill-down form: a toolbar, the operation name, the date and the list of actions on
 * the left, and three parameter grids (operation, group and process parameters) on the right. The
 * panels have no layout manager; the bounds below are those of the 820 x 600 window, and the
 * resize hook lays them out again. Its handlers are empty protected hooks.
 */
public class OperationDlg_n extends JDialog {

    public OperationDlg_n(Frame parent) {
        // Passing true makes the dialog modal, so its owner frame takes no input while it is
        // showing.
        super(parent, true);
        initComponents();
        // Centering comes after initComponents because setLocationRelativeTo uses the current
        // size, and that size is only set at the end of initComponents.
        setLocationRelativeTo(parent);
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // A panel built with a null layout draws each child only at the bounds given by setBounds,
        // so every child added below needs its own bounds or it stays zero-sized and invisible.
        JP_main = new JPanel(null);
        JP_toolbar = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 5));
        JP_operationName = new JPanel(null);
        JP_operDetails = new JPanel(null);
        JP_upper = new JPanel(null);
        JP_middle = new JPanel(null);
        JP_lower = new JPanel(null);
        // FlowLayout LEFT with zero gaps puts the header label at the top-left corner of its 496 x
        // 20 strip.
        JP_upperParams = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JP_middleParam = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JP_lowerParam = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JB_help = new JButton();
        JB_cancel = new JButton();
        JB_saveAs = new JButton();
        JB_close = new JButton();
        operationNameLabel = new JLabel();
        JTF_operationName = new JTextField();
        JL_Date = new JLabel();
        JTF_date = new JTextField();
        JLabel1 = new JLabel();
        JSP_list = new JScrollPane();
        JL_OperationAction = new JLabel();
        JL_middlePanel = new JLabel();
        JL_lowerPanel = new JLabel();
        JSP_upperParam = new JScrollPane();
        JSP_middleParam = new JScrollPane();
        JSP_lowerParam = new JScrollPane();

        // With DO_NOTHING_ON_CLOSE, the window's close button neither hides nor disposes the
        // dialog. Only the windowClosing listener below reacts, by calling
        // closeWindow_actionPerformed.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Operation");
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                closeWindow_actionPerformed(evt);
            }
        });
        // Each size change of the dialog is passed to OperationDlgN_componentResized; the bounds
        // set in this method do not change on their own.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                OperationDlgN_componentResized(evt);
            }
        });
        // A null layout on the content pane keeps JP_main at the bounds set near the end of this
        // method.
        getContentPane().setLayout(null);

        JB_help.setText("Help");
        JB_help.setToolTipText("OperationDlg:help");
        JP_toolbar.add(JB_help);

        JB_cancel.setText("Cancel");
        JB_cancel.setToolTipText("OperationDlg:cancel");
        JB_cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                CancelButton_actionPerformed(evt);
            }
        });
        JP_toolbar.add(JB_cancel);

        JB_saveAs.setText("Save As");
        JB_saveAs.setToolTipText("OperationDlg:saveAs");
        JB_saveAs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                SaveAsButton_actionPerformed(evt);
            }
        });
        JP_toolbar.add(JB_saveAs);

        JB_close.setText("Close");
        JB_close.setToolTipText("OperationDlg:close");
        JB_close.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JBClose_actionPerformed(evt);
            }
        });
        JP_toolbar.add(JB_close);
        // The toolbar spans 780 of JP_main's 790 pixels, with 5 pixels of margin on each side.
        JP_toolbar.setBounds(5, 5, 780, 40);
        JP_main.add(JP_toolbar);

        operationNameLabel.setText("Operation Name:");
        operationNameLabel.setBounds(5, 5, 130, 20);
        JP_operationName.add(operationNameLabel);
        JTF_operationName.setEditable(false);
        // The field starts at x 140, 5 pixels past the label's right edge at 5 + 130 = 135.
        JTF_operationName.setBounds(140, 5, 400, 20);
        JP_operationName.add(JTF_operationName);
        // y 50 places this row just below the toolbar, which ends at 5 + 40 = 45.
        JP_operationName.setBounds(5, 50, 780, 30);
        JP_main.add(JP_operationName);

        JL_Date.setText("Date:");
        JL_Date.setBounds(5, 5, 60, 20);
        JP_operDetails.add(JL_Date);
        JTF_date.setEditable(false);
        JTF_date.setBounds(70, 5, 100, 20);
        JP_operDetails.add(JTF_date);
        JLabel1.setText("Groups and Processes:");
        JLabel1.setBounds(5, 30, 200, 20);
        JP_operDetails.add(JLabel1);
        // The list's bottom edge is 60 + 390 = 450, inside the 455-pixel height of its panel.
        JSP_list.setBounds(5, 60, 243, 390);
        JP_operDetails.add(JSP_list);
        // The left column spans x 10 to 263, and the grids start at 273, leaving a 10-pixel gap.
        // The top at 85 is the name row's 50 + 30 plus 5.
        JP_operDetails.setBounds(10, 85, 253, 455);
        JP_main.add(JP_operDetails);

        JP_upperParams.add(JL_OperationAction);
        JP_upperParams.setBounds(5, 2, 496, 20);
        JP_upper.add(JP_upperParams);
        // The grid's scroll pane starts at y 25, just under the 20-pixel header strip at y 2, and
        // ends at 131, inside the 136-pixel panel.
        JSP_upperParam.setBounds(5, 25, 496, 106);
        JP_upper.add(JSP_upperParam);
        JP_upper.setBounds(273, 85, 506, 136);
        JP_main.add(JP_upper);

        JP_middleParam.add(JL_middlePanel);
        JP_middleParam.setBounds(5, 2, 496, 20);
        JP_middle.add(JP_middleParam);
        JSP_middleParam.setBounds(5, 25, 496, 106);
        JP_middle.add(JSP_middleParam);
        // Each grid panel is 136 high and starts 5 pixels below the one above: 85 + 136 + 5 = 226,
        // then 226 + 136 + 5 = 367.
        JP_middle.setBounds(273, 226, 506, 136);
        JP_main.add(JP_middle);

        JP_lowerParam.add(JL_lowerPanel);
        JP_lowerParam.setBounds(5, 2, 496, 20);
        JP_lower.add(JP_lowerParam);
        JSP_lowerParam.setBounds(5, 25, 496, 106);
        JP_lower.add(JSP_lowerParam);
        // The lowest grid ends at 367 + 136 = 503, inside JP_main's 550-pixel height. Its right
        // edge, 273 + 506 = 779, is inside the 790-pixel width.
        JP_lower.setBounds(273, 367, 506, 136);
        JP_main.add(JP_lower);

        // At offset 10, JP_main needs 800 x 560 of content pane. The 820 x 600 window size also
        // covers the title bar and borders.
        JP_main.setBounds(10, 10, 790, 550);
        getContentPane().add(JP_main);

        // A fixed size is given to match the hand-placed bounds above, rather than one computed
        // from the components.
        setSize(820, 600);
    }//GEN-END:initComponents

    protected void closeWindow_actionPerformed(WindowEvent evt) {
    }

    protected void JBClose_actionPerformed(ActionEvent evt) {
    }

    protected void CancelButton_actionPerformed(ActionEvent evt) {
    }

    protected void SaveAsButton_actionPerformed(ActionEvent evt) {
    }

    /**
     * This hook runs on every resize of the dialog. An override can set new bounds on the public
     * panels to fill the new size.
     */
    protected void OperationDlgN_componentResized(ComponentEvent evt) {
    }

    public JPanel JP_main;
    public JPanel JP_toolbar;
    public JPanel JP_operationName;
    public JPanel JP_operDetails;
    public JPanel JP_upper;
    public JPanel JP_middle;
    public JPanel JP_lower;
    public JPanel JP_upperParams;
    public JPanel JP_middleParam;
    public JPanel JP_lowerParam;
    public JButton JB_help;
    public JButton JB_cancel;
    public JButton JB_saveAs;
    public JButton JB_close;
    public JLabel operationNameLabel;
    public JTextField JTF_operationName;
    public JLabel JL_Date;
    public JTextField JTF_date;
    public JLabel JLabel1;
    /**
     * The list and the three parameter scroll panes have no view here; each stays empty until
     * setViewportView is called on it.
     */
    public JScrollPane JSP_list;
    /**
     * The three header labels are created without text, so each header strip is blank until a
     * label's text is set.
     */
    public JLabel JL_OperationAction;
    public JLabel JL_middlePanel;
    public JLabel JL_lowerPanel;
    public JScrollPane JSP_upperParam;
    public JScrollPane JSP_middleParam;
    public JScrollPane JSP_lowerParam;
}
