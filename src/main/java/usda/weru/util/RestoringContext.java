/*
 * Marker javolution context for restoring, with a static counter of how many are entered across
 * all threads. isRestoring() checks the current thread's context chain, while isRestoring(true)
 * only tests whether the counter is above zero. enter and exit must be paired so the counter
 * returns to zero.
 */
package usda.weru.util;

import javolution.context.Context;

public class RestoringContext extends Context {
	private static final Object LOCK_LATCH = new Object();
	private static volatile int c_latch;
	
	protected void enterAction() {
	}
	
	protected void exitAction() {
	}
	
	public static void enter() {
		Context.enter(RestoringContext.class);
		synchronized (LOCK_LATCH) {
			c_latch++;
		}
	}
	
	public static void exit() {
		Context.exit(RestoringContext.class);
		synchronized (LOCK_LATCH) {
			c_latch--;
		}
	}
	
	public static RestoringContext getCurrent() {
		Context ctx = Context.getCurrent();

		while (ctx != null) {
			if (ctx instanceof RestoringContext)
				return (RestoringContext)ctx;
			ctx = ctx.getOuter();
		}

		return null;
	}
	
	public static boolean isRestoring() {
		return isRestoring(false);
	}
	
	public static boolean isRestoring(boolean anyThread) {
		if (anyThread)
			return c_latch > 0;
		else
			return getCurrent() != null;
	}
}
