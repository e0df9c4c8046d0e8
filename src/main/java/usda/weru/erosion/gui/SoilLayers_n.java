/*
 * Builds a fixed-size Swing window for editing up to three soil layers side by side. A spinner
 * picks how many layers there are (1 to 3), and a grid of text fields holds each layer's
 * thickness, texture fractions, rock fraction, densities, aggregate statistics and wilting-point
 * water content, one column per layer. initComponents creates every widget, places it at absolute
 * coordinates on a null-layout panel, and wires each text field's Enter key and focus loss, the
 * spinner's change and the two shift buttons to named handler methods. Those handlers have empty
 * bodies here, so inside this class an edit changes only the widget's own text. All widgets are
 * public fields, so other code can read and fill the values directly; the class holds no other
 * state.
 */
package usda.weru.erosion.gui;

/**
 * A JFrame whose whole state is its widget fields. Every handler method is either protected with
 * an empty body, so a subclass can override it to react to edits, or private and empty. Nothing
 * here converts, checks or stores the typed text.
 */
public class SoilLayers_n extends javax.swing.JFrame {

    /**
     * Creates new form SoilLayers_n
     */
    public SoilLayers_n() {
        // Every widget field is assigned inside this call, so each public field is non-null only
        // after the constructor returns. Code that builds the frame and then reaches into its
        // fields must not run before construction finishes.
        initComponents();
    }
    
