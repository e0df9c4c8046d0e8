/*
 * A veto exception that also carries an optional action, so code that catches the veto can run it
 * through run(); with no action, run() does nothing.
 */
package usda.weru.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;

public class PropertyVetoRunnableException extends PropertyVetoException implements Runnable {
	private final Runnable c_runnable;
	
	public PropertyVetoRunnableException(String message, PropertyChangeEvent event) {
		super(message, event);
		c_runnable = null;
	}
	
	public PropertyVetoRunnableException(String message, PropertyChangeEvent event, Runnable runnable) {
		super(message, event);
		this.c_runnable = runnable;
	}
	
	public void run() {
		if (c_runnable != null)
			c_runnable.run();
	}
}
