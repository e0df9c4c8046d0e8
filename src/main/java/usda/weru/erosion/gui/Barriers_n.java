/*
 * Builds a fixed-size Swing window where a user enters the field length, field width and
 * orientation angle, plus up to five barriers, each with two X/Y points, a height, a porosity and
 * a width. Every widget is placed by absolute pixel position inside one of three panels on
 * JP_main. The constructor runs initComponents, which creates each widget, sets its bounds and
 * wires it to a protected hook. Each text field sends both its Enter key and its focus loss to
 * hooks, and the spinner sends its value changes to one. Every hook here has an empty body, so
 * this class only collects input. Behaviour comes from a subclass that overrides the hooks and
 * reads or writes the public widget fields, while main shows a plain instance on the Swing event
 * thread.
 */
package usda.weru.erosion.gui;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Window whose widgets are all public fields, so code outside the class can read and fill them
 * directly. All event handling is passed to the protected hook methods declared after the layout
 * code.
 */
public class Barriers_n extends JFrame {
  //-------------GUI Widget Declaration-----------------//
  public JTextField JTF_barrierWidth0, JTF_barrierWidth1, JTF_barrierWidth2;
  /**
   * The digit at the end of each grid field name is its column index, 0 to 4. Column i sits at x =
   * 350 + 40*i, so JTF_barrierWidth3 is at x = 470.
   */
  public JTextField JTF_barrierWidth3, JTF_barrierWidth4;
  /**
   * One porosity field per barrier column, all in the row at y = 140.
   */
  public JTextField JTF_barrierPorosity0, JTF_barrierPorosity1, JTF_barrierPorosity2, JTF_barrierPorosity3, JTF_barrierPorosity4;
  /**
   * One height field per barrier column, all in the row at y = 120.
   */
  public JTextField JTF_barrierHeight0, JTF_barrierHeight1, JTF_barrierHeight2, JTF_barrierHeight3, JTF_barrierHeight4;
  /**
   * Second-point Y fields are declared in reverse order. Declaration order has no effect on
   * placement, which comes only from setBounds, so JTF_y20 is still column 0 at x = 350.
   */
  public JTextField JTF_y24, JTF_y23, JTF_y22, JTF_y21, JTF_y20;
  public JTextField JTF_x24, JTF_x23, JTF_x22, JTF_x21, JTF_x20;
  /**
   * First-point Y fields, in the row at y = 60, directly under the X1 row.
   */
  public JTextField JTF_y10, JTF_y11, JTF_y12, JTF_y13, JTF_y14;
  /**
   * Lives in JP_sim, not in the barrier grid, so it holds one value for the whole window rather
   * than one per barrier.
   */
  public JTextField JTF_orientation;
  /**
   * First-point X fields, the top value row at y = 40.
   */
  public JTextField JTF_x10, JTF_x11, JTF_x12, JTF_x13, JTF_x14;
  /**
   * Field size inputs in JP_sim. They are 50 pixels wide at x = 200, wider than the 40-pixel grid
   * cells.
   */
  public JTextField JTF_length, JTF_width;
  /**
   * JP_main holds the other three panels: JP_sim at the top left, JP_map at the top right and
   * JP_barriers below both.
   */
  public JPanel JP_barriers, JP_map, JP_sim, JP_main;
  /**
   * Column headers whose text runs from Bar - 1 to Bar - 5, while the matching field suffixes run
   * from 0 to 4, so JL_bar1 heads the column of fields ending in 0.
   */
  public JLabel JL_bar4, JL_bar2, JL_bar3, JL_bar1, JL_bar5;
  /**
   * These labels get bounds but no text in this class: 40x10 strips at y = 10, one directly above
   * each column header.
   */
  public JLabel JL_col2, JL_col3, JL_col1, JL_col0, JL_col4;
  /**
   * Row and section captions. jLabel48 to jLabel54 caption the grid rows in order from X1 down to
   * barrier width, and jLabel2, jLabel3 and jLabel5 caption the JP_sim inputs.
   */
  public JLabel jLabel5, jLabel4, jLabel48, jLabel49, jLabel50;
  public JLabel jLabel53, jLabel52, jLabel51, jLabel54, jLabel2, jLabel3;
  /**
   * Holds the barrier count. Its model is set in initComponents, and its changes reach
   * JS_numBarriersStateChanged.
   */
  public JSpinner JS_numBarriers;

