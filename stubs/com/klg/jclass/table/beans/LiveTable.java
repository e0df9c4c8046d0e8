// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.table.beans;

import com.klg.jclass.table.JCTable;

/** A table bean fed whole with a DataWrapper; each setData replaces what it shows. */
public class LiveTable extends JCTable {

    public void setData(DataWrapper data) {
        setDataSource(data);
    }
}
