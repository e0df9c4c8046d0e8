/*
 * Asks for stem count, diameter and height and multiplies them into a stem area index, converting
 * the diameter from millimetres to metres first. OK closes the dialog only once all three fields
 * parse, and showDialog reports which button closed it.
 */
package usda.weru.erosion;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Estimates a stem area index from the stem count, diameter and height: the stems' silhouette
 * area per ground area, stems/m^2 * diameter (m) * height (m).
 */
public class StemAreaIndexEstimateDialog extends JDialog {

  public JTextField JTF_stemCount = new JTextField("0.0");
  public JTextField JTF_stemDiameter = new JTextField("0.0");
  public JTextField JTF_stemHeight = new JTextField("0.0");
  public JButton JB_OK = new JButton("OK");
  public JButton JB_cancel = new JButton("Cancel");
  private int result = JOptionPane.CANCEL_OPTION;

  public StemAreaIndexEstimateDialog(Frame parent, boolean modal) {
    super(parent, "Estimate stem area index", modal);
    JPanel fields = new JPanel(new GridLayout(3, 2, 10, 5));
    fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    fields.add(new JLabel("Stems (#/m^2)"));
    fields.add(JTF_stemCount);
    fields.add(new JLabel("Average stem diameter (mm)"));
    fields.add(JTF_stemDiameter);
    fields.add(new JLabel("Average stem height (m)"));
    fields.add(JTF_stemHeight);
    JPanel buttons = new JPanel();
    buttons.add(JB_OK);
    buttons.add(JB_cancel);
    getContentPane().add(fields, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    JB_OK.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        try {
          // Called only to check that every field parses; the value itself is discarded.
          calculateStemAreaIndex();
        } catch (NumberFormatException e) {
          JOptionPane.showMessageDialog(StemAreaIndexEstimateDialog.this, "Enter a number in each field.");
          // On bad input the dialog stays open and result stays CANCEL_OPTION.
          return;
        }
        result = JOptionPane.OK_OPTION;
        setVisible(false);
      }
    });
    JB_cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        setVisible(false);
      }
    });
    pack();
    setLocationRelativeTo(parent);
  }

  /** Shows the dialog; returns JOptionPane.OK_OPTION when closed through OK. */
  public int showDialog() {
    // Reset so an earlier OK does not carry over; closing from the title bar also leaves
    // CANCEL_OPTION.
    result = JOptionPane.CANCEL_OPTION;
    // setVisible blocks only for a modal dialog; a non-modal one returns at once with
    // CANCEL_OPTION.
    setVisible(true);
    return result;
  }

  public double calculateStemAreaIndex() {
    // Empty or non-numeric text throws NumberFormatException to the caller.
    double count = Double.parseDouble(JTF_stemCount.getText().trim());
    // E.g. 200 stems/m^2, 5 mm (0.005 m) and 0.3 m tall give 200 * 0.005 * 0.3 = 0.3.
    double diameter = Double.parseDouble(JTF_stemDiameter.getText().trim()) / 1000.0;
    double height = Double.parseDouble(JTF_stemHeight.getText().trim());
    return count * diameter * height;
  }
}
