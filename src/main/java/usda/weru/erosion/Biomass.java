/*
 * Shows crop and residue biomass values and keeps each widget in step with listeners through
 * property-change events in both directions. Incoming events go to propertyChange. It strips any
 * "+index" suffix, finds the widget in HT_displayFields, stores the raw string in HT_prop and
 * shows a rounded copy. The text-field handlers go the other way: each one parses the raw string
 * last stored for its field and passes it, with an indexed name such as "CropHgt+0", to
 * Util.checkNumericJTF together with the shared changes support.
 */
package usda.weru.erosion;

import de.schlichtherle.io.File;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import usda.weru.erosion.gui.Biomass_n;
import usda.weru.util.Util;

class Biomass extends Biomass_n implements PropertyChangeListener {
  
  /**
   * Units tag passed to every Util.checkNumericJTF call; nothing here changes it from "SI".
   */
  private String measurementUnits = "SI";
  /**
   * Suffix index for every outgoing property name; it is never reassigned here, so names go out as
   * "BiomassHgt+0" and the like.
   */
  private int curSubr = 0;
  private DataStore ds;
  
  /**
   * Standalone harness that makes the panel and a new DataStore listeners of each other. It then
   * loads the file named by the first argument, or a built-in default path. Both links are made
   * before readTextFile, so any events fired while reading reach the panel.
   */
  public static void main(String args[]) {
    Biomass bio = new Biomass();
    bio.ds = new DataStore();
    bio.addPropertyChangeListener(bio.ds);
    bio.ds.addPropertyChangeListener(bio);
    bio.setSize(640,480);
    bio.setTitle("Daily Wind Erosion Model - Biomass Test");
    bio.setVisible(true);
    bio.ds.readTextFile(new File(args.length > 0 ? args[0] : "c:/weps.wrk/test/barrier_downwind.in"));
  }
  
  /**
   * Keys are base property names, the part before "+"; they must match the names the handlers
   * fire, minus the suffix.
   */
  Hashtable HT_displayFields = new Hashtable();
  /**
   * Shared by all text-field handlers: when a stored string does not parse, the handler passes
   * whatever an earlier parse left here, 0.0 at first.
   */
  double dummyDouble;

  /**
   * HT_prop is declared further down but already exists when this body runs, because field
   * initializers run before the constructor body.
   */
  Biomass() {
    HT_displayFields.put("BiomassHgt", JTF_height);
    HT_displayFields.put("BiomassRSAI", JTF_stemAreaIndex);
    HT_displayFields.put("BiomassRLAI", JTF_leafAreaIndex);
    HT_displayFields.put("BiomassFlat", JTF_flatCover);
    HT_displayFields.put("CropHgt", JTF_cropHgt);
    HT_displayFields.put("CropGSAI", JTF_cropSAI);
    HT_displayFields.put("CropGLAI", JTF_cropLAI);
    HT_displayFields.put("CropRowSpacing", JTF_rowSpacing);
    HT_displayFields.put("CropRowPlacemnt", JRB_seedRidge);
    // "" until a value is received, so the handlers' number parse never meets null.
    for (Object field : HT_displayFields.values())
      if (field instanceof JTextField) HT_prop.put(field, "");
}
  
  @Override
  protected void JB_residuePicsActionPerformed(ActionEvent evt) {
    PictureChooser pc = new PictureChooser(new File("pictures/residue/residue.xml"));
    pc.setDialogTitle("Residue flat cover  (m^2/m^2)");
    int result = pc.showDialog(this);
    // The value is fired with a null old value, so PropertyChangeSupport always delivers it; the
    // text field itself changes only if a listener sends the value back through propertyChange.
    if (result == JOptionPane.OK_OPTION){
      String valStr = pc.getValue("BiomassFlat");
      if(valStr != null) {
        changes.firePropertyChange(
                "BiomassFlat+"+curSubr, null, valStr);
      }
    }
    // Disposed in every outcome, whether or not a value was chosen.
    pc.dispose();
    pc = null;
  }

