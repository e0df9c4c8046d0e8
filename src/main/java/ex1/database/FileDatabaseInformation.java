/*
 * Describes a directory as a database entry. Its name and descriptions give the absolute path, its
 * display name gives the last path element, and its icon is a folder image. Equality and hashing
 * use the canonical-or-absolute form of the file, which lets the chooser keep a selection across
 * rebuilds and lets harvesting skip duplicates.
 */
package ex1.database;

import de.schlichtherle.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class FileDatabaseInformation implements DatabaseInformation {

    protected final File c_file;

    public FileDatabaseInformation(File file) {
        super();
        c_file = file;
    }

    public String getName() {
        return c_file.getAbsolutePath();
    }

    public String getDisplayName() {
        return c_file.getName();
    }

    public Icon getIcon() {
        return new ImageIcon(FileDatabaseInformation.class.getResource("/ex1/database/folder.png"));
    }

    public File getFile() {
        return c_file;
    }

    public String getDescription() {
        return c_file.getAbsolutePath();
    }

    public String getShortDescription() {
        return c_file.getAbsolutePath();
    }

    /** Equal when both name the same directory, however it was reached. */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof FileDatabaseInformation
                && c_file.getCanOrAbsFile().equals(((FileDatabaseInformation) obj).c_file.getCanOrAbsFile());
    }

    @Override
    public int hashCode() {
        // Hashes the same file form that equals compares, so equal instances always hash alike.
        return c_file.getCanOrAbsFile().hashCode();
    }
}
