package usda.weru.util;

import javax.swing.JComboBox;

/**
 * The programs' drop-down list: a plain JComboBox, kept as its own type so the forms name one
 * class for all their lists.
 */
public class WepsComboBox extends JComboBox {
}