  @Override
  protected void JTF_cropLAIFocusLost(FocusEvent evt) {
    // Parses the stored raw string, not the displayed text, so the full-precision value is used
    // instead of the three-decimal copy; "" or non-numeric text leaves dummyDouble unchanged.
    String valStr = (String)HT_prop.get(evt.getSource());
    try {
      dummyDouble = (new Double(valStr)).doubleValue();
    } catch (NumberFormatException k) {
    }
    // The +curSubr suffix is what propertyChange strips when a value comes back.
    Util.checkNumericJTF(JP_biomass, JTF_cropLAI, dummyDouble, "CropGLAI+"+curSubr, changes, measurementUnits);
  }

  @Override
  protected void JTF_cropLAIActionPerformed(ActionEvent evt) {
    // Same steps as on focus loss, so pressing Enter and leaving the field take one path.
    String valStr = (String)HT_prop.get(evt.getSource());
    try {
      dummyDouble = (new Double(valStr)).doubleValue();
    } catch (NumberFormatException k) {
    }
    Util.checkNumericJTF(JP_biomass, JTF_cropLAI, dummyDouble, "CropGLAI+"+curSubr, changes, measurementUnits);
  }

  @Override
  protected void JTF_cropSAIFocusLost(FocusEvent evt) {
    String valStr = (String)HT_prop.get(evt.getSource());
    try {
      dummyDouble = (new Double(valStr)).doubleValue();
    } catch (NumberFormatException k) {
    }
    Util.checkNumericJTF(JP_biomass, JTF_cropSAI, dummyDouble, "CropGSAI+"+curSubr, changes, measurementUnits);
  }

  @Override
  protected void JTF_cropSAIActionPerformed(ActionEvent evt) {
    String valStr = (String)HT_prop.get(evt.getSource());
    try {
      dummyDouble = (new Double(valStr)).doubleValue();
    } catch (NumberFormatException k) {
    }
    Util.checkNumericJTF(JP_biomass, JTF_cropSAI, dummyDouble, "CropGSAI+"+curSubr, changes, measurementUnits);
  }

  @Override
  protected void JB_estimateCropStemAreaIndex_actionPerformed(ActionEvent evt) {
    // On OK the estimate is written into the field and checked directly, bypassing HT_prop, which
    // keeps the old raw value until a CropGSAI event arrives.
    StemAreaIndexEstimateDialog said = new StemAreaIndexEstimateDialog(this, true);
    int result = said.showDialog();
    if (result == JOptionPane.OK_OPTION) {
      JTF_cropSAI.setText(Double.toString(said.calculateStemAreaIndex()));
      Util.checkNumericJTF(JP_biomass, JTF_cropSAI, said.calculateStemAreaIndex(), 
              "CropGSAI+"+curSubr, changes, measurementUnits);
    }
    said.dispose();
  }

  @Override
  protected void JTF_cropHgtFocusLost(FocusEvent evt) {
    String valStr = (String)HT_prop.get(evt.getSource());
    try {
      dummyDouble = (new Double(valStr)).doubleValue();
    } catch (NumberFormatException k) {
    }
    Util.checkNumericJTF(JP_biomass, JTF_cropHgt, dummyDouble, "CropHgt+"+curSubr, changes, measurementUnits);
  }

  @Override
  protected void JTF_cropHgtActionPerformed(ActionEvent evt) {
    String valStr = (String)HT_prop.get(evt.getSource());
    try {
      dummyDouble = (new Double(valStr)).doubleValue();
    } catch (NumberFormatException k) {
    }
    Util.checkNumericJTF(JP_biomass, JTF_cropHgt, dummyDouble, "CropHgt+"+curSubr, changes, measurementUnits);
  }

  @Override
  protected void JTF_flatCoverFocusLost(FocusEvent evt) {
    String valStr = (String)HT_prop.get(evt.getSource());
    try {
      dummyDouble = (new Double(valStr)).doubleValue();
    } catch (NumberFormatException k) {
    }
    Util.checkNumericJTF(JP_biomass, JTF_flatCover, dummyDouble, "BiomassFlat+"+curSubr, 
            changes, measurementUnits);
  }

