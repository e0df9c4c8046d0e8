package usda.weru.util;

import javolution.context.Context;

/**
 * Marks the current thread as loading a file, between enter() and exit().
 */
public class LoadingContext extends Context {
	/**
	 * Entering and leaving need no work; the context only marks the thread.
	 */
	@Override
	protected void enterAction() {
	}

	@Override
	protected void exitAction() {
	}

	public static void enter() {
		// Each enter needs an exit on the same thread, best in a finally.
		Context.enter(LoadingContext.class);
	}

	public static void exit() {
		Context.exit(LoadingContext.class);
	}
}
