/*
 * Provides a white panel holding a combo box that lists every DataType with its icon and display
 * name. The renderer reuses one label panel: each cell is drawn by updating nameLabel and
 * returning listRenderer, so the same component serves every row. getSelectedDataType returns the
 * chosen type, or null when nothing suitable is selected.
 */
package ex1.database;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * Combo box control for choosing the type of data to use
 *
 */
public class DataTypeChooser extends JPanel {

    private JComboBox comboBox;
    /**
     * A single panel reused to draw every list cell; it is never added to this chooser's own
     * layout.
     */
    private JPanel listRenderer;
    private JLabel nameLabel;

    /**
     * Creates new form DataTypeChooser
     */
    public DataTypeChooser() {
        initComponents();
        // Set after initComponents, so the "Crop" text and icon placed on nameLabel there are
        // overwritten by the first render.
        comboBox.setModel(new InternalComboBoxModel());
        comboBox.setRenderer(new InternalListCellRenderer());
    }

    /**
     * Returns null when no item is selected or the selected item is not a DataType.
     */
    public DataType getSelectedDataType() {
        Object o = comboBox.getSelectedItem();

        if(o instanceof DataType)
            return (DataType) o;

        return null;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        listRenderer = new JPanel();
        nameLabel = new JLabel();
        comboBox = new JComboBox<>();

        nameLabel.setIcon(new ImageIcon(getClass().getResource("/ex1/database/crop.png"))); // NOI18N
        nameLabel.setText("Crop");

        GroupLayout listRendererLayout = new GroupLayout(listRenderer);
        listRenderer.setLayout(listRendererLayout);
        listRendererLayout.setHorizontalGroup(
                listRendererLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, listRendererLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(nameLabel, GroupLayout.DEFAULT_SIZE, 175, Short.MAX_VALUE))
                );
        listRendererLayout.setVerticalGroup(
                listRendererLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(nameLabel, GroupLayout.DEFAULT_SIZE, 27, Short.MAX_VALUE)
                );

        setBackground(new Color(255, 255, 255));

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The combo box stretches horizontally from a minimum width of 0 and a preferred width of
        // 400, and keeps its preferred height vertically.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(comboBox, 0, 400, Short.MAX_VALUE)
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(comboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                );
    }

    /**
     * Adds DataType.values() in declaration order; DefaultComboBoxModel selects the first element
     * it receives, so Crop starts selected.
     */
    private class InternalComboBoxModel extends DefaultComboBoxModel {

        public InternalComboBoxModel() {
            for (DataType type : DataType.values()) {
                addElement(type);
            }
        }
    }

    private class InternalListCellRenderer implements ListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            // A value that is not a DataType leaves the label showing whatever the previous cell
            // set.
            if (value instanceof DataType) {
                DataType type = (DataType) value;
                nameLabel.setText(type.getDisplayName());
                nameLabel.setIcon(type.getIcon());
            }

            // getBackground here resolves to the enclosing chooser, whose background is white.
            listRenderer.setBackground(isSelected ? Color.LIGHT_GRAY : getBackground());

            return listRenderer;
        }
    }
}
