/*
 * Marker javolution context: enter() and exit() push and pop it, and isInReport() is true while
 * any context in the current chain, walking outward from the innermost, is a ReportContext.
 */
package usda.weru.util;

import javolution.context.Context;

public class ReportContext extends Context {
	@Override
	protected void enterAction() {
	}

	@Override
	protected void exitAction() {
	}

	public static void enter() {
		Context.enter(ReportContext.class);
	}

	public static void exit() {
		Context.exit(ReportContext.class);
	}
	
	public static ReportContext getCurrent() {
		Context ctx = Context.getCurrent();
		
		while (ctx != null) {
			if (ctx instanceof ReportContext)
				return (ReportContext)ctx;
			ctx = ctx.getOuter();
		}
		
		return null;
	}
	
	public static boolean isInReport() {
		return getCurrent() != null;
	}
}
