package ex1;

/**
 * Collects the errors met while reading and writing the definition and data files.
 */
public class ErrorSink {

    public static void add(String msg) {
        System.err.println(msg);
    }
}
