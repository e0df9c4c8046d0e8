/*
 * Keeps messages in a list, wrapping each severity and text as a WepsMessage.
 */
package usda.weru.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects messages in the order they are logged.
 */
public class WepsMessageLog {

	private final List<WepsMessage> c_messages = new ArrayList<WepsMessage>();

	public void logMessage(WepsMessage.MessageSeverity severity, String message) {
		c_messages.add(new WepsMessage(severity, message));
	}

	/**
	 * The live list itself is returned, so callers see later messages.
	 */
	public List<WepsMessage> getMessages() {
		return c_messages;
	}
}
