/*
 * Lays out a fixed-size e-mail composer frame: an editable To combo box; From, Subject and
 * Attachment text fields; a scrolling message body; and a row of Send, Cancel and Attach Run
 * buttons. initComponents builds everything at absolute bounds inside one bordered panel and
 * centres a 600x479 window on the screen. All event handlers are empty protected hooks that a
 * subclass overrides, working through the public component fields. Closing the window only
 * disposes this frame.
 */
package usda.weru.erosion.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

public class Email_n extends JFrame {

    /** Creates new form Email */
    public Email_n() {
        initComponents();
    }

    /**
     * this() runs initComponents first, which sets a placeholder title. The setTitle call
     * afterwards replaces it, and this order is what lets the caller's title win.
     */
    public Email_n(String sTitle) {
        this();
        setTitle(sTitle);
    }
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        JP_main = new JPanel();
        JP_main.setLayout(null);
        JP_main.setBorder(new LineBorder(new Color(0, 0, 0)));
        JSP_text = new JScrollPane();
        JTA_text = new JTextArea();
        JSP_text.setViewportBorder(new LineBorder(new java.awt.Color(0, 0, 0)));
        // Under JP_main's null layout, the setBounds call below decides the scroll pane's 565x275
        // size, not this preferred size.
        JSP_text.setPreferredSize(new java.awt.Dimension(5, 21));
        JSP_text.setViewportView(JTA_text);

        JP_main.add(JSP_text);
        JSP_text.setBounds(7, 118, 565, 275);
        // JP_buttons keeps JPanel's default FlowLayout, so the three buttons are centred in add
        // order (Send, Cancel, Attach Run) within the 560x40 strip at the bottom.
        JP_buttons = new JPanel();
        JB_send = new JButton();
        // Mnemonics make S, C and R keyboard shortcuts for the three buttons, with the matching
        // letter underlined in each label.
        JB_send.setMnemonic('S');
        JB_send.setText("Send");
        JB_send.setToolTipText("Email:JB_Send");
        JB_send.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JBSend_ActionPerformed(evt);
            }
        });

        JP_buttons.add(JB_send);
        JB_cancel = new JButton();
        JB_cancel.setMnemonic('C');
        JB_cancel.setText("Cancel");
        JB_cancel.setToolTipText("Email:JB_Cancel");
        JB_cancel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JBCancel_ActionPerformed(evt);
            }
        });

        JP_buttons.add(JB_cancel);
        JB_Run = new JButton();
        JB_Run.setMnemonic('R');
        JB_Run.setText("Attach Run");
        JB_Run.setToolTipText("Email:JB_Run");
        JB_Run.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JBRun_ActionPerformed(evt);
            }
        });

        JP_buttons.add(JB_Run);
        JP_main.add(JP_buttons);
        JP_buttons.setBounds(10, 395, 560, 40);
        JLabel1 = new JLabel();
        // Each 75 px label ends at x=85, leaving a 5 px gap before the fields that start at x=90.
        JLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel1.setText("To :");
        JP_main.add(JLabel1);
        JLabel1.setBounds(10, 25, 75, 19);
        JLabel2 = new JLabel();
        JLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel2.setText("From :");
        JP_main.add(JLabel2);
        JLabel2.setBounds(10, 45, 75, 19);
        JLabel3 = new JLabel();
        JLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel3.setText("Subject :");
        JP_main.add(JLabel3);
        JLabel3.setBounds(10, 65, 75, 19);
        JLabel4 = new JLabel();
        JLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel4.setText("Attachment :");
        JP_main.add(JLabel4);
        JLabel4.setBounds(10, 85, 75, 19);
        JTF_from = new JTextField();
        JTF_from.setHorizontalAlignment(SwingConstants.LEFT);
        JP_main.add(JTF_from);
        JTF_from.setBounds(90, 45, 250, 19);
        JTF_subject = new JTextField();
        JTF_subject.setHorizontalAlignment(SwingConstants.LEFT);
        JP_main.add(JTF_subject);
        JTF_subject.setBounds(90, 65, 400, 19);
        JTF_attachment = new JTextField();
        JTF_attachment.setHorizontalAlignment(SwingConstants.LEFT);
        JP_main.add(JTF_attachment);
        JTF_attachment.setBounds(90, 85, 400, 19);
        JL_header = new JLabel();
        JL_header.setHorizontalAlignment(SwingConstants.CENTER);
        JL_header.setText("E-mail ");
        JP_main.add(JL_header);
        JL_header.setBounds(30, 2, 480, 20);
        JCB_to = new JComboBox();
        // Editable so an address can be typed as well as picked from the list. The three listeners
        // below route selection changes, actions and focus loss to separate hooks.
        JCB_to.setEditable(true);

        JCB_to.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                JCB_toItemStateChanged(evt);
            }
        });

        JCB_to.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JCB_toActionPerformed(evt);
            }
        });

        JCB_to.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JCB_toFocusLost(evt);
            }
        });

        JP_main.add(JCB_to);
        JCB_to.setBounds(90, 25, 250, 19);
        getContentPane().add(JP_main);
        JP_main.setBounds(10, 5, 580, 440);
        // Switching the content pane to a null layout after adding JP_main leaves the panel at its
        // explicit 580x440 bounds rather than stretched by the default layout.
        getContentPane().setLayout(null);

        setTitle("sTitle");
        setMaximizedBounds(new java.awt.Rectangle(0, 0, 600, 400));
        // Not resizable, because every position is a fixed pixel value and would not adapt to a
        // new size.
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });


        getAccessibleContext().setAccessibleName("");

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // Centres the window with integer division. For a 1920x1080 screen, x = (1920-600)/2 = 660
        // and y = (1080-479)/2 = 300.
        setBounds((screenSize.width - 600) / 2, (screenSize.height - 479) / 2, 600, 479);
    }


    protected void JCB_toFocusLost(FocusEvent evt) {
    }

    protected void JCB_toActionPerformed(ActionEvent evt) {
    }

    protected void JCB_toItemStateChanged(ItemEvent evt) {
    }

    protected void JBRun_ActionPerformed(ActionEvent evt) {
    }

    protected void JBCancel_ActionPerformed(ActionEvent evt) {
    }

    protected void JBSend_ActionPerformed(ActionEvent evt) {
    }


    /** Closes this window */
    protected void exitForm(WindowEvent evt) {
        // Frees this window's resources without ending the program, since this frame never sets
        // EXIT_ON_CLOSE. Subclasses can override the method to add work on close.
        dispose();
    }



    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Shows a separate empty frame titled test next to an Email_n built with the no-argument
        // constructor. The composer therefore keeps the placeholder title from initComponents.
        JFrame jf = new JFrame("test");
        jf.setVisible(true);

        Email_n e = new Email_n();
        e.setVisible(true);
        e.invalidate();
        e.repaint();
        e.setVisible(true);

    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public JButton JB_Run;
    /**
     * Public so subclass hooks and callers can read the typed To, From, Subject, attachment and
     * body values and fill them in directly.
     */
    public JButton JB_cancel;
    public JButton JB_send;
    public JComboBox JCB_to;
    public JLabel JL_header;
    public JLabel JLabel1;
    public JLabel JLabel2;
    public JLabel JLabel3;
    public JLabel JLabel4;
    public JPanel JP_buttons;
    public JPanel JP_main;
    public JScrollPane JSP_text;
    public JTextArea JTA_text;
    public JTextField JTF_attachment;
    public JTextField JTF_from;
    public JTextField JTF_subject;
    // End of variables declaration//GEN-END:variables
}
