package usda.weru.weps.reports;

import java.awt.BorderLayout;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.log4j.Logger;

import usda.weru.weps.reports.query.WepsConnection;

/**
 * Opens report viewers for runs and writes reports as PDF.
 */
public class ReportManager {
	private static final Logger LOGGER = Logger.getLogger(ReportManager.class);

	private static ReportManager c_default;

	public static synchronized ReportManager getDefault() {
		if (c_default == null) {
			c_default = new ReportManager();
		}
		return c_default;
	}

	/**
	 * Opens a viewer that fills the named report for the run directory. The run report also shows
	 * the run's notes and warnings.
	 */
	public ReportViewer displayReport(de.schlichtherle.io.File runFile, String name) {
		WepsConnection connection;
		try {
			connection = new WepsConnection(runFile);
		} catch (SQLException e) {
			LOGGER.error("Unable to open the report connection for " + runFile.getAbsolutePath(), e);
			// The message shows with no parent window.
			JOptionPane.showMessageDialog(null, e.getLocalizedMessage(), "Report Error", JOptionPane.ERROR_MESSAGE);
			// Null means no viewer opened. The user has already seen the error.
			return null;
		}
		ReportPack pack = new ReportPack(ReportLoader.getDefault(), connection, name);
		ReportViewer viewer = new ReportViewer(pack);
		// Only the run report gets the notes and warnings panel.
		if ("run".equals(name)) {
			SummaryAccessory notes = new SummaryAccessory(pack);
			// Registered so that the panel hears the viewer's busy and closing events.
			viewer.addReportViewerListener(notes);
			viewer.addAccessory(notes, BorderLayout.SOUTH);
		}
		viewer.setVisible(true);
		return viewer;
	}

	/**
	 * Writes the pack's report as &lt;report name&gt;.pdf into dir once the fill the caller has
	 * started finishes, so the file holds the refilled report.
	 */
	public void generateReportPDF(final ReportPack pack, final java.io.File dir) {
		// The PDF is written on the next fill to finish. If no fill follows, nothing is written.
		pack.addReportPackListener(new ReportPackListener() {
			public void fillStarted() {
			}

			public void fillFinished(JasperPrint print) {
				// It removes itself on every ending, so later fills write nothing more.
				pack.removeReportPackListener(this);
				// For example, a pack named "run" is written to dir/run.pdf.
				writePDF(print, new java.io.File(dir, pack.getName() + ".pdf"));
			}

			public void fillCanceled() {
				pack.removeReportPackListener(this);
			}

			public void fillError(Throwable t) {
				pack.removeReportPackListener(this);
			}
		});
	}

	private void writePDF(JasperPrint print, java.io.File file) {
		try {
			JasperExportManager.exportReportToPdfFile(print, file.getAbsolutePath());
		} catch (JRException e) {
			// Export failures are only logged.
			LOGGER.error("Unable to write the report PDF " + file.getAbsolutePath(), e);
		}
	}
}
