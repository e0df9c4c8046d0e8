package usda.weru.weps.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Panel for naming a new run: name, location with a Browse button, the resulting run file (read
 * only), a batch mode check box and an error line. Browse relays to an empty protected hook that
 * a subclass overrides.
 */
public class RunNameChooser_n extends JPanel {

  // Variables declaration
  public JButton JB_browse;
  /**
   * The fields are public so that the owner or a subclass can fill and read them.
   */
  public JCheckBox JCB_batchMode;
  public JLabel JL_error;
  public JLabel JL_runfile;
  public JLabel JL_runlocation;
  public JLabel JL_runname;
  public JTextField JTF_runfile;
  public JTextField JTF_runlocation;
  public JTextField JTF_runname;
  // End of variables declaration

  public RunNameChooser_n() {
    initComponents();
  }

  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {
    JL_runname = new JLabel();
    JTF_runname = new JTextField();
    JL_runlocation = new JLabel();
    JTF_runlocation = new JTextField();
    JB_browse = new JButton();
    JL_runfile = new JLabel();
    JTF_runfile = new JTextField();
    JCB_batchMode = new JCheckBox();
    JL_error = new JLabel();

    setLayout(new GridBagLayout());

    JL_runname.setText("Run Name:");
    add(JL_runname, constraints(0, 0, 1));
    JTF_runname.setColumns(30);
    // The name field spans columns 1 and 2, reaching the Browse button's right edge.
    add(JTF_runname, constraints(1, 0, 2));

    JL_runlocation.setText("Run Location:");
    add(JL_runlocation, constraints(0, 1, 1));
    JTF_runlocation.setColumns(30);
    // The location field takes only column 1, leaving column 2 for Browse.
    add(JTF_runlocation, constraints(1, 1, 1));
    JB_browse.setText("Browse...");
    JB_browse.addActionListener(new java.awt.event.ActionListener() {
    public void actionPerformed(ActionEvent evt) {
      JB_browse_actionPerformed(evt);
    }
    }
    );
    add(JB_browse, constraints(2, 1, 1));

    JL_runfile.setText("Run File:");
    add(JL_runfile, constraints(0, 2, 1));
    // The run file is shown to the user, not typed.
    JTF_runfile.setEditable(false);
    add(JTF_runfile, constraints(1, 2, 2));

    JCB_batchMode.setText("Create a batch script for this run");
    add(JCB_batchMode, constraints(1, 3, 2));

    JL_error.setForeground(Color.RED);
    JL_error.setText("");
    // Keeps a line's height even while empty, as the dialog is sized before any error shows.
    JL_error.setPreferredSize(new java.awt.Dimension(0, 18));
    // The error line spans all three columns.
    add(JL_error, constraints(0, 4, 3));
  }

  private static GridBagConstraints constraints(int x, int y, int width) {
    GridBagConstraints c = new GridBagConstraints();
    c.gridx = x;
    c.gridy = y;
    c.gridwidth = width;
    c.fill = GridBagConstraints.HORIZONTAL;
    // Only column 1, the text fields, takes the extra width. Labels and Browse keep their
    // preferred width.
    c.weightx = x == 1 ? 1 : 0;
    c.insets = new Insets(2, 2, 2, 2);
    return c;
  }

  /**
   * This does nothing here. A subclass overrides it to let the user choose the location.
   */
  protected void JB_browse_actionPerformed(ActionEvent evt) {
  }
}
