/*
 * Lists the two kinds of data, crop and operation, each with an internal name, a display label and
 * an icon resource that is loaded the first time it is requested.
 */
package ex1.database;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public enum DataType {
    Crop("crop", "Crop", "crop.png"),
    Operation("operation", "Operation", "operation.png");

    private final String c_name;
    private final String c_displayName;
    private final String c_iconPath;
    private Icon c_icon;

    DataType(String name, String displayName, String iconPath) {
        c_name = name;
        c_displayName = displayName;
        c_iconPath = iconPath;
    }

    public String getName() {
        return c_name;
    }

    public String getDisplayName() {
        return c_displayName;
    }

    /**
     * The path is resolved relative to this class's package and the icon is cached once loaded. If
     * loading fails, the stack trace is printed, null is returned, and the load is tried again on
     * the next call.
     */
    public Icon getIcon() {
        if(c_icon == null && c_iconPath != null) {
            try {
                c_icon = new ImageIcon(getClass().getResource(c_iconPath));
            } catch(Exception e) {
                e.printStackTrace();
                c_icon = null;
            }
        }
        return c_icon;
    }
}
