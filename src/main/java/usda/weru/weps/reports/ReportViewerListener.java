package usda.weru.weps.reports;

import java.util.EventListener;

/**
 * Told when a ReportViewer becomes busy or idle and when it is about to close.
 */
public interface ReportViewerListener extends EventListener {

	/**
	 * busy is the new state, and it is true while the viewer is working.
	 */
	public void busyStateChanged(ReportViewer viewer, boolean busy);

	/**
	 * @throws VetoException to keep the viewer open
	 */
	public void reportViewerClosing(ReportViewer viewer) throws VetoException;
}
