/*
 * Builds a frame with two rows, one labelled by the "Man" button and one by the "Soil" button,
 * each holding two small icon buttons and a tree combo box that stretches to fill the width. Each
 * button click goes through a private listener method to a public method with an empty body, so a
 * subclass can react by overriding those public methods without touching the layout code. The
 * constructor builds every component, so all fields stay null until it has run. Closing the window
 * ends the whole Java process.
 */
package usda.weru.weps.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import usda.weru.util.WepsTreeComboBox;

public class AuxPanel_n extends JFrame {

  // Variables declaration
  public JButton JB_projMan;
  public JButton JB_projSoil;
  public JButton JB_tempMan;
  public JButton JB_tempSoil;
  protected JButton JL_mcrew;
  protected JButton JL_soil;
  public JPanel JP_main;
  /**
   * Both tree combo boxes have their root node hidden in initComponents, so only the nodes beneath
   * the root are listed.
   */
  protected WepsTreeComboBox g_manTreeCombo;
  protected WepsTreeComboBox g_soilTreeCombo;
  // End of variables declaration

  public static void main(String args[]) {
    // Shows the bare frame on its own; every hook is empty, so clicking the buttons does nothing,
    // and closing the frame exits.
    new AuxPanel_n().setVisible(true);
  }

  /** Creates new form AuxPanel */
  public AuxPanel_n() {
    // initComponents builds and wires every field, so no field may be read before this call
    // returns.
    initComponents ();
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    JP_main = new JPanel();
    JB_projMan = new JButton();
    JB_tempMan = new JButton();
    JB_projSoil = new JButton();
    JB_tempSoil = new JButton();
    JL_mcrew = new JButton();
    JL_soil = new JButton();
    g_manTreeCombo = new WepsTreeComboBox();
    g_soilTreeCombo = new WepsTreeComboBox();
    // Closing the window does nothing by default, so the windowClosing listener below decides the
    // outcome by calling exitForm.
    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    setTitle("AuxPanel");
    addWindowListener(new java.awt.event.WindowAdapter() {
    public void windowClosing(java.awt.event.WindowEvent evt) {
      exitForm(evt);
    }
    }
    );

    JP_main.setToolTipText("AuxPanel:main");

    JB_projMan.setIcon(new javax.swing.ImageIcon(getClass().getResource("/usda/weru/resources/folderp.gif")));
    JB_projMan.setToolTipText("AuxPanel:projMan");
    // The layout below fixes this button at 24 pixels wide, so the 12x12 sizes set here do not
    // decide its on-screen width.
    JB_projMan.setMaximumSize(new java.awt.Dimension(12, 12));
    JB_projMan.setMinimumSize(new java.awt.Dimension(12, 12));
    JB_projMan.setPreferredSize(new java.awt.Dimension(12, 12));
    JB_projMan.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      JBProjMan_ActionPerformed(evt);
    }
    }
    );

    JB_tempMan.setIcon(new javax.swing.ImageIcon(getClass().getResource("/usda/weru/resources/foldert.gif")));
    JB_tempMan.setToolTipText("AuxPanel:tempMan");
    // Unlike the other three icon buttons, only a preferred size is set here; the layout gives it
    // a fixed 24-pixel width anyway.
    JB_tempMan.setPreferredSize(new java.awt.Dimension(12, 12));
    JB_tempMan.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      JBTempMan_ActionPerformed(evt);
    }
    }
    );

    JB_projSoil.setIcon(new javax.swing.ImageIcon(getClass().getResource("/usda/weru/resources/folderp.gif")));
    JB_projSoil.setToolTipText("AuxPanel:projSoil");
    JB_projSoil.setMaximumSize(new java.awt.Dimension(12, 12));
    JB_projSoil.setMinimumSize(new java.awt.Dimension(12, 12));
    JB_projSoil.setPreferredSize(new java.awt.Dimension(12, 12));
    JB_projSoil.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      JBProjSoil_ActionPerformed(evt);
    }
    }
    );

    JB_tempSoil.setIcon(new javax.swing.ImageIcon(getClass().getResource("/usda/weru/resources/foldert.gif")));
    JB_tempSoil.setToolTipText("AuxPanel:tempSoil");
    JB_tempSoil.setMaximumSize(new java.awt.Dimension(12, 12));
    JB_tempSoil.setMinimumSize(new java.awt.Dimension(12, 12));
    JB_tempSoil.setPreferredSize(new java.awt.Dimension(12, 12));
    JB_tempSoil.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      JBTempSoil_ActionPerformed(evt);
    }
    }
    );

    JL_mcrew.setText("Man");
    JL_mcrew.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      JL_mcrewActionPerformed(evt);
    }
    }
    );

    JL_soil.setText("Soil");
    JL_soil.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      JL_soilActionPerformed(evt);
    }
    }
    );

    // Hiding the root makes the combo list start at the root's children rather than at a single
    // top node.
    g_manTreeCombo.setRootVisible(false);

    g_soilTreeCombo.setRootVisible(false);

    GroupLayout JP_mainLayout = new GroupLayout(JP_main);
    JP_main.setLayout(JP_mainLayout);
    // Columns run left to right: the two text buttons, the two "project" icon buttons, then a row
    // holding each "template" icon button and its combo. The combos have a preferred width of 674
    // and a maximum of Short.MAX_VALUE, so they take all the extra width when the frame grows.
    JP_mainLayout.setHorizontalGroup(
      JP_mainLayout.createParallelGroup(GroupLayout.LEADING)
      .add(JP_mainLayout.createSequentialGroup()
        .addContainerGap()
        .add(JP_mainLayout.createParallelGroup(GroupLayout.LEADING)
          .add(JL_soil)
          .add(JL_mcrew))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(JP_mainLayout.createParallelGroup(GroupLayout.LEADING)
          .add(JB_projSoil, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(JB_projMan, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(JP_mainLayout.createParallelGroup(GroupLayout.LEADING)
          .add(JP_mainLayout.createSequentialGroup()
            .add(JB_tempMan, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(g_manTreeCombo, GroupLayout.DEFAULT_SIZE, 674, Short.MAX_VALUE))
          .add(JP_mainLayout.createSequentialGroup()
            .add(JB_tempSoil, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(g_soilTreeCombo, GroupLayout.DEFAULT_SIZE, 674, Short.MAX_VALUE)))
        .addContainerGap())
    );

    // Linked components share the largest preferred width among them. For example, JB_projSoil
    // asks for 12 pixels, but JB_projMan is given 24 in the group above, so all four icon buttons
    // come out 24 wide.
    JP_mainLayout.linkSize(new Component[] {JB_projMan, JB_projSoil, JB_tempMan, JB_tempSoil}, GroupLayout.HORIZONTAL);

    // This keeps the Man and Soil buttons the same width even though their labels differ in
    // length.
    JP_mainLayout.linkSize(new Component[] {JL_mcrew, JL_soil}, GroupLayout.HORIZONTAL);

    // The Man row comes first and the Soil row comes below it, with a related gap between them. In
    // the first row, components are placed at the leading edge inside trailing groups so that they
    // share one top line.
    JP_mainLayout.setVerticalGroup(
      JP_mainLayout.createParallelGroup(GroupLayout.LEADING)
      .add(JP_mainLayout.createSequentialGroup()
        .addContainerGap()
        .add(JP_mainLayout.createParallelGroup(GroupLayout.TRAILING)
          .add(GroupLayout.LEADING, g_manTreeCombo, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE)
          .add(GroupLayout.LEADING, JP_mainLayout.createParallelGroup(GroupLayout.TRAILING, false)
            .add(GroupLayout.LEADING, JB_tempMan, GroupLayout.PREFERRED_SIZE, 24, Short.MAX_VALUE)
            .add(GroupLayout.LEADING, JB_projMan, GroupLayout.DEFAULT_SIZE, 24, Short.MAX_VALUE)
            .add(GroupLayout.LEADING, JL_mcrew)))
        .addPreferredGap(LayoutStyle.RELATED)
        .add(JP_mainLayout.createParallelGroup(GroupLayout.LEADING)
          .add(JL_soil)
          .add(JB_projSoil, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .add(JB_tempSoil, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
          .add(g_soilTreeCombo, GroupLayout.DEFAULT_SIZE, 25, Short.MAX_VALUE))
        .addContainerGap())
    );

    // All eight components get the same height: the largest preferred height among them, such as
    // the 25 given to the combo rows.
    JP_mainLayout.linkSize(new Component[] {JB_projMan, JB_projSoil, JB_tempMan, JB_tempSoil, JL_mcrew, JL_soil, g_manTreeCombo, g_soilTreeCombo}, GroupLayout.VERTICAL);

    getContentPane().add(JP_main, BorderLayout.CENTER);

    // pack sizes the frame from the preferred sizes, so the frame opens about 674 pixels wider
    // than the buttons need.
    pack();
  }

  /**
   * The four private methods below only forward to the public hooks, which keeps the listeners in
   * initComponents fixed while the behaviour can be overridden.
   */
  private void JBProjMan_ActionPerformed (ActionEvent evt) {
    JBProjMan_actionPerformed(evt);
  }

  private void JBTempMan_ActionPerformed (ActionEvent evt) {
    JBTempMan_actionPerformed(evt);
  }

  private void JBProjSoil_ActionPerformed (ActionEvent evt) {
    JBProjSoil_actionPerformed(evt);
  }

  private void JBTempSoil_ActionPerformed (ActionEvent evt) {
    JBTempSoil_actionPerformed(evt);
  }

  /**
   * Empty by default; override in a subclass to act on clicks of the icon buttons.
   */
  public void JBProjMan_actionPerformed(ActionEvent event) {}

  public void JBTempMan_actionPerformed(ActionEvent event) {}

  public void JBProjSoil_actionPerformed(ActionEvent event) {}

  public void JBTempSoil_actionPerformed(ActionEvent event) {}

  public void JLSoil_mouseClicked(MouseEvent event) {}

  public void JLMcrew_mouseClicked(MouseEvent event) {}

  public void addNotify() {
    super.addNotify();
  }

  /** Exit the Application */
  private void exitForm(WindowEvent evt) {
    // Exiting with status 0 ends the JVM, so any other open windows in the same process close too.
    System.exit(0);
  }

  /**
   * Clicks on the Man and Soil text buttons reach mcrewActionPerformed and soilActionPerformed,
   * which are empty unless overridden.
   */
  private void JL_mcrewActionPerformed(ActionEvent evt) {
    mcrewActionPerformed(evt);
  }

  private void JL_soilActionPerformed(ActionEvent evt) {
    soilActionPerformed(evt);
  }

  public void mcrewActionPerformed(ActionEvent evt) {}

  public void soilActionPerformed(ActionEvent evt) {}	
}
