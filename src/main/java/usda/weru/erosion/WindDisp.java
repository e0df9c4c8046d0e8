/*
 * Reads a wind database file of station blocks and shows one station's monthly wind statistics in
 * a 4-by-17 table. loadWindStationData splits the file into blocks at '#' header lines; any lines
 * before the first header form block 0, so station n is block n. For the first station, the parse
 * methods fill elevation, windTimes (percent of time per direction and month) and cumProb
 * (cumulative speed probabilities per month and direction). calcThreshold then interpolates the
 * chance of exceeding the threshold. setCellData stores the arrays that changeDisplayMonth formats
 * for the month picked in the combo or by the prev/next buttons; all of these write into the
 * shared cellData.
 */
package usda.weru.erosion;

import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCCellStyle;
import com.klg.jclass.table.beans.DataWrapper;

import de.schlichtherle.io.File;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.SwingConstants;

import usda.weru.erosion.gui.WindDisp_n;

/**
Used for displaying the wind rose information stored in wdb wind database files.
*/
public class WindDisp extends WindDisp_n {
   private static final int numRows = 4;
   /**
    * The 16 compass directions plus a Total column.
    */
   private static final int numCols = 17;
   /**
    * Wind speed in m/s whose exceedance is computed and shown in row 0 of every direction column.
    */
   private double threshold = 8.0;
   private static final int numMonths = 12;
   private static final int numDirections = 16;
   /**
    * Bin edges for the cumulative probabilities: token i of a speed line belongs to boundaries[i].
    */
   private static final double[] boundaries = {1.5,2.5,3.5,4.5,5.5,6.5,7.5,8.5,9.5,10.5,11.5,12.5,13.5,14.5,15.5,16.5,17.5,18.5,19.5,20.5,25.5,30.5,35.5,40.5,45.5};
   private static final String[] dirNames = {"N-0", "NNE-22", "NE-45", "ENE-67", "E-90", "ESE-112", "SE-135",
       "SSE-157", "S-180", "SSW-202", "SW-225", "WSW-247", "W-270", "WNW-292", "NW-315", "NNW-337", "Total"};
   private static final int WIND_SPEED = 0;
/**
Row labels of the table: threshold, percentage of winds over the threshold,
directional probabilities, and probabilities in a given direction that exceed the threshold.
*/
   private static final String[] rowLbls = {"Threshold (m/s)", "Winds > Thresh (%)", "Dir Prob (%)","Thresh Prob (%)"};
   /**
    * Backing strings for the table; a fresh DataWrapper is built from them each time the view
    * refreshes.
    */
   private String[][] cellData = null;
   /**
    * One Vector of lines per block; index 0 holds lines read before the first header.
    */
   Vector dbVec = new Vector();
   /**
    * Block being filled while reading; once loading ends it holds the last station's lines.
    */
   Vector staVec = new Vector();
// Environment Variables
   double elevation = 1000.0;
   double temperature = 20.0;
   double stepSize = 0.1;

