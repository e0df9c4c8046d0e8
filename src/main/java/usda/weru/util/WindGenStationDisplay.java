/*
 * Builds a window with a station combo box above a scrolling table, whose model takes its row
 * count, column count, labels and cells from a WindGenData made in initComponents. The constructor
 * has that WindGenData load the file only after the components exist. Choosing a station fetches
 * that station's lines from WindGenData, splits each by whitespace into cellData, five rows of
 * twelve, and then tells the table its data changed.
 */
package usda.weru.util;

import de.schlichtherle.io.File;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;

/**
 * Window showing the stations of a wind station file and, for the chosen station, its 5 by 12
 * monthly table. Each data line under a station header holds one table row of 12 monthly values.
 */
public class WindGenStationDisplay extends JFrame {

    public JComboBox<String> JCB_station;
    protected JTable table;
    protected AbstractTableModel tableModel;
    protected WindGenData data;
    /**
     * Filled afresh on each station choice; an entry is an empty string where the station has no
     * line or token.
     */
    String[][] cellData = new String[5][12];

    public WindGenStationDisplay(File file) {
        super("Wind Station Data: " + file.getName());
        initComponents();
        // Runs after initComponents, because data is created there and would still be null before
        // it.
        data.load(this, file);
    }

    private void initComponents() {
        data = new WindGenData(this);
        JCB_station = new JComboBox<String>();
        // Column 0 holds the row labels, the months follow.
        tableModel = new AbstractTableModel() {
            public int getRowCount() {
                return data.getNumRows();
            }

            public int getColumnCount() {
                // One more than the data columns, for the row label column in front.
                return data.getNumColumns() + 1;
            }

            @Override
            public String getColumnName(int column) {
                // Table columns are one ahead of data columns, so table column 3 shows data column
                // 2.
                return column == 0 ? "" : data.getTableColumnLabel(column - 1).toString();
            }

            public Object getValueAt(int row, int column) {
                return column == 0 ? data.getTableRowLabel(row) : data.getTableDataItem(row, column - 1);
            }
        };
        table = new JTable(tableModel);
        // Keeps the row labels readable when the months share the remaining width.
        table.getColumnModel().getColumn(0).setMinWidth(150);
        JCB_station.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JCB_stationActionPerformed(evt);
            }
        });

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().add(JCB_station, BorderLayout.NORTH);
        JScrollPane scroll = new JScrollPane(table);
        scroll.setPreferredSize(new java.awt.Dimension(800, 120));
        getContentPane().add(scroll, BorderLayout.CENTER);
        pack();
    }

    public void addStation(String station) {
        JCB_station.addItem(station);
    }

    protected void JCB_stationActionPerformed(ActionEvent evt) {
        Object station = JCB_station.getSelectedItem();
        // The selection is null while the box has no stations, so there is nothing to parse.
        if (station == null) {
            return;
        }
        Vector lines = data.parseFile(station.toString());
        for (int row = 0; row < cellData.length; row++) {
            // A station with fewer than five lines gives blank rows for the rest, as the empty
            // string yields no tokens.
            StringTokenizer values = new StringTokenizer(row < lines.size() ? lines.get(row).toString() : "");
            for (int month = 0; month < cellData[row].length; month++) {
                // Tokens past twelve on a line are dropped; a short line is padded with empty
                // strings.
                cellData[row][month] = values.hasMoreTokens() ? values.nextToken() : "";
            }
        }
        tableModel.fireTableDataChanged();
    }
}
