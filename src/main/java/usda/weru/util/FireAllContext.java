package usda.weru.util;

import javolution.context.Context;

/**
 * A marker context.  Entering and exiting it is counted so
 * callers can test whether the current thread, or any thread,
 * is inside a <code>FireAllContext</code>.
 */
public class FireAllContext extends Context {

	private static final Object LOCK_LATCH = new Object();
	/**
	 * Number of enters minus exits across all threads, updated under LOCK_LATCH.
	 */
	private static volatile int c_latch;
	

	protected void enterAction() {
	}

	protected void exitAction() {
	}

	/**
	 * Calls must be paired with exit. An unmatched enter keeps isInFireAll(true) true for every
	 * thread.
	 */
	public static void enter() {
		Context.enter(FireAllContext.class);
		synchronized(LOCK_LATCH) {
			c_latch++;
		}
	}

	public static void exit() {
		Context.exit(FireAllContext.class);
		synchronized(LOCK_LATCH) {
			c_latch--;
		}
	}

	public static FireAllContext getCurrent() {
		Context ctx = Context.getCurrent();
		// Walks outward through enclosing contexts, so a FireAllContext entered further out still
		// counts.
		while (ctx != null) {
			if (ctx instanceof FireAllContext) {
				return (FireAllContext)ctx;
			} else {
				ctx = ctx.getOuter();
			}
		}
		return null;
	}

	/**
	 * Determines if we are in a fire all context
	 * for the current thread
	 *
	 * @return <code>true</code> to if in latch;
	 *         <code>false</code> otherwise.
	 */
	public static boolean isInFireAll() {
		return isInFireAll(false);
	}

	/**
	 * Determines if we are in a fire all context
	 *
	 * @param anyThread if true returns true if any thread is in
	 * a fire all context
	 *
	 * @return true or false
	 */
	public static boolean isInFireAll(boolean anyThread) {
		if(anyThread) {
			return (c_latch > 0);
		}
		return (FireAllContext.getCurrent() != null);
	}
}
