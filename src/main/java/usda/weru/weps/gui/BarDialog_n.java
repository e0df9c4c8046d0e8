/*
 * Builds a fixed-size dialog that is centred on the screen, with text fields for width, height and
 * porosity, a read-only area field, and OK, Cancel and Help buttons. Pressing Enter in an editable
 * field, or moving focus out of it, calls a private method that forwards the event to a public
 * method with an empty body. Button clicks are passed on the same way, so a subclass supplies all
 * behaviour by overriding the public methods. The dialog is modal unless the two-argument
 * constructor is given false.
 */
package usda.weru.weps.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import usda.weru.util.WepsTextField;

/**
 * All input and output goes through the public fields and the overridable methods; the class
 * itself computes nothing.
 */
public class BarDialog_n extends JDialog {

  // Variables declaration
  public JButton JB_OK;
  public JButton JB_cancel;
  protected JButton JB_help;
  public JLabel JL_ac;
  public JLabel JL_area;
  public JLabel JL_ft1;
  public JLabel JL_ft2;
  public JLabel JL_height;
  public JLabel JL_porosity;
  public JLabel JL_title;
  public JLabel JL_width;
  public JPanel JP_main;
  /**
   * JTF_Area cannot be edited by the user, so only code can write its value.
   */
  public WepsTextField JTF_Area;
  public WepsTextField JTF_Height;
  public WepsTextField JTF_Porosity;
  public WepsTextField JTF_Width;
  // End of variables declaration
  public static void main(String args[]) {
    // A fresh, never-shown JFrame serves as the owner so that the dialog can be tried out on its
    // own.
    new BarDialog_n(new javax.swing.JFrame(), true).setVisible(true);
  }

  /** Creates new form BarDialog */
  public BarDialog_n(Frame parent) {
    super(parent);
    // initComponents calls setModal(true), so a dialog built with this constructor alone is modal.
    initComponents ();
  }

