/*
 * Builds a window of fixed pixel positions for entering site weather inputs: air density, wind
 * direction, anemometer height, aerodynamic roughness with a Station or Field choice, the number
 * of run intervals per day, and a wind speed table. Every visible component is placed by absolute
 * bounds inside JP_weather, and that panel's 650 by 410 size becomes the frame size through pack.
 * Each listener attached here forwards its Swing event to a matching protected method, and every
 * such method is empty in this class, so the window reacts to nothing until a subclass overrides
 * them. All components are public fields, so outside code reads and fills them directly.
 */
package usda.weru.erosion.gui;

import com.klg.jclass.table.beans.LiveTable;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The constructor is the only place the component fields are assigned, so they stay null until it
 * has run.
 */
public class Weather_n extends JFrame {

    public Weather_n() {
        // Every listener and layout step below refers to component fields, so initComponents must
        // run before the frame is shown or used.
        initComponents();
    }

    private void initComponents() {

        // All components are created before any is configured, so later steps can refer to any
        // field without meeting null.
        BG_windWeibull = new ButtonGroup();
        BG_zoLocFlg = new ButtonGroup();
        JSP_windTable = new JScrollPane();
        JTA_windTable = new JTextArea();
        JP_weather = new JPanel();
        jLabel30 = new JLabel();
        JTF_airDensity = new JTextField();
        jLabel31 = new JLabel();
        JTF_windDirection = new JTextField();
        jLabel32 = new JLabel();
        jLabel33 = new JLabel();
        JTF_anemometerHeight = new JTextField();
        jLabel34 = new JLabel();
        JTF_aeroRoughness = new JTextField();
        jLabel35 = new JLabel();
        JRB_zoStation = new JRadioButton();
        JRB_zoField = new JRadioButton();
        JRB_init1 = new JRadioButton();
        jLabel40 = new JLabel();
        JB_estimate = new JButton();
        JP_windSpeeds = new JPanel();
        jcTable = new LiveTable();
        JCB_intervals = new JComboBox<>();
        JB_calcWeibullWindSpeeds = new JButton();

        // Both the scroll pane and the text area start disabled; a disabled text area takes
        // neither focus nor keystrokes, so its two listeners fire only once it is enabled.
        JSP_windTable.setEnabled(false);

        JTA_windTable.setTabSize(6);
        JTA_windTable.setToolTipText("Weather:windTable");
        JTA_windTable.setWrapStyleWord(true);
        JTA_windTable.setEnabled(false);
        // The fixed 300 by 500 preferred size sets the area the scroll pane scrolls over, whatever
        // the text length.
        JTA_windTable.setPreferredSize(new Dimension(300, 500));
        // Losing focus and each typed key are forwarded to protected hooks, giving one point after
        // editing and one per keystroke.
        JTA_windTable.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                JTA_windTableFocusLost(evt);
            }
        });
        JTA_windTable.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent evt) {
                JTA_windTableKeyTyped(evt);
            }
        });
        JSP_windTable.setViewportView(JTA_windTable);

        // Closing this frame ends the whole JVM, not just the window.
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // With null layouts a component gets no size until setBounds is called; one added without
        // bounds stays 0 by 0 and cannot be seen.
        getContentPane().setLayout(null);

        JP_weather.setLayout(null);

        // Rows sit 20 pixels apart from y 40, labels at x 40 and 300 wide, inputs at x 350; for
        // example wind direction is at y 60 and anemometer height at y 80.
        jLabel30.setText("Air density (kg/m^3)");
        JP_weather.add(jLabel30);
        jLabel30.setBounds(40, 40, 300, 14);

        // Pressing Enter fires the action hook and leaving the field fires the focus hook, so one
        // edit can reach both hooks.
        JTF_airDensity.setText("0.0");
        JTF_airDensity.setToolTipText("Weather:airDensity");
        // The name is a key returned by getName and is separate from the tooltip text.
        JTF_airDensity.setName("WeaAirDen"); 
        JTF_airDensity.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JTF_airDensityActionPerformed(evt);
            }
        });
        JTF_airDensity.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                JTF_airDensityFocusLost(evt);
            }
        });
        JP_weather.add(JTF_airDensity);
        JTF_airDensity.setBounds(350, 40, 40, 20);

        jLabel31.setText("Wind direction (deg)");
        JP_weather.add(jLabel31);
        jLabel31.setBounds(40, 60, 300, 14);

        JTF_windDirection.setText("0.0");
        JTF_windDirection.setToolTipText("Weather:windDirection");
        JTF_windDirection.setName("WeaWindDir"); 
        JTF_windDirection.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JTF_windDirectionActionPerformed(evt);
            }
        });
        JTF_windDirection.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                JTF_windDirectionFocusLost(evt);
            }
        });
        JP_weather.add(JTF_windDirection);
        JTF_windDirection.setBounds(350, 60, 40, 20);

        // This label is at y 200, on the same row as the interval combo box placed at x 350.
        jLabel32.setText("Number of interval / day to run EROSION");
        JP_weather.add(jLabel32);
        jLabel32.setBounds(40, 200, 300, 14);

        jLabel33.setText("Anemometer height (m)");
        JP_weather.add(jLabel33);
        jLabel33.setBounds(40, 80, 300, 14);

        JTF_anemometerHeight.setText("0.0");
        JTF_anemometerHeight.setToolTipText("Weather:anemHeight");
        JTF_anemometerHeight.setName("WeaAnemHgt"); 
        JTF_anemometerHeight.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JTF_anemometerHeightActionPerformed(evt);
            }
        });
        JTF_anemometerHeight.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                JTF_anemometerHeightFocusLost(evt);
            }
        });
        JP_weather.add(JTF_anemometerHeight);
        JTF_anemometerHeight.setBounds(350, 80, 40, 20);

        jLabel34.setText("Aerodynamic roughness at anemometer site (mm)");
        JP_weather.add(jLabel34);
        jLabel34.setBounds(40, 100, 300, 14);

        JTF_aeroRoughness.setText("0.0");
        JTF_aeroRoughness.setToolTipText("Weather:aeroRough");
        JTF_aeroRoughness.setName("WeaAeroRough"); 
        JTF_aeroRoughness.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JTF_aeroRoughnessActionPerformed(evt);
            }
        });
        JTF_aeroRoughness.addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent evt) {
                JTF_aeroRoughnessFocusLost(evt);
            }
        });
        JP_weather.add(JTF_aeroRoughness);
        JTF_aeroRoughness.setBounds(350, 100, 40, 20);

        jLabel35.setText("Zo location flag");
        JP_weather.add(jLabel35);
        jLabel35.setBounds(40, 120, 300, 14);

        // Sharing BG_zoLocFlg makes the two buttons exclusive; neither starts selected, so neither
        // item hook fires until the user picks one.
        BG_zoLocFlg.add(JRB_zoStation);
        JRB_zoStation.setText("Station");
        JRB_zoStation.setToolTipText("Weather:zoFlg");
        // An ItemListener fires on deselection as well as selection, so switching from Station to
        // Field calls the Station hook with DESELECTED and the Field hook with SELECTED.
        JRB_zoStation.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                JRB_zoStationItemStateChanged(evt);
            }
        });
        JP_weather.add(JRB_zoStation);
        JRB_zoStation.setBounds(350, 120, 80, 20);

        BG_zoLocFlg.add(JRB_zoField);
        JRB_zoField.setText("Field");
        JRB_zoField.setToolTipText("Weather:zoFlg");
        JRB_zoField.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                JRB_zoFieldItemStateChanged(evt);
            }
        });
        JP_weather.add(JRB_zoField);
        JRB_zoField.setBounds(450, 120, 80, 20);

        // JRB_init1 is the only member of BG_windWeibull and holds its selection from the start.
        BG_windWeibull.add(JRB_init1);
        JRB_init1.setSelected(true);
        JRB_init1.setText("hidden");
        JP_weather.add(JRB_init1);
        // A width of 0 means the button is neither painted nor clickable, though it stays
        // selected.
        JRB_init1.setBounds(520, 160, 0, 23);

        jLabel40.setText("Wind table (m/s)  (must have 1 for each interval / day)");
        JP_weather.add(jLabel40);
        jLabel40.setBounds(40, 220, 300, 14);

        // A click goes straight to the estimate hook; nothing in this class writes the air density
        // field.
        JB_estimate.setText("Estimate Air Density");
        JB_estimate.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JB_estimateActionPerformed(evt);
            }
        });
        JP_weather.add(JB_estimate);
        JB_estimate.setBounds(410, 40, 200, 20);

        JP_windSpeeds.setName("WeaWindSpeeds"); 
        // This panel also uses absolute bounds and holds only the table, placed at its top left.
        JP_windSpeeds.setLayout(null);

        jcTable.setSelectionPolicy(1);
        JP_windSpeeds.add(jcTable);
        // The table spans the panel's full 610 pixel width but only 120 of its 150 pixel height.
        jcTable.setBounds(0, 0, 610, 120);

        JP_weather.add(JP_windSpeeds);
        JP_windSpeeds.setBounds(40, 250, 610, 150);

        // Each choice's interval count is 1440 minutes divided by its length, e.g. 20 minutes
        // gives 72; the selected index runs 0 to 5 in this order.
        JCB_intervals.setModel(new DefaultComboBoxModel<>(new String[] {
                "1 Hour (24 intervals)",
                "30 Minutes (48 intervals)",
                "20 Minutes (72 intervals)",
                "15 Minutes (96 intervals)",
                "10 Minutes (144 intervals)",
                "5 Minutes (288 intervals)" }));
        // The combo box fires an action on each selection change, including one made by calling
        // setSelectedIndex.
        JCB_intervals.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JCB_intervalsActionPerformed(evt);
            }
        });
        JP_weather.add(JCB_intervals);
        JCB_intervals.setBounds(350, 200, 180, 20);

        JB_calcWeibullWindSpeeds.setText("Calculate Wind Speeds Using Weibull Equations");
        JB_calcWeibullWindSpeeds.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JB_calcWeibullWindSpeedsActionPerformed(evt);
            }
        });
        JP_weather.add(JB_calcWeibullWindSpeeds);
        // The Weibull button spans x 40 to 350 at y 160, between the zo flag row and the interval
        // row.
        JB_calcWeibullWindSpeeds.setBounds(40, 160, 310, 23);

        getContentPane().add(JP_weather);
        // These bounds are read back just below as the content pane's preferred size, so they must
        // be set before that call.
        JP_weather.setBounds(0, 0, 650, 410);

        // With a null layout, pack uses the content pane's preferred size, so it is given the 650 by
        // 410 panel bounds.
        getContentPane().setPreferredSize(JP_weather.getSize());
        // pack makes the frame large enough for the content pane plus the window decorations.
        pack();
    }


    /**
     * invokeLater creates and shows the frame on the event dispatch thread, where Swing components
     * must be built.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Weather_n().setVisible(true);
            }
        });
    }


    /**
     * Public fields let code outside this class read entries and write values; all are assigned in
     * initComponents.
     */
    public ButtonGroup BG_windWeibull;
    public ButtonGroup BG_zoLocFlg;
    public JButton JB_calcWeibullWindSpeeds;
    public JButton JB_estimate;
    /**
     * Raw JComboBox type, so getSelectedItem returns an Object holding one of the six label
     * strings.
     */
    public JComboBox JCB_intervals;
    public JPanel JP_weather;
    public JPanel JP_windSpeeds;
    public JRadioButton JRB_init1;
    public JRadioButton JRB_zoField;
    public JRadioButton JRB_zoStation;
    public JScrollPane JSP_windTable;
    public JTextArea JTA_windTable;
    public JTextField JTF_aeroRoughness;
    public JTextField JTF_airDensity;
    public JTextField JTF_anemometerHeight;
    public JTextField JTF_windDirection;
    public JLabel jLabel30;
    public JLabel jLabel31;
    public JLabel jLabel32;
    public JLabel jLabel33;
    public JLabel jLabel34;
    public JLabel jLabel35;
    public JLabel jLabel40;
    public LiveTable jcTable;

    /**
     * Each protected handler below is empty, so its event has no effect unless a subclass
     * overrides the method.
     */
    protected void JB_estimateActionPerformed(ActionEvent evt) {
    }

    protected void JTA_windTableKeyTyped(KeyEvent evt) {
    }

    protected void JTA_windTableFocusLost(FocusEvent evt) {
    }

    /**
     * The zo flag hooks get both SELECTED and DESELECTED events; evt.getStateChange() tells which.
     */
    protected void JRB_zoFieldItemStateChanged(ItemEvent evt) {
    }

    protected void JRB_zoStationItemStateChanged(ItemEvent evt) {
    }

    protected void JTF_aeroRoughnessFocusLost(FocusEvent evt) {
    }

    protected void JTF_aeroRoughnessActionPerformed(ActionEvent evt) {
    }

    protected void JTF_anemometerHeightFocusLost(FocusEvent evt) {
    }

    protected void JTF_anemometerHeightActionPerformed(ActionEvent evt) {
    }

    protected void JTF_windDirectionFocusLost(FocusEvent evt) {
    }

    protected void JTF_windDirectionActionPerformed(ActionEvent evt) {
    }

    protected void JTF_airDensityFocusLost(FocusEvent evt) {
    }

    protected void JTF_airDensityActionPerformed(ActionEvent evt) {
    }

    protected void JB_calcWeibullWindSpeedsActionPerformed(ActionEvent evt) {
    }

    /**
     * Runs after each interval choice; selected index 0 to 5 matches 24, 48, 72, 96, 144 and 288
     * intervals per day.
     */
    protected void JCB_intervalsActionPerformed(ActionEvent evt) {
    }

}
