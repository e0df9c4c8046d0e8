/*
 * Pairs a message text with its severity, which is kept for callers and shown before the text by
 * toString.
 */
package usda.weru.util;

/**
 * One message with its severity.
 */
public class WepsMessage {

	public enum MessageSeverity {
		ERROR
	}

	private final MessageSeverity c_severity;
	private final String c_message;

	public WepsMessage(MessageSeverity severity, String message) {
		c_severity = severity;
		c_message = message;
	}

	public MessageSeverity getSeverity() {
		return c_severity;
	}

	@Override
	public String toString() {
		// For example, ERROR with "Bad date" gives "ERROR: Bad date".
		return c_severity + ": " + c_message;
	}
}
