package ex1.database;

/**
 * A database opened through a DatabaseProvider.
 */
public interface Database {
}
