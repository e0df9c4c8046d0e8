/*
 * Tracks which (source, property name) pairs are being handled, in two ways. The first is a
 * per-thread chain of javolution contexts, entered and exited in nested order. The second is a
 * static reference count for each pair that any thread can query under LOCK_LATCH. enter pushes a
 * context and counts up; exit checks that the innermost context matches, then pops it and counts
 * down. Calls must pair up in strict last-in, first-out order.
 */
package usda.weru.util;

import java.util.HashMap;
import java.util.Map;

import javolution.context.Context;

import org.apache.log4j.Logger;

public class PropertyStackContext extends Context {
	private static final Logger LOGGER = Logger.getLogger(PropertyStackContext.class);
	
	/**
	 * Keyed by source, using its equals and hashCode, then by property name. Each count is the
	 * number of entries for that pair still open across all threads.
	 */
	private static final Map<Object, Map<String, Integer>> c_latches = new HashMap<Object, Map<String, Integer>>();
	private static final Object LOCK_LATCH = new Object();
	
	private Object c_source;
	private String c_propertyName;
	
	protected void enterAction() {
	}
	
	protected void exitAction() {
	}
	
	public static PropertyStackContext getCurrent() {
		Context ctx = Context.getCurrent();

		while (ctx != null) {
			if (ctx instanceof PropertyStackContext)
				return (PropertyStackContext)ctx;
			ctx = ctx.getOuter();
		}

		return null;
	}
	
	public static void enter(Object source, String propertyName) {
		// Re-entering a pair is only logged at debug level; the nested context is still pushed and
		// counted.
		if (isPropertyOnStack(source, propertyName))
			LOGGER.debug(
				"Duplicate property stack entrance. " +
				(source != null ? source.toString() : "NULL") + ":" +
				(propertyName != null ? propertyName : "NULL"));
		Context.enter(PropertyStackContext.class);
		// After Context.enter, the nearest matching context is the one just pushed, so these lines
		// set its fields.
		getCurrent().c_source = source;
		getCurrent().c_propertyName = propertyName;
		
		synchronized (LOCK_LATCH) {
			latchUp(source, propertyName);
		}
	}
	
	public static void exit(Object source, String propertyName) {
		// The source must be the same object and the name equal, or both null; otherwise nothing
		// is popped or counted down.
		if (getCurrent().getSource() != source || (propertyName != null
				? propertyName.equals(getCurrent().getPropertyName()) == false : getCurrent().getPropertyName() != null))
			throw new IllegalStateException("PropertyStackContext not exited: " + getCurrent().getPropertyName());
		Context.exit(PropertyStackContext.class);
		
		synchronized (LOCK_LATCH) {
			latchDown(source, propertyName);
		}
	}
	
	public String getPropertyName() {
		return c_propertyName;
	}
	
	public Object getSource() {
		return c_source;
	}
	
	public static boolean isPropertyOnStack(Object source, String propertyName) {
		return isPropertyOnStack(source, propertyName, true);
	}
	
	/**
	 * With anyThread, the shared count is checked. Otherwise only the current thread's chain is
	 * walked outward, matching the source by identity.
	 */
	public static boolean isPropertyOnStack(Object source, String propertyName, boolean anyThread) {
		if (anyThread)
			synchronized (LOCK_LATCH) {
				return isLatched(source, propertyName);
			}
		else {
			Context ctx = Context.getCurrent();
	
			while (ctx != null) {
				if (ctx instanceof PropertyStackContext) {
					PropertyStackContext pctx = (PropertyStackContext)ctx;
					if (pctx.getSource() == source && (propertyName != null
							? propertyName.equals(pctx.getPropertyName()) : pctx.getPropertyName() == null))
						return true;
				}
				ctx = ctx.getOuter();
			}
	
			return false;
		}
	}
	
	private static final boolean isLatched(Object source, String propertyName) {
		Map<String, Integer> latch = c_latches.get(source);
		if (latch == null) return false;
		
		Integer count = latch.get(propertyName);
		if (count == null) return false;
		
		return count > 0;
	}
	
	private static final void latchUp(Object source, String propertyName) {
		Map<String, Integer> latch = c_latches.get(source);
		if (latch == null) {
			latch = new HashMap<String, Integer>();
			c_latches.put(source, latch);
		}
		
		Integer count = latch.get(propertyName);
		if (count == null)
			count = 0;
		count++;
		latch.put(propertyName, count);
	}
	
	private static final void latchDown(Object source, String propertyName) {
		Map<String, Integer> latch = c_latches.get(source);
		if (latch == null) {
			latch = new HashMap<String, Integer>();
			c_latches.put(source, latch);
		}
		
		Integer count = latch.get(propertyName);
		if (count == null) {
			count = 0;
		}
		count--;
		
		// Example: two enters for a pair give a count of 2. One exit leaves 1, and the pair stays
		// latched. The second exit reaches 0 and removes the name, then removes the source once
		// its map is empty.
		if (count == 0) {
			latch.remove(propertyName);
			if (latch.size() == 0)
				c_latches.remove(source);
		} else {
			latch.put(propertyName, count);
		}
	}
}
