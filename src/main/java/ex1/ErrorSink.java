package ex1;

/**
 * Reports the errors met while reading and writing the definition and data files on standard error.
 */
public class ErrorSink {

    /**
     * One line per message; nothing is kept or counted.
     */
    public static void add(String msg) {
        System.err.println(msg);
    }
}
