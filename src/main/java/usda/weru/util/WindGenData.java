/*
 * Indexes a text file of wind-station blocks and serves a fixed 5-row by 12-month table to a table
 * component. load scans the file once and, for each line starting with '#', records an ID-to-name
 * mapping and the header's zero-based line number, then passes the sorted names to the parent
 * display. parseFile uses that index to skip to one station's header and collect the lines after
 * it up to the next '#' line. load must run before parseFile, which reads the file recorded by
 * load. Table cells are read from the parent's cellData, not from this object's own array.
 */
package usda.weru.util;

import com.klg.jclass.table.TableDataModel;
import com.klg.jclass.table.data.AbstractDataSource;

import de.schlichtherle.io.File;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

class WindGenData extends AbstractDataSource implements TableDataModel {

    private static final Logger logger = Logger.getLogger(WindGenData.class);
    private List<String> c_keyMap;
    private List<Object[]> c_data;
    private File file;
    private HashMap<String, Number> stationPositions = new HashMap<>();
    private HashMap<String, String> idmap = new HashMap<>();
    private WindGenStationDisplay parent;
    protected String currentStation;
    /**
     * Not read by getTableDataItem, which reads the parent's array of the same shape instead.
     */
    String[][] cellData = new String[5][12];
    private String[] monthNames = new String[]{
        "Jan", "Feb", "Mar", "Apr", "May", "Jun",
        "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    public WindGenData(WindGenStationDisplay parent) {
        this.parent = parent;
        fireDataReset();
    }

    public int getNumColumns() {
        return 12;
    }

    public int getNumRows() {
        return 5;
    }

    public Object getTableColumnLabel(int columnIndex) {
        return monthNames[columnIndex];
    }

    /**
     * Any exception, such as an index past the parent's 5-by-12 array or a null array, yields
     * "ERR" instead of failing the table.
     */
    public Object getTableDataItem(int rowIndex, int columnIndex) {
        try {
            return this.parent.cellData[rowIndex][columnIndex];
        } catch (Exception e) {
            return "ERR";
        }
    }

    public Object getTableRowLabel(int rowIndex) {
        switch (rowIndex) {
            case 0:
                return "Winds > Threshold";
            case 1:
                return "Energy kJ/m^2/day";
            case 2:
                return "Monthly Percent";
            case 3:
                return "Preponderance";
            case 4:
                return "PWED";
        }
        // Indices outside 0 to 4 fall through to this label.
        return "x";
    }

    public Vector parseFile(String station) {
        long index = 0;
        String name = station;
        // The argument may be a station name or a station ID: the name lookup is tried first, then
        // the ID is mapped to a name. If both fail, name becomes null.
        if (this.stationPositions.get(name) == null) {
            name = this.idmap.get(station);
        }
        Number number = this.stationPositions.get(name);
        if (number != null) {
            index = number.longValue();
        } else {
            logger.warn("Unable to find index for " + ((station != null) ? station : "[NULL Station]"));
        }
        Vector data = new Vector();
        BufferedReader in = null;
        try {
            FileInputStream fin = new FileInputStream(file);
            in = new BufferedReader(new InputStreamReader(fin));
            // The first line is read before the skip loop, so after index further reads inLine
            // holds the header. Example: a header recorded at position 1 is read as the second
            // line, and collection starts at the third line. An unknown station keeps index 0, so
            // collection starts at the second line.
            String inLine = in.readLine();

            int i = 0;
            for (i = 0; i < index; ++i) {
                inLine = in.readLine();
            }

            // Collection stops at the next header or at end of file; a station with no data lines
            // yields an empty vector.
            while ((inLine = in.readLine()) != null && !inLine.startsWith("#")) {
                data.add(inLine);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                in.close();
            } catch (Exception e) {
                logger.error("Error closing file stream.", e);
            }
        }

        this.currentStation = name;
        // The combo box is changed only when it shows a different item, and the change is queued
        // onto the event dispatch thread instead of being made during this call.
        if (!this.parent.JCB_station.getSelectedItem().equals(this.currentStation)) {
            final String nameToSelect = name;
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    WindGenData.this.parent.JCB_station.setSelectedItem(nameToSelect);
                }
            });
        }
        return data;
    }

    public boolean load(Component parent, File file) {
        this.file = file;
        long position = 0;
        boolean success = true;
        ProgressMonitor progress = null;
        FileInputStream fileStream = null;

        try {
            fileStream = new FileInputStream(file);
            FileChannel channel = fileStream.getChannel();
            // The progress range is the file size in bytes. The channel position counts bytes
            // taken from the stream, which the reader buffers ahead of the current line.
            progress = new ProgressMonitor(parent,
                    "Loading Table Data...",
                    file.getName(),
                    0, (int) channel.size());
            progress.setMillisToDecideToPopup(350);
            progress.setMillisToPopup(500);

            InputStreamReader streamReader = new InputStreamReader(fileStream);
            LineNumberReader in = new LineNumberReader(streamReader);

            // Cycle through the lines, recording the line position of each
            // station header.
            String inLine;
            while ((inLine = in.readLine()) != null) {
                progress.setProgress((int) channel.position());
                // Load the header info.
                if (inLine.startsWith("#")) {
                    // The first token is skipped, the second is the ID, and the remaining tokens
                    // are joined with single spaces. Example: "# 12345 Some Town" maps ID "12345"
                    // to "Some Town". A repeated name overwrites the earlier position.
                    StringTokenizer s = new java.util.StringTokenizer(inLine, " ");
                    s.nextToken();
                    String stationID = s.nextToken();

                    StringBuffer sb = new java.lang.StringBuffer();
                    while (s.hasMoreTokens()) {
                        sb.append(" " + s.nextToken());
                    }
                    String station = sb.toString().trim();
                    this.idmap.put(stationID, station);
                    this.stationPositions.put(station, position);

                }
                // Set after each line, so when a header is stored this holds the zero-based index
                // of that header line.
                position = (in.getLineNumber());
            } // end  while((inLine = in.readLine()) != null)

            in.close();
            streamReader.close();
            fileStream.close();
            Set keyset = this.stationPositions.keySet();
            Vector names = new Vector();
            names.addAll(keyset);
            Collections.sort(names);
            Iterator i = names.iterator();
            while (i.hasNext()) {
                String name = (String) i.next();
                this.parent.addStation(name);
            }

        } catch (OutOfMemoryError oome) {
            progress.close();
            JOptionPane.showMessageDialog(parent,
                    "The data file is too large.",
                    "Out of Memory",
                    JOptionPane.ERROR_MESSAGE);
            success = false;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        } finally {
            try {
                if (fileStream != null) {
                    fileStream.close();
                }
            } catch (IOException e) {
                logger.error("Error closing file stream.", e);
            }
        }
        // Runs on success and on failure so the table re-reads its cells either way.
        fireDataReset();
        return success;
    }
}
