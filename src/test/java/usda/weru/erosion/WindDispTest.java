package usda.weru.erosion;

import com.klg.jclass.table.JCTable;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;

import org.junit.After;
import org.junit.Test;

public class WindDispTest {

  @After
  public void close() {
    // Runs after every test so windows a test opened aren't left for the next test's
    // Frame.getFrames scan to find.
    Dialogs.disposeAll();
  }

  private static Object cell(WindDisp wd, int row, int column) {
    // Cells are read from the table's data source as the strings shown, not from the rendered
    // view.
    return ((JCTable) wd.jcTable.getViewport().getView()).getDataSource().getTableDataItem(row, column);
  }

  private static void step(WindDisp wd, int times, boolean next) throws Exception {
    for (int i = 0; i < times; i++)
      Dialogs.click(next ? wd.JB_next : wd.JB_prev);
  }

  /** main with the sample .wdb shows its first station for the month; the month controls step through the months. */
  @Test
  public void mainShowsSampleAndStepsMonths() throws Exception {
    WindDisp.main(new String[] {"samples/erosion/sample.wdb"});
    WindDisp wd = null;
    // main returns nothing, so the frame it showed is found among all open frames.
    for (Frame f : Frame.getFrames())
      if (f instanceof WindDisp && f.isShowing()) wd = (WindDisp) f;
    assertEquals("8.0", cell(wd, 0, 0)); // the threshold
    // January, north: 1 - (0.785 + 0.861) / 2, the cumulative fractions at 7.5 and 8.5 m/s
    assertEquals("17.70", cell(wd, 1, 0));
    assertEquals("3.46", cell(wd, 2, 0));
    assertEquals("100.00", cell(wd, 2, 16));
    step(wd, 1, true);
    assertEquals("25.35", cell(wd, 1, 0));
    // One step plus eleven is twelve steps from January, yet the month stops at December (index
    // 11); twelve steps back stop at January, so stepping doesn't wrap.
    step(wd, 11, true);
    assertEquals(11, wd.JCB_month.getSelectedIndex());
    step(wd, 12, false);
    assertEquals(0, wd.JCB_month.getSelectedIndex());
  }

  /** A station of the sample parses whole, and data set for display follows the month. */
  @Test
  public void stationDataFollowsMonth() throws Exception {
    WindDisp wd = new WindDisp("samples/erosion/sample.wdb");
    int station = wd.findStation("ST002");
    wd.parseElevation(station);
    wd.parseWindTimes(station);
    wd.parseWindSpeeds(station);
    assertEquals(774.0, wd.elevation, 0);
    assertEquals(14, wd.getCumProb()[11][15].length);
    double[] ws = new double[16];
    double[][] pt = new double[12][16];
    double[][] wt = new double[16][12];
    for (int d = 0; d < 16; d++)
      for (int m = 0; m < 12; m++) {
        // Every direction gets 0.5 and month number m+1, so the total column 16 of row 2 is 16 × 1
        // = 16.00 in January and 16 × 2 = 32.00 in February.
        pt[m][d] = 0.5;
        wt[d][m] = m + 1;
      }
    wd.setCellData(ws, pt, wt);
    assertEquals("16.00", cell(wd, 2, 16));
    step(wd, 1, true);
    assertEquals("32.00", cell(wd, 2, 16));
    assertEquals("16.00", cell(wd, 3, 16));
    wd.dispose();
  }
}
