package usda.weru.util;

import de.schlichtherle.io.File;

import javolution.context.Context;

import org.apache.log4j.Logger;

/**
 * A configuration context that defines a file that is
 * treated as a root directory.
 *
 */
public class RelativeFileContext extends Context {
	private static final Logger LOGGER = Logger.getLogger(RelativeFileContext.class);
	
	private File file;
	
	@Override
	protected void enterAction() {

	}

	@Override
	protected void exitAction() {

	}
	
	/**
	 * A public static method to enter a new context of this type.
	 * @param relative The File to be used as the root directory.
	 */
	public static void enter(File relative) {
		// A null file is rejected before entering, so no context without a file is pushed.
		if (relative == null) {
			LOGGER.error("A relative file context requires a file.");
			throw new IllegalStateException();
		}
		// The file is set on the context just entered, which is the innermost one.
		Context.enter(RelativeFileContext.class);
		getCurrent().setFile(relative);
	}
	
	/** A public static method to exit a context of this type. */
	public static void exit() {
		Context.exit(RelativeFileContext.class);
	}
	
	/**
	 * Method to find the current context.
	 * @return the current context.
	 */
	public static RelativeFileContext getCurrent() {
		// Searches outward past contexts of other types; the innermost RelativeFileContext wins.
		Context ctx = Context.getCurrent();
		
		while (ctx != null) {
			if (ctx instanceof RelativeFileContext)
				return (RelativeFileContext)ctx;
			ctx = ctx.getOuter();
		}
		
		return null;
	}
	
	/**
	 * A private method for use by this context.
	 * @param relative The File to treat as the root.
	 */
	private void setFile(File relative) {
		file = relative;
	}
	
	/**
	 * A public static method to get the root file for the context.
	 * @return This context's file.
	 */
	public static File getFile() {
		RelativeFileContext current = RelativeFileContext.getCurrent();
		// Null when no RelativeFileContext is open on this thread.
		return (current != null) ? current.file : null;
	}

}
