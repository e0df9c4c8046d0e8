/*
 * Builds a fixed-layout Swing frame for entering residue and growing-crop biomass values: residue
 * height, stem and leaf area index and flat cover, then crop height, stem and leaf area index, row
 * spacing, and a ridge-or-furrow seed placement choice. initComponents creates every component,
 * places it at absolute pixel bounds on one panel and wires each listener to a named handler
 * method. Every handler shown is an empty protected hook. Behaviour therefore comes from
 * subclasses that override these hooks and read or set the public component fields directly.
 */
package usda.weru.erosion.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Components live in public fields declared at the end of the class. initComponents must run
 * before any of them is used, and the constructor guarantees that.
 */
public class Biomass_n extends JFrame {

    /** Creates new form Biomass */
    public Biomass_n() {
        initComponents();
    }

    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // The button group must exist before the radio buttons are built, because each radio
        // button is added to it right after it is created.
        BG_seedPlacement = new ButtonGroup();
        
        JP_biomass = new JPanel();
        // Closing this frame ends the whole JVM, including any other open windows.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // With null layouts every component needs explicit bounds, which each setBounds call below
        // supplies. A component added without bounds would stay at zero size and not show.
        getContentPane().setLayout(null);
        JP_biomass.setLayout(null);
        jLabel12 = new JLabel();
        JP_biomass.add(jLabel12);
        jLabel12.setText("Residue average height (m)");
        // Rows follow one grid: labels at x=40 and 300 px wide, fields at x=350 and 40 px wide,
        // each row 20 px below the last. The residue rows therefore sit at y=40, 60, 80 and 100.
        jLabel12.setBounds(40, 40, 300, 14);
        JTF_height = new JTextField();
        JTF_height.setToolTipText("Biomass:residueHeight");
        // setName gives the field a component name that code can read back with getName; it does
        // not change what is displayed.
        JTF_height.setName("BiomassHgt");
        // Each text field reports to two hooks: the action hook fires when Enter is pressed in the
        // field, and the focus hook fires when focus leaves it. An override can therefore commit
        // the value on either path.
        JTF_height.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JTF_heightActionPerformed(evt);
            }
        });
        JTF_height.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                JTF_heightFocusLost(evt);
            }
        });

        JP_biomass.add(JTF_height);
        JTF_height.setBounds(350, 40, 40, 20);
        jLabel11 = new JLabel();
        JP_biomass.add(jLabel11);
        jLabel11.setText("Residue stem area index (m^2/m^2)");
        jLabel11.setBounds(40, 60, 300, 14);
        JTF_stemAreaIndex = new JTextField();
        JTF_stemAreaIndex.setToolTipText("Biomass:residueSAI");
        JTF_stemAreaIndex.setName("BiomassRSAI");
        JTF_stemAreaIndex.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JTF_stemAreaIndexActionPerformed(evt);
            }
        });
        JTF_stemAreaIndex.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                JTF_stemAreaIndexFocusLost(evt);
            }
        });

        JP_biomass.add(JTF_stemAreaIndex);
        JTF_stemAreaIndex.setBounds(350, 60, 40, 20);
        jLabel10 = new JLabel();
        JP_biomass.add(jLabel10);
        jLabel10.setText("Residue leaf area index (m^2/m^2)");
        jLabel10.setBounds(40, 80, 300, 14);
        JTF_leafAreaIndex = new JTextField();
        JTF_leafAreaIndex.setToolTipText("Biomass:residueLAI");
        JTF_leafAreaIndex.setName("BiomassRLAI");
        JTF_leafAreaIndex.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JTF_leafAreaIndexActionPerformed(evt);
            }
        });
        JTF_leafAreaIndex.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                JTF_leafAreaIndexFocusLost(evt);
            }
        });

        JP_biomass.add(JTF_leafAreaIndex);
        JTF_leafAreaIndex.setBounds(350, 80, 40, 20);
        jLabel7 = new JLabel();
        JP_biomass.add(jLabel7);
        jLabel7.setText("Residue flat cover  (m^2/m^2)");
        jLabel7.setBounds(40, 100, 300, 14);
        JTF_flatCover = new JTextField();
        JTF_flatCover.setToolTipText("Biomass:residueFlatCover");
        JTF_flatCover.setName("BiomassFlat");
        JTF_flatCover.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JTF_flatCoverActionPerformed(evt);
            }
        });
        JTF_flatCover.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                JTF_flatCoverFocusLost(evt);
            }
        });

        JP_biomass.add(JTF_flatCover);
        JTF_flatCover.setBounds(350, 100, 40, 20);
        jLabel45 = new JLabel();
        JP_biomass.add(jLabel45);
        jLabel45.setText("Growing crop average height (m)");
        // Growing crop rows restart at y=180, leaving a 60 px gap below the flat cover row at
        // y=100 that separates the residue block from the crop block.
        jLabel45.setBounds(40, 180, 300, 14);
        JTF_cropHgt = new JTextField();
        JTF_cropHgt.setToolTipText("Biomass:growingHeight");
        JTF_cropHgt.setName("CropHgt");
        JTF_cropHgt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JTF_cropHgtActionPerformed(evt);
            }
        });
        JTF_cropHgt.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                JTF_cropHgtFocusLost(evt);
            }
        });

        JP_biomass.add(JTF_cropHgt);
        JTF_cropHgt.setBounds(350, 180, 40, 20);
        jLabel46 = new JLabel();
        JP_biomass.add(jLabel46);
        jLabel46.setText("Growing crop stem area index (m^2/m^2)");
        jLabel46.setBounds(40, 200, 300, 14);
        JTF_cropSAI = new JTextField();
        JTF_cropSAI.setToolTipText("Biomass:growingSAI");
        JTF_cropSAI.setName("CropGSAI");
        JTF_cropSAI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JTF_cropSAIActionPerformed(evt);
            }
        });
        JTF_cropSAI.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                JTF_cropSAIFocusLost(evt);
            }
        });

        JP_biomass.add(JTF_cropSAI);
        JTF_cropSAI.setBounds(350, 200, 40, 20);
        jLabel47 = new JLabel();
        JP_biomass.add(jLabel47);
        jLabel47.setText("Growing crop leaf area index  (m^2/m^2)");
        jLabel47.setBounds(40, 220, 300, 14);
        JTF_cropLAI = new JTextField();
        JTF_cropLAI.setToolTipText("Biomass:growingLAI");
        JTF_cropLAI.setName("CropGLAI");
        JTF_cropLAI.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JTF_cropLAIActionPerformed(evt);
            }
        });
        JTF_cropLAI.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                JTF_cropLAIFocusLost(evt);
            }
        });

        JP_biomass.add(JTF_cropLAI);
        JTF_cropLAI.setBounds(350, 220, 40, 20);
        jLabel9 = new JLabel();
        JP_biomass.add(jLabel9);
        jLabel9.setText("Row spacing (m)");
        jLabel9.setBounds(40, 240, 300, 14);
        JTF_rowSpacing = new JTextField();
        JTF_rowSpacing.setToolTipText("Biomass:rowSpacing");
        JTF_rowSpacing.setName("CropRowSpacing");
        JTF_rowSpacing.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JTF_rowSpacingActionPerformed(evt);
            }
        });
        JTF_rowSpacing.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent evt) {
                JTF_rowSpacingFocusLost(evt);
            }
        });

        JP_biomass.add(JTF_rowSpacing);
        JTF_rowSpacing.setBounds(350, 240, 40, 20);
        jLabel8 = new JLabel();
        JP_biomass.add(jLabel8);
        jLabel8.setText("Seed placement");
        jLabel8.setBounds(40, 260, 300, 14);
        JRB_seedRidge = new JRadioButton();
        // Both radio buttons share BG_seedPlacement, so selecting one clears the other. A change
        // fires an item event on each button, one DESELECTED and one SELECTED.
        BG_seedPlacement.add(JRB_seedRidge);
        // Ridge is preselected before its item listener is attached a few steps later. This
        // initial selection therefore fires no event, and the hooks never see it.
        JRB_seedRidge.setSelected(true);
        JRB_seedRidge.setText("ridge");
        JRB_seedRidge.setToolTipText("Biomass:seedPlacement");
        JRB_seedRidge.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                JRB_seedRidgeItemStateChanged(evt);
            }
        });

        JP_biomass.add(JRB_seedRidge);
        // Furrow starts at x=430, the right edge of the 80 px wide ridge button placed at x=350.
        JRB_seedRidge.setBounds(350, 260, 80, 20);
        JRB_seedFurrow = new JRadioButton();
        BG_seedPlacement.add(JRB_seedFurrow);
        JRB_seedFurrow.setText("furrow");
        JRB_seedFurrow.setToolTipText("Biomass:seedPlacement");
        JRB_seedFurrow.addItemListener(new java.awt.event.ItemListener() {
            @Override
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                JRB_seedFurrowItemStateChanged(evt);
            }
        });

        JP_biomass.add(JRB_seedFurrow);
        JRB_seedFurrow.setBounds(430, 260, 100, 20);
        JB_residuePics = new JButton();
        JB_residuePics.setText("Pictures");
        JB_residuePics.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JB_residuePicsActionPerformed(evt);
            }
        });

        JP_biomass.add(JB_residuePics);
        // Side buttons sit at x=410 on the row they serve: Pictures beside flat cover (y=100),
        // residue Estimate beside residue stem area index (y=60), and crop Estimate beside crop
        // stem area index (y=200).
        JB_residuePics.setBounds(410, 100, 90, 20);
        JB_estimateResidueStemAreaIndex = new JButton();
        JB_estimateResidueStemAreaIndex.setText("Estimate");
        JB_estimateResidueStemAreaIndex.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JB_estimateResidueStemAreaIndexActionPerformed(evt);
            }
        });

        JP_biomass.add(JB_estimateResidueStemAreaIndex);
        JB_estimateResidueStemAreaIndex.setBounds(410, 60, 90, 20);
        JB_estimateCropStemAreaIndex = new JButton();
        JB_estimateCropStemAreaIndex.setText("Estimate");
        JB_estimateCropStemAreaIndex.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                JB_estimateCropStemAreaIndexActionPerformed(evt);
            }
        });

        JP_biomass.add(JB_estimateCropStemAreaIndex);
        JB_estimateCropStemAreaIndex.setBounds(410, 200, 90, 20);
        getContentPane().add(JP_biomass);
        JP_biomass.setBounds(0, 0, 525, 325);
        // The panel must get its bounds first, so that getSize returns 525x325. That size becomes
        // the content pane's preferred size, and pack then fits the frame to the panel plus window
        // decorations. Read before setBounds, the size would be 0x0.
        getContentPane().setPreferredSize(JP_biomass.getSize());
        pack();
    }

    /**
     * Empty here; subclasses override this and the other protected handlers below to give the
     * controls behaviour.
     */
    protected void JB_residuePicsActionPerformed(ActionEvent evt) {
    }

    /**
     * Called for both selection and deselection. An override can compare evt.getStateChange() with
     * ItemEvent.SELECTED to react once per change.
     */
    protected void JRB_seedRidgeItemStateChanged(ItemEvent evt) {
    }

    protected void JRB_seedFurrowItemStateChanged(ItemEvent evt) {
    }

    /**
     * Runs whenever focus leaves the field, including when the window itself loses focus, so an
     * override may see the same unchanged text several times.
     */
    protected void JTF_rowSpacingFocusLost(FocusEvent evt) {
    }

    protected void JTF_rowSpacingActionPerformed(ActionEvent evt) {
    }

    protected void JTF_cropLAIFocusLost(FocusEvent evt) {
    }

    protected void JTF_cropLAIActionPerformed(ActionEvent evt) {
    }

    protected void JTF_cropSAIFocusLost(FocusEvent evt) {
    }

    protected void JTF_cropSAIActionPerformed(ActionEvent evt) {
    }

    protected void JTF_cropHgtFocusLost(FocusEvent evt) {
    }

    protected void JTF_cropHgtActionPerformed(ActionEvent evt) {
    }

    protected void JTF_flatCoverFocusLost(FocusEvent evt) {
    }

    protected void JTF_flatCoverActionPerformed(ActionEvent evt) {
    }

    protected void JTF_leafAreaIndexFocusLost(FocusEvent evt) {
    }

    protected void JTF_leafAreaIndexActionPerformed(ActionEvent evt) {
    }

    protected void JTF_stemAreaIndexFocusLost(FocusEvent evt) {
    }

    protected void JTF_stemAreaIndexActionPerformed(ActionEvent evt) {
    }

    protected void JTF_heightFocusLost(FocusEvent evt) {
    }

    protected void JTF_heightActionPerformed(ActionEvent evt) {
    }

    /**
     * Both Estimate buttons pass through a private forwarder to a protected hook, so subclasses
     * override the hook rather than this listener target.
     */
    private void JB_estimateCropStemAreaIndexActionPerformed(ActionEvent evt) {
        JB_estimateCropStemAreaIndex_actionPerformed(evt);
    }

    private void JB_estimateResidueStemAreaIndexActionPerformed(ActionEvent evt) {
        JB_estimateResidueStemAreaIndex_actionPerformed(evt);
    }

    protected void JB_estimateCropStemAreaIndex_actionPerformed(ActionEvent evt) {
    }

    protected void JB_estimateResidueStemAreaIndex_actionPerformed(ActionEvent evt) {
    }
    // </editor-fold>//GEN-END:initComponents

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Builds and shows the frame on the Swing event dispatch thread, where Swing components
        // are meant to be created and changed.
        java.awt.EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                new Biomass_n().setVisible(true);
            }
        });
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public ButtonGroup BG_seedPlacement;
    /**
     * Public so subclasses and other classes can read the entered values and set them directly
     * without accessors.
     */
    public JButton JB_estimateCropStemAreaIndex;
    public JButton JB_estimateResidueStemAreaIndex;
    public JPanel JP_biomass;
    public JButton JB_residuePics;
    public JRadioButton JRB_seedFurrow;
    public JRadioButton JRB_seedRidge;
    public JTextField JTF_cropHgt;
    public JTextField JTF_cropLAI;
    public JTextField JTF_cropSAI;
    public JTextField JTF_flatCover;
    public JTextField JTF_height;
    public JTextField JTF_leafAreaIndex;
    public JTextField JTF_rowSpacing;
    public JTextField JTF_stemAreaIndex;
    public JLabel jLabel10;
    public JLabel jLabel11;
    public JLabel jLabel12;
    public JLabel jLabel45;
    public JLabel jLabel46;
    public JLabel jLabel47;
    public JLabel jLabel7;
    public JLabel jLabel8;
    public JLabel jLabel9;
    // End of variables declaration//GEN-END:variables
}
