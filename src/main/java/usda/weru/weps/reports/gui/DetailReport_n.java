/*
 * Builds a Swing window for choosing and viewing detail reports. It has a toolbar of action
 * buttons plus a Quick Plot drop-down, a report selector combo box, and a bordered panel holding a
 * table. The constructor creates and lays out everything once through initComponents. Widget
 * listeners call private g_ handlers, and most of these forward to a protected hook whose body is
 * empty here, so the actions come from subclasses overriding those hooks. The widgets are kept in
 * protected or public fields so that such subclasses can reach them, and closing the window
 * disposes it instead of exiting the program.
 */
package usda.weru.weps.reports.gui;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.openide.awt.DropDownButtonFactory;

import usda.weru.resources.Resources;
import usda.weru.util.WepsComboBox;
import usda.weru.util.table.WepsTable;

public class DetailReport_n extends JFrame {

    /**
     * When the constructor returns, every component exists, the frame is sized and centered, and
     * nothing is shown yet; the caller must still call setVisible.
     */
    public DetailReport_n() {
        initComponents();
    }
                   
    // Variables declaration - do not modify                     
    public JButton g_closeButton;
    protected JButton g_csButton;
    public JButton g_cshButton;
    protected JButton g_dsButton;
    protected JLabel g_selectLabel;
    public JButton g_helpButton;
    protected JButton g_msButton;
    public JButton g_printButton;
    protected JButton g_psButton;
    protected WepsComboBox g_reportDropDown;
    protected JButton g_ssButton;
    protected JPanel g_tablePanel;
    protected WepsTable g_wepsTable;
    public JToolBar JTB_main;      

