package usda.weru.erosion;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * Lets the user pick one of the pictures listed in an XML file. Each picture carries the values
 * it stands for, keyed by property name:
 * <pre>
 * &lt;pictures&gt;
 *   &lt;picture file="flat_050.png" caption="0.50"&gt;&lt;value name="BiomassFlat"&gt;0.50&lt;/value&gt;&lt;/picture&gt;
 * &lt;/pictures&gt;
 * </pre>
 * Picture files are found beside the XML file.
 */
public class PictureChooser extends JDialog {

  private ButtonGroup BG_pictures = new ButtonGroup();
  /** The values of each picture, by the model of its button. */
  private Hashtable<ButtonModel, Hashtable<String, String>> HT_values =
          new Hashtable<ButtonModel, Hashtable<String, String>>();
  private int result = JOptionPane.CANCEL_OPTION;

  @SuppressWarnings(value = "unchecked")
  public PictureChooser(File xml) {
    // Modal with no owner frame, so setVisible(true) in showDialog blocks until OK or Cancel hides
    // the dialog.
    super((Frame) null, true);
    JPanel pictures = new JPanel(new FlowLayout());
    // A read or parse failure is not reported; the dialog keeps the pictures added before it,
    // possibly none.
    try {
      Document document = new SAXBuilder().build(xml);
      // Only picture elements directly under the root are read.
      for (Object o : document.getRootElement().getChildren("picture")) {
        Element picture = (Element) o;
        // The picture file is resolved against the XML file's directory.
        JToggleButton button = new JToggleButton(picture.getAttributeValue("caption"),
                new ImageIcon(new File(xml.getParentFile(), picture.getAttributeValue("file")).getPath()));
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        Hashtable<String, String> values = new Hashtable<String, String>();
        for (Object v : picture.getChildren("value")) {
          // If a picture gives the same value name twice, the later value wins.
          values.put(((Element) v).getAttributeValue("name"), ((Element) v).getTextTrim());
        }
        // Keyed by the button's model because ButtonGroup.getSelection returns the model, not the
        // button.
        HT_values.put(button.getModel(), values);
        BG_pictures.add(button);
        pictures.add(button);
      }
    } catch (JDOMException e) {
    } catch (IOException e) {
    }
    JButton ok = new JButton("OK");
    ok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        // Closing the window any other way leaves result at CANCEL_OPTION.
        result = JOptionPane.OK_OPTION;
        setVisible(false);
      }
    });
    JButton cancel = new JButton("Cancel");
    cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        setVisible(false);
      }
    });
    JPanel buttons = new JPanel();
    buttons.add(ok);
    buttons.add(cancel);
    getContentPane().add(pictures, BorderLayout.CENTER);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    pack();
  }

  public void setDialogTitle(String title) {
    setTitle(title);
  }

  /** Shows the dialog over parent; returns JOptionPane.OK_OPTION when closed through OK. */
  public int showDialog(Component parent) {
    // Reset on each showing so that an earlier OK does not carry over.
    result = JOptionPane.CANCEL_OPTION;
    setLocationRelativeTo(parent);
    setVisible(true);
    return result;
  }

  /** The chosen picture's value for key, or null when no picture is chosen or it has none. */
  public String getValue(String key) {
    ButtonModel chosen = BG_pictures.getSelection();
    // The group keeps its selection between showings, so a cancelled dialog still returns the
    // earlier choice.
    return chosen == null ? null : HT_values.get(chosen).get(key);
  }
}
