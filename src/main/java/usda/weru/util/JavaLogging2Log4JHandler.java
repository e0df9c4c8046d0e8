package usda.weru.util;

import java.text.MessageFormat;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;

/**
 * <p>A logging handler that redirects any <code>java.util.logging</code> messages
 * into log4j.
 * <p>This handler is useful for using log4j to log output from third-party
 * libraries that use <code>java.util.logging</code>.
 *
 */
public class JavaLogging2Log4JHandler extends Handler {

    /** installer
     */
    public static void install() {
        // the root logger
        Logger root = Logger.getLogger("");
        // get the handlers
        Handler[] handlers = root.getHandlers();
        // Removes every existing root handler, so records are not also printed by the default
        // console output. This handler becomes the root's only one.
        if (handlers != null) {
            for (Handler h : handlers){
                // remove any other handler
                root.removeHandler(h);
            }
        }
        // add our own handler which logs to log4j
        root.addHandler(new JavaLogging2Log4JHandler());
    }

    @Override
    public void publish(LogRecord record) {
        // get the Log4J logger for this log record
        org.apache.log4j.Logger log4j = getTargetLogger(record.getLoggerName());
        // log the message (no need to ask for the level first...)
        String fqcn = java.util.logging.Logger.class.getName();
        long timestamp = record.getMillis();
        Level level = level(record.getLevel());
        String message = message(record);
        Throwable thrown = record.getThrown();
        // log4j treats frames of the fqcn class as the logging call, so caller location is taken
        // from outside the java.util.logging Logger.
        LoggingEvent event = new LoggingEvent(fqcn, log4j, timestamp, level, message, thrown);
        // Records go straight to the appenders, so the log4j logger's own level is never
        // consulted. Only the java.util.logging level and appender thresholds filter them.
        log4j.callAppenders(event);
    }

    /** Retrieves the Log4J logger for the given logger name.
		@param loggerName the name of the java.util.logging logger
        @return a Log4J logger */

    private org.apache.log4j.Logger getTargetLogger(String loggerName) {
		// The logger name is kept unchanged, so log4j settings by package also apply to these
		// records.
		return org.apache.log4j.Logger.getLogger(loggerName);
    }

    /** Formats the log record message. This takes into account the parameters
        if any.
		@param record the current log record
        @return a string ready to be logged in Log4J */
    private String message(LogRecord record) {
        String message = record.getMessage();
        try {
		Object[] parameters = record.getParameters();
	// Formats only when parameters exist and the message contains one of {0} to {3}. Any
	// formatting error keeps the raw message.
	if (parameters != null && parameters.length != 0
                && (message.indexOf("{0}") >= 0 || message.indexOf("{1}") >= 0 || message.indexOf("{2}") >= 0
                            || message.indexOf("{3}") >= 0)) {
                message = MessageFormat.format(message, parameters);
            }
        }
        catch(Exception ex) {

        }
        return message;
    }

    private Level level(java.util.logging.Level level) {
        // SEVERE, WARNING and INFO map directly. CONFIG and FINE map to DEBUG, FINER and FINEST to
        // TRACE, ALL to ALL, and anything else to OFF.
        if (java.util.logging.Level.SEVERE.equals(level)) return Level.ERROR;
		if (java.util.logging.Level.WARNING.equals(level)) return Level.WARN;
		if (java.util.logging.Level.INFO.equals(level)) return Level.INFO;
		if (java.util.logging.Level.CONFIG.equals(level)) return Level.DEBUG;
		if (java.util.logging.Level.FINE.equals(level)) return Level.DEBUG;
		if (java.util.logging.Level.FINER.equals(level)) return Level.TRACE;
		if (java.util.logging.Level.FINEST.equals(level)) return Level.TRACE;
		if (java.util.logging.Level.ALL.equals(level)) return Level.ALL;
		return Level.OFF;
    }

    /**
     * Nothing is buffered here, since the log4j appenders own the output.
     */
    @Override public void flush() {}
    @Override public void close() throws SecurityException {}

}
