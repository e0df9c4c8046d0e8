package usda.weru.weps.reports;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperReport;

/**
 * Supplies the compiled report for a name. The templates are the resources
 * templates/&lt;name&gt;.jrxml beside this class; each is compiled once, when first asked for.
 */
public class ReportLoader {
	/**
	 * This is created by the first call to getDefault.
	 */
	private static ReportLoader c_default;

	/**
	 * Compiled reports are never removed, so each name is compiled at most once.
	 */
	private final Map<String, JasperReport> c_reports = new HashMap<String, JasperReport>();

	public static synchronized ReportLoader getDefault() {
		if (c_default == null) {
			c_default = new ReportLoader();
		}
		return c_default;
	}

	/**
	 * Compiling under the lock makes concurrent callers wait instead of compiling twice. A failed
	 * compile is not cached, so a later call retries it.
	 */
	public synchronized JasperReport getReport(String name) throws JRException {
		JasperReport report = c_reports.get(name);
		if (report == null) {
			InputStream in = ReportLoader.class.getResourceAsStream("templates/" + name + ".jrxml");
			if (in == null) {
				throw new JRException("No report template named " + name + ".");
			}
			try {
				report = JasperCompileManager.compileReport(in);
			} finally {
				// A failure to close is ignored. The compile result or its exception goes out as
				// is.
				try {
					in.close();
				} catch (IOException e) {
					// nothing left to read
				}
			}
			c_reports.put(name, report);
		}
		return report;
	}
}
