/*
 * Scans fixed locations for database directories and labels each one with where it was found.
 * getDatabases visits the locations in order and hands each parent location to harvest, which adds
 * every visible subdirectory not equal to an entry already collected. Opening a database through
 * getDatabase is unsupported and throws.
 */
package ex1.database;

import de.schlichtherle.io.File;

import java.awt.EventQueue;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import usda.weru.util.Util;

/**
 * The WepsDatabaseProvider searches for WEPS database directories in the
 * directory named by the WEPS_DATABASES environment variable, on Windows
 * below the programdata and allusersprofile locations, and in the "db"
 * directory of the current working directory.
 */
public class WepsDatabasesProvider implements DatabaseProvider<Database, WepsDatabasesProvider.WepsDatabaseInformation> {

    public Database getDatabase(WepsDatabaseInformation info) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public WepsDatabaseInformation[] getDatabases() {
        // With assertions enabled, calling this on the event dispatch thread fails. The method
        // reads the file system, and the chooser calls it on whichever thread adds a provider.
        assert !EventQueue.isDispatchThread();
        List<WepsDatabaseInformation> infos = new LinkedList<WepsDatabaseInformation>();
        String envDBPath = System.getenv("WEPS_DATABASES");
        // Blank or whitespace-only values are ignored, just like unset ones.
        if (envDBPath != null && envDBPath.trim().length() > 0) {
            File dir = new File(envDBPath);
            harvest(dir, infos, "Environment Variable");
        }
        if (Util.isWindows()) {
            String programdataPath = System.getenv("programdata");
            if (programdataPath != null && programdataPath.trim().length() > 0) {
                // Backslash separators in this child path are used only in this Windows-only
                // branch.
                File dir = new File(programdataPath, "USDA\\WEPS\\Databases");
                harvest(dir, infos, "Program Data");
            }
            String allusersprofilePath = System.getenv("allusersprofile");
            if (allusersprofilePath != null && allusersprofilePath.trim().length() > 0) {
                File dir = new File(allusersprofilePath, "Application Data\\USDA\\WEPS\\Databases");
                harvest(dir, infos, "All Users\\Application Data");
            }
        }
        //lookup records from WEPS installation
        File db = new File("db");
        // The working-directory "db" is itself the database, not a parent of databases. It is
        // added without the duplicate check that harvest applies.
        if (isDatabase(db)) {
            infos.add(new WepsDatabaseInformation(db, "Install Path"));
        }
        return infos.toArray(new WepsDatabaseInformation[infos.size()]);
    }

    private void harvest(File dir, List<WepsDatabaseInformation> infos, String source) {
        // listFiles yields null when the location is missing or not a directory, so an absent
        // location adds nothing.
        File[] children = dir.listFiles(dir.getArchiveDetector());
        if (children != null) {
            File db;
            WepsDatabaseInformation info;
            for (int i = 0, cl = children.length; i < cl; i += 1) {
                db = children[i];
                if (isDatabase(db)) {
                    info = new WepsDatabaseInformation(db, source);
                    // contains uses FileDatabaseInformation.equals, so a directory reached through
                    // two locations is listed once, with the first source label.
                    if (!infos.contains(info)) {
                        infos.add(info);
                    }
                }
            }
        }
    }

    private boolean isDatabase(File dir) {
        // Any visible directory qualifies; its contents are not inspected.
        return dir.isDirectory() && !dir.isHidden();
    }

    protected static class WepsDatabaseInformation extends FileDatabaseInformation {

        /**
         * Records where the directory was found; the renderer shows it as the subtitle in place of
         * the path.
         */
        private final String c_shortDescription;

        public WepsDatabaseInformation(File file, String shortDescription) {
            super(file);
            c_shortDescription = shortDescription;
        }

        @Override
        public String getShortDescription() {
            return c_shortDescription;
        }

        public Icon getIcon() {
            return new ImageIcon(WepsDatabasesProvider.class.getResource("/ex1/database/database.png"));
        }
    }
}
