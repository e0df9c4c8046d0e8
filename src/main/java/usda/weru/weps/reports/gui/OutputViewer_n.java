/*
 * Builds a Swing window that shows text output in a scrollable, monospaced area. A combo box picks
 * which file to display, and a toolbar holds Close, print, about and help buttons. Components are
 * placed at absolute pixel bounds under null layouts. Apart from window closing, each listener
 * calls a private handler that forwards to a protected method with an empty body, so selection,
 * buttons and resizing get their behaviour from subclasses. Closing the window through the frame
 * control is handled here by disposing it.
 */
package usda.weru.weps.reports.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public class OutputViewer_n extends JFrame {

    public OutputViewer_n() {
        initComponents();
    }
    /**
     * The no-argument constructor runs first, so the default title set in initComponents is
     * replaced by sTitle.
     */
    public OutputViewer_n(String sTitle) {
        this();
        this.setTitle(sTitle);
    }

    /**
     * With null layouts nothing moves or resizes with the frame. Inside the main panel, the scroll
     * pane's top at 70 plus its height of 400 equals the panel's height of 470. The toolbar strip
     * above it runs from y=3 for 45 pixels and ends before the main panel starts at y=50.
     */
    private void initComponents() {
        // <editor-fold defaultstate="collapsed" desc=" Generated Code ">                          
        JP_main = new JPanel();
        JSP_text = new JScrollPane();
        JTA_text = new JTextArea();
        JTA_text.setCaretPosition(0);
        JLabel1 = new JLabel();
        JCB_fileNames = new JComboBox<Object>();
        JP_toolbar = new JPanel();
        JTB_main = new JToolBar();
        JB_OK = new JButton();
        JB_print = new JButton();
        JB_help = new JButton();
        JB_CSH = new JButton();

        // The frame itself ignores the close request. The window listener below disposes it
        // instead, so every frame-control close goes through exitform.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Output Viewer ");
        // Resize events go to an overridable hook. Because the layouts are null, the children keep
        // their fixed bounds unless that hook changes them.
        addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent evt) {
                OutputViewerN_ComponentResized(evt);
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitform(evt);
            }
        });

        getContentPane().setLayout(null);

        JP_main.setLayout(null);

        // Both scrollbars are always shown. A JTextArea does not wrap by default, so long output
        // lines are scrolled sideways rather than folded.
        JSP_text.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
        JSP_text.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        JSP_text.setViewportBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        JSP_text.setPreferredSize(new Dimension(560, 400));
        JSP_text.setAutoscrolls(true);
        // A monospaced font keeps the columns of the text output aligned.
        JTA_text.setFont(new Font("Monospaced", Font.PLAIN, 10));
        JTA_text.setToolTipText("OutputViewer:Text");
        JTA_text.setDragEnabled(true);
        JTA_text.setFocusCycleRoot(true);
        JTA_text.setAutoscrolls(false);
        JTA_text.setCaretPosition(0);
        JSP_text.setViewportView(JTA_text);

        JP_main.add(JSP_text);
        JSP_text.setBounds(0, 70, 560, 400);

        JLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        JLabel1.setText("Select file to display :");
        JLabel1.setToolTipText("OutputViewer:selectFile");
        JP_main.add(JLabel1);
        JLabel1.setBounds(0, 20, 120, 19);

        // Up to 15 file names are listed before the drop-down scrolls. The hook receives both the
        // deselect event for the old entry and the select event for the new one, without
        // filtering.
        JCB_fileNames.setMaximumRowCount(15);
        JCB_fileNames.setToolTipText("OutputViewer:FileNames");
        JCB_fileNames.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                JCBFileNames_ItemStateChanged(evt);
            }
        });

        JP_main.add(JCB_fileNames);
        JCB_fileNames.setBounds(130, 20, 425, 20);
        getContentPane().add(JP_main);
        JP_main.setBounds(10, 50, 564, 470);

        JP_toolbar.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        JP_toolbar.setToolTipText("Toolbar:main");
        JP_toolbar.setLayout(new FlowLayout(FlowLayout.LEFT));

        JTB_main.setToolTipText("Toolbar:main");
        JTB_main.setAlignmentY(0.47619F);
        JB_OK.setMnemonic('O');
        JB_OK.setText("Close");
        JB_OK.setToolTipText("Toolbar:close");
        JB_OK.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JBOK_ActionPerformed(evt);
            }
        });

        JTB_main.add(JB_OK);

        JB_print.setIcon(new ImageIcon(getClass().getResource("/usda/weru/resources/print.gif")));
        JB_print.setMnemonic('P');
        JB_print.setToolTipText("Toolbar:print");
        JB_print.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                JBPrint_ActionPerformed(evt);
            }
        });

        JTB_main.add(JB_print);

        JB_help.setIcon(new ImageIcon(getClass().getResource("/usda/weru/resources/question.gif")));
        JB_help.setMnemonic('B');
        JB_help.setToolTipText("Toolbar:about");
        JB_help.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JBHelp_ActionPerformed(evt);
            }
        });

        JTB_main.add(JB_help);

        JB_CSH.setIcon(new ImageIcon(getClass().getResource("/usda/weru/resources/help.gif")));
        JB_CSH.setMnemonic('H');
        JB_CSH.setToolTipText("Toolbar:help");
        JB_CSH.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JBCSH_ActionPerformed(evt);
            }
        });

        JTB_main.add(JB_CSH);

        JP_toolbar.add(JTB_main);

        getContentPane().add(JP_toolbar);
        JP_toolbar.setBounds(10, 3, 565, 45);

        // This centers a 591 by 590 window. On a 1920 by 1080 screen the origin is (1329/2, 490/2)
        // = (664, 245), since integer division drops the half pixel.
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setBounds((screenSize.width - 591) / 2, (screenSize.height - 590) / 2, 591, 590);
        // </editor-fold>                        
    }
    // Variables declaration - do not modify                     
    public JButton JB_CSH;
    public JButton JB_OK;
    public JButton JB_help;
    public JButton JB_print;
    public JComboBox JCB_fileNames;
    public JLabel JLabel1;
    public JPanel JP_main;
    public JPanel JP_toolbar;
    public JScrollPane JSP_text;
    public JTextArea JTA_text;
    public JToolBar JTB_main;
    // End of variables declaration                   

    private void JBCSH_ActionPerformed(ActionEvent evt) {
        JBCSH_actionPerformed(evt);
    }

    private void OutputViewerN_ComponentResized(ComponentEvent evt) {
        OutputViewerN_componentResized(evt);
    }

    protected void OutputViewerN_componentResized(ComponentEvent evt) {
    }

    @Override
    public void addNotify() {
        super.addNotify();
    }

    /**
     * dispose releases the frame's native window resources; it does not call System.exit.
     */
    private void exitform(WindowEvent evt) {
        this.dispose();
    }

    private void JCBFileNames_ItemStateChanged(ItemEvent evt) {
        JCBFileNames_itemStateChanged(evt);
    }

    private void JBOK_ActionPerformed(ActionEvent evt) {
        JBOK_actionPerformed(evt);
    }

    private void JBPrint_ActionPerformed(ActionEvent evt) {
        JBPrint_actionPerformed(evt);
    }

    private void JBHelp_ActionPerformed(ActionEvent evt) {
        JBHelp_actionPerformed(evt);
    }

    /**
     * The base class takes no action on file selection or on any toolbar button, Close included. A
     * subclass that does not override JBOK_actionPerformed therefore leaves Close inert, and the
     * window can then be closed only from the frame control.
     */
    protected void JCBFileNames_itemStateChanged(ItemEvent evt) {
    }

    protected void JBOK_actionPerformed(ActionEvent evt) {
    }

    protected void JBPrint_actionPerformed(ActionEvent evt) {
    }

    protected void JBCSH_actionPerformed(ActionEvent evt) {
    }

    protected void JBHelp_actionPerformed(ActionEvent evt) {
    }

    /**
     * Opens a viewer with the default title, an empty text area and no file names listed.
     */
    public static void main(String args[]) {
        new OutputViewer_n().setVisible(true);
    }
}
