package usda.weru.weps.reports;

import java.util.EventListener;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Told about the fills of a ReportPack, always on the Swing event thread.
 */
public interface ReportPackListener extends EventListener {

	/**
	 * Sent when startFill begins a fill, before any other event for that fill.
	 */
	public void fillStarted();

	public void fillFinished(JasperPrint print);

	public void fillCanceled();

	public void fillError(Throwable t);
}