   public WindDisp(String fileName) {
      cellData = new String[numRows][];
      // The placeholder "a" keeps every cell non-null before data is shown.
      for(int rdx=0;rdx<cellData.length;rdx++) {
         cellData[rdx] = new String[numCols];
         for(int cdx=0;cdx<cellData[rdx].length;cdx++)
            cellData[rdx][cdx] = "a";
      }
      loadWindStationData(fileName);

      // Until a station is shown, row 0 shows the count of line blocks in dbVec and the line count
      // of the last station read.
      cellData[0][0] = ""+dbVec.size();
      cellData[0][1] = ""+staVec.size();
      DataWrapper dw = new DataWrapper(numRows, numCols, rowLbls, dirNames, cellData);
      jcTable.setMaxWidth(-997, 70);
      jcTable.setSize(720, 140);
      JCCellStyle cs = new JCCellStyle();
      cs.setHorizontalAlignment(SwingConstants.RIGHT);
      cs.setEditable(false);
      // White background with right-aligned, non-editable cells, applied to the range covering the
      // whole table.
      Color col = new Color(1.0f, 1.0f, 1.0f);
      cs.setBackground(col);
      JCCellRange cr = new JCCellRange(0,0,numRows-1,numCols-1);
      jcTable.setCellStyle(cr, cs);
      jcTable.setData(dw);
      // The file's first station is shown: the threshold for each direction, the chance of winds
      // over it and the wind times, for the month selected.
      if (dbVec.size() > 1) {
         // parseWindSpeeds and parseWindTimes must both run before calcThreshold, which reads
         // cumProb and weights by windTimes.
         parseElevation(1);
         parseWindTimes(1);
         parseWindSpeeds(1);
         calcThreshold();
         // Every direction uses the same threshold, so row 0 repeats it in all 16 columns.
         double[] ws = new double[numDirections];
         java.util.Arrays.fill(ws, threshold);
         setCellData(ws, threshProb, windTimes);
      }
   }
   /**
    * Builds the same empty table without reading a file; both blocks are empty, so row 0 starts
    * with "0" and "0".
    */
   public WindDisp() {

      cellData = new String[numRows][];
      for(int rdx=0;rdx<cellData.length;rdx++) {
         cellData[rdx] = new String[numCols];
         for(int cdx=0;cdx<cellData[rdx].length;cdx++)
            cellData[rdx][cdx] = "a";
      }

      cellData[0][0] = ""+dbVec.size();
      cellData[0][1] = ""+staVec.size();
      DataWrapper dw = new DataWrapper(numRows, numCols, rowLbls, dirNames, cellData);
      jcTable.setMaxWidth(-997, 70);
      jcTable.setSize(720, 140);
      JCCellStyle cs = new JCCellStyle();
      cs.setHorizontalAlignment(SwingConstants.RIGHT);
      cs.setEditable(false);
      Color col = new Color(1.0f, 1.0f, 1.0f);
      cs.setBackground(col);
      JCCellRange cr = new JCCellRange(0,0,numRows-1,numCols-1);
      jcTable.setCellStyle(cr, cs);
      jcTable.setData(dw);
   }
   /**
    * The file name is the last argument.
    */
   public WindDisp(String[] args) { this(args[args.length-1]); }
   /**
    * compareTo and equals use only the description, so sorting and equality ignore the ID and
    * index; the id argument is not kept.
    */
   static class StationRec implements Comparable {
      String statDesc = "desc";
      int statIdx = 0;
      StationRec(String id, String desc, int stat) {
         this.statDesc = desc;
         this.statIdx = stat;
      }
      public String toString() {
         return statDesc;
      }
      public int compareTo(Object compTo) {
         return statDesc.compareTo(((StationRec)compTo).statDesc);
      }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof StationRec))
            return false;
        StationRec sr = (StationRec)o;
        return (statDesc.equals(sr.statDesc));
    }

    @Override
    public int hashCode() {
        int hash = 5;
        hash = 71 * hash + (this.statDesc != null ? this.statDesc.hashCode() : 0);
        hash = 71 * hash + this.statIdx;
        return hash;
    }
   }
   /**
    * Station ID to record; a repeated ID replaces the earlier entry while staList keeps both.
    */
   private Hashtable HT_stations = new Hashtable();
   /**
    * Null until the first load, which makes later calls to loadWindStationData do nothing.
    */
   private Vector staList = null;