  /**
   * Creates new form Barriers_n
   */
  public Barriers_n() {
    // All widgets exist and are placed once this returns, and the frame is packed but not shown. A
    // caller must still call setVisible(true), as main does.
    initComponents();
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  @SuppressWarnings("unchecked")
  private void initComponents() {

    // All widgets are constructed before any is configured. Any of them can therefore be added to
    // a panel or referenced below in any order without meeting a null field.
    JP_main = new JPanel();
    JP_map = new JPanel();
    JP_barriers = new JPanel();
    jLabel4 = new JLabel();
    JS_numBarriers = new JSpinner();
    // Starts at 0, with bounds 0 and 5 and a step of 1. Because the arguments are ints, getValue
    // returns an Integer. The arrows stop at the bounds, and the upper bound of 5 matches the five
    // value columns of the grid.
    JS_numBarriers.setModel(new SpinnerNumberModel(0, 0, 5, 1));
    JL_bar1 = new JLabel();
    JL_bar2 = new JLabel();
    JL_bar3 = new JLabel();
    JL_bar4 = new JLabel();
    JL_bar5 = new JLabel();
    jLabel48 = new JLabel();
    JTF_x10 = new JTextField();
    JTF_x11 = new JTextField();
    JTF_x12 = new JTextField();
    JTF_x13 = new JTextField();
    JTF_x14 = new JTextField();
    jLabel49 = new JLabel();
    JTF_y10 = new JTextField();
    JTF_y11 = new JTextField();
    JTF_y12 = new JTextField();
    JTF_y13 = new JTextField();
    JTF_y14 = new JTextField();
    jLabel50 = new JLabel();
    JTF_x20 = new JTextField();
    JTF_x21 = new JTextField();
    JTF_x22 = new JTextField();
    JTF_x23 = new JTextField();
    JTF_x24 = new JTextField();
    jLabel51 = new JLabel();
    JTF_y20 = new JTextField();
    JTF_y21 = new JTextField();
    JTF_y22 = new JTextField();
    JTF_y23 = new JTextField();
    JTF_y24 = new JTextField();
    jLabel52 = new JLabel();
    JTF_barrierHeight0 = new JTextField();
    JTF_barrierHeight1 = new JTextField();
    JTF_barrierHeight2 = new JTextField();
    JTF_barrierHeight3 = new JTextField();
    JTF_barrierHeight4 = new JTextField();
    jLabel53 = new JLabel();
    JTF_barrierPorosity0 = new JTextField();
    JTF_barrierPorosity1 = new JTextField();
    JTF_barrierPorosity2 = new JTextField();
    JTF_barrierPorosity3 = new JTextField();
    JTF_barrierPorosity4 = new JTextField();
    jLabel54 = new JLabel();
    JTF_barrierWidth0 = new JTextField();
    JTF_barrierWidth1 = new JTextField();
    JTF_barrierWidth2 = new JTextField();
    JTF_barrierWidth3 = new JTextField();
    JTF_barrierWidth4 = new JTextField();
    JL_col0 = new JLabel();
    JL_col1 = new JLabel();
    JL_col2 = new JLabel();
    JL_col3 = new JLabel();
    JL_col4 = new JLabel();
    JP_sim = new JPanel();
    jLabel3 = new JLabel();
    JTF_length = new JTextField();
    jLabel2 = new JLabel();
    JTF_width = new JTextField();
    jLabel5 = new JLabel();
    JTF_orientation = new JTextField();

    // With a null layout, each child must be sized by setBounds. A component added without bounds
    // keeps a size of 0x0 and never appears.
    getContentPane().setLayout(null);

    // Closing this window ends the whole JVM, not just this frame, which matters whenever the
    // frame is opened from inside a larger program.
    setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
    JP_main.setLayout(null);

    JP_map.setLayout(null);

    // White background. No child component is added to JP_map in this class, so here it appears as
    // a blank white 270x190 area.
    JP_map.setBackground(new Color(255, 255, 255));
    JP_main.add(JP_map);
    // Spans x = 320 to 590, leaving a 40-pixel gap after JP_sim, which ends at x = 280.
    JP_map.setBounds(320, 0, 270, 190);

    // Positions inside this panel are absolute. Row captions start at x = 40, and the five value
    // columns start at x = 350, 390, 430, 470 and 510. Each column is 40 pixels wide, so adjacent
    // columns touch with no gap.
    JP_barriers.setLayout(null);

    jLabel4.setText("Number of barriers");
    JP_barriers.add(jLabel4);
    // Sits on the header row at y = 20, sharing it with the Bar headers on the right.
    jLabel4.setBounds(40, 20, 130, 20);

    // The tooltip names the setting. For the grid fields it names only the row, so all five fields
    // in a row share the same text; for example, Barrier:x1 is on JTF_x10 through JTF_x14.
    JS_numBarriers.setToolTipText("Barrier:numBarriers");
    // Fires on every committed value change, whether from the arrows or from typed text once it is
    // accepted. The listener only forwards the event to the hook.
    JS_numBarriers.addChangeListener(new ChangeListener() {

      public void stateChanged(ChangeEvent evt) {
        JS_numBarriersStateChanged(evt);
      }
    });
    JP_barriers.add(JS_numBarriers);
    JS_numBarriers.setBounds(200, 20, 40, 18);

    JL_bar1.setText("Bar - 1");
    // setOpaque(true) makes the label fill its own background, which a JLabel does not do by
    // default. No background colour is set in this class, so the look-and-feel default shows.
    JL_bar1.setOpaque(true);
    JP_barriers.add(JL_bar1);
    // Header for column 0 at y = 20, one 20-pixel row above the first value row.
    JL_bar1.setBounds(350, 20, 40, 20);

    JL_bar2.setText("Bar - 2");
    JL_bar2.setOpaque(true);
    JP_barriers.add(JL_bar2);
    JL_bar2.setBounds(390, 20, 40, 20);

    JL_bar3.setText("Bar - 3");
    JL_bar3.setOpaque(true);
    JP_barriers.add(JL_bar3);
    JL_bar3.setBounds(430, 20, 40, 20);

    JL_bar4.setText("Bar - 4");
    JL_bar4.setOpaque(true);
    JP_barriers.add(JL_bar4);
    JL_bar4.setBounds(470, 20, 40, 20);

    JL_bar5.setText("Bar - 5");
    JL_bar5.setOpaque(true);
    JP_barriers.add(JL_bar5);
    JL_bar5.setBounds(510, 20, 40, 20);

    // Row captions are 130 pixels wide from x = 40, so they end at x = 170, well before the first
    // column at x = 350.
    jLabel48.setText("X1 (m)");
    JP_barriers.add(jLabel48);
    jLabel48.setBounds(40, 40, 130, 20);

    JTF_x10.setToolTipText("Barrier:x1");
    // Pressing Enter in the field fires this action event. The listener just calls the hook, so
    // nothing here parses or changes the field's text.
    JTF_x10.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_x10ActionPerformed(evt);
      }
    });
    // Focus loss is reported separately from Enter, so pressing Enter and then tabbing away
    // reaches both hooks with the same text. focusLost also fires on temporary loss such as
    // switching windows, which FocusEvent.isTemporary reports.
    JTF_x10.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_x10FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_x10);
    // Cell for row 0, column 0: x = 350, y = 40, 40x19. The 19-pixel height leaves a one-pixel gap
    // inside each 20-pixel row step.
    JTF_x10.setBounds(350, 40, 40, 19);

    // Same wiring as column 0, shifted 40 pixels right. Each of the 35 grid fields repeats this
    // pattern with its own pair of hooks and its own bounds.
    JTF_x11.setToolTipText("Barrier:x1");
    JTF_x11.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_x11ActionPerformed(evt);
      }
    });
    JTF_x11.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_x11FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_x11);
    JTF_x11.setBounds(390, 40, 40, 19);

    JTF_x12.setToolTipText("Barrier:x1");
    JTF_x12.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_x12ActionPerformed(evt);
      }
    });
    JTF_x12.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_x12FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_x12);
    JTF_x12.setBounds(430, 40, 40, 19);

    JTF_x13.setToolTipText("Barrier:x1");
    JTF_x13.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_x13ActionPerformed(evt);
      }
    });
    JTF_x13.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_x13FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_x13);
    JTF_x13.setBounds(470, 40, 40, 19);

    JTF_x14.setToolTipText("Barrier:x1");
    JTF_x14.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_x14ActionPerformed(evt);
      }
    });
    JTF_x14.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_x14FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_x14);
    JTF_x14.setBounds(510, 40, 40, 19);

    // Second value row, one 20-pixel step down at y = 60.
    jLabel49.setText("Y1 (m)");
    JP_barriers.add(jLabel49);
    jLabel49.setBounds(40, 60, 130, 20);

    JTF_y10.setToolTipText("Barrier:y1");
    JTF_y10.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_y10ActionPerformed(evt);
      }
    });
    JTF_y10.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_y10FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_y10);
    JTF_y10.setBounds(350, 60, 40, 19);

    JTF_y11.setToolTipText("Barrier:y1");
    JTF_y11.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_y11ActionPerformed(evt);
      }
    });
    JTF_y11.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_y11FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_y11);
    JTF_y11.setBounds(390, 60, 40, 19);

    JTF_y12.setToolTipText("Barrier:y1");
    JTF_y12.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_y12ActionPerformed(evt);
      }
    });
    JTF_y12.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_y12FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_y12);
    JTF_y12.setBounds(430, 60, 40, 19);

    JTF_y13.setToolTipText("Barrier:y1");
    JTF_y13.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_y13ActionPerformed(evt);
      }
    });
    JTF_y13.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_y13FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_y13);
    JTF_y13.setBounds(470, 60, 40, 19);

    JTF_y14.setToolTipText("Barrier:y1");
    JTF_y14.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_y14ActionPerformed(evt);
      }
    });
    JTF_y14.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_y14FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_y14);
    JTF_y14.setBounds(510, 60, 40, 19);

    // Third value row at y = 80. The X2 and Y2 rows hold the second point of each barrier, next to
    // X1 and Y1 above.
    jLabel50.setText("X2 (m)");
    JP_barriers.add(jLabel50);
    jLabel50.setBounds(40, 80, 130, 20);

    JTF_x20.setToolTipText("Barrier:x2");
    JTF_x20.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_x20ActionPerformed(evt);
      }
    });
    JTF_x20.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_x20FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_x20);
    JTF_x20.setBounds(350, 80, 40, 19);

    JTF_x21.setToolTipText("Barrier:x2");
    JTF_x21.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_x21ActionPerformed(evt);
      }
    });
    JTF_x21.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_x21FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_x21);
    JTF_x21.setBounds(390, 80, 40, 19);

    JTF_x22.setToolTipText("Barrier:x2");
    JTF_x22.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_x22ActionPerformed(evt);
      }
    });
    JTF_x22.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_x22FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_x22);
    JTF_x22.setBounds(430, 80, 40, 19);

    JTF_x23.setToolTipText("Barrier:x2");
    JTF_x23.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_x23ActionPerformed(evt);
      }
    });
    JTF_x23.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_x23FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_x23);
    JTF_x23.setBounds(470, 80, 40, 19);

    JTF_x24.setToolTipText("Barrier:x2");
    JTF_x24.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_x24ActionPerformed(evt);
      }
    });
    JTF_x24.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_x24FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_x24);
    JTF_x24.setBounds(510, 80, 40, 19);

    // Fourth value row at y = 100.
    jLabel51.setText("Y2 (m)");
    JP_barriers.add(jLabel51);
    jLabel51.setBounds(40, 100, 130, 20);

    JTF_y20.setToolTipText("Barrier:y2");
    JTF_y20.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_y20ActionPerformed(evt);
      }
    });
    JTF_y20.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_y20FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_y20);
    JTF_y20.setBounds(350, 100, 40, 19);

    JTF_y21.setToolTipText("Barrier:y2");
    JTF_y21.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_y21ActionPerformed(evt);
      }
    });
    JTF_y21.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_y21FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_y21);
    JTF_y21.setBounds(390, 100, 40, 19);

    JTF_y22.setToolTipText("Barrier:y2");
    JTF_y22.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_y22ActionPerformed(evt);
      }
    });
    JTF_y22.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_y22FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_y22);
    JTF_y22.setBounds(430, 100, 40, 19);

    JTF_y23.setToolTipText("Barrier:y2");
    JTF_y23.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_y23ActionPerformed(evt);
      }
    });
    JTF_y23.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_y23FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_y23);
    JTF_y23.setBounds(470, 100, 40, 19);

    JTF_y24.setToolTipText("Barrier:y2");
    JTF_y24.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_y24ActionPerformed(evt);
      }
    });
    JTF_y24.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_y24FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_y24);
    JTF_y24.setBounds(510, 100, 40, 19);

    // Rows step by 20 pixels from y = 40, so this fifth row is at y = 40 + 4*20 = 120. Its caption
    // is 260 wide and ends at x = 300, still clear of the columns.
    jLabel52.setText("Barrier height (m)");
    JP_barriers.add(jLabel52);
    jLabel52.setBounds(40, 120, 260, 20);

    JTF_barrierHeight0.setToolTipText("Barrier:height");
    JTF_barrierHeight0.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_barrierHeight0ActionPerformed(evt);
      }
    });
    JTF_barrierHeight0.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_barrierHeight0FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_barrierHeight0);
    JTF_barrierHeight0.setBounds(350, 120, 40, 19);

    JTF_barrierHeight1.setToolTipText("Barrier:height");
    JTF_barrierHeight1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_barrierHeight1ActionPerformed(evt);
      }
    });
    JTF_barrierHeight1.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_barrierHeight1FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_barrierHeight1);
    JTF_barrierHeight1.setBounds(390, 120, 40, 19);

    JTF_barrierHeight2.setToolTipText("Barrier:height");
    JTF_barrierHeight2.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_barrierHeight2ActionPerformed(evt);
      }
    });
    JTF_barrierHeight2.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_barrierHeight2FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_barrierHeight2);
    JTF_barrierHeight2.setBounds(430, 120, 40, 19);

    JTF_barrierHeight3.setToolTipText("Barrier:height");
    JTF_barrierHeight3.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_barrierHeight3ActionPerformed(evt);
      }
    });
    JTF_barrierHeight3.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_barrierHeight3FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_barrierHeight3);
    JTF_barrierHeight3.setBounds(470, 120, 40, 19);

    JTF_barrierHeight4.setToolTipText("Barrier:height");
    JTF_barrierHeight4.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_barrierHeight4ActionPerformed(evt);
      }
    });
    JTF_barrierHeight4.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_barrierHeight4FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_barrierHeight4);
    JTF_barrierHeight4.setBounds(510, 120, 40, 19);

    // The caption asks for a fraction, but nothing in this class checks the range or format of the
    // text typed into these fields.
    jLabel53.setText("Barrier porosity (fraction)");
    JP_barriers.add(jLabel53);
    jLabel53.setBounds(40, 140, 250, 20);

    JTF_barrierPorosity0.setToolTipText("Barrier:porosity");
    JTF_barrierPorosity0.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_barrierPorosity0ActionPerformed(evt);
      }
    });
    JTF_barrierPorosity0.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_barrierPorosity0FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_barrierPorosity0);
    JTF_barrierPorosity0.setBounds(350, 140, 40, 19);

    JTF_barrierPorosity1.setToolTipText("Barrier:porosity");
    JTF_barrierPorosity1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_barrierPorosity1ActionPerformed(evt);
      }
    });
    JTF_barrierPorosity1.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_barrierPorosity1FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_barrierPorosity1);
    JTF_barrierPorosity1.setBounds(390, 140, 40, 19);

    JTF_barrierPorosity2.setToolTipText("Barrier:porosity");
    JTF_barrierPorosity2.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_barrierPorosity2ActionPerformed(evt);
      }
    });
    JTF_barrierPorosity2.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_barrierPorosity2FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_barrierPorosity2);
    JTF_barrierPorosity2.setBounds(430, 140, 40, 19);

    JTF_barrierPorosity3.setToolTipText("Barrier:porosity");
    JTF_barrierPorosity3.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_barrierPorosity3ActionPerformed(evt);
      }
    });
    JTF_barrierPorosity3.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_barrierPorosity3FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_barrierPorosity3);
    JTF_barrierPorosity3.setBounds(470, 140, 40, 19);

    JTF_barrierPorosity4.setToolTipText("Barrier:porosity");
    JTF_barrierPorosity4.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_barrierPorosity4ActionPerformed(evt);
      }
    });
    JTF_barrierPorosity4.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_barrierPorosity4FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_barrierPorosity4);
    JTF_barrierPorosity4.setBounds(510, 140, 40, 19);

    // Last of the seven rows at y = 160. Its fields end at y = 179, inside the 240-pixel-high
    // barrier panel.
    jLabel54.setText("Barrier width (m)");
    JP_barriers.add(jLabel54);
    jLabel54.setBounds(40, 160, 260, 20);

    JTF_barrierWidth0.setToolTipText("Barrier:width");
    JTF_barrierWidth0.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_barrierWidth0ActionPerformed(evt);
      }
    });
    JTF_barrierWidth0.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_barrierWidth0FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_barrierWidth0);
    JTF_barrierWidth0.setBounds(350, 160, 40, 19);

    JTF_barrierWidth1.setToolTipText("Barrier:width");
    JTF_barrierWidth1.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_barrierWidth1ActionPerformed(evt);
      }
    });
    JTF_barrierWidth1.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_barrierWidth1FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_barrierWidth1);
    JTF_barrierWidth1.setBounds(390, 160, 40, 19);

    JTF_barrierWidth2.setToolTipText("Barrier:width");
    JTF_barrierWidth2.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_barrierWidth2ActionPerformed(evt);
      }
    });
    JTF_barrierWidth2.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_barrierWidth2FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_barrierWidth2);
    JTF_barrierWidth2.setBounds(430, 160, 40, 19);

    JTF_barrierWidth3.setToolTipText("Barrier:width");
    JTF_barrierWidth3.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_barrierWidth3ActionPerformed(evt);
      }
    });
    JTF_barrierWidth3.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_barrierWidth3FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_barrierWidth3);
    JTF_barrierWidth3.setBounds(470, 160, 40, 19);

    JTF_barrierWidth4.setToolTipText("Barrier:width");
    JTF_barrierWidth4.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_barrierWidth4ActionPerformed(evt);
      }
    });
    JTF_barrierWidth4.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_barrierWidth4FocusLost(evt);
      }
    });
    JP_barriers.add(JTF_barrierWidth4);
    JTF_barrierWidth4.setBounds(510, 160, 40, 19);

    // Each strip shares the x position and 40-pixel width of the column below it, so it lines up
    // with one barrier's header.
    JP_barriers.add(JL_col0);
    JL_col0.setBounds(350, 10, 40, 10);

    JP_barriers.add(JL_col1);
    JL_col1.setBounds(390, 10, 40, 10);

    JP_barriers.add(JL_col2);
    JL_col2.setBounds(430, 10, 40, 10);

    JP_barriers.add(JL_col3);
    JL_col3.setBounds(470, 10, 40, 10);

    JP_barriers.add(JL_col4);
    JL_col4.setBounds(510, 10, 40, 10);

    JP_main.add(JP_barriers);
    // Placed 220 pixels down, below the 190-pixel-high JP_sim and JP_map, and 600 wide, so the
    // last column ending at x = 550 fits. Its bottom edge at 460 stays inside the 480-high
    // JP_main.
    JP_barriers.setBounds(0, 220, 600, 240);

    JP_sim.setLayout(null);

    jLabel3.setText("Field (X) length (m)");
    JP_sim.add(jLabel3);
    jLabel3.setBounds(40, 20, 150, 20);

    // Field-level inputs have tooltips in the same Barrier: form as the grid, with one field per
    // setting instead of one per barrier.
    JTF_length.setToolTipText("Barrier:xLength");
    JTF_length.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_lengthActionPerformed(evt);
      }
    });
    JTF_length.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_lengthFocusLost(evt);
      }
    });
    JP_sim.add(JTF_length);
    // Second row of JP_sim, one 20-pixel step below the length field, with the same 50-pixel
    // width.
    JTF_length.setBounds(200, 20, 50, 19);

    jLabel2.setText("Field (Y) width (m)");
    JP_sim.add(jLabel2);
    jLabel2.setBounds(40, 40, 150, 20);

    JTF_width.setToolTipText("Barrier:yLength");
    JTF_width.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_widthActionPerformed(evt);
      }
    });
    JTF_width.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_widthFocusLost(evt);
      }
    });
    JP_sim.add(JTF_width);
    JTF_width.setBounds(200, 40, 50, 19);

    jLabel5.setText("Orientation angle (deg)");
    JP_sim.add(jLabel5);
    jLabel5.setBounds(40, 60, 150, 20);

    JTF_orientation.setToolTipText("Barrier:angle");
    JTF_orientation.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        JTF_orientationActionPerformed(evt);
      }
    });
    JTF_orientation.addFocusListener(new FocusAdapter() {

      public void focusLost(FocusEvent evt) {
        JTF_orientationFocusLost(evt);
      }
    });
    JP_sim.add(JTF_orientation);
    // Third and last row of JP_sim at y = 60, so the panel's used area ends at y = 79 within its
    // 190-pixel height.
    JTF_orientation.setBounds(200, 60, 50, 19);

    JP_main.add(JP_sim);
    // JP_sim takes the top-left 280x190 area, beside JP_map at x = 320.
    JP_sim.setBounds(0, 0, 280, 190);

    getContentPane().add(JP_main);
    // This setBounds must run before the getSize call below, which reads these bounds. A panel not
    // yet sized would report 0x0 and give the content pane a zero preferred size.
    JP_main.setBounds(0, 0, 640, 480);

    // The content pane has no layout manager, so pack() does not take the 640x480 bounds of
    // JP_main, or any other child bounds, into account: the content pane is given that size.
    getContentPane().setPreferredSize(JP_main.getSize());
    // pack sizes the frame to the content pane's 640x480 preferred size plus the window
    // decorations. It also makes the frame displayable, but it does not show it.
    pack();
  }

  // Empty event hooks; subclasses may override them.

  protected void JTF_orientationFocusLost(FocusEvent evt) {
  }

  /**
   * Reached when Enter is pressed in the orientation field. Like every hook, it gets only the
   * event, so an override reads JTF_orientation itself to get the text.
   */
  protected void JTF_orientationActionPerformed(ActionEvent evt) {
  }

  /**
   * Reached whenever JTF_width loses focus, including after an Enter that already reached
   * JTF_widthActionPerformed.
   */
  protected void JTF_widthFocusLost(FocusEvent evt) {
  }

  protected void JTF_widthActionPerformed(ActionEvent evt) {
  }

  /**
   * Reached whenever JTF_length loses focus, including temporary loss when another window takes
   * focus.
   */
  protected void JTF_lengthFocusLost(FocusEvent evt) {
  }

  protected void JTF_lengthActionPerformed(ActionEvent evt) {
  }

  /**
   * Column 4 hooks are named by the field suffix 4, which sits under the Bar - 5 header.
   */
  protected void JTF_barrierWidth4FocusLost(FocusEvent evt) {
  }

  protected void JTF_barrierWidth4ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_barrierWidth3FocusLost(FocusEvent evt) {
  }

  protected void JTF_barrierWidth3ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_barrierWidth2FocusLost(FocusEvent evt) {
  }

  protected void JTF_barrierWidth2ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_barrierWidth1FocusLost(FocusEvent evt) {
  }

  protected void JTF_barrierWidth1ActionPerformed(ActionEvent evt) {
  }

  /**
   * Column 0 width hooks. An override of the focus hook and the action hook of one field may both
   * run for one edit, so repeating the same work must be harmless.
   */
  protected void JTF_barrierWidth0FocusLost(FocusEvent evt) {
  }

  protected void JTF_barrierWidth0ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_barrierPorosity4FocusLost(FocusEvent evt) {
  }

  protected void JTF_barrierPorosity4ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_barrierPorosity3FocusLost(FocusEvent evt) {
  }

  protected void JTF_barrierPorosity3ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_barrierPorosity2FocusLost(FocusEvent evt) {
  }

  protected void JTF_barrierPorosity2ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_barrierPorosity1FocusLost(FocusEvent evt) {
  }

  protected void JTF_barrierPorosity1ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_barrierPorosity0FocusLost(FocusEvent evt) {
  }

  protected void JTF_barrierPorosity0ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_barrierHeight4FocusLost(FocusEvent evt) {
  }

  protected void JTF_barrierHeight4ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_barrierHeight3FocusLost(FocusEvent evt) {
  }

  protected void JTF_barrierHeight3ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_barrierHeight2FocusLost(FocusEvent evt) {
  }

  protected void JTF_barrierHeight2ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_barrierHeight1FocusLost(FocusEvent evt) {
  }

  protected void JTF_barrierHeight1ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_barrierHeight0FocusLost(FocusEvent evt) {
  }

  protected void JTF_barrierHeight0ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_y24FocusLost(FocusEvent evt) {
  }

  protected void JTF_y24ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_y23FocusLost(FocusEvent evt) {
  }

  protected void JTF_y23ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_y22FocusLost(FocusEvent evt) {
  }

  protected void JTF_y22ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_y21FocusLost(FocusEvent evt) {
  }

  protected void JTF_y21ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_y20FocusLost(FocusEvent evt) {
  }

  protected void JTF_y20ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_x24FocusLost(FocusEvent evt) {
  }

  protected void JTF_x24ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_x23FocusLost(FocusEvent evt) {
  }

  protected void JTF_x23ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_x22FocusLost(FocusEvent evt) {
  }

  protected void JTF_x22ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_x21FocusLost(FocusEvent evt) {
  }

  protected void JTF_x21ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_x20FocusLost(FocusEvent evt) {
  }

  protected void JTF_x20ActionPerformed(ActionEvent evt) {
  }

  /**
   * Y1 hooks for column 4. The name follows the field's row digit 1 and column digit 4.
   */
  protected void JTF_y14FocusLost(FocusEvent evt) {
  }

  protected void JTF_y14ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_y13FocusLost(FocusEvent evt) {
  }

  protected void JTF_y13ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_y12FocusLost(FocusEvent evt) {
  }

  protected void JTF_y12ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_y11FocusLost(FocusEvent evt) {
  }

  protected void JTF_y11ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_y10FocusLost(FocusEvent evt) {
  }

  protected void JTF_y10ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_x14FocusLost(FocusEvent evt) {
  }

  protected void JTF_x14ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_x13FocusLost(FocusEvent evt) {
  }

  protected void JTF_x13ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_x12FocusLost(FocusEvent evt) {
  }

  protected void JTF_x12ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_x11FocusLost(FocusEvent evt) {
  }

  protected void JTF_x11ActionPerformed(ActionEvent evt) {
  }

  protected void JTF_x10FocusLost(FocusEvent evt) {
  }

  /**
   * Gets the spinner's change event. The current count is JS_numBarriers.getValue(), an Integer
   * from 0 to 5 under the model set in initComponents.
   */
  protected void JS_numBarriersStateChanged(ChangeEvent evt) {
  }

  /**
   * Reached when Enter is pressed in JTF_x10, the X1 cell of column 0. It is declared after the
   * spinner hook, but method order has no effect on which listener calls it.
   */
  protected void JTF_x10ActionPerformed(ActionEvent evt) {
  }

  /**
   * @param args the command line arguments
   */
  public static void main(String args[]) {
    // Builds and shows the frame on the Swing event dispatch thread, where Swing components are
    // meant to be created and changed. Both steps run in the same queued task.
    EventQueue.invokeLater(new Runnable() {

      public void run() {
        // setVisible is needed because the constructor only packs the frame. This is a plain
        // Barriers_n, so all hooks stay empty and typed values are not acted on.
        new Barriers_n().setVisible(true);
      }
    });
  }
}