    /**
     * Every component is created before any is configured, because the Quick Plot factory call
     * needs the popup menu object and the layouts refer to all the widgets. Buttons are then added
     * to the toolbar in display order (Close, print, about, help, ps, ms, cs, ss, ds, Quick Plot),
     * since JToolBar places items in the order they are added.
     */
    private void initComponents() {
        quickPlotMenu = new JPopupMenu();
        quickPlotTypeMenu = new JMenu();
        quickPlotRestore = new JMenuItem();
        quickPlotSelect = new JMenuItem();
        quickPlotClear = new JMenuItem();
        g_selectLabel = new JLabel();
        g_tablePanel = new JPanel();
        g_wepsTable = new WepsTable();
        g_reportDropDown = new WepsComboBox();
        JTB_main = new JToolBar();
        g_closeButton = new JButton();
        g_printButton = new JButton();
        g_helpButton = new JButton();
        g_cshButton = new JButton();
        g_psButton = new JButton();
        g_msButton = new JButton();
        g_csButton = new JButton();
        g_ssButton = new JButton();
        g_dsButton = new JButton();
        // The factory returns a button with an arrow that pops up quickPlotMenu. The menu must
        // already exist at this point. Items added to it afterwards still appear, because the
        // button holds this same menu object.
        g_quickplot = DropDownButtonFactory.createDropDownButton(Resources.getIcon("chart.png"), quickPlotMenu);

        quickPlotTypeMenu.setText("Plot Style");
        quickPlotMenu.add(quickPlotTypeMenu);

        quickPlotRestore.setText("Restore Defaults");
        quickPlotMenu.add(quickPlotRestore);

        quickPlotSelect.setText("Select All");
        quickPlotMenu.add(quickPlotSelect);

        quickPlotClear.setText("Clear All");
        quickPlotMenu.add(quickPlotClear);

        // Closing the frame releases only this window, so a host application keeps running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Detail Reports");

        g_selectLabel.setText("Select Report :");
        g_selectLabel.setToolTipText("DetailReports:selectReport");

        g_tablePanel.setBorder(BorderFactory.createEtchedBorder());

        // The table is the panel's only child and stretches both ways: it prefers 670 by 367, has
        // Short.MAX_VALUE as its upper bound, and so fills whatever space the panel gets.
        GroupLayout g_tablePanelLayout = new GroupLayout(g_tablePanel);
        g_tablePanel.setLayout(g_tablePanelLayout);
        g_tablePanelLayout.setHorizontalGroup(
            g_tablePanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, g_wepsTable, GroupLayout.DEFAULT_SIZE, 670, Short.MAX_VALUE)
        );
        g_tablePanelLayout.setVerticalGroup(
            g_tablePanelLayout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, g_wepsTable, GroupLayout.DEFAULT_SIZE, 367, Short.MAX_VALUE)
        );

        // Up to 12 entries are shown in the open list before it scrolls.
        g_reportDropDown.setMaximumRowCount(12);
        g_reportDropDown.setToolTipText("DetailReports:selectReport");
        // Item events reach the overridable reportDropDownItemStateChanged hook. A combo box fires
        // one event when the old entry is deselected and another when the new one is selected, so
        // an override can check evt.getStateChange() to act only once per change.
        g_reportDropDown.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                g_reportDropDownItemStateChanged(evt);
            }
        });
        g_reportDropDown.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                g_reportDropDownActionPerformed(evt);
            }
        });

        // The toolbar cannot be dragged out of the frame, so the layout below can always reserve
        // its fixed 25-pixel row for it.
        JTB_main.setFloatable(false);
        JTB_main.setAlignmentY(0.428571F);
        JTB_main.setBorderPainted(false);

        g_closeButton.setMnemonic('O');
        g_closeButton.setText("Close");
        g_closeButton.setToolTipText("Toolbar:close");
        g_closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                g_closeButtonActionPerformed(evt);
            }
        });
        JTB_main.add(g_closeButton);

        // getResource returns null when the image is not on the classpath, and ImageIcon fails on
        // a null URL, so each icon path here must exist in the resources package.
        // setDefaultCapable(false) keeps the button from becoming the root pane's Enter-key
        // default button.
        g_printButton.setIcon(new ImageIcon(getClass().getResource("/usda/weru/resources/print.gif")));
        g_printButton.setMnemonic('P');
        g_printButton.setToolTipText("Toolbar:printPreview");
        g_printButton.setDefaultCapable(false);
        g_printButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                g_printButtonActionPerformed(evt);
            }
        });
        JTB_main.add(g_printButton);

        g_helpButton.setIcon(new ImageIcon(getClass().getResource("/usda/weru/resources/question.gif")));
        // Alt+B triggers this button and Alt+H the next one; Close and print use O and P.
        g_helpButton.setMnemonic('B');
        g_helpButton.setToolTipText("Toolbar:about");
        g_helpButton.setDefaultCapable(false);
        g_helpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                g_helpButtonActionPerformed(evt);
            }
        });
        JTB_main.add(g_helpButton);

        g_cshButton.setIcon(new ImageIcon(getClass().getResource("/usda/weru/resources/help.gif")));
        g_cshButton.setMnemonic('H');
        g_cshButton.setToolTipText("Toolbar:help");
        g_cshButton.setDefaultCapable(false);
        g_cshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                g_cshButtonActionPerformed(evt);
            }
        });
        JTB_main.add(g_cshButton);

        g_psButton.setIcon(new ImageIcon(getClass().getResource("/usda/weru/resources/ReportR.gif")));
        g_psButton.setToolTipText("Toolbar:ProjectSummary");
        g_psButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                g_psButtonActionPerformed(evt);
            }
        });
        JTB_main.add(g_psButton);

        g_msButton.setIcon(new ImageIcon(getClass().getResource("/usda/weru/resources/ReportM.gif")));
        g_msButton.setToolTipText("Toolbar:ManagementSummary");
        g_msButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                g_msButtonActionPerformed(evt);
            }
        });
        JTB_main.add(g_msButton);

        g_csButton.setIcon(new ImageIcon(getClass().getResource("/usda/weru/resources/ReportC.gif")));
        g_csButton.setToolTipText("Toolbar:CropSummary");
        g_csButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                g_csButtonActionPerformed(evt);
            }
        });
        JTB_main.add(g_csButton);

        g_ssButton.setIcon(new ImageIcon(getClass().getResource("/usda/weru/resources/ReportS.gif")));
        g_ssButton.setToolTipText("Toolbar:CropSummary");
        // Because it is not focusable, clicking it leaves keyboard focus where it was. The
        // centered-bottom text position would put any label under the icon, which is how "Quick
        // Plot" is drawn below its chart icon.
        g_ssButton.setFocusable(false);
        g_ssButton.setHorizontalTextPosition(SwingConstants.CENTER);
        g_ssButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        g_ssButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                g_ssButtonActionPerformed(evt);
            }
        });
        JTB_main.add(g_ssButton);

        g_dsButton.setIcon(new ImageIcon(getClass().getResource("/usda/weru/resources/ReportD.gif")));
        g_dsButton.setToolTipText("Toolbar:CropSummary");
        // The button starts disabled, so it delivers no clicks until other code enables it.
        g_dsButton.setEnabled(false);
        g_dsButton.setFocusable(false);
        g_dsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        g_dsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        g_dsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                g_dsButtonActionPerformed(evt);
            }
        });
        JTB_main.add(g_dsButton);

        g_quickplot.setText("Quick Plot");
        g_quickplot.setToolTipText("Quick Plot");
        g_quickplot.setFocusable(false);
        g_quickplot.setHorizontalTextPosition(SwingConstants.CENTER);
        g_quickplot.setVerticalTextPosition(SwingConstants.BOTTOM);
        
        JTB_main.add(g_quickplot);

        // Horizontally, the toolbar spans the full width (preferred 698). The label and a fixed
        // 401-pixel selector share one row between container gaps, and the table panel stretches
        // between gaps. Vertically, the toolbar is fixed at 25 pixels, followed by an 18-pixel
        // gap, the label and selector aligned on their text baseline, a 15-pixel gap, and the
        // table panel, which absorbs all extra height when the frame grows.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(JTB_main, GroupLayout.DEFAULT_SIZE, 698, Short.MAX_VALUE)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(g_selectLabel)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(g_reportDropDown, GroupLayout.PREFERRED_SIZE, 401, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(g_tablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(JTB_main, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(g_selectLabel)
                    .add(g_reportDropDown, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .add(15, 15, 15)
                .add(g_tablePanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        // This centers a 700 by 500 window on the default screen. On a 1920 by 1080 screen the
        // origin is ((1920-700)/2, (1080-500)/2) = (610, 290). A screen smaller than the window
        // gives a negative origin.
        Dimension screenSize =Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-700)/2, (screenSize.height-500)/2, 700, 500);
    }                      

    /**
     * Each private g_ handler gives its generated listener a fixed target, while the protected
     * method it calls can be overridden.
     */
    private void g_csButtonActionPerformed(ActionEvent evt) {
        csButtonActionPerformed(evt);
    }                                          

    private void g_msButtonActionPerformed(ActionEvent evt) {
        msButtonActionPerformed(evt);
    }                                          

    private void g_psButtonActionPerformed(ActionEvent evt) {
        psButtonActionPerformed(evt);

    }                                          

    private void g_cshButtonActionPerformed(ActionEvent evt) {
        cshButtonActionPerformed(evt);
    }                                          

    private void g_helpButtonActionPerformed(ActionEvent evt) {
        helpButtonActionPerformed(evt);
    }                                          

    private void g_printButtonActionPerformed(ActionEvent evt) {
        printButtonActionPerformed(evt);
    }                                           

    private void g_closeButtonActionPerformed(ActionEvent evt) {
        closeButtonActionPerformed(evt);
    }                                           

    /**
     * The empty protected hooks below are the extension points. The base class ignores the event,
     * so a button whose hook is not overridden does nothing when clicked.
     */
    protected void csButtonActionPerformed(ActionEvent evt) {

    }

    protected void msButtonActionPerformed(ActionEvent evt) {

    }

    protected void psButtonActionPerformed(ActionEvent evt) {

    }

    protected void cshButtonActionPerformed(ActionEvent evt) {

    }

    protected void helpButtonActionPerformed(ActionEvent evt) {

    }

    protected void printButtonActionPerformed(ActionEvent evt) {

    }

    protected void closeButtonActionPerformed(ActionEvent evt) {

    }

    protected void oldVersionButtonActionPerformed(ActionEvent evt) {

    }

    private void g_reportDropDownItemStateChanged(ItemEvent evt) {
        reportDropDownItemStateChanged(evt);
    }                                                 

    protected void reportDropDownItemStateChanged(ItemEvent evt) {

    }

    private void g_reportDropDownActionPerformed(ActionEvent evt) {                                                 
    }                


    private void g_ssButtonActionPerformed(ActionEvent evt) {                                           
        ssButtonActionPerformed(evt);
    }                                          

    protected void ssButtonActionPerformed(ActionEvent evt) {

    }

    private void g_dsButtonActionPerformed(ActionEvent evt) {                                           
    }        

    protected void chartActionPerformed(ActionEvent evt) {
    }

    /**
     * Building the frame inside invokeLater keeps Swing construction on the event dispatch thread.
     * The frame opens with an empty table and selector.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new DetailReport_n().setVisible(true);
            }
        });
    }
    /**
     * The Quick Plot popup and its items are created, labelled and added to the popup in
     * initComponents, but no listeners are attached to them here.
     */
    protected JMenuItem quickPlotClear;
    protected JMenuItem quickPlotRestore;
    protected JMenuItem quickPlotSelect;
    protected JMenu quickPlotTypeMenu;
    protected JPopupMenu quickPlotMenu;
    protected JButton g_quickplot;
    
}