/** Reads the stations of a wdb file; only done once. */
   public void loadWindStationData(String fileName) {
      String inpStr;
      // Starts at 1 because block 0 holds the lines before the first header.
      int staCnt = 1; // first station index
      if (staList == null) {
         staList = new Vector();
         BufferedReader in = null;
         try {
            in = new BufferedReader(new de.schlichtherle.io.FileReader(new File(fileName))); // use buffering for faster performance
            while((inpStr = in.readLine()) != null) {
               if (inpStr.length() == 0) continue; // skip blank lines
               if (inpStr.charAt(0) == '#') {
                  // header line: # StationID stationDescription
                  StringTokenizer st = new StringTokenizer(inpStr, " ");
                  st.nextToken(); // skip the "#" marker
                  String stationID = st.nextToken();
                  StringBuffer sb = new StringBuffer();
                  while(st.hasMoreTokens()) {
                     sb.append(st.nextToken());
                     sb.append(" ");
                  }
                  StationRec sr = new StationRec(stationID, sb.toString().trim(), staCnt);
                  // Sorting staList later leaves dbVec untouched, so statIdx still points at the
                  // right block.
                  staList.add(sr);
                  HT_stations.put(stationID, sr);
                  // Closes the previous block and starts a new one, so this header's lines land at
                  // dbVec index staCnt.
                  dbVec.add(staVec);
                  staVec = new Vector();
                  staCnt++;
               } else {
                  staVec.add(inpStr);
               }
            }
            // Adds the last block, which no following header closes.
            dbVec.add(staVec);
         } catch(IOException e) {
            e.printStackTrace();
         } finally {
            try {
               if (in != null) in.close();
            } catch(Exception e) {
               e.printStackTrace();
            }
         }
         // sort the stations by description
         Collections.sort(staList);
      }
   }

  /**
   * @param args the command line arguments
   */
  public static void main(String[] args) {
      WindDisp wgd = null;
      if (args.length > 0)
         wgd = new WindDisp(args);
      else
         wgd = new WindDisp("C:/weps/weps1.install/db/wind_gen/wind_test.wdb");
      wgd.setVisible(true);
  }
  /**
   * Returns the station index for the given station ID.
   */
  public int findStation(String stationID) {
      // An unknown ID gives null from the table, so reading statIdx throws NullPointerException.
      stationID = stationID.trim();
      StationRec rc = (StationRec)HT_stations.get(stationID);
      return rc.statIdx;
   }
   public void parseElevation(int staIdx) { // should be the station index
      Vector selVec = (Vector)dbVec.get(staIdx);
      // Elevation is the seventh whitespace token of the block's first line; fewer tokens make
      // nextToken throw.
      String inpLin = (String)selVec.get(0);
      StringTokenizer st = new StringTokenizer(inpLin);
      // go past first six parameters
      for(int edx=0;st.hasMoreTokens() && edx < 6;edx++)
         st.nextToken();
      String elevStr = st.nextToken();
      elevation = Double.parseDouble(elevStr);
   }
   /**
Wind times of the station, indexed by direction then month.
    */
   private double[][] windTimes = null;
   public double[][] getWindTimes() {return windTimes.clone();}
   public void parseWindTimes(int staIdx) {
      Vector selVec = (Vector)dbVec.get(staIdx);
      String inpLin;
      windTimes = new double[numDirections][];
      for(int ddx=0;ddx<numDirections;ddx++) {
         String[] inpArr = new String[numMonths];
         windTimes[ddx] = new double[numMonths];
         inpLin = (String)selVec.get(ddx+1);
         StringTokenizer st = new StringTokenizer(inpLin);
         for(int mdx=0;st.hasMoreTokens();) {
            inpArr[mdx] = st.nextToken();
            // Only the first direction's values are copied, into row 0; a line with more than 12
            // tokens overruns inpArr.
            if (ddx==0) cellData[ddx][mdx] = inpArr[mdx];
            windTimes[ddx][mdx] = Double.parseDouble(inpArr[mdx]);
            mdx++;
         }
      }
   }
   /**
    * cumProb[month][direction][bin] holds cumulative probabilities; intvProb holds the probability
    * per m/s between neighbouring bin edges.
    */
   private double[][][] cumProb = null;
   private double[][][] intvProb = null;
   public double[][][] getCumProb() {return cumProb.clone();}
   public void parseWindSpeeds(int staIdx) {
      Vector selVec = (Vector)dbVec.get(staIdx);
      String inpLin;
      cumProb = new double[numMonths][][];
      intvProb = new double[numMonths][][];
      for(int mdx=0;mdx<numMonths;mdx++) {
         cumProb[mdx] = new double[numDirections][];
         intvProb[mdx] = new double[numDirections][];
         for(int ddx=0;ddx<numDirections;ddx++) {
            inpLin = (String)selVec.get(mdx*16+ddx+18);
            StringTokenizer st = new StringTokenizer(inpLin);
            int numTok = st.countTokens();
            String[] inpArr = new String[numTok];
            cumProb[mdx][ddx] = new double[numTok+2];
            intvProb[mdx][ddx] = new double[numTok+2];
            int pdx=0;
            while(st.hasMoreTokens()) {
               inpArr[pdx] = st.nextToken();
               // The first line's tokens go into row 1, capped at the 17 table columns.
               if (mdx == 0 && ddx == 0 && pdx < cellData[1].length)
                  cellData[1][pdx] = inpArr[pdx];
               // The left-hand index is evaluated first, so pdx-1 on the right names the token for
               // that same slot.
               cumProb[mdx][ddx][pdx++] = Double.parseDouble(inpArr[pdx-1]);
            }
            // add two trailing values
            cumProb[mdx][ddx][numTok] = 1.00;
            cumProb[mdx][ddx][numTok+1] = 1.00;
            //calculate probabilities
            intvProb[mdx][ddx] = new double[numTok+2];
            // Slot 0 stays 0; for example 0.10 at 1.5 and 0.25 at 2.5 give 0.15 per m/s. Slots
            // beyond the 25 edges raise the caught exception and stay 0.
            for(pdx=1;pdx < cumProb[mdx][ddx].length;pdx++)
               try {
                  double deltaY = cumProb[mdx][ddx][pdx] - cumProb[mdx][ddx][pdx-1];
                  double deltaX = boundaries[pdx] - boundaries[pdx-1];
                  intvProb[mdx][ddx][pdx] = deltaY / deltaX;
               } catch(ArrayIndexOutOfBoundsException f){}
         }
      }
   }
   /** The chance of winds over the threshold by month and direction, from calcThreshold. */
   private double[][] threshProb = new double[numMonths][numDirections];
   private void calcThreshold() {
      int tdx;
      // Finds the first edge not below the threshold: for 8.0, boundaries[6]=7.5 and
      // boundaries[7]=8.5 give tdx=7. A threshold above 45.5 indexes past the array.
      for(tdx=0;boundaries[tdx] < threshold && tdx < boundaries.length;tdx++);
      for(int mdx=0;mdx<numMonths;mdx++) {
         double overThreshold = 0;
         for(int ddx=0;ddx<numDirections;ddx++)
            try {
               // Linear interpolation between the two edges: (8.0-7.5)/(8.5-7.5)=0.5, so P(over) =
               // 1-(cum[6]+0.5*(cum[7]-cum[6])). A threshold at or below 1.5 gives tdx 0 and is
               // skipped by the catch.
               double interp = (threshold-boundaries[tdx-1])/(boundaries[tdx]-boundaries[tdx-1]);
               double windSpeedProb = (1.00 - (cumProb[mdx][ddx][tdx-1] + interp * (cumProb[mdx][ddx][tdx] - cumProb[mdx][ddx][tdx-1])));
               threshProb[mdx][ddx] = windSpeedProb;
               // windTimes is in percent, so dividing by 100 weights each direction by its share
               // of the month.
               double addOn = windSpeedProb * windTimes[ddx][mdx]/100.0;
               overThreshold += addOn;
            } catch(ArrayIndexOutOfBoundsException e){}
         java.text.NumberFormat cf = java.text.NumberFormat.getNumberInstance(java.util.Locale.US);
         cf.setMaximumFractionDigits(1);
         cf.setMinimumFractionDigits(1);
         // Month percentage with one decimal in US format; setCellData, as the constructor calls
         // it, later overwrites row 0 with thresholds.
         cellData[0][mdx] = cf.format(overThreshold*100.0);
      }
   }
   private void setThreshold() {
   }
   private void changeDisplayMonth() {
      if (inpWS == null) return; // nothing to show before setCellData
      int mdx = JCB_month.getSelectedIndex();
      // Uses the default locale, unlike the US format in calcThreshold.
      java.text.NumberFormat nf = java.text.NumberFormat.getNumberInstance();
      nf.setMaximumFractionDigits(2);
      nf.setMinimumFractionDigits(2);
      double dirTotal = 0.0;
      double probTotal = 0.0;
      for(int ddx=0;ddx<inpWS.length;ddx++)
      {
         // Rows hold threshold, percent over threshold, direction time and their product;
         // probability 0.4 with 10% time shows 4.00.
         cellData[0][ddx] = ""+inpWS[ddx];
         cellData[1][ddx] = ""+nf.format(inpPT[mdx][ddx]*100.0);
         cellData[2][ddx] = ""+nf.format(inpWT[ddx][mdx]);
         cellData[3][ddx] = ""+nf.format(inpPT[mdx][ddx]*inpWT[ddx][mdx]);
         dirTotal += inpWT[ddx][mdx];
         probTotal += inpPT[mdx][ddx]*inpWT[ddx][mdx];
      }
      // The Total column leaves rows 0 and 1 blank and sums rows 2 and 3.
      cellData[0][inpWS.length] = "";
      cellData[1][inpWS.length] = "";
      cellData[2][inpWS.length] = nf.format(dirTotal);
      cellData[3][inpWS.length] = nf.format(probTotal);
      DataWrapper dw = new DataWrapper(numRows, numCols, rowLbls, dirNames, cellData);
      jcTable.setData(dw);
   }

   double[] inpWS;
   double[][] inpPT, inpWT;
   public void setCellData(double[] windSpeeds, double[][] probTable, double[][] windTimes) {
      // clone copies only the outer arrays, so the rows stay shared with the caller; windSpeeds
      // may hold at most 16 values, leaving room for the Total column.
      inpWS = windSpeeds.clone();
      inpPT = probTable.clone();
      inpWT = windTimes.clone();
      changeDisplayMonth();
   }
   protected void JCB_monthActionPerformed(ActionEvent evt) {
      changeDisplayMonth();
   }
   protected void JB_prevActionPerformed(ActionEvent evt) {
      int idx = JCB_month.getSelectedIndex();
      // Stops at January, and the next button stops at index 11.
      if (idx == 0)
         return;
      JCB_month.setSelectedIndex(idx-1);
   }
   protected void JB_nextActionPerformed(ActionEvent evt) {
      int idx = JCB_month.getSelectedIndex();
      if (idx == 11)
         return;
      JCB_month.setSelectedIndex(idx+1);
   }

   protected void formComponentResized(java.awt.event.ComponentEvent evt) {
      super.formComponentResized(evt);
      Dimension jctDim = jcTable.getSize();
      int wid = ((JFrame)evt.getSource()).getSize().width;
      // Keeps the table 30 pixels narrower than the frame; the cast expects the event source to be
      // the JFrame.
      jctDim.width = wid-30;
      jcTable.setSize(jctDim);
   }
}
