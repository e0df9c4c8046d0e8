package ex1.database;

/**
 * A source of databases for the DatabaseChooser.
 */
public interface DatabaseProvider<D extends Database, I extends DatabaseInformation> {

    /**
     * Opens the database that info, one of getDatabases' entries, describes.
     */
    D getDatabase(I info);

    I[] getDatabases();
}
