package ex1.database;

import javax.swing.Icon;

/**
 * Describes one database a DatabaseProvider offers, as the DatabaseChooser shows it.
 */
public interface DatabaseInformation {

    /**
     * The name under which the chooser lists this database.
     */
    String getDisplayName();

    Icon getIcon();

    String getShortDescription();
}
