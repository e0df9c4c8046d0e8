/*
 * Shows the editor's configuration as read-only text and a read-only table. Nothing is read when
 * it is built; each setVisible(true) asks ConfigData for the directories, the unit system and the
 * table views, and rebuilds both parts, while hiding only hides.
 */
package usda.weru.mcrew;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

/**
 * The editor's configuration window: the directories and units in use and the table views with
 * their columns. It is filled each time it is shown, so it can be built before the configuration
 * is loaded.
 */
public class ConfigFrame extends JFrame {

    private DefaultTableModel c_views = new DefaultTableModel(
            new Object[]{"View", "Menu text", "Shown automatically", "Columns"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            // Every cell is read-only, since the window only reports the configuration.
            return false;
        }
    };
    private JTextArea c_settings = new JTextArea(6, 40);

    public ConfigFrame(String name) {
        super("Management Editor Configuration");
        setName(name);
        c_settings.setEditable(false);
        getContentPane().add(c_settings, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(new JTable(c_views)), BorderLayout.CENTER);
        setSize(600, 350);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            String[] keys = {"operation", "crop", "management_template", "management_skeleton"};
            StringBuilder text = new StringBuilder();
            for (String key : keys) {
                // An unconfigured directory appears as "null".
                text.append(key).append(" directory: ").append(ConfigData.getDirectoryName(key)).append('\n');
            }
            text.append("Units: ").append(ConfigData.getDisplayUnit() == 0 ? "primary (SI)" : "alternate (US)");
            c_settings.setText(text.toString());
            // Clears the rows of the last showing so views are not listed twice.
            c_views.setRowCount(0);
            for (ConfigData.TableView view : ConfigData.getTableViews()) {
                List<String> columns = view.getColumnNames();
                // The Columns cell starts with the three fixed columns, Date, Operation and Crop,
                // before the view's own columns.
                c_views.addRow(new Object[]{view.getName(), view.getMenuText(), view.isAuto() ? "yes" : "no",
                    "Date Operation Crop " + String.join(" ", columns)});
            }
        }
        super.setVisible(visible);
    }
}
