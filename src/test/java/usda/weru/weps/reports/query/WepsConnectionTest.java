/*
 * Opens a WepsConnection on a fresh copy of the sample run and queries it with SQL through the
 * weps('name') table function. The tests check three things: notes stay cached until clearWepsData
 * is called for them, and an unknown table raises an SQLException naming it; barrier heights
 * follow the CD-measurement setting and rotation dates are derived from harvests; and unreadable
 * stir_energy lines are skipped. copySampleRun is public and static so that ReportViewerTest can
 * start its viewer on the same copy.
 */
package usda.weru.weps.reports.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import usda.weru.util.ConfigData;

/**
 * The report data behind weps('name'), read from a copy of the sample run.
 */
public class WepsConnectionTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private File runDir;
	private WepsConnection con;

	/** A copy of the sample run Cotton-Corn.wjr in the temporary folder. */
	public static File copySampleRun(TemporaryFolder temp) throws IOException {
		// The folder is named after the run, so the copy's path also ends in Cotton-Corn.wjr.
		File runDir = temp.newFolder("Cotton-Corn.wjr");
		// The source path is relative, so the tests must run with the project root as the working
		// directory. Only the folder's direct entries are copied.
		for (File f : new File("src/test/resources/reports/Cotton-Corn.wjr").listFiles()) {
			Files.copy(f.toPath(), new File(runDir, f.getName()).toPath());
		}
		return runDir;
	}

	@Before
	public void open() throws Exception {
		runDir = copySampleRun(temp);
		// Every test works on its own copy, so the files rewritten below never touch the
		// resources.
		con = new WepsConnection(new de.schlichtherle.io.File(runDir));
	}

	@Test
	public void dataIsKeptUntilCleared() throws Exception {
		assertEquals("[Cotton followed by corn.\nWindbreak on the north side.]", rows("SELECT \"notes\" FROM weps('notes')"));
		// Rewriting the file alone does not change the result, because the notes read on the first
		// query are kept.
		Files.write(new File(runDir, "notes.txt").toPath(), "a\n\nb\n".getBytes());
		assertEquals("[Cotton followed by corn.\nWindbreak on the north side.]", rows("SELECT \"notes\" FROM weps('notes')"));
		con.clearWepsData("notes");
		// After clearWepsData the file is read again. The blank line inside the text is kept, but
		// the trailing newline is not.
		assertEquals("[a\n\nb]", rows("SELECT \"notes\" FROM weps('notes')"));
		try {
			rows("SELECT * FROM weps('nothing')");
			fail();
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("nothing"));
		}
	}

	@Test
	public void barriersInFeetForUSUnitsAndRotationFromHarvests() throws Exception {
		// ConfigData.getDefault is shared by every test in the JVM, so the old setting is saved
		// here and restored in finally.
		String units = ConfigData.getDefault().getData("CD-measurement");
		ConfigData.getDefault().setData("CD-measurement", "US");
		try {
			// The east side is "none" and the west side is missing: neither gives a row.
			assertEquals("[North 32.81, South 3.28]",
					rows("SELECT \"location\" || ' ' || CAST(ROUND(\"height\", 2) AS VARCHAR) FROM weps('barriers')"));
		} finally {
			ConfigData.getDefault().setData("CD-measurement", units);
		}
		// Each crop starts the day after the harvest before it; the first wraps to the last.
		assertEquals("[cotton 2002-10-02 2001-10-15, corn 2001-10-16 2002-10-01]",
				rows("SELECT \"crop\" || ' ' || \"startdate\" || ' ' || \"enddate\" FROM weps('crop_rotation') ORDER BY \"enddate\""));
	}

	@Test
	public void badStirLinesAreSkipped() throws Exception {
		Files.write(new File(runDir, "stir_energy.out").toPath(),
				"# header\n2001-04-10|Disk|corn|1|0|39.0|7.3\n2001-04-11|Disk|corn|x|0|1|1\n\n2001-10-01|Harvest|corn|1|1|0|8\n".getBytes());
		assertEquals("[2 Disk, 5 Harvest]", rows("SELECT \"line\" || ' ' || \"operation\" FROM weps('stir_energy')"));
	}

	/**
	 * Reads the first column of every row and joins the values as List.toString does, for example
	 * [2 Disk, 5 Harvest].
	 */
	private String rows(String sql) throws SQLException {
		ResultSet rs = con.prepareStatement(sql).executeQuery();
		List<String> rows = new ArrayList<String>();
		while (rs.next()) {
			rows.add(rs.getString(1));
		}
		return rows.toString();
	}
}
