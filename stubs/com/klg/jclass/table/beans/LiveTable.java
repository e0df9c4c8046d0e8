// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.table.beans;

import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCCellStyle;
import com.klg.jclass.table.JCTable;

import javax.swing.JScrollPane;

/**
 * A table bean fed whole with a DataWrapper; each setData replaces what it shows. Its table keeps
 * each column at its width and scrolls the cells that do not fit the bean's bounds.
 */
public class LiveTable extends JScrollPane {

    private final JCTable table = new JCTable();

    public LiveTable() {
        setViewportView(table);
    }

    public void setData(DataWrapper data) {
        table.setDataSource(data);
    }

    public void setSelectionPolicy(int policy) {
        table.setSelectionPolicy(policy);
    }

    public void setMaxWidth(int column, int width) {
        table.setMaxWidth(column, width);
    }

    public void setCellStyle(JCCellRange range, JCCellStyle style) {
        table.setCellStyle(range, style);
    }
}
