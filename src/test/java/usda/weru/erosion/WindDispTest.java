package usda.weru.erosion;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;

import org.junit.After;
import org.junit.Test;

public class WindDispTest {

  @After
  public void close() {
    Dialogs.disposeAll();
  }

  private static Object cell(WindDisp wd, int row, int column) {
    return wd.jcTable.getDataSource().getTableDataItem(row, column);
  }

  private static void step(WindDisp wd, int times, boolean next) throws Exception {
    for (int i = 0; i < times; i++)
      Dialogs.click(next ? wd.JB_next : wd.JB_prev);
  }

  /** main with the sample .wdb shows the stations' table; the month controls step through the months. */
  @Test
  public void mainShowsSampleAndStepsMonths() throws Exception {
    WindDisp.main(new String[] {"samples/erosion/sample.wdb"});
    WindDisp wd = null;
    for (Frame f : Frame.getFrames())
      if (f instanceof WindDisp && f.isShowing()) wd = (WindDisp) f;
    assertEquals("3", cell(wd, 0, 0)); // the lines before the first station, then two stations
    assertEquals("210", cell(wd, 0, 1)); // lines of the last station
    step(wd, 12, true);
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
    assertEquals(8, wd.getCumProb()[11][15].length);
    double[] ws = new double[16];
    double[][] pt = new double[12][16];
    double[][] wt = new double[16][12];
    for (int d = 0; d < 16; d++)
      for (int m = 0; m < 12; m++) {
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
