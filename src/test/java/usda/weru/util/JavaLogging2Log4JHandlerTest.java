/*
 * Attaches a list-collecting appender to a log4j logger, installs the bridge, and logs one
 * java.util.logging record under the same name to check its level and rendered text.
 */
package usda.weru.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.Test;

public class JavaLogging2Log4JHandlerTest {

	/** java.util.logging records reach log4j with their level mapped and parameters formatted. */
	@Test
	public void recordsReachLog4j() {
		final List<LoggingEvent> events = new ArrayList<LoggingEvent>();
		// Collects every event; no layout is needed because the test reads getRenderedMessage.
		AppenderSkeleton appender = new AppenderSkeleton() {
			protected void append(LoggingEvent e) { events.add(e); }
			public void close() {}
			public boolean requiresLayout() { return false; }
		};
		org.apache.log4j.Logger.getLogger("jul.test").addAppender(appender);
		JavaLogging2Log4JHandler.install();
		// "{0}" is filled from the parameter, so the message becomes "value 42".
		java.util.logging.Logger.getLogger("jul.test").log(java.util.logging.Level.WARNING, "value {0}", 42);
		assertEquals(1, events.size());
		assertEquals(Level.WARN, events.get(0).getLevel());
		assertEquals("value 42", events.get(0).getRenderedMessage());
		// Removing the appender keeps later logging under this name out of the list.
		org.apache.log4j.Logger.getLogger("jul.test").removeAppender(appender);
	}
}