  @Override
  protected void JTF_flatCoverActionPerformed(ActionEvent evt) {
    String valStr = (String)HT_prop.get(evt.getSource());
    try {
      dummyDouble = (new Double(valStr)).doubleValue();
    } catch (NumberFormatException k) {
    }
    Util.checkNumericJTF(JP_biomass, JTF_flatCover, dummyDouble, "BiomassFlat+"+curSubr, 
            changes, measurementUnits);
  }

  @Override
  protected void JRB_seedFurrowItemStateChanged(ItemEvent evt) {
    // Only the SELECTED half of a toggle fires, so switching from one button to the other sends
    // one event, not two.
    if (evt.getStateChange() != ItemEvent.SELECTED)
      return;
    // Furrow placement goes out as "0", the value propertyChange maps back to the furrow button.
    changes.firePropertyChange("CropRowPlacemnt+"+curSubr, null, "0");
  }

  @Override
  protected void JRB_seedRidgeItemStateChanged(ItemEvent evt) {

    if (evt.getStateChange() != ItemEvent.SELECTED)
      return;
    // Ridge placement goes out as "1", the value propertyChange answers by clicking this button.
    changes.firePropertyChange("CropRowPlacemnt+"+curSubr, null, "1");
  }

  @Override
  protected void JTF_rowSpacingFocusLost(FocusEvent evt) {
    String valStr = (String)HT_prop.get(evt.getSource());
    try {
      dummyDouble = (new Double(valStr)).doubleValue();
    } catch (NumberFormatException k) {
    }
    // Sent as CropRowSpacing, the key HT_displayFields maps to this field.
    Util.checkNumericJTF(JP_biomass, JTF_rowSpacing, dummyDouble, "CropRowSpacing+"+curSubr, 
            changes, measurementUnits);
  }

  @Override
  protected void JTF_rowSpacingActionPerformed(ActionEvent evt) {
    String valStr = (String)HT_prop.get(evt.getSource());
    try {
      dummyDouble = (new Double(valStr)).doubleValue();
    } catch (NumberFormatException k) {
    }
    Util.checkNumericJTF(JP_biomass, JTF_rowSpacing, dummyDouble, "CropRowSpacing+"+curSubr, 
            changes, measurementUnits);
  }

  @Override
  protected void JTF_leafAreaIndexFocusLost(FocusEvent evt) {
    String valStr = (String)HT_prop.get(evt.getSource());
    try {
      dummyDouble = (new Double(valStr)).doubleValue();
    } catch (NumberFormatException k) {
    }
    // Sent as BiomassRLAI, the key HT_displayFields maps to this field.
    Util.checkNumericJTF(JP_biomass, JTF_leafAreaIndex, dummyDouble, "BiomassRLAI+"+curSubr, 
            changes, measurementUnits);
  }

  @Override
  protected void JTF_leafAreaIndexActionPerformed(ActionEvent evt) {
    String valStr = (String)HT_prop.get(evt.getSource());
    try {
      dummyDouble = (new Double(valStr)).doubleValue();
    } catch (NumberFormatException k) {
    }
    Util.checkNumericJTF(JP_biomass, JTF_leafAreaIndex, dummyDouble, "BiomassRLAI+"+curSubr, 
            changes, measurementUnits);
  }

  @Override
  protected void JTF_stemAreaIndexFocusLost(FocusEvent evt) {
    String valStr = (String)HT_prop.get(evt.getSource());
    try {
      dummyDouble = (new Double(valStr)).doubleValue();
    } catch (NumberFormatException k) {
    }
    // Sent as BiomassRSAI, the key HT_displayFields maps to this field.
    Util.checkNumericJTF(JP_biomass, JTF_stemAreaIndex, dummyDouble, "BiomassRSAI+"+curSubr, 
            changes, measurementUnits);
  }

  @Override
  protected void JTF_stemAreaIndexActionPerformed(ActionEvent evt) {
    String valStr = (String)HT_prop.get(evt.getSource());
    try {
      dummyDouble = (new Double(valStr)).doubleValue();
    } catch (NumberFormatException k) {
    }
    Util.checkNumericJTF(JP_biomass, JTF_stemAreaIndex, dummyDouble, "BiomassRSAI+"+curSubr, 
            changes, measurementUnits);
  }