    /**
     * Opens the form on the event dispatch thread.
     */
    public static void main(String[] args) {
        // Swing components should be created and shown on the event dispatch thread. invokeLater
        // queues the construction there instead of running it on the main thread that the JVM
        // starts.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                // The frame uses EXIT_ON_CLOSE, so closing this window ends the whole JVM, not
                // just this form, whether it was opened from main or from elsewhere.
                new SoilLayers_n().setVisible(true);
            }
        });
    }
    
    private void initComponents() {

        // jTextArea1 sits inside jScrollPane1, while jTextArea2 further down holds the note shown
        // under the grid.
        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();
        JP_layers = new javax.swing.JPanel();
        jLabel68 = new javax.swing.JLabel();
        JS_numLayers = new javax.swing.JSpinner();
        jLabel69 = new javax.swing.JLabel();
        jLabel70 = new javax.swing.JLabel();
        jLabel71 = new javax.swing.JLabel();
        jLabel55 = new javax.swing.JLabel();
        JTF_layerThk0 = new javax.swing.JTextField();
        JTF_layerThk1 = new javax.swing.JTextField();
        JTF_layerThk2 = new javax.swing.JTextField();
        jLabel56 = new javax.swing.JLabel();
        JTF_layerBD0 = new javax.swing.JTextField();
        JTF_layerBD1 = new javax.swing.JTextField();
        JTF_layerBD2 = new javax.swing.JTextField();
        jLabel57 = new javax.swing.JLabel();
        JTF_layerSand0 = new javax.swing.JTextField();
        JTF_layerSand1 = new javax.swing.JTextField();
        JTF_layerSand2 = new javax.swing.JTextField();
        jLabel58 = new javax.swing.JLabel();
        JTF_layerVFSand0 = new javax.swing.JTextField();
        JTF_layerVFSand1 = new javax.swing.JTextField();
        JTF_layerVFSand2 = new javax.swing.JTextField();
        jLabel59 = new javax.swing.JLabel();
        JTF_layerSilt0 = new javax.swing.JTextField();
        JTF_layerSilt1 = new javax.swing.JTextField();
        JTF_layerSilt2 = new javax.swing.JTextField();
        jLabel60 = new javax.swing.JLabel();
        JTF_layerClay0 = new javax.swing.JTextField();
        JTF_layerClay1 = new javax.swing.JTextField();
        JTF_layerClay2 = new javax.swing.JTextField();
        jLabel61 = new javax.swing.JLabel();
        JTF_layerRock0 = new javax.swing.JTextField();
        JTF_layerRock1 = new javax.swing.JTextField();
        JTF_layerRock2 = new javax.swing.JTextField();
        jLabel62 = new javax.swing.JLabel();
        JTF_layerAggDen0 = new javax.swing.JTextField();
        JTF_layerAggDen1 = new javax.swing.JTextField();
        JTF_layerAggDen2 = new javax.swing.JTextField();
        jLabel63 = new javax.swing.JLabel();
        JTF_layerAggStab0 = new javax.swing.JTextField();
        JTF_layerAggStab1 = new javax.swing.JTextField();
        JTF_layerAggStab2 = new javax.swing.JTextField();
        jLabel64 = new javax.swing.JLabel();
        JTF_layerAggGMD0 = new javax.swing.JTextField();
        JTF_layerAggGMD1 = new javax.swing.JTextField();
        JTF_layerAggGMD2 = new javax.swing.JTextField();
        jLabel67 = new javax.swing.JLabel();
        JTF_layerAggGSD0 = new javax.swing.JTextField();
        JTF_layerAggGSD1 = new javax.swing.JTextField();
        JTF_layerAggGSD2 = new javax.swing.JTextField();
        jLabel65 = new javax.swing.JLabel();
        JTF_layerAggMin0 = new javax.swing.JTextField();
        JTF_layerAggMin1 = new javax.swing.JTextField();
        JTF_layerAggMin2 = new javax.swing.JTextField();
        jLabel66 = new javax.swing.JLabel();
        JTF_layerAggMax0 = new javax.swing.JTextField();
        JTF_layerAggMax1 = new javax.swing.JTextField();
        JTF_layerAggMax2 = new javax.swing.JTextField();
        jLabel27 = new javax.swing.JLabel();
        JTF_wiltingPoint0 = new javax.swing.JTextField();
        JTF_wiltingPoint1 = new javax.swing.JTextField();
        JTF_wiltingPoint2 = new javax.swing.JTextField();
        JB_shiftLeft = new javax.swing.JButton();
        JB_shiftRight = new javax.swing.JButton();
        jLabel72 = new javax.swing.JLabel();
        JTF_orgLayerNum0 = new javax.swing.JTextField();
        JTF_orgLayerNum1 = new javax.swing.JTextField();
        JTF_orgLayerNum2 = new javax.swing.JTextField();
        jTextArea2 = new javax.swing.JTextArea();

        jTextArea1.setColumns(20);
        jTextArea1.setRows(5);
        jScrollPane1.setViewportView(jTextArea1);

        // EXIT_ON_CLOSE calls System.exit when the window closes, so any caller embedding this
        // frame in a larger application shuts that application down too.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        getContentPane().setLayout(null);

        // JP_layers also uses a null layout. Any component added to it must get a setBounds call,
        // or it keeps a 0 by 0 size and never appears; resizing the window does not move or
        // stretch anything.
        JP_layers.setLayout(null);

        // Row labels all start at x = 40 and, for most rows, are 250 pixels wide, so they end at x
        // = 290, before the first value column at x = 350.
        jLabel68.setText("Number of layers");
        JP_layers.add(jLabel68);
        jLabel68.setBounds(40, 20, 100, 14);

        JS_numLayers.setToolTipText("SoilLayers:numLayers");
        // SpinnerNumberModel(1, 1, 3, 1) starts at 1, allows only 1, 2 or 3, and steps by 1. The
        // upper bound of 3 matches the three field columns. A typed value outside 1..3 is refused
        // by the model, and the spinner keeps its last valid value.
        JS_numLayers.setModel(new javax.swing.SpinnerNumberModel(1, 1, 3, 1));
        // The listener fires whenever the spinner's value changes, whether by the arrows, by
        // typing or by a programmatic setValue. Any override of JS_numLayersStateChanged therefore
        // also runs when code, not the user, sets the count.
        JS_numLayers.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                JS_numLayersStateChanged(evt);
            }
        });
        JP_layers.add(JS_numLayers);
        // The spinner shares the header row y = 20 with the three Layer labels, to the left of
        // them at x = 165.
        JS_numLayers.setBounds(165, 20, 40, 18);

        // Column headers sit at x = 350, 400 and 450, each 50 wide. These are the same x positions
        // and widths as the text fields beneath, so each header lines up over its column.
        jLabel69.setText("Layer 1");
        JP_layers.add(jLabel69);
        jLabel69.setBounds(350, 20, 50, 14);

        jLabel70.setText("Layer 2");
        JP_layers.add(jLabel70);
        jLabel70.setBounds(400, 20, 50, 14);

        jLabel71.setText("Layer 3");
        JP_layers.add(jLabel71);
        jLabel71.setBounds(450, 20, 50, 14);

        // Rows go down the panel in steps of 20 pixels, and each text field is 20 high, so
        // adjacent rows touch with no gap.
        jLabel55.setText("Thickness (mm)");
        JP_layers.add(jLabel55);
        jLabel55.setBounds(40, 60, 250, 14);

        // All three thickness fields share this tooltip and this component name. The name
        // identifies the property row, not the layer, so code that needs a particular layer must
        // use the field itself (suffix 0, 1 or 2) rather than getName.
        JTF_layerThk0.setToolTipText("SoilLayers:thickness");
        JTF_layerThk0.setName("LayerThickness"); // NOI18N
        // A JTextField fires actionPerformed when the user presses Enter in it. Editing and then
        // tabbing away does not fire this, which is why a focus listener is added as well.
        JTF_layerThk0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerThk0ActionPerformed(evt);
            }
        });
        // FocusAdapter lets only focusLost be overridden. With both listeners, a single edit
        // confirmed by Enter and then left by Tab or a click reaches both handlers, so an override
        // should accept being called twice for the same text.
        JTF_layerThk0.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerThk0FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerThk0);
        // Column position follows the suffix: x = 350 + 50 × index, so index 0 is at 350 (Layer
        // 1), 1 at 400 (Layer 2) and 2 at 450 (Layer 3).
        JTF_layerThk0.setBounds(350, 60, 50, 20);

        // The second and third columns repeat the first field's setup exactly, except for the
        // suffix of the handler names and the x position. Any change to one row's wiring has to be
        // made three times.
        JTF_layerThk1.setToolTipText("SoilLayers:thickness");
        JTF_layerThk1.setName("LayerThickness"); // NOI18N
        JTF_layerThk1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerThk1ActionPerformed(evt);
            }
        });
        JTF_layerThk1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerThk1FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerThk1);
        JTF_layerThk1.setBounds(400, 60, 50, 20);

        JTF_layerThk2.setToolTipText("SoilLayers:thickness");
        JTF_layerThk2.setName("LayerThickness"); // NOI18N
        JTF_layerThk2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerThk2ActionPerformed(evt);
            }
        });
        JTF_layerThk2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerThk2FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerThk2);
        JTF_layerThk2.setBounds(450, 60, 50, 20);

        // Screen order comes only from the y value, not from creation order. Bulk density is
        // created right after thickness but drawn at y = 180, below the rock row at 160.
        jLabel56.setText("Dry Bulk density (Mg/m^3)");
        JP_layers.add(jLabel56);
        jLabel56.setBounds(40, 180, 250, 14);

        // Like every row, the bulk density fields carry one shared name, LayerBD, across all three
        // columns.
        JTF_layerBD0.setToolTipText("SoilLayers:BD");
        JTF_layerBD0.setName("LayerBD"); // NOI18N
        JTF_layerBD0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerBD0ActionPerformed(evt);
            }
        });
        JTF_layerBD0.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerBD0FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerBD0);
        // Bulk density column 1 at (350, 180); columns 2 and 3 follow at 400 and 450 on the same
        // row.
        JTF_layerBD0.setBounds(350, 180, 50, 20);

        JTF_layerBD1.setToolTipText("SoilLayers:BD");
        JTF_layerBD1.setName("LayerBD"); // NOI18N
        JTF_layerBD1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerBD1ActionPerformed(evt);
            }
        });
        JTF_layerBD1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerBD1FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerBD1);
        JTF_layerBD1.setBounds(400, 180, 50, 20);

        JTF_layerBD2.setToolTipText("SoilLayers:BD");
        JTF_layerBD2.setName("LayerBD"); // NOI18N
        JTF_layerBD2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerBD2ActionPerformed(evt);
            }
        });
        JTF_layerBD2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerBD2FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerBD2);
        JTF_layerBD2.setBounds(450, 180, 50, 20);

        // The sand row is drawn at y = 80, directly under thickness at 60. The texture rows then
        // run sand, very fine sand, silt, clay at 80, 100, 120, 140.
        jLabel57.setText("Sand fraction (Mg/Mg)");
        JP_layers.add(jLabel57);
        jLabel57.setBounds(40, 80, 250, 14);

        JTF_layerSand0.setToolTipText("SoilLayers:sand");
        // Each texture fraction row gets its own name (LayerSand, LayerVFSand, LayerSilt,
        // LayerClay), shared only across the columns of that row.
        JTF_layerSand0.setName("LayerSand"); // NOI18N
        JTF_layerSand0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerSand0ActionPerformed(evt);
            }
        });
        JTF_layerSand0.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerSand0FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerSand0);
        JTF_layerSand0.setBounds(350, 80, 50, 20);

        JTF_layerSand1.setToolTipText("SoilLayers:sand");
        JTF_layerSand1.setName("LayerSand"); // NOI18N
        JTF_layerSand1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerSand1ActionPerformed(evt);
            }
        });
        JTF_layerSand1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerSand1FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerSand1);
        JTF_layerSand1.setBounds(400, 80, 50, 20);

        JTF_layerSand2.setToolTipText("SoilLayers:sand");
        JTF_layerSand2.setName("LayerSand"); // NOI18N
        JTF_layerSand2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerSand2ActionPerformed(evt);
            }
        });
        JTF_layerSand2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerSand2FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerSand2);
        JTF_layerSand2.setBounds(450, 80, 50, 20);

        // Very fine sand sits at y = 100, between sand and silt.
        jLabel58.setText("Very fine sand fraction (Mg/Mg)");
        JP_layers.add(jLabel58);
        jLabel58.setBounds(40, 100, 250, 14);

        JTF_layerVFSand0.setToolTipText("SoilLayers:vfSand");
        JTF_layerVFSand0.setName("LayerVFSand"); // NOI18N
        JTF_layerVFSand0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerVFSand0ActionPerformed(evt);
            }
        });
        JTF_layerVFSand0.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerVFSand0FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerVFSand0);
        // Enter and focus loss on each very fine sand field go to the matching VFSand0, VFSand1 or
        // VFSand2 handler, chosen by the field's suffix.
        JTF_layerVFSand0.setBounds(350, 100, 50, 20);

        JTF_layerVFSand1.setToolTipText("SoilLayers:vfSand");
        JTF_layerVFSand1.setName("LayerVFSand"); // NOI18N
        JTF_layerVFSand1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerVFSand1ActionPerformed(evt);
            }
        });
        JTF_layerVFSand1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerVFSand1FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerVFSand1);
        JTF_layerVFSand1.setBounds(400, 100, 50, 20);

        JTF_layerVFSand2.setToolTipText("SoilLayers:vfSand");
        JTF_layerVFSand2.setName("LayerVFSand"); // NOI18N
        JTF_layerVFSand2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerVFSand2ActionPerformed(evt);
            }
        });
        JTF_layerVFSand2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerVFSand2FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerVFSand2);
        JTF_layerVFSand2.setBounds(450, 100, 50, 20);

        // The silt row is at y = 120.
        jLabel59.setText("Silt fraction (Mg/Mg)");
        JP_layers.add(jLabel59);
        jLabel59.setBounds(40, 120, 250, 14);

        JTF_layerSilt0.setToolTipText("SoilLayers:silt");
        JTF_layerSilt0.setName("LayerSilt"); // NOI18N
        JTF_layerSilt0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerSilt0ActionPerformed(evt);
            }
        });
        JTF_layerSilt0.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerSilt0FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerSilt0);
        JTF_layerSilt0.setBounds(350, 120, 50, 20);

        JTF_layerSilt1.setToolTipText("SoilLayers:silt");
        JTF_layerSilt1.setName("LayerSilt"); // NOI18N
        JTF_layerSilt1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerSilt1ActionPerformed(evt);
            }
        });
        JTF_layerSilt1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerSilt1FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerSilt1);
        JTF_layerSilt1.setBounds(400, 120, 50, 20);

        JTF_layerSilt2.setToolTipText("SoilLayers:silt");
        JTF_layerSilt2.setName("LayerSilt"); // NOI18N
        JTF_layerSilt2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerSilt2ActionPerformed(evt);
            }
        });
        JTF_layerSilt2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerSilt2FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerSilt2);
        JTF_layerSilt2.setBounds(450, 120, 50, 20);

        // The clay row is at y = 140. It is the last of the mass-fraction rows, all measured in
        // Mg/Mg according to their labels.
        jLabel60.setText("Clay fraction (Mg/Mg)");
        JP_layers.add(jLabel60);
        jLabel60.setBounds(40, 140, 250, 14);

        JTF_layerClay0.setToolTipText("SoilLayers:clay");
        JTF_layerClay0.setName("LayerClay"); // NOI18N
        JTF_layerClay0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerClay0ActionPerformed(evt);
            }
        });
        JTF_layerClay0.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerClay0FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerClay0);
        JTF_layerClay0.setBounds(350, 140, 50, 20);

        JTF_layerClay1.setToolTipText("SoilLayers:clay");
        JTF_layerClay1.setName("LayerClay"); // NOI18N
        JTF_layerClay1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerClay1ActionPerformed(evt);
            }
        });
        JTF_layerClay1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerClay1FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerClay1);
        JTF_layerClay1.setBounds(400, 140, 50, 20);

        JTF_layerClay2.setToolTipText("SoilLayers:clay");
        JTF_layerClay2.setName("LayerClay"); // NOI18N
        JTF_layerClay2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerClay2ActionPerformed(evt);
            }
        });
        JTF_layerClay2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerClay2FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerClay2);
        JTF_layerClay2.setBounds(450, 140, 50, 20);

        // The rock row at y = 160 is given as a volume fraction (m^3/m^3), unlike the mass
        // fractions above it.
        jLabel61.setText("Rock volume fraction (m^3/m^3)");
        JP_layers.add(jLabel61);
        jLabel61.setBounds(40, 160, 250, 14);

        JTF_layerRock0.setToolTipText("SoilLayers:rock");
        JTF_layerRock0.setName("LayerRock"); // NOI18N
        JTF_layerRock0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerRock0ActionPerformed(evt);
            }
        });
        JTF_layerRock0.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerRock0FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerRock0);
        JTF_layerRock0.setBounds(350, 160, 50, 20);

        JTF_layerRock1.setToolTipText("SoilLayers:rock");
        JTF_layerRock1.setName("LayerRock"); // NOI18N
        JTF_layerRock1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerRock1ActionPerformed(evt);
            }
        });
        JTF_layerRock1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerRock1FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerRock1);
        JTF_layerRock1.setBounds(400, 160, 50, 20);

        JTF_layerRock2.setToolTipText("SoilLayers:rock");
        JTF_layerRock2.setName("LayerRock"); // NOI18N
        JTF_layerRock2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerRock2ActionPerformed(evt);
            }
        });
        JTF_layerRock2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerRock2FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerRock2);
        JTF_layerRock2.setBounds(450, 160, 50, 20);

        // The aggregate density row is at y = 200, right below bulk density at 180. The two
        // density rows therefore end up adjacent on screen even though they were created far
        // apart.
        jLabel62.setText("Avg aggregate density (Mg/m^3)");
        JP_layers.add(jLabel62);
        jLabel62.setBounds(40, 200, 250, 14);

        JTF_layerAggDen0.setToolTipText("SoilLayers:aggDensity");
        JTF_layerAggDen0.setName("LayerAggDen"); // NOI18N
        JTF_layerAggDen0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerAggDen0ActionPerformed(evt);
            }
        });
        JTF_layerAggDen0.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerAggDen0FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerAggDen0);
        JTF_layerAggDen0.setBounds(350, 200, 50, 20);

        JTF_layerAggDen1.setToolTipText("SoilLayers:aggDensity");
        JTF_layerAggDen1.setName("LayerAggDen"); // NOI18N
        JTF_layerAggDen1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerAggDen1ActionPerformed(evt);
            }
        });
        JTF_layerAggDen1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerAggDen1FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerAggDen1);
        JTF_layerAggDen1.setBounds(400, 200, 50, 20);

        JTF_layerAggDen2.setToolTipText("SoilLayers:aggDensity");
        JTF_layerAggDen2.setName("LayerAggDen"); // NOI18N
        JTF_layerAggDen2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerAggDen2ActionPerformed(evt);
            }
        });
        JTF_layerAggDen2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerAggDen2FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerAggDen2);
        JTF_layerAggDen2.setBounds(450, 200, 50, 20);

        // The stability row is at y = 220, and its label gives the unit as ln(J/kg), so values are
        // on a log scale.
        jLabel63.setText("Avg dry aggregate stability (ln(J/kg))");
        JP_layers.add(jLabel63);
        jLabel63.setBounds(40, 220, 250, 14);

        JTF_layerAggStab0.setToolTipText("SoilLayers:aggStability");
        // The component name here is LayerAggSta, which is not built the same way as the tooltip
        // key aggStability. Code that finds fields by name must use this exact string.
        JTF_layerAggStab0.setName("LayerAggSta"); // NOI18N
        JTF_layerAggStab0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerAggStab0ActionPerformed(evt);
            }
        });
        JTF_layerAggStab0.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerAggStab0FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerAggStab0);
        JTF_layerAggStab0.setBounds(350, 220, 50, 20);

        JTF_layerAggStab1.setToolTipText("SoilLayers:aggStability");
        JTF_layerAggStab1.setName("LayerAggSta"); // NOI18N
        JTF_layerAggStab1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerAggStab1ActionPerformed(evt);
            }
        });
        JTF_layerAggStab1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerAggStab1FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerAggStab1);
        JTF_layerAggStab1.setBounds(400, 220, 50, 20);

        JTF_layerAggStab2.setToolTipText("SoilLayers:aggStability");
        JTF_layerAggStab2.setName("LayerAggSta"); // NOI18N
        JTF_layerAggStab2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerAggStab2ActionPerformed(evt);
            }
        });
        JTF_layerAggStab2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerAggStab2FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerAggStab2);
        JTF_layerAggStab2.setBounds(450, 220, 50, 20);

        // Aggregate size statistics run GMD, GSD, minimum, maximum at y = 240, 260, 280, 300.
        jLabel64.setText("GMD of aggregate sizes (mm)");
        JP_layers.add(jLabel64);
        jLabel64.setBounds(40, 240, 250, 14);

        JTF_layerAggGMD0.setToolTipText("SoilLayers:aggGMD");
        // The GMD fields are named LayerGMD and the GSD fields LayerGSD, without the Agg prefix
        // their field names carry.
        JTF_layerAggGMD0.setName("LayerGMD"); // NOI18N
        JTF_layerAggGMD0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerAggGMD0ActionPerformed(evt);
            }
        });
        JTF_layerAggGMD0.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerAggGMD0FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerAggGMD0);
        JTF_layerAggGMD0.setBounds(350, 240, 50, 20);

        JTF_layerAggGMD1.setToolTipText("SoilLayers:aggGMD");
        JTF_layerAggGMD1.setName("LayerGMD"); // NOI18N
        JTF_layerAggGMD1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerAggGMD1ActionPerformed(evt);
            }
        });
        JTF_layerAggGMD1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerAggGMD1FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerAggGMD1);
        JTF_layerAggGMD1.setBounds(400, 240, 50, 20);

        JTF_layerAggGMD2.setToolTipText("SoilLayers:aggGMD");
        JTF_layerAggGMD2.setName("LayerGMD"); // NOI18N
        JTF_layerAggGMD2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerAggGMD2ActionPerformed(evt);
            }
        });
        JTF_layerAggGMD2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerAggGMD2FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerAggGMD2);
        JTF_layerAggGMD2.setBounds(450, 240, 50, 20);

        // Label numbers do not follow screen order. jLabel67 labels the GSD row at y = 260, above
        // jLabel65 at 280 and jLabel66 at 300.
        jLabel67.setText("GSD of aggregate sizes (mm/mm)");
        JP_layers.add(jLabel67);
        jLabel67.setBounds(40, 260, 250, 14);

        // Each GSD field sends Enter to its GSD*ActionPerformed handler and focus loss to
        // GSD*FocusLost, matching the other rows' pattern.
        JTF_layerAggGSD0.setToolTipText("SoilLayers:aggGSD");
        JTF_layerAggGSD0.setName("LayerGSD"); // NOI18N
        JTF_layerAggGSD0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerAggGSD0ActionPerformed(evt);
            }
        });
        JTF_layerAggGSD0.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerAggGSD0FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerAggGSD0);
        JTF_layerAggGSD0.setBounds(350, 260, 50, 20);

        JTF_layerAggGSD1.setToolTipText("SoilLayers:aggGSD");
        JTF_layerAggGSD1.setName("LayerGSD"); // NOI18N
        JTF_layerAggGSD1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerAggGSD1ActionPerformed(evt);
            }
        });
        JTF_layerAggGSD1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerAggGSD1FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerAggGSD1);
        JTF_layerAggGSD1.setBounds(400, 260, 50, 20);

        JTF_layerAggGSD2.setToolTipText("SoilLayers:aggGSD");
        JTF_layerAggGSD2.setName("LayerGSD"); // NOI18N
        JTF_layerAggGSD2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerAggGSD2ActionPerformed(evt);
            }
        });
        JTF_layerAggGSD2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerAggGSD2FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerAggGSD2);
        JTF_layerAggGSD2.setBounds(450, 260, 50, 20);

        // The minimum aggregate size row is at y = 280.
        jLabel65.setText("Minimum aggregate size (mm)");
        JP_layers.add(jLabel65);
        jLabel65.setBounds(40, 280, 250, 14);

        JTF_layerAggMin0.setToolTipText("SoilLayers:aggMinSize");
        // The minimum and maximum rows are named LayerMinAggSiz and LayerMaxAggSiz. These strings
        // are matched exactly by anything that looks fields up by name.
        JTF_layerAggMin0.setName("LayerMinAggSiz"); // NOI18N
        JTF_layerAggMin0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerAggMin0ActionPerformed(evt);
            }
        });
        JTF_layerAggMin0.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerAggMin0FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerAggMin0);
        JTF_layerAggMin0.setBounds(350, 280, 50, 20);

        JTF_layerAggMin1.setToolTipText("SoilLayers:aggMinSize");
        JTF_layerAggMin1.setName("LayerMinAggSiz"); // NOI18N
        JTF_layerAggMin1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerAggMin1ActionPerformed(evt);
            }
        });
        JTF_layerAggMin1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerAggMin1FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerAggMin1);
        JTF_layerAggMin1.setBounds(400, 280, 50, 20);

        JTF_layerAggMin2.setToolTipText("SoilLayers:aggMinSize");
        JTF_layerAggMin2.setName("LayerMinAggSiz"); // NOI18N
        JTF_layerAggMin2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerAggMin2ActionPerformed(evt);
            }
        });
        JTF_layerAggMin2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerAggMin2FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerAggMin2);
        JTF_layerAggMin2.setBounds(450, 280, 50, 20);

        // The maximum aggregate size row is at y = 300. It is the last aggregate row before
        // wilting point.
        jLabel66.setText("Maximum aggregate size (mm)");
        JP_layers.add(jLabel66);
        jLabel66.setBounds(40, 300, 250, 14);

        JTF_layerAggMax0.setToolTipText("SoilLayers:aggMaxSize");
        JTF_layerAggMax0.setName("LayerMaxAggSiz"); // NOI18N
        JTF_layerAggMax0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerAggMax0ActionPerformed(evt);
            }
        });
        JTF_layerAggMax0.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerAggMax0FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerAggMax0);
        JTF_layerAggMax0.setBounds(350, 300, 50, 20);

        JTF_layerAggMax1.setToolTipText("SoilLayers:aggMaxSize");
        JTF_layerAggMax1.setName("LayerMaxAggSiz"); // NOI18N
        JTF_layerAggMax1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerAggMax1ActionPerformed(evt);
            }
        });
        JTF_layerAggMax1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerAggMax1FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerAggMax1);
        JTF_layerAggMax1.setBounds(400, 300, 50, 20);

        JTF_layerAggMax2.setToolTipText("SoilLayers:aggMaxSize");
        JTF_layerAggMax2.setName("LayerMaxAggSiz"); // NOI18N
        JTF_layerAggMax2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_layerAggMax2ActionPerformed(evt);
            }
        });
        JTF_layerAggMax2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_layerAggMax2FocusLost(evt);
            }
        });
        JP_layers.add(JTF_layerAggMax2);
        JTF_layerAggMax2.setBounds(450, 300, 50, 20);

        // This label is 270 wide instead of 250 to fit its longer text. It still ends at x = 310,
        // before the value columns at 350.
        jLabel27.setText("Soil wilting point water content (Mg/Mg)");
        JP_layers.add(jLabel27);
        jLabel27.setBounds(40, 320, 270, 14);

        // This is the only field row whose tooltip does not begin with SoilLayers:; it uses
        // Hydrology:WPWC. Its three fields are named LayerWPWC.
        JTF_wiltingPoint0.setToolTipText("Hydrology:WPWC");
        JTF_wiltingPoint0.setName("LayerWPWC"); // NOI18N
        JTF_wiltingPoint0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_wiltingPoint0ActionPerformed(evt);
            }
        });
        JTF_wiltingPoint0.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_wiltingPoint0FocusLost(evt);
            }
        });
        JP_layers.add(JTF_wiltingPoint0);
        // Wilting point sits at y = 320, the bottom row of the field grid, with columns at 350,
        // 400 and 450 like every other row.
        JTF_wiltingPoint0.setBounds(350, 320, 50, 20);

        JTF_wiltingPoint1.setToolTipText("Hydrology:WPWC");
        JTF_wiltingPoint1.setName("LayerWPWC"); // NOI18N
        JTF_wiltingPoint1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_wiltingPoint1ActionPerformed(evt);
            }
        });
        JTF_wiltingPoint1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_wiltingPoint1FocusLost(evt);
            }
        });
        JP_layers.add(JTF_wiltingPoint1);
        JTF_wiltingPoint1.setBounds(400, 320, 50, 20);

        JTF_wiltingPoint2.setToolTipText("Hydrology:WPWC");
        JTF_wiltingPoint2.setName("LayerWPWC"); // NOI18N
        JTF_wiltingPoint2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_wiltingPoint2ActionPerformed(evt);
            }
        });
        JTF_wiltingPoint2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_wiltingPoint2FocusLost(evt);
            }
        });
        JP_layers.add(JTF_wiltingPoint2);
        JTF_wiltingPoint2.setBounds(450, 320, 50, 20);

        // The left button starts at x = 350 under the Layer 1 column. It is 51 wide, so it ends at
        // 401, just past the 400 boundary of column 2.
        JB_shiftLeft.setMnemonic('<');
        JB_shiftLeft.setText("<<");
        JB_shiftLeft.setToolTipText("SoilLayers:shiftLeft");
        // Clicking the button, or pressing the space bar while it has focus, calls
        // JB_shiftLeftActionPerformed. Its body is empty here, so no field changes unless a
        // subclass overrides it.
        JB_shiftLeft.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JB_shiftLeftActionPerformed(evt);
            }
        });
        JP_layers.add(JB_shiftLeft);
        // The buttons share y = 350, 30 pixels below the wilting row at 320. That leaves a 10
        // pixel gap, since the 20 pixel wilting fields end at 340.
        JB_shiftLeft.setBounds(350, 350, 51, 23);

        // The right button is at x = 430, 29 pixels right of where the left button ends at 401.
        // Between them the two buttons span the three columns roughly, rather than lining up with
        // any single one.
        JB_shiftRight.setMnemonic('>');
        JB_shiftRight.setText(">>");
        JB_shiftRight.setToolTipText("SoilLayers:shiftRight");
        JB_shiftRight.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JB_shiftRightActionPerformed(evt);
            }
        });
        JP_layers.add(JB_shiftRight);
        JB_shiftRight.setBounds(430, 350, 51, 23);

        // The layer-number label is at y = 40, directly above the thickness row and under the
        // column headers.
        jLabel72.setText("Orignal layer number");
        JP_layers.add(jLabel72);
        jLabel72.setBounds(40, 40, 250, 14);

        // The three layer-number fields are display-only. setEditable(false) blocks typing, and
        // right alignment lines the digit up with the numbers typed in the editable rows below.
        JTF_orgLayerNum0.setEditable(false);
        JTF_orgLayerNum0.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // The initial texts 1, 2 and 3 match the header labels Layer 1, Layer 2 and Layer 3. Any
        // code that reorders layers would have to rewrite these texts to keep them in step.
        JTF_orgLayerNum0.setText("1");
        JTF_orgLayerNum0.setToolTipText("SoilLayers:thickness");
        // setFocusable(false) keeps these fields out of keyboard traversal, so Tab passes over
        // them. A field that cannot hold focus does not receive Enter key actions from the user.
        JTF_orgLayerNum0.setFocusable(false);
        // setRequestFocusEnabled(false) also stops a mouse click from asking for focus. Clicking
        // the number does not pull focus away from a field being edited.
        JTF_orgLayerNum0.setRequestFocusEnabled(false);
        JTF_orgLayerNum0.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_orgLayerNum0ActionPerformed(evt);
            }
        });
        JTF_orgLayerNum0.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_orgLayerNum0FocusLost(evt);
            }
        });
        JP_layers.add(JTF_orgLayerNum0);
        JTF_orgLayerNum0.setBounds(350, 40, 50, 20);

        JTF_orgLayerNum1.setEditable(false);
        JTF_orgLayerNum1.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // The second layer-number field starts at 2, placed at x = 400 under Layer 2.
        JTF_orgLayerNum1.setText("2");
        JTF_orgLayerNum1.setToolTipText("SoilLayers:thickness");
        JTF_orgLayerNum1.setFocusable(false);
        JTF_orgLayerNum1.setRequestFocusEnabled(false);
        JTF_orgLayerNum1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_orgLayerNum1ActionPerformed(evt);
            }
        });
        JTF_orgLayerNum1.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_orgLayerNum1FocusLost(evt);
            }
        });
        JP_layers.add(JTF_orgLayerNum1);
        JTF_orgLayerNum1.setBounds(400, 40, 50, 20);

        JTF_orgLayerNum2.setEditable(false);
        JTF_orgLayerNum2.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // The third layer-number field starts at 3, placed at x = 450 under Layer 3.
        JTF_orgLayerNum2.setText("3");
        JTF_orgLayerNum2.setToolTipText("SoilLayers:thickness");
        JTF_orgLayerNum2.setFocusable(false);
        JTF_orgLayerNum2.setRequestFocusEnabled(false);
        JTF_orgLayerNum2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                JTF_orgLayerNum2ActionPerformed(evt);
            }
        });
        JTF_orgLayerNum2.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                JTF_orgLayerNum2FocusLost(evt);
            }
        });
        JP_layers.add(JTF_orgLayerNum2);
        JTF_orgLayerNum2.setBounds(450, 40, 50, 20);

        // jTextArea2 shows a fixed warning under the grid. It is read-only, and with line wrap on
        // and wrap-by-word on it breaks lines only between words.
        jTextArea2.setColumns(20);
        jTextArea2.setEditable(false);
        jTextArea2.setLineWrap(true);
        jTextArea2.setRows(3);
        // The note is plain text set once here; nothing in this class changes it later.
        jTextArea2.setText("Note! Values obtained from the SSURGO or other database may represent estimates or long-term averages and should be edited to reflect actual soil conditions for the simulation");
        jTextArea2.setWrapStyleWord(true);
        // Like the layer-number fields, the note cannot take focus by keyboard or mouse, so Tab
        // never stops on it.
        jTextArea2.setFocusable(false);
        jTextArea2.setRequestFocusEnabled(false);
        JP_layers.add(jTextArea2);
        // Under the null layout, this 500 by 32 rectangle decides what is drawn. The setRows and
        // setColumns values above only affect the preferred size, which a null layout does not
        // consult.
        jTextArea2.setBounds(20, 380, 500, 32);

        // Only JP_layers is added to the content pane. Everything visible in the window is a child
        // of this single panel.
        getContentPane().add(JP_layers);
        // The panel is 620 by 420, wide enough for the button and field columns that end at x =
        // 500 and tall enough for the note that ends at y = 412.
        JP_layers.setBounds(0, 0, 620, 420);

        getContentPane().setPreferredSize(JP_layers.getSize());
        // pack sizes the frame to fit the 620 by 420 preferred content size plus the frame's own
        // decorations. The window opens at that size no matter what screen it is shown on.
        pack();
    }

    private void JTF_orgLayerNum2FocusLost(java.awt.event.FocusEvent evt) {
    }

    private void JTF_orgLayerNum2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void JTF_orgLayerNum1FocusLost(java.awt.event.FocusEvent evt) {
    }

    private void JTF_orgLayerNum1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    private void JTF_orgLayerNum0FocusLost(java.awt.event.FocusEvent evt) {
    }

    private void JTF_orgLayerNum0ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * This and the other wilting-point handlers below are reached from the JTF_wiltingPoint
     * fields' Enter key and focus loss. Each has an empty body, so an override must handle any
     * parsing and storing of the text itself.
     */
    protected void JTF_wiltingPoint2FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_wiltingPoint1FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_wiltingPoint0FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_wiltingPoint2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_wiltingPoint1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_wiltingPoint0ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Reached only by clicking JB_shiftRight (or activating it from the keyboard). The body is
     * empty, so the layer columns stay as they are unless a subclass overrides this.
     */
    protected void JB_shiftRightActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Reached only by activating JB_shiftLeft. Any override that moves values between columns must
     * also update the JTF_orgLayerNum texts, or the displayed layer numbers would no longer match
     * the moved data.
     */
    protected void JB_shiftLeftActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * The GSD handlers are reached the same way as every field handler: ...ActionPerformed on
     * Enter, ...FocusLost when focus leaves. The digit picks the column, 0 for Layer 1 through 2
     * for Layer 3.
     */
    protected void JTF_layerAggGSD2FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerAggGSD2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerAggGSD1FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerAggGSD1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerAggGSD0FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerAggGSD0ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * The maximum aggregate size handlers follow the same suffix rule, with 2 for the Layer 3
     * field at x = 450.
     */
    protected void JTF_layerAggMax2FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerAggMax2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerAggMax1FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerAggMax1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerAggMax0FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerAggMax0ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerAggMin2FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerAggMin2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerAggMin1FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerAggMin1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerAggMin0FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerAggMin0ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * The GMD handlers take the same event types, and their overrides receive the event whose
     * source is the matching JTF_layerAggGMD field.
     */
    protected void JTF_layerAggGMD2FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerAggGMD2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerAggGMD1FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerAggGMD1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerAggGMD0FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerAggGMD0ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * The stability handlers follow the same pattern for the JTF_layerAggStab fields on the y =
     * 220 row.
     */
    protected void JTF_layerAggStab2FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerAggStab2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerAggStab1FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerAggStab1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerAggStab0FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerAggStab0ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * The aggregate density handlers belong to the y = 200 row.
     */
    protected void JTF_layerAggDen2FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerAggDen2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerAggDen1FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerAggDen1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerAggDen0FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerAggDen0ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * The rock handlers receive events from the rock volume fraction fields. As everywhere here,
     * the event carries the source field, so one override could serve all three columns by
     * checking evt.getSource().
     */
    protected void JTF_layerRock2FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerRock2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerRock1FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerRock1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerRock0FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerRock0ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * The clay handlers close the group of four texture rows whose values are read directly from
     * the public JTF_layerClay fields.
     */
    protected void JTF_layerClay2FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerClay2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerClay1FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerClay1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerClay0FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerClay0ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerSilt2FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerSilt2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerSilt1FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerSilt1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerSilt0FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerSilt0ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Handlers for the very fine sand row at y = 100.
     */
    protected void JTF_layerVFSand2FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerVFSand2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerVFSand1FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerVFSand1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerVFSand0FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerVFSand0ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Handlers for the sand row at y = 80.
     */
    protected void JTF_layerSand2FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerSand2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerSand1FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerSand1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerSand0FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerSand0ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Handlers for the bulk density row at y = 180.
     */
    protected void JTF_layerBD2FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerBD2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerBD1FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerBD1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerBD0FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerBD0ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Handlers for thickness columns 2 and 3, the first row of editable values at y = 60.
     */
    protected void JTF_layerThk2FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerThk2ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    protected void JTF_layerThk1FocusLost(java.awt.event.FocusEvent evt) {
    }

    protected void JTF_layerThk1ActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Called on every change of the spinner value, which the model keeps within 1..3. An override
     * that shows or hides columns can rely on that range, because the model refuses any value
     * outside it.
     */
    protected void JS_numLayersStateChanged(javax.swing.event.ChangeEvent evt) {
    }

    /**
     * Called when the Layer 1 thickness field loses focus, including when focus moves to another
     * window. An override should not assume the user finished typing on purpose.
     */
    protected void JTF_layerThk0FocusLost(java.awt.event.FocusEvent evt) {
    }

    /**
     * Called when Enter is pressed in the Layer 1 thickness field. Enter does not move focus, so
     * the matching focusLost may still follow later for the same text.
     */
    protected void JTF_layerThk0ActionPerformed(java.awt.event.ActionEvent evt) {
    }


    // Variables declaration - do not modify
    public javax.swing.JButton JB_shiftLeft;
    /**
     * Widget fields are public and are assigned exactly once, in initComponents. Replacing one
     * from outside would leave the old component on the panel with its listeners, while the field
     * points at a component that is not shown.
     */
    public javax.swing.JButton JB_shiftRight;
    /**
     * The single panel holding every visible widget, sized 620 by 420 with absolute child
     * positions.
     */
    public javax.swing.JPanel JP_layers;
    /**
     * Its value is an Integer between 1 and 3, as fixed by the SpinnerNumberModel in
     * initComponents.
     */
    public javax.swing.JSpinner JS_numLayers;
    /**
     * In every JTF_layer... group, suffix 0, 1 and 2 mean the columns headed Layer 1, Layer 2 and
     * Layer 3, at x = 350, 400 and 450.
     */
    public javax.swing.JTextField JTF_layerAggDen0;
    public javax.swing.JTextField JTF_layerAggDen1;
    public javax.swing.JTextField JTF_layerAggDen2;
    public javax.swing.JTextField JTF_layerAggGMD0;
    public javax.swing.JTextField JTF_layerAggGMD1;
    public javax.swing.JTextField JTF_layerAggGMD2;
    public javax.swing.JTextField JTF_layerAggGSD0;
    public javax.swing.JTextField JTF_layerAggGSD1;
    public javax.swing.JTextField JTF_layerAggGSD2;
    public javax.swing.JTextField JTF_layerAggMax0;
    public javax.swing.JTextField JTF_layerAggMax1;
    public javax.swing.JTextField JTF_layerAggMax2;
    public javax.swing.JTextField JTF_layerAggMin0;
    public javax.swing.JTextField JTF_layerAggMin1;
    public javax.swing.JTextField JTF_layerAggMin2;
    public javax.swing.JTextField JTF_layerAggStab0;
    public javax.swing.JTextField JTF_layerAggStab1;
    public javax.swing.JTextField JTF_layerAggStab2;
    public javax.swing.JTextField JTF_layerBD0;
    public javax.swing.JTextField JTF_layerBD1;
    public javax.swing.JTextField JTF_layerBD2;
    public javax.swing.JTextField JTF_layerClay0;
    public javax.swing.JTextField JTF_layerClay1;
    public javax.swing.JTextField JTF_layerClay2;
    public javax.swing.JTextField JTF_layerRock0;
    public javax.swing.JTextField JTF_layerRock1;
    public javax.swing.JTextField JTF_layerRock2;
    public javax.swing.JTextField JTF_layerSand0;
    public javax.swing.JTextField JTF_layerSand1;
    public javax.swing.JTextField JTF_layerSand2;
    public javax.swing.JTextField JTF_layerSilt0;
    public javax.swing.JTextField JTF_layerSilt1;
    public javax.swing.JTextField JTF_layerSilt2;
    public javax.swing.JTextField JTF_layerThk0;
    public javax.swing.JTextField JTF_layerThk1;
    public javax.swing.JTextField JTF_layerThk2;
    public javax.swing.JTextField JTF_layerVFSand0;
    public javax.swing.JTextField JTF_layerVFSand1;
    public javax.swing.JTextField JTF_layerVFSand2;
    /**
     * Read-only layer-number fields holding the texts 1, 2 and 3 at start, one per column.
     */
    public javax.swing.JTextField JTF_orgLayerNum0;
    public javax.swing.JTextField JTF_orgLayerNum1;
    public javax.swing.JTextField JTF_orgLayerNum2;
    /**
     * Wilting-point fields, the bottom row of the grid at y = 320.
     */
    public javax.swing.JTextField JTF_wiltingPoint0;
    public javax.swing.JTextField JTF_wiltingPoint1;
    public javax.swing.JTextField JTF_wiltingPoint2;
    /**
     * Row and column labels. Their numeric suffixes follow no screen order, so find them by the
     * text they are given rather than by number.
     */
    public javax.swing.JLabel jLabel27;
    public javax.swing.JLabel jLabel55;
    public javax.swing.JLabel jLabel56;
    public javax.swing.JLabel jLabel57;
    public javax.swing.JLabel jLabel58;
    public javax.swing.JLabel jLabel59;
    public javax.swing.JLabel jLabel60;
    public javax.swing.JLabel jLabel61;
    public javax.swing.JLabel jLabel62;
    public javax.swing.JLabel jLabel63;
    public javax.swing.JLabel jLabel64;
    public javax.swing.JLabel jLabel65;
    public javax.swing.JLabel jLabel66;
    public javax.swing.JLabel jLabel67;
    public javax.swing.JLabel jLabel68;
    public javax.swing.JLabel jLabel69;
    public javax.swing.JLabel jLabel70;
    public javax.swing.JLabel jLabel71;
    public javax.swing.JLabel jLabel72;
    public javax.swing.JScrollPane jScrollPane1;
    public javax.swing.JTextArea jTextArea1;
    /**
     * The read-only note at the foot of the panel.
     */
    public javax.swing.JTextArea jTextArea2;
    // End of variables declaration
}
