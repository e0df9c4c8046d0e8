/*
 * Builds a fixed-size Swing window for entering soil surface and hydrology values as text. It
 * holds thirteen single-value fields for crust, loose material, roughness, ridge, dike and snow
 * values, a three-by-eight grid of hourly surface water content fields, and one button. The
 * constructor runs initComponents once, which creates every component, places it by absolute pixel
 * bounds on one panel, and wires each text field's Enter key and focus loss to its own protected
 * hook. All hooks, including the button's, are empty, so nothing is parsed, checked or stored
 * unless a subclass overrides them; the public component fields let outside code read and fill the
 * values. main shows a standalone instance on the event dispatch thread.
 */
package usda.weru.erosion.gui;

/**
 * Soil Surface NEW data panel
 */
public class SoilSurface_n extends javax.swing.JFrame {

    /** Creates new form SoilSurface_n */
    public SoilSurface_n() {
        // Builds every component before returning, so the public fields are non-null once
        // construction ends; the frame is packed but not shown, so a caller still has to call
        // setVisible(true), as main does.
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Every component is created before any is configured or added, so the setup blocks below
        // only touch existing objects; each listener reaches its hook through the enclosing
        // instance rather than through these fields.
        JP_surface = new javax.swing.JPanel();
        jLabel14 = new javax.swing.JLabel();
        JTF_crustFraction = new javax.swing.JTextField();
        jLabel25 = new javax.swing.JLabel();
        JTF_crustThickness = new javax.swing.JTextField();
        jLabel24 = new javax.swing.JLabel();
        JTF_looseMaterial = new javax.swing.JTextField();
        jLabel22 = new javax.swing.JLabel();
        JTF_looseMaterialMass = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        JTF_crustDensity = new javax.swing.JTextField();
        jLabel20 = new javax.swing.JLabel();
        JTF_crustStability = new javax.swing.JTextField();
        jLabel19 = new javax.swing.JLabel();
        JTF_randomRoughness = new javax.swing.JTextField();
        jLabel18 = new javax.swing.JLabel();
        JTF_ridgeHeight = new javax.swing.JTextField();
        jLabel17 = new javax.swing.JLabel();
        JTF_ridgeSpacing = new javax.swing.JTextField();
        jLabel16 = new javax.swing.JLabel();
        JTF_ridgeWidth = new javax.swing.JTextField();
        jLabel15 = new javax.swing.JLabel();
        JTF_ridgeOrientation = new javax.swing.JTextField();
        jLabel23 = new javax.swing.JLabel();
        JTF_dikeSpacing = new javax.swing.JTextField();
        jLabel26 = new javax.swing.JLabel();
        JTF_snowDepth = new javax.swing.JTextField();
        jLabel29 = new javax.swing.JLabel();
        jLabel41 = new javax.swing.JLabel();
        jLabel42 = new javax.swing.JLabel();
        jLabel43 = new javax.swing.JLabel();
        // The twenty-four fields JTF_SLWCH0 to JTF_SLWCH23 hold one value per hour; the suffix is
        // the hour index, and the three row labels below tie index 0 to 12am and index 23 to 11pm.
        JTF_SLWCH0 = new javax.swing.JTextField();
        JTF_SLWCH1 = new javax.swing.JTextField();
        JTF_SLWCH2 = new javax.swing.JTextField();
        JTF_SLWCH3 = new javax.swing.JTextField();
        JTF_SLWCH4 = new javax.swing.JTextField();
        JTF_SLWCH5 = new javax.swing.JTextField();
        JTF_SLWCH6 = new javax.swing.JTextField();
        JTF_SLWCH7 = new javax.swing.JTextField();
        JTF_SLWCH8 = new javax.swing.JTextField();
        JTF_SLWCH9 = new javax.swing.JTextField();
        JTF_SLWCH10 = new javax.swing.JTextField();
        JTF_SLWCH11 = new javax.swing.JTextField();
        JTF_SLWCH12 = new javax.swing.JTextField();
        JTF_SLWCH13 = new javax.swing.JTextField();
        JTF_SLWCH14 = new javax.swing.JTextField();
        JTF_SLWCH15 = new javax.swing.JTextField();
        JTF_SLWCH16 = new javax.swing.JTextField();
        JTF_SLWCH17 = new javax.swing.JTextField();
        JTF_SLWCH18 = new javax.swing.JTextField();
        JTF_SLWCH19 = new javax.swing.JTextField();
        JTF_SLWCH20 = new javax.swing.JTextField();
        JTF_SLWCH21 = new javax.swing.JTextField();
        JTF_SLWCH22 = new javax.swing.JTextField();
        JTF_SLWCH23 = new javax.swing.JTextField();
        // The button is the only input that is not a text field; its click goes to
        // JB_roughnessPicsActionPerformed, and the text fields never trigger it.
        JB_roughnessPics = new javax.swing.JButton();

        // EXIT_ON_CLOSE ends the whole Java process when this window closes, not just the frame,
        // so any other windows in the same process close with it; setDefaultCloseOperation can
        // change this after construction.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        // With a null layout the content pane places nothing itself; JP_surface gets its position
        // and size only from the setBounds call near the end, and the pane's preferred size has to
        // be set by hand before pack.
        getContentPane().setLayout(null);

        // The panel uses absolute positioning too, so each child added to it must also receive
        // setBounds; a child added without bounds keeps a zero size and does not appear.
        JP_surface.setLayout(null);

        // The single-value rows share one grid: each label sits at x = 40 and its field at x = 350
        // on the same y, and rows step down by 20 from y = 40. Crust stability is the sixth row,
        // so its y is 40 + 5 * 20 = 140.
        jLabel14.setText("Surface crust fraction (m^2/m^2)");
        JP_surface.add(jLabel14);
        jLabel14.setBounds(40, 40, 250, 14);

        // Right alignment lines numbers up against the field's right edge; the text "0.0" is the
        // only initial value, and the frame keeps no numeric copy, so the field text itself is the
        // stored value until a hook or outside code reads it.
        JTF_crustFraction.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_crustFraction.setText("0.0");
        // The tooltip shows a group and key separated by a colon when the mouse rests on the
        // field; setName sets the Component name, which other code can read back with getName to
        // identify this field without holding a reference to it.
        JTF_crustFraction.setToolTipText("SoilSurface:crustFraction");
        JTF_crustFraction.setName("SurfCrustFrac");
        // The action listener fires when the user presses Enter inside the field; it passes the
        // event unchanged to the matching protected hook, which is where any parsing or checking
        // has to happen.
        JTF_crustFraction.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_crustFractionActionPerformed(evt);
            }
        });
        // FocusAdapter lets only focusLost be overridden; it fires whenever focus leaves the
        // field, edited or not. Pressing Enter and then tabbing away calls both hooks for the same
        // text, so an overriding pair must tolerate handling one value twice.
        JTF_crustFraction.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_crustFractionFocusLost(evt);
            }
        });

        // Under a null layout the order of add and setBounds does not matter, since nothing lays
        // the panel out again; the 20-pixel field exactly fills the 20-pixel row step, while the
        // 14-pixel label leaves 6 pixels below it.
        JP_surface.add(JTF_crustFraction);
        JTF_crustFraction.setBounds(350, 40, 40, 20);

        // Second row, y = 60; the label is 250 wide, so it ends at x = 290 and leaves a 60-pixel
        // gap before the field column at 350.
        jLabel25.setText("Surface crust thickness (mm)");
        JP_surface.add(jLabel25);
        jLabel25.setBounds(40, 60, 250, 14);

        JTF_crustThickness.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_crustThickness.setText("0.0");
        // The tooltip key crustThickness and the name SurfCrustThk are separate strings; a lookup
        // through getName matches only the exact string SurfCrustThk, not the tooltip key or the
        // variable name.
        JTF_crustThickness.setToolTipText("SoilSurface:crustThickness");
        JTF_crustThickness.setName("SurfCrustThk");
        JTF_crustThickness.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_crustThicknessActionPerformed(evt);
            }
        });
        JTF_crustThickness.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_crustThicknessFocusLost(evt);
            }
        });

        JP_surface.add(JTF_crustThickness);
        JTF_crustThickness.setBounds(350, 60, 40, 20);

        jLabel24.setText("Loose material on crust (m^2/m^2)");
        JP_surface.add(jLabel24);
        jLabel24.setBounds(40, 80, 250, 14);

        JTF_looseMaterial.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_looseMaterial.setText("0.0");
        // Here the tooltip key is LMF and the name SurfLMFrac; neither matches the variable name,
        // and renaming any one of the three leaves the other two unchanged.
        JTF_looseMaterial.setToolTipText("SoilSurface:LMF");
        JTF_looseMaterial.setName("SurfLMFrac");
        JTF_looseMaterial.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_looseMaterialActionPerformed(evt);
            }
        });
        JTF_looseMaterial.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_looseMaterialFocusLost(evt);
            }
        });

        JP_surface.add(JTF_looseMaterial);
        JTF_looseMaterial.setBounds(350, 80, 40, 20);

        // Fourth row, y = 100. The label gives kg/m^2 while the row above gives m^2/m^2, so the
        // two loose-material fields hold different quantities even though both start at 0.0.
        jLabel22.setText("Loose mass on crust (kg/m^2)");
        JP_surface.add(jLabel22);
        jLabel22.setBounds(40, 100, 250, 14);

        JTF_looseMaterialMass.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_looseMaterialMass.setText("0.0");
        JTF_looseMaterialMass.setToolTipText("SoilSurface:LMM");
        JTF_looseMaterialMass.setName("SurfLMMass");
        JTF_looseMaterialMass.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_looseMaterialMassActionPerformed(evt);
            }
        });
        JTF_looseMaterialMass.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_looseMaterialMassFocusLost(evt);
            }
        });

        JP_surface.add(JTF_looseMaterialMass);
        JTF_looseMaterialMass.setBounds(350, 100, 40, 20);

        jLabel21.setText("Crust density (Mg/m^3)");
        JP_surface.add(jLabel21);
        jLabel21.setBounds(40, 120, 250, 14);

        JTF_crustDensity.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_crustDensity.setText("0.0");
        // The tooltip key is density, without the crust prefix that the variable and label carry,
        // while the name SurfCrustDen keeps it.
        JTF_crustDensity.setToolTipText("SoilSurface:density");
        JTF_crustDensity.setName("SurfCrustDen");
        JTF_crustDensity.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_crustDensityActionPerformed(evt);
            }
        });
        JTF_crustDensity.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_crustDensityFocusLost(evt);
            }
        });

        JP_surface.add(JTF_crustDensity);
        JTF_crustDensity.setBounds(350, 120, 40, 20);

        // Sixth row, y = 140; the label states the unit as a natural log of J/kg, and the field
        // takes whatever text is typed, since nothing here limits it to numbers.
        jLabel20.setText("Crust stability ln(J/kg)");
        JP_surface.add(jLabel20);
        jLabel20.setBounds(40, 140, 250, 14);

        JTF_crustStability.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_crustStability.setText("0.0");
        JTF_crustStability.setToolTipText("SoilSurface:stability");
        JTF_crustStability.setName("SurfCrustSta");
        JTF_crustStability.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_crustStabilityActionPerformed(evt);
            }
        });
        JTF_crustStability.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_crustStabilityFocusLost(evt);
            }
        });

        JP_surface.add(JTF_crustStability);
        JTF_crustStability.setBounds(350, 140, 40, 20);

        // Seventh row, y = 160; this is the only single-value row with a second control, the
        // Pictures button placed to the right of the field at the same y.
        jLabel19.setText("Allmaras random roughness (mm)");
        JP_surface.add(jLabel19);
        jLabel19.setBounds(40, 160, 250, 14);

        JTF_randomRoughness.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_randomRoughness.setText("0.0");
        JTF_randomRoughness.setToolTipText("SoilSurface:ARR");
        JTF_randomRoughness.setName("SurfARR");
        JTF_randomRoughness.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_randomRoughnessActionPerformed(evt);
            }
        });
        JTF_randomRoughness.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_randomRoughnessFocusLost(evt);
            }
        });

        JP_surface.add(JTF_randomRoughness);
        JTF_randomRoughness.setBounds(350, 160, 40, 20);

        // Rows eight to eleven, y = 180 to 240, hold the four ridge values; each step is 20, so
        // ridge orientation lands at 180 + 3 * 20 = 240.
        jLabel18.setText("Ridge height (mm)");
        JP_surface.add(jLabel18);
        jLabel18.setBounds(40, 180, 250, 14);

        JTF_ridgeHeight.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_ridgeHeight.setText("0.0");
        JTF_ridgeHeight.setToolTipText("SoilSurface:ridgeHeight");
        JTF_ridgeHeight.setName("SurfRidgHgt");
        JTF_ridgeHeight.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_ridgeHeightActionPerformed(evt);
            }
        });
        JTF_ridgeHeight.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_ridgeHeightFocusLost(evt);
            }
        });

        JP_surface.add(JTF_ridgeHeight);
        JTF_ridgeHeight.setBounds(350, 180, 40, 20);

        jLabel17.setText("Ridge spacing (mm)");
        JP_surface.add(jLabel17);
        jLabel17.setBounds(40, 200, 250, 14);

        JTF_ridgeSpacing.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_ridgeSpacing.setText("0.0");
        JTF_ridgeSpacing.setToolTipText("SoilSurface:ridgeSpacing");
        JTF_ridgeSpacing.setName("SurfRidgSpacing");
        JTF_ridgeSpacing.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_ridgeSpacingActionPerformed(evt);
            }
        });
        JTF_ridgeSpacing.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_ridgeSpacingFocusLost(evt);
            }
        });

        JP_surface.add(JTF_ridgeSpacing);
        JTF_ridgeSpacing.setBounds(350, 200, 40, 20);

        jLabel16.setText("Ridge width (mm)");
        JP_surface.add(jLabel16);
        jLabel16.setBounds(40, 220, 250, 14);

        JTF_ridgeWidth.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_ridgeWidth.setText("0.0");
        JTF_ridgeWidth.setToolTipText("SoilSurface:ridgeWidth");
        JTF_ridgeWidth.setName("SurfRidgWid");
        JTF_ridgeWidth.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_ridgeWidthActionPerformed(evt);
            }
        });
        JTF_ridgeWidth.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_ridgeWidthFocusLost(evt);
            }
        });

        JP_surface.add(JTF_ridgeWidth);
        JTF_ridgeWidth.setBounds(350, 220, 40, 20);

        // Orientation is in degrees according to the label; like every other field it starts at
        // 0.0, and the text is not checked against any range here.
        jLabel15.setText("Ridge orientation (deg)");
        JP_surface.add(jLabel15);
        jLabel15.setBounds(40, 240, 250, 14);

        JTF_ridgeOrientation.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_ridgeOrientation.setText("0.0");
        JTF_ridgeOrientation.setToolTipText("SoilSurface:ridgeOrientation");
        JTF_ridgeOrientation.setName("SurfRidgOrient");
        JTF_ridgeOrientation.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_ridgeOrientationActionPerformed(evt);
            }
        });
        JTF_ridgeOrientation.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_ridgeOrientationFocusLost(evt);
            }
        });

        JP_surface.add(JTF_ridgeOrientation);
        JTF_ridgeOrientation.setBounds(350, 240, 40, 20);

        // Twelfth row, y = 260, the last row whose tooltip group is SoilSurface.
        jLabel23.setText("Dike spacing (mm)");
        JP_surface.add(jLabel23);
        jLabel23.setBounds(40, 260, 250, 14);

        JTF_dikeSpacing.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_dikeSpacing.setText("0.0");
        JTF_dikeSpacing.setToolTipText("SoilSurface:dikeSpacing");
        JTF_dikeSpacing.setName("SurfDikeSpacing");
        JTF_dikeSpacing.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_dikeSpacingActionPerformed(evt);
            }
        });
        JTF_dikeSpacing.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_dikeSpacingFocusLost(evt);
            }
        });

        JP_surface.add(JTF_dikeSpacing);
        JTF_dikeSpacing.setBounds(350, 260, 40, 20);

        // Snow depth's label is 220 wide instead of 250; it still ends at x = 260, short of the
        // field at 350.
        jLabel26.setText("Snow depth (mm)");
        JP_surface.add(jLabel26);
        jLabel26.setBounds(40, 280, 220, 14);

        JTF_snowDepth.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_snowDepth.setText("0.0");
        // The tooltip group switches to Hydrology here and stays there for the hourly fields
        // below, while every row above uses SoilSurface.
        JTF_snowDepth.setToolTipText("Hydrology:snowDepth");
        JTF_snowDepth.setName("HydroSnowDepth");
        JTF_snowDepth.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_snowDepthActionPerformed(evt);
            }
        });
        JTF_snowDepth.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_snowDepthFocusLost(evt);
            }
        });

        JP_surface.add(JTF_snowDepth);
        JTF_snowDepth.setBounds(350, 280, 40, 20);

        // Header for the grid at y = 300; its 280-pixel width ends at x = 320, past the grid's
        // first column at 270, but it sits on the row above the grid, so the two do not overlap.
        jLabel29.setText("Hourly surface water content (Mg/Mg)");
        JP_surface.add(jLabel29);
        jLabel29.setBounds(40, 300, 280, 14);

        // The three row labels sit at x = 60, indented 20 from the other labels, and at y = 320,
        // 340 and 360, the same y as the grid rows they name. Each ends at x = 240, before the
        // first grid column at 270.
        jLabel41.setText("1st eight hours (12am-7am)");
        jLabel41.setPreferredSize(new java.awt.Dimension(150, 14));
        JP_surface.add(jLabel41);
        jLabel41.setBounds(60, 320, 180, 14);

        jLabel42.setText("2nd eight hours (8am-3pm)");
        jLabel42.setPreferredSize(new java.awt.Dimension(150, 14));
        JP_surface.add(jLabel42);
        jLabel42.setBounds(60, 340, 180, 14);

        jLabel43.setText("3rd eight hours (4pm-11pm)");
        jLabel43.setPreferredSize(new java.awt.Dimension(150, 14));
        JP_surface.add(jLabel43);
        jLabel43.setBounds(60, 360, 180, 14);

        // Hourly fields get the same alignment, default text and listener setup as the
        // single-value fields, each with its own pair of hooks named after its index.
        JTF_SLWCH0.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH0.setText("0.0");
        // All twenty-four hourly fields share the tooltip Hydrology:surfaceWC and the name
        // HydroSurfWC, so a search by getName matches any hour; only the field reference or its
        // position tells which hour a value belongs to.
        JTF_SLWCH0.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH0.setName("HydroSurfWC");
        JTF_SLWCH0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH0ActionPerformed(evt);
            }
        });
        JTF_SLWCH0.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH0FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH0);
        // The row follows the index as well: y = 320 + 20 * (i / 8) with integer division.
        // JTF_SLWCH0 has 0 / 8 = 0, so y = 320; JTF_SLWCH19 has 19 / 8 = 2, so y = 360.
        JTF_SLWCH0.setBounds(270, 320, 40, 20);

        JTF_SLWCH1.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH1.setText("0.0");
        JTF_SLWCH1.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH1.setName("HydroSurfWC");
        JTF_SLWCH1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH1ActionPerformed(evt);
            }
        });
        JTF_SLWCH1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH1FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH1);
        JTF_SLWCH1.setBounds(310, 320, 40, 20);

        JTF_SLWCH2.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH2.setText("0.0");
        JTF_SLWCH2.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH2.setName("HydroSurfWC");
        JTF_SLWCH2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH2ActionPerformed(evt);
            }
        });
        JTF_SLWCH2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH2FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH2);
        // Index 2 lands at x = 350, the same column as the single-value fields above, so that grid
        // column lines up with them.
        JTF_SLWCH2.setBounds(350, 320, 40, 20);

        JTF_SLWCH3.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH3.setText("0.0");
        JTF_SLWCH3.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH3.setName("HydroSurfWC");
        JTF_SLWCH3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH3ActionPerformed(evt);
            }
        });
        JTF_SLWCH3.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH3FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH3);
        JTF_SLWCH3.setBounds(390, 320, 40, 20);

        JTF_SLWCH4.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH4.setText("0.0");
        JTF_SLWCH4.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH4.setName("HydroSurfWC");
        JTF_SLWCH4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH4ActionPerformed(evt);
            }
        });
        JTF_SLWCH4.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH4FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH4);
        JTF_SLWCH4.setBounds(430, 320, 40, 20);

        JTF_SLWCH5.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH5.setText("0.0");
        JTF_SLWCH5.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH5.setName("HydroSurfWC");
        JTF_SLWCH5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH5ActionPerformed(evt);
            }
        });
        JTF_SLWCH5.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH5FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH5);
        JTF_SLWCH5.setBounds(470, 320, 40, 20);

        JTF_SLWCH6.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH6.setText("0.0");
        JTF_SLWCH6.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH6.setName("HydroSurfWC");
        JTF_SLWCH6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH6ActionPerformed(evt);
            }
        });
        JTF_SLWCH6.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH6FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH6);
        JTF_SLWCH6.setBounds(510, 320, 40, 20);

        JTF_SLWCH7.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH7.setText("0.0");
        JTF_SLWCH7.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH7.setName("HydroSurfWC");
        JTF_SLWCH7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH7ActionPerformed(evt);
            }
        });
        JTF_SLWCH7.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH7FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH7);
        // Index 7 closes the first row at x = 550; with width 40 it ends at 590, inside the
        // panel's 600-pixel width.
        JTF_SLWCH7.setBounds(550, 320, 40, 20);

        JTF_SLWCH8.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH8.setText("0.0");
        JTF_SLWCH8.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH8.setName("HydroSurfWC");
        JTF_SLWCH8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH8ActionPerformed(evt);
            }
        });
        JTF_SLWCH8.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH8FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH8);
        // As on the first row, the column follows the index: x = 270 + 40 * (i % 8). For JTF_SLWCH13,
        // 13 % 8 = 5, so x = 270 + 200 = 470. Each field is 40 wide, so neighbours touch without a
        // gap.
        JTF_SLWCH8.setBounds(270, 340, 40, 20);

        JTF_SLWCH9.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH9.setText("0.0");
        JTF_SLWCH9.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH9.setName("HydroSurfWC");
        JTF_SLWCH9.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH9ActionPerformed(evt);
            }
        });
        JTF_SLWCH9.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH9FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH9);
        JTF_SLWCH9.setBounds(310, 340, 40, 20);

        JTF_SLWCH10.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH10.setText("0.0");
        JTF_SLWCH10.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH10.setName("HydroSurfWC");
        JTF_SLWCH10.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH10ActionPerformed(evt);
            }
        });
        JTF_SLWCH10.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH10FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH10);
        JTF_SLWCH10.setBounds(350, 340, 40, 20);

        JTF_SLWCH11.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH11.setText("0.0");
        JTF_SLWCH11.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH11.setName("HydroSurfWC");
        JTF_SLWCH11.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH11ActionPerformed(evt);
            }
        });
        JTF_SLWCH11.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH11FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH11);
        JTF_SLWCH11.setBounds(390, 340, 40, 20);

        JTF_SLWCH12.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH12.setText("0.0");
        JTF_SLWCH12.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH12.setName("HydroSurfWC");
        JTF_SLWCH12.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH12ActionPerformed(evt);
            }
        });
        JTF_SLWCH12.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH12FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH12);
        JTF_SLWCH12.setBounds(430, 340, 40, 20);

        JTF_SLWCH13.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH13.setText("0.0");
        JTF_SLWCH13.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH13.setName("HydroSurfWC");
        JTF_SLWCH13.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH13ActionPerformed(evt);
            }
        });
        JTF_SLWCH13.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH13FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH13);
        JTF_SLWCH13.setBounds(470, 340, 40, 20);

        JTF_SLWCH14.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH14.setText("0.0");
        JTF_SLWCH14.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH14.setName("HydroSurfWC");
        JTF_SLWCH14.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH14ActionPerformed(evt);
            }
        });
        JTF_SLWCH14.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH14FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH14);
        JTF_SLWCH14.setBounds(510, 340, 40, 20);

        JTF_SLWCH15.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH15.setText("0.0");
        JTF_SLWCH15.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH15.setName("HydroSurfWC");
        JTF_SLWCH15.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH15ActionPerformed(evt);
            }
        });
        JTF_SLWCH15.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH15FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH15);
        JTF_SLWCH15.setBounds(550, 340, 40, 20);

        JTF_SLWCH16.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH16.setText("0.0");
        JTF_SLWCH16.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH16.setName("HydroSurfWC");
        JTF_SLWCH16.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH16ActionPerformed(evt);
            }
        });
        JTF_SLWCH16.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH16FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH16);
        // Index 16 starts the third row: 16 / 8 = 2 gives y = 360, and 16 % 8 = 0 puts it back at
        // x = 270, beside the 4pm-11pm label.
        JTF_SLWCH16.setBounds(270, 360, 40, 20);

        JTF_SLWCH17.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH17.setText("0.0");
        JTF_SLWCH17.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH17.setName("HydroSurfWC");
        JTF_SLWCH17.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH17ActionPerformed(evt);
            }
        });
        JTF_SLWCH17.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH17FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH17);
        JTF_SLWCH17.setBounds(310, 360, 40, 20);

        JTF_SLWCH18.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH18.setText("0.0");
        JTF_SLWCH18.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH18.setName("HydroSurfWC");
        JTF_SLWCH18.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH18ActionPerformed(evt);
            }
        });
        JTF_SLWCH18.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH18FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH18);
        JTF_SLWCH18.setBounds(350, 360, 40, 20);

        JTF_SLWCH19.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH19.setText("0.0");
        JTF_SLWCH19.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH19.setName("HydroSurfWC");
        JTF_SLWCH19.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH19ActionPerformed(evt);
            }
        });
        JTF_SLWCH19.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH19FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH19);
        JTF_SLWCH19.setBounds(390, 360, 40, 20);

        JTF_SLWCH20.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH20.setText("0.0");
        JTF_SLWCH20.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH20.setName("HydroSurfWC");
        JTF_SLWCH20.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH20ActionPerformed(evt);
            }
        });
        JTF_SLWCH20.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH20FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH20);
        JTF_SLWCH20.setBounds(430, 360, 40, 20);

        JTF_SLWCH21.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH21.setText("0.0");
        JTF_SLWCH21.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH21.setName("HydroSurfWC");
        JTF_SLWCH21.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH21ActionPerformed(evt);
            }
        });
        JTF_SLWCH21.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH21FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH21);
        JTF_SLWCH21.setBounds(470, 360, 40, 20);

        JTF_SLWCH22.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH22.setText("0.0");
        JTF_SLWCH22.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH22.setName("HydroSurfWC");
        JTF_SLWCH22.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH22ActionPerformed(evt);
            }
        });
        JTF_SLWCH22.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH22FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH22);
        JTF_SLWCH22.setBounds(510, 360, 40, 20);

        JTF_SLWCH23.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        JTF_SLWCH23.setText("0.0");
        JTF_SLWCH23.setToolTipText("Hydrology:surfaceWC");
        JTF_SLWCH23.setName("HydroSurfWC");
        JTF_SLWCH23.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_SLWCH23ActionPerformed(evt);
            }
        });
        JTF_SLWCH23.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_SLWCH23FocusLost(evt);
            }
        });

        JP_surface.add(JTF_SLWCH23);
        // Index 23 is the bottom-right field, spanning x 550 to 590 and y 360 to 380, so the whole
        // grid fits inside the 600 by 390 panel with 10 pixels to spare on the right and bottom.
        JTF_SLWCH23.setBounds(550, 360, 40, 20);

        // Its click runs JB_roughnessPicsActionPerformed, which is empty here, so the button does
        // nothing until a subclass overrides that hook.
        JB_roughnessPics.setText("Pictures");
        JB_roughnessPics.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JB_roughnessPicsActionPerformed(evt);
            }
        });

        JP_surface.add(JB_roughnessPics);
        // Placed at x = 410 on the random roughness row; the field beside it ends at 390, leaving
        // a 20-pixel gap, and the button's 100-pixel width ends at 510.
        JB_roughnessPics.setBounds(410, 160, 100, 20);

        // Adding the panel before setting its bounds is fine under the content pane's null layout;
        // its size becomes 600 by 390, enough for the rightmost controls, which end at x = 590,
        // and the lowest, which end at y = 380.
        getContentPane().add(JP_surface);
        JP_surface.setBounds(0, 0, 600, 390);

        // getSize returns 600 by 390 only because setBounds ran on the line before; with the two
        // swapped the panel would still be 0 by 0, the preferred size would be zero and pack would
        // leave almost no room for content. Under a null layout the pane does not derive a
        // preferred size from its children, so this line is what gives pack a size to work with.
        getContentPane().setPreferredSize(JP_surface.getSize());
        // pack sizes the frame so the content pane gets its 600 by 390 preferred size plus room
        // for the title bar and borders.
        pack();
    }//GEN-END:initComponents

    // Event hooks; empty here, meant to be overridden by subclasses.

    protected void JB_roughnessPicsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JB_roughnessPicsActionPerformed
    }//GEN-LAST:event_JB_roughnessPicsActionPerformed

    /**
     * Runs each time JTF_SLWCH23, the last hour in the third row, loses focus, whether or not its
     * text changed; FocusEvent.isTemporary is true when focus left only because the window was
     * deactivated, which an override can check before acting.
     */
    protected void JTF_SLWCH23FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH23FocusLost
}//GEN-LAST:event_JTF_SLWCH23FocusLost

    protected void JTF_SLWCH22FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH22FocusLost
}//GEN-LAST:event_JTF_SLWCH22FocusLost

    protected void JTF_SLWCH21FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH21FocusLost
}//GEN-LAST:event_JTF_SLWCH21FocusLost

    protected void JTF_SLWCH20FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH20FocusLost
}//GEN-LAST:event_JTF_SLWCH20FocusLost

    protected void JTF_SLWCH19FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH19FocusLost
}//GEN-LAST:event_JTF_SLWCH19FocusLost

    protected void JTF_SLWCH18FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH18FocusLost
}//GEN-LAST:event_JTF_SLWCH18FocusLost

    protected void JTF_SLWCH17FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH17FocusLost
}//GEN-LAST:event_JTF_SLWCH17FocusLost

    /**
     * Focus hook for index 16, the first field of the third row; the event carries no text, so an
     * override reads the value from the field itself.
     */
    protected void JTF_SLWCH16FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH16FocusLost
}//GEN-LAST:event_JTF_SLWCH16FocusLost

    protected void JTF_SLWCH15FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH15FocusLost
}//GEN-LAST:event_JTF_SLWCH15FocusLost

    protected void JTF_SLWCH14FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH14FocusLost
}//GEN-LAST:event_JTF_SLWCH14FocusLost

    protected void JTF_SLWCH13FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH13FocusLost
}//GEN-LAST:event_JTF_SLWCH13FocusLost

    protected void JTF_SLWCH12FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH12FocusLost
}//GEN-LAST:event_JTF_SLWCH12FocusLost

    protected void JTF_SLWCH11FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH11FocusLost
}//GEN-LAST:event_JTF_SLWCH11FocusLost

    protected void JTF_SLWCH10FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH10FocusLost
}//GEN-LAST:event_JTF_SLWCH10FocusLost

    protected void JTF_SLWCH9FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH9FocusLost
}//GEN-LAST:event_JTF_SLWCH9FocusLost

    /**
     * Index 8 opens the second row, the 8am hour; its focus hook follows the same empty pattern as
     * the others.
     */
    protected void JTF_SLWCH8FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH8FocusLost
}//GEN-LAST:event_JTF_SLWCH8FocusLost

    protected void JTF_SLWCH7FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH7FocusLost
}//GEN-LAST:event_JTF_SLWCH7FocusLost

    protected void JTF_SLWCH6FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH6FocusLost
}//GEN-LAST:event_JTF_SLWCH6FocusLost

    protected void JTF_SLWCH5FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH5FocusLost
}//GEN-LAST:event_JTF_SLWCH5FocusLost

    protected void JTF_SLWCH4FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH4FocusLost
}//GEN-LAST:event_JTF_SLWCH4FocusLost

    protected void JTF_SLWCH3FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH3FocusLost
}//GEN-LAST:event_JTF_SLWCH3FocusLost

    protected void JTF_SLWCH2FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH2FocusLost
}//GEN-LAST:event_JTF_SLWCH2FocusLost

    protected void JTF_SLWCH1FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH1FocusLost
}//GEN-LAST:event_JTF_SLWCH1FocusLost

    /**
     * Focus hook for index 0, the 12am field at the grid's top-left; getOppositeComponent on the
     * event names the component taking focus, or returns null when focus moves to another window
     * or application.
     */
    protected void JTF_SLWCH0FocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_SLWCH0FocusLost
}//GEN-LAST:event_JTF_SLWCH0FocusLost

    protected void JTF_snowDepthFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_snowDepthFocusLost
}//GEN-LAST:event_JTF_snowDepthFocusLost

    /**
     * Enter in the hour-23 field lands here; ActionEvent.getSource returns that field, so one
     * shared override could serve several fields by checking the source.
     */
    protected void JTF_SLWCH23ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH23ActionPerformed
}//GEN-LAST:event_JTF_SLWCH23ActionPerformed

    protected void JTF_SLWCH22ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH22ActionPerformed
}//GEN-LAST:event_JTF_SLWCH22ActionPerformed

    protected void JTF_SLWCH21ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH21ActionPerformed
}//GEN-LAST:event_JTF_SLWCH21ActionPerformed

    protected void JTF_SLWCH20ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH20ActionPerformed
}//GEN-LAST:event_JTF_SLWCH20ActionPerformed

    protected void JTF_SLWCH19ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH19ActionPerformed
}//GEN-LAST:event_JTF_SLWCH19ActionPerformed

    protected void JTF_SLWCH18ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH18ActionPerformed
}//GEN-LAST:event_JTF_SLWCH18ActionPerformed

    protected void JTF_SLWCH17ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH17ActionPerformed
}//GEN-LAST:event_JTF_SLWCH17ActionPerformed

    protected void JTF_SLWCH16ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH16ActionPerformed
}//GEN-LAST:event_JTF_SLWCH16ActionPerformed

    protected void JTF_SLWCH15ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH15ActionPerformed
}//GEN-LAST:event_JTF_SLWCH15ActionPerformed

    protected void JTF_SLWCH14ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH14ActionPerformed
}//GEN-LAST:event_JTF_SLWCH14ActionPerformed

    protected void JTF_SLWCH13ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH13ActionPerformed
}//GEN-LAST:event_JTF_SLWCH13ActionPerformed

    protected void JTF_SLWCH12ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH12ActionPerformed
}//GEN-LAST:event_JTF_SLWCH12ActionPerformed

    protected void JTF_SLWCH11ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH11ActionPerformed
}//GEN-LAST:event_JTF_SLWCH11ActionPerformed

    protected void JTF_SLWCH10ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH10ActionPerformed
}//GEN-LAST:event_JTF_SLWCH10ActionPerformed

    protected void JTF_SLWCH9ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH9ActionPerformed
}//GEN-LAST:event_JTF_SLWCH9ActionPerformed

    protected void JTF_SLWCH8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH8ActionPerformed
}//GEN-LAST:event_JTF_SLWCH8ActionPerformed

    protected void JTF_SLWCH7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH7ActionPerformed
}//GEN-LAST:event_JTF_SLWCH7ActionPerformed

    protected void JTF_SLWCH6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH6ActionPerformed
}//GEN-LAST:event_JTF_SLWCH6ActionPerformed

    protected void JTF_SLWCH5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH5ActionPerformed
}//GEN-LAST:event_JTF_SLWCH5ActionPerformed

    protected void JTF_SLWCH4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH4ActionPerformed
}//GEN-LAST:event_JTF_SLWCH4ActionPerformed

    protected void JTF_SLWCH3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH3ActionPerformed
}//GEN-LAST:event_JTF_SLWCH3ActionPerformed

    protected void JTF_SLWCH2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH2ActionPerformed
}//GEN-LAST:event_JTF_SLWCH2ActionPerformed

    protected void JTF_SLWCH1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH1ActionPerformed
}//GEN-LAST:event_JTF_SLWCH1ActionPerformed

    /**
     * Action hook for index 0; Enter does not move focus, so after this runs the focus hook for
     * the same field fires only once the user leaves it.
     */
    protected void JTF_SLWCH0ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_SLWCH0ActionPerformed
}//GEN-LAST:event_JTF_SLWCH0ActionPerformed

    /**
     * Snow depth's Enter hook; it and JTF_snowDepthFocusLost both see the same text when the user
     * presses Enter and then moves on.
     */
    protected void JTF_snowDepthActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_snowDepthActionPerformed
}//GEN-LAST:event_JTF_snowDepthActionPerformed

    protected void JTF_dikeSpacingFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_dikeSpacingFocusLost
}//GEN-LAST:event_JTF_dikeSpacingFocusLost

    protected void JTF_dikeSpacingActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_dikeSpacingActionPerformed
}//GEN-LAST:event_JTF_dikeSpacingActionPerformed

    protected void JTF_ridgeOrientationFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_ridgeOrientationFocusLost
}//GEN-LAST:event_JTF_ridgeOrientationFocusLost

    protected void JTF_ridgeOrientationActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_ridgeOrientationActionPerformed
}//GEN-LAST:event_JTF_ridgeOrientationActionPerformed

    protected void JTF_ridgeWidthFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_ridgeWidthFocusLost
}//GEN-LAST:event_JTF_ridgeWidthFocusLost

    protected void JTF_ridgeWidthActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_ridgeWidthActionPerformed
}//GEN-LAST:event_JTF_ridgeWidthActionPerformed

    protected void JTF_ridgeSpacingFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_ridgeSpacingFocusLost
}//GEN-LAST:event_JTF_ridgeSpacingFocusLost

    protected void JTF_ridgeSpacingActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_ridgeSpacingActionPerformed
}//GEN-LAST:event_JTF_ridgeSpacingActionPerformed

    protected void JTF_ridgeHeightFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_ridgeHeightFocusLost
}//GEN-LAST:event_JTF_ridgeHeightFocusLost

    protected void JTF_ridgeHeightActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_ridgeHeightActionPerformed
}//GEN-LAST:event_JTF_ridgeHeightActionPerformed

    /**
     * Random roughness hooks: as with every text field, Enter and focus loss reach separate
     * methods, so an override that stores the value has to cover both to catch each way an edit
     * can end.
     */
    protected void JTF_randomRoughnessFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_randomRoughnessFocusLost
}//GEN-LAST:event_JTF_randomRoughnessFocusLost

    protected void JTF_randomRoughnessActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_randomRoughnessActionPerformed
}//GEN-LAST:event_JTF_randomRoughnessActionPerformed

    protected void JTF_crustStabilityFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_crustStabilityFocusLost
}//GEN-LAST:event_JTF_crustStabilityFocusLost

    protected void JTF_crustStabilityActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_crustStabilityActionPerformed
}//GEN-LAST:event_JTF_crustStabilityActionPerformed

    protected void JTF_crustDensityFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_crustDensityFocusLost
}//GEN-LAST:event_JTF_crustDensityFocusLost

    protected void JTF_crustDensityActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_crustDensityActionPerformed
}//GEN-LAST:event_JTF_crustDensityActionPerformed

    /**
     * Loose mass hooks; the event holds no text, so an override reads
     * JTF_looseMaterialMass.getText() and has to decide what happens when the text is empty or not
     * a number, since the field accepts any characters.
     */
    protected void JTF_looseMaterialMassFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_looseMaterialMassFocusLost
}//GEN-LAST:event_JTF_looseMaterialMassFocusLost

    protected void JTF_looseMaterialMassActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_looseMaterialMassActionPerformed
}//GEN-LAST:event_JTF_looseMaterialMassActionPerformed

    protected void JTF_looseMaterialFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_looseMaterialFocusLost
}//GEN-LAST:event_JTF_looseMaterialFocusLost

    protected void JTF_looseMaterialActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_looseMaterialActionPerformed
}//GEN-LAST:event_JTF_looseMaterialActionPerformed

    protected void JTF_crustThicknessFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_crustThicknessFocusLost
}//GEN-LAST:event_JTF_crustThicknessFocusLost

    protected void JTF_crustThicknessActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_crustThicknessActionPerformed
}//GEN-LAST:event_JTF_crustThicknessActionPerformed

    /**
     * Crust fraction's hooks close the list; each hook here is called from one anonymous listener
     * in initComponents, so renaming a hook means changing the call inside its listener as well.
     */
    protected void JTF_crustFractionFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_JTF_crustFractionFocusLost
}//GEN-LAST:event_JTF_crustFractionFocusLost

    /**
     * Action hook for crust fraction; Swing delivers the event on the event dispatch thread, so an
     * override can read and write Swing components directly from here.
     */
    protected void JTF_crustFractionActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_JTF_crustFractionActionPerformed
}//GEN-LAST:event_JTF_crustFractionActionPerformed
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // invokeLater queues the frame's construction onto the event dispatch thread and main
        // returns at once; the process then stays alive through the open window until
        // EXIT_ON_CLOSE ends it.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The constructor has already packed the frame to 600 by 390 of content, so
                // setVisible only has to show it.
                new SoilSurface_n().setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JButton JB_roughnessPics;
    /**
     * All components are public fields, so code outside the class can read and set field text
     * directly; JP_surface is the single panel holding every other component.
     */
    public javax.swing.JPanel JP_surface;
    /**
     * The hourly fields are declared in text order of their names, so JTF_SLWCH10 follows
     * JTF_SLWCH1; declaration order has no effect, since position comes only from setBounds and
     * the hour from the suffix.
     */
    public javax.swing.JTextField JTF_SLWCH0;
    public javax.swing.JTextField JTF_SLWCH1;
    public javax.swing.JTextField JTF_SLWCH10;
    public javax.swing.JTextField JTF_SLWCH11;
    public javax.swing.JTextField JTF_SLWCH12;
    public javax.swing.JTextField JTF_SLWCH13;
    public javax.swing.JTextField JTF_SLWCH14;
    public javax.swing.JTextField JTF_SLWCH15;
    public javax.swing.JTextField JTF_SLWCH16;
    public javax.swing.JTextField JTF_SLWCH17;
    public javax.swing.JTextField JTF_SLWCH18;
    public javax.swing.JTextField JTF_SLWCH19;
    public javax.swing.JTextField JTF_SLWCH2;
    public javax.swing.JTextField JTF_SLWCH20;
    public javax.swing.JTextField JTF_SLWCH21;
    public javax.swing.JTextField JTF_SLWCH22;
    public javax.swing.JTextField JTF_SLWCH23;
    public javax.swing.JTextField JTF_SLWCH3;
    public javax.swing.JTextField JTF_SLWCH4;
    public javax.swing.JTextField JTF_SLWCH5;
    public javax.swing.JTextField JTF_SLWCH6;
    public javax.swing.JTextField JTF_SLWCH7;
    public javax.swing.JTextField JTF_SLWCH8;
    public javax.swing.JTextField JTF_SLWCH9;
    /**
     * Single-value fields in alphabetical order; on screen they run from crust fraction at y = 40
     * down to snow depth at y = 280.
     */
    public javax.swing.JTextField JTF_crustDensity;
    public javax.swing.JTextField JTF_crustFraction;
    public javax.swing.JTextField JTF_crustStability;
    public javax.swing.JTextField JTF_crustThickness;
    public javax.swing.JTextField JTF_dikeSpacing;
    public javax.swing.JTextField JTF_looseMaterial;
    public javax.swing.JTextField JTF_looseMaterialMass;
    public javax.swing.JTextField JTF_randomRoughness;
    public javax.swing.JTextField JTF_ridgeHeight;
    public javax.swing.JTextField JTF_ridgeOrientation;
    public javax.swing.JTextField JTF_ridgeSpacing;
    public javax.swing.JTextField JTF_ridgeWidth;
    public javax.swing.JTextField JTF_snowDepth;
    /**
     * Label numbers do not follow screen order: jLabel14 labels the top row, jLabel25 the second,
     * jLabel24 the third, and jLabel15 ridge orientation; jLabel29 and jLabel41 to jLabel43 label
     * the hourly grid.
     */
    public javax.swing.JLabel jLabel14;
    public javax.swing.JLabel jLabel15;
    public javax.swing.JLabel jLabel16;
    public javax.swing.JLabel jLabel17;
    public javax.swing.JLabel jLabel18;
    public javax.swing.JLabel jLabel19;
    public javax.swing.JLabel jLabel20;
    public javax.swing.JLabel jLabel21;
    public javax.swing.JLabel jLabel22;
    /**
     * jLabel23 labels dike spacing at y = 260, between jLabel15 and jLabel26 on screen though not
     * in number.
     */
    public javax.swing.JLabel jLabel23;
    public javax.swing.JLabel jLabel24;
    public javax.swing.JLabel jLabel25;
    public javax.swing.JLabel jLabel26;
    /**
     * jLabel29 is the grid header at y = 300, while jLabel41 to jLabel43 name the three rows of
     * eight hours beneath it.
     */
    public javax.swing.JLabel jLabel29;
    public javax.swing.JLabel jLabel41;
    public javax.swing.JLabel jLabel42;
    public javax.swing.JLabel jLabel43;
    // End of variables declaration//GEN-END:variables
    
}
