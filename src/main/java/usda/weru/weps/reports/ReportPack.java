package usda.weru.weps.reports;

import java.util.HashMap;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.fill.AsynchronousFillHandle;
import net.sf.jasperreports.engine.fill.AsynchronousFilllListener;

import org.apache.log4j.Logger;

import usda.weru.weps.reports.query.WepsConnection;

/**
 * A report by name, the loader that supplies it and the connection it is filled from. Fills run
 * in the background; the listeners hear of them on the Swing event thread.
 */
public class ReportPack {
	private static final Logger LOGGER = Logger.getLogger(ReportPack.class);

	private final ReportLoader c_loader;
	private final WepsConnection c_connection;
	private final String c_name;
	private final EventListenerList c_listeners = new EventListenerList();

	private JasperPrint c_print;
	/** The current fill, null when none runs; its handle once the report is compiled. */
	private Object c_fill;
	/**
	 * This is null until the report is compiled and the fill is about to start.
	 */
	private AsynchronousFillHandle c_handle;

	public ReportPack(ReportLoader loader, WepsConnection connection, String name) {
		c_loader = loader;
		c_connection = connection;
		c_name = name;
	}

	public String getName() {
		return c_name;
	}

	public WepsConnection getConnection() {
		return c_connection;
	}

	/**
	 * @return the print of the last finished fill, null before the first
	 */
	public JasperPrint getPrint() {
		return c_print;
	}

	public void addReportPackListener(ReportPackListener listener) {
		c_listeners.add(ReportPackListener.class, listener);
	}

	public void removeReportPackListener(ReportPackListener listener) {
		c_listeners.remove(ReportPackListener.class, listener);
	}

	/**
	 * Starts a new fill in the background, cancelling one still running. The report is compiled
	 * in the background too, when first used.
	 */
	public void startFill() {
		// The object is a token for this fill. Callbacks of older fills compare against it and are
		// ignored.
		final Object fill = new Object();
		AsynchronousFillHandle old;
		// The swap happens under the lock, so a fill thread sees either the old token or the new
		// one.
		synchronized (this) {
			old = c_handle;
			c_handle = null;
			c_fill = fill;
		}
		// Cancelled outside the lock: the old fill's thread may be waiting for it in finish.
		if (old != null) {
			try {
				old.cancellFill();
			} catch (JRException e) {
				LOGGER.warn("Unable to cancel the running fill.", e);
			}
		}
		// Listeners hear fillStarted before the background thread begins.
		fire(null, null, false);
		new Thread("Report " + c_name) {
			@Override
			public void run() {
				try {
					// The report compiles on this thread, and the call may wait on the loader's
					// lock.
					AsynchronousFillHandle handle = AsynchronousFillHandle.createHandle(
							c_loader.getReport(c_name), new HashMap<String, Object>(), c_connection);
					handle.addListener(new AsynchronousFilllListener() {
						public void reportFinished(JasperPrint print) {
							// Only the current fill sets the print and notifies. A superseded
							// fill's result is dropped.
							if (finish(fill)) {
								c_print = print;
								fire(print, null, false);
							}
						}

						public void reportCancelled() {
							if (finish(fill)) {
								fire(null, null, true);
							}
						}

						public void reportFillError(Throwable t) {
							if (finish(fill)) {
								LOGGER.error("Unable to fill report " + c_name + ".", t);
								fire(null, t, false);
							}
						}
					});
					// If a newer startFill came during compiling, this handle is never started.
					synchronized (ReportPack.this) {
						if (c_fill != fill) {
							return;
						}
						// The handle is published only under the lock, so that a later startFill
						// can cancel it.
						c_handle = handle;
					}
					handle.startFill();
				} catch (JRException e) {
					// Load and compile failures reach listeners as fill errors.
					if (finish(fill)) {
						LOGGER.error("Unable to load report " + c_name + ".", e);
						fire(null, e, false);
					}
				}
			}
		}.start();
	}

	/**
	 * @return true if the fill is the current one, which then ends
	 */
	private synchronized boolean finish(Object fill) {
		// A stale token returns false and leaves the current fill alone.
		if (c_fill != fill) {
			return false;
		}
		c_fill = null;
		c_handle = null;
		return true;
	}

	/**
	 * Tells the listeners on the event thread: an error if t is given, else a cancel if canceled,
	 * else the finished print, or the start when there is no print.
	 */
	private void fire(final JasperPrint print, final Throwable t, final boolean canceled) {
		Runnable tell = new Runnable() {
			public void run() {
				// getListeners hands back a copy, so a listener may remove itself during the loop.
				for (ReportPackListener listener : c_listeners.getListeners(ReportPackListener.class)) {
					// Error goes before cancel, cancel before finish, and start comes only when
					// there is no print.
					if (t != null) {
						listener.fillError(t);
					} else if (canceled) {
						listener.fillCanceled();
					} else if (print != null) {
						listener.fillFinished(print);
					} else {
						listener.fillStarted();
					}
				}
			}
		};
		// On the event thread the call runs at once, keeping order with the caller. Otherwise it
		// is queued.
		if (SwingUtilities.isEventDispatchThread()) {
			tell.run();
		} else {
			SwingUtilities.invokeLater(tell);
		}
	}
}