  public BarDialog_n(Frame parent, boolean modal) {
	  this(parent);
	  	// This runs after initComponents has set modal to true, so the argument wins: new
	  	// BarDialog_n(f, false) ends up non-modal.
	  	setModal(modal);
	  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    JP_main = new JPanel();
    JL_title = new JLabel();
    JL_width = new JLabel();
    JL_height = new JLabel();
    JL_area = new JLabel();
    JL_porosity = new JLabel();
    JL_ft1 = new JLabel();
    JL_ft2 = new JLabel();
    JL_ac = new JLabel();
    JTF_Width = new WepsTextField();
    JTF_Height = new WepsTextField();
    JTF_Area = new WepsTextField();
    JTF_Porosity = new WepsTextField();
    JB_OK = new JButton();
    JB_cancel = new JButton();
    JB_help = new JButton();
    // Closing the window disposes of the dialog without calling JB_cancel_actionPerformed, so code
    // that only overrides the Cancel hook will not see a close by the window button.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    setTitle("Barrier Details");
    setModal(true);
    setResizable(false);

    JL_title.setHorizontalAlignment(SwingConstants.CENTER);
    JL_title.setText("Title");
    JL_title.setHorizontalTextPosition(SwingConstants.CENTER);

    // If "MS Sans Serif" is not installed, Java substitutes its default font.
    JL_width.setFont(new java.awt.Font("MS Sans Serif", java.awt.Font.BOLD, 12));
    JL_width.setHorizontalAlignment(SwingConstants.LEFT);
    JL_width.setText("Width :");

    JL_height.setFont(new java.awt.Font("MS Sans Serif", java.awt.Font.BOLD, 12));
    JL_height.setHorizontalAlignment(SwingConstants.LEFT);
    JL_height.setText("Height :");

    JL_area.setFont(new java.awt.Font("MS Sans Serif", java.awt.Font.BOLD, 12));
    JL_area.setHorizontalAlignment(SwingConstants.LEFT);
    JL_area.setText("Area :");

    JL_porosity.setFont(new java.awt.Font("MS Sans Serif", java.awt.Font.BOLD, 12));
    JL_porosity.setHorizontalAlignment(SwingConstants.LEFT);
    JL_porosity.setText("Porosity :");

    JL_ft1.setFont(new java.awt.Font("MS Sans Serif", java.awt.Font.PLAIN, 12));
    JL_ft1.setHorizontalAlignment(SwingConstants.CENTER);
    JL_ft1.setText("ft");

    JL_ft2.setFont(new java.awt.Font("MS Sans Serif", java.awt.Font.PLAIN, 12));
    JL_ft2.setHorizontalAlignment(SwingConstants.CENTER);
    JL_ft2.setText("ft");

    JL_ac.setFont(new java.awt.Font("MS Sans Serif", java.awt.Font.PLAIN, 12));
    JL_ac.setHorizontalAlignment(SwingConstants.CENTER);
    JL_ac.setText("ac");

    // Width, height, area and porosity all use the pattern "#0.0": at least one integer digit and
    // one decimal place.
    JTF_Width.setFormat("#0.0");
    // Enter and loss of focus both forward to hooks for this field, so pressing Enter and then
    // tabbing away calls both hooks for the same edit.
    JTF_Width.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      JTF_WidthActionPerformed(evt);
    }
    }
    );

    JTF_Width.addFocusListener(new java.awt.event.FocusAdapter() {
    public void focusLost(FocusEvent evt) {
      JTF_WidthFocusLost(evt);
    }
    }
    );

    JTF_Height.setFormat("#0.0");
    JTF_Height.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      JTF_HeightActionPerformed(evt);
    }
    }
    );

    JTF_Height.addFocusListener(new java.awt.event.FocusAdapter() {
    public void focusLost(FocusEvent evt) {
      JTF_HeightFocusLost(evt);
    }
    }
    );

    // The field is disabled so it cannot be edited, but its disabled text colour is set to black
    // so the value stays as readable as in the live fields.
    JTF_Area.setBackground(SystemColor.control);
    JTF_Area.setDisabledTextColor(new java.awt.Color(0, 0, 0));
    JTF_Area.setEnabled(false);
    JTF_Area.setFormat("#0.0");

    JTF_Porosity.setFormat("#0.0");
    JTF_Porosity.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      JTF_PorosityActionPerformed(evt);
    }
    }
    );

    JTF_Porosity.addFocusListener(new java.awt.event.FocusAdapter() {
    public void focusLost(FocusEvent evt) {
      JTF_PorosityFocusLost(evt);
    }
    }
    );

    JB_OK.setText("OK");
    JB_OK.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      JB_OK_ActionPerformed(evt);
    }
    }
    );

    JB_cancel.setText("Cancel");
    JB_cancel.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      JB_cancel_ActionPerformed(evt);
    }
    }
    );

    JB_help.setText("Help");
    JB_help.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      JB_helpActionPerformed(evt);
    }
    }
    );

    GroupLayout JP_mainLayout = new GroupLayout(JP_main);
    JP_main.setLayout(JP_mainLayout);
    // Labels sit in a left column. Width and area are fixed at 54 and 51 pixels and followed by a
    // 16-pixel gap, while porosity is followed by a 4-pixel gap; the trailing alignment lines up
    // the ends of these gaps so that all four 100-pixel fields start in one column. Unit labels
    // follow the fields, with JL_ac and JL_ft2 sharing one column.
    JP_mainLayout.setHorizontalGroup(
      JP_mainLayout.createParallelGroup(GroupLayout.LEADING)
      .add(JP_mainLayout.createSequentialGroup()
        .addContainerGap()
        .add(JP_mainLayout.createParallelGroup(GroupLayout.LEADING)
          .add(JP_mainLayout.createSequentialGroup()
            .add(JP_mainLayout.createParallelGroup(GroupLayout.TRAILING)
              .add(JP_mainLayout.createSequentialGroup()
                .add(JP_mainLayout.createParallelGroup(GroupLayout.LEADING)
                  .add(JL_width, GroupLayout.PREFERRED_SIZE, 54, GroupLayout.PREFERRED_SIZE)
                  .add(JL_area, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
                  .add(JL_height))
                .add(16, 16, 16))
              .add(JP_mainLayout.createSequentialGroup()
                .add(JL_porosity)
                .add(4, 4, 4)))
            .add(JP_mainLayout.createParallelGroup(GroupLayout.LEADING)
              .add(JP_mainLayout.createSequentialGroup()
                .add(JP_mainLayout.createParallelGroup(GroupLayout.LEADING)
                  .add(JTF_Height, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                  .add(JTF_Area, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                  .add(JTF_Porosity, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(JP_mainLayout.createParallelGroup(GroupLayout.LEADING)
                  .add(JL_ac)
                  .add(JL_ft2, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)))
              .add(JP_mainLayout.createSequentialGroup()
                .add(JTF_Width, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(JL_ft1, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE))))
          .add(JL_title, GroupLayout.DEFAULT_SIZE, 262, Short.MAX_VALUE)
          .add(JP_mainLayout.createSequentialGroup()
            .add(JB_OK)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(JB_cancel)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(JB_help)))
        .addContainerGap())
    );

    // OK, Cancel and Help take the width of the widest of the three.
    JP_mainLayout.linkSize(new Component[] {JB_OK, JB_cancel, JB_help}, GroupLayout.HORIZONTAL);

    // Field rows are placed by fixed offsets from the top of the width row rather than by
    // stacking: height at 25 pixels, area at 25+25=50, and porosity at 25+50=75. JL_ft2 shares the
    // height row's offset, and a 15-pixel gap sits above the buttons.
    JP_mainLayout.setVerticalGroup(
      JP_mainLayout.createParallelGroup(GroupLayout.LEADING)
      .add(JP_mainLayout.createSequentialGroup()
        .addContainerGap()
        .add(JL_title, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
        .addPreferredGap(LayoutStyle.RELATED)
        .add(JP_mainLayout.createParallelGroup(GroupLayout.LEADING)
          .add(JL_width, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
          .add(JP_mainLayout.createSequentialGroup()
            .add(25, 25, 25)
            .add(JP_mainLayout.createParallelGroup(GroupLayout.LEADING)
              .add(JP_mainLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(JTF_Height, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(JL_height, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE))
              .add(JP_mainLayout.createSequentialGroup()
                .add(25, 25, 25)
                .add(JP_mainLayout.createParallelGroup(GroupLayout.BASELINE)
                  .add(JTF_Area, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(JL_area, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                  .add(JL_ac, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)))
              .add(JP_mainLayout.createSequentialGroup()
                .add(50, 50, 50)
                .add(JP_mainLayout.createParallelGroup(GroupLayout.BASELINE)
                  .add(JTF_Porosity, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                  .add(JL_porosity, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)))
              .add(JL_ft2, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)))
          .add(JP_mainLayout.createParallelGroup(GroupLayout.BASELINE)
            .add(JTF_Width, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(JL_ft1, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)))
        .add(15, 15, 15)
        .add(JP_mainLayout.createParallelGroup(GroupLayout.BASELINE)
          .add(JB_OK)
          .add(JB_cancel)
          .add(JB_help))
        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // The content pane stretches the main panel across its full width, but vertically it keeps the
    // panel at its preferred height, so spare height stays below the panel.
    GroupLayout layout = new GroupLayout(getContentPane());
    this.getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(JP_main, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.LEADING)
      .add(JP_main, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
    );

    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // The size is fixed at 288x228, with no call to pack, and the dialog is centred on the screen.
    // On a 1920x1080 screen, for example, x=(1920-288)/2=816 and y=(1080-228)/2=426. The layout
    // above has to fit inside this fixed size, because setResizable(false) stops the user from
    // enlarging it.
    setBounds((screenSize.width-288)/2, (screenSize.height-228)/2, 288, 228);
  }

  /**
   * Each private handler below forwards to the matching public hook; override the public method,
   * not these.
   */
  private void JTF_PorosityFocusLost (FocusEvent evt) {
    JTFPorosity_focusLost(evt);
  }

  private void JTF_HeightFocusLost (FocusEvent evt) {
    JTFHeight_focusLost(evt);
  }

  private void JTF_HeightActionPerformed (ActionEvent evt) {
    JTFHeight_actionPerformed(evt);
  }

  private void JTF_WidthFocusLost (FocusEvent evt) {
    JTFWidth_focusLost(evt);
  }

  private void JTF_WidthActionPerformed (ActionEvent evt) {
    JTFWidth_actionPerformed(evt);
  }

  private void JTF_PorosityActionPerformed (ActionEvent evt) {
    JTFPorosity_actionPerformed(evt);
  }

  private void JB_helpActionPerformed (ActionEvent evt) {
    JBHelp_actionPerformed(evt);
  }

  private void JB_cancel_ActionPerformed (ActionEvent evt) {
    JB_cancel_actionPerformed(evt);
  }

  private void JB_OK_ActionPerformed (ActionEvent evt) {
    JB_OK_actionPerformed(evt);
  }

  /**
   * The public hooks below have empty bodies, so by default OK, Cancel, Help and field edits
   * change nothing and do not close the dialog.
   */
  public void JTFPorosity_focusLost(FocusEvent event) {}

  public void JTFPorosity_actionPerformed(ActionEvent event) {}

  public void JTFHeight_focusLost(FocusEvent event) {}

  public void JTFHeight_actionPerformed(ActionEvent event) {}

  public void JTFWidth_focusLost(FocusEvent event) {}

  public void JTFWidth_actionPerformed(ActionEvent event) {}

  public void JB_cancel_actionPerformed(ActionEvent event) {}

  public void JB_OK_actionPerformed(ActionEvent event) {}

  public void JBHelp_actionPerformed(ActionEvent event) {}
}