  @Override
  protected void JB_estimateResidueStemAreaIndex_actionPerformed(ActionEvent evt) {
    StemAreaIndexEstimateDialog said = new StemAreaIndexEstimateDialog(this, true);
    int result = said.showDialog();
    if (result == JOptionPane.OK_OPTION) {
        JTF_stemAreaIndex.setText(Double.toString(said.calculateStemAreaIndex()));
        // As with the crop estimate, HT_prop is not updated here.
        Util.checkNumericJTF(JP_biomass, JTF_stemAreaIndex, said.calculateStemAreaIndex(),
                "BiomassRSAI+"+curSubr, changes, measurementUnits);
    }
    said.dispose();
  }

  @Override
  protected void JTF_heightFocusLost(FocusEvent evt) {
    String valStr = (String)HT_prop.get(evt.getSource());
    try {
      dummyDouble = (new Double(valStr)).doubleValue();
    } catch (NumberFormatException k) {
    }
    // Sent as BiomassHgt, the key HT_displayFields maps to this field.
    Util.checkNumericJTF(JP_biomass, JTF_height, dummyDouble, "BiomassHgt+"+curSubr, 
            changes, measurementUnits);
  }

  @Override
  protected void JTF_heightActionPerformed(ActionEvent evt) {
    String valStr = (String)HT_prop.get(evt.getSource());
    try {
      dummyDouble = (new Double(valStr)).doubleValue();
    } catch (NumberFormatException k) {
    }
    Util.checkNumericJTF(JP_biomass, JTF_height, dummyDouble, "BiomassHgt+"+curSubr, 
            changes, measurementUnits);
  }
  
  // listeners
  private PropertyChangeSupport changes = new PropertyChangeSupport(this);

  /**
   * Listeners are kept in the panel's own changes support, the same object every handler fires
   * through.
   */
  @Override
  public void addPropertyChangeListener(PropertyChangeListener l) {
    changes.addPropertyChangeListener(l);
  }
  
  @Override
  public void removePropertyChangeListener(PropertyChangeListener l) {
    changes.removePropertyChangeListener(l);
  }
  
  /**
   * Holds the raw value last received for each text field, keyed by the JTextField; the handlers
   * parse from here, not from getText.
   */
  Hashtable HT_prop = new Hashtable();
  
  @Override
  public void propertyChange(PropertyChangeEvent e) {
    String property = e.getPropertyName();
    String value = "";
    try{
      // Events whose new value is not a String are dropped.
      value = (String)e.getNewValue();
    } catch(ClassCastException cce) {
      return;
    }
    // Cuts the suffix, so "CropHgt+0" becomes "CropHgt"; a name with no "+", or one that starts
    // with it, is looked up whole.
    if(property.indexOf("+")>0) {
      property = property.substring(0,property.indexOf("+"));
    }
    // Names with no mapped widget are ignored.
    Object obj = HT_displayFields.get(property);
    if(obj != null) {
      if(obj instanceof JTextField) {
        JTextField jtf = (JTextField)obj;
        double val = 0.0;
        // Stored before formatting, so the handlers later parse the unrounded value.
        HT_prop.put(jtf,value);
        try {
          val = (new Double(value)).doubleValue();
          // Locale.US gives a dot as decimal mark; with at most three decimals, no forced zeros
          // and no grouping, "0.12345" shows as "0.123", "2.0" as "2" and "1234.5" as "1234.5".
          NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
          nf.setMaximumFractionDigits(3);
          nf.setMinimumFractionDigits(0);
          nf.setGroupingUsed(false);
          value = nf.format(val);
        } catch (NumberFormatException f) {
        }
        // Text that does not parse is shown as received, trimmed.
        jtf.setText(value.trim());
      } else if(obj instanceof JRadioButton) {
        JRadioButton jcr = (JRadioButton)obj;
        // doClick goes through Swing's normal click path, so the button's listeners run as on a
        // user click; the furrow button is then selected only for "0".
        if (value.trim().equals("1"))
          jcr.doClick();
        JRB_seedFurrow.setSelected(value.trim().equals("0"));
      }
    }
  }
}
