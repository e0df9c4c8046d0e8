// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.table.data;

import com.klg.jclass.table.JCTableDataEvent;
import com.klg.jclass.table.JCTableDataListener;
import com.klg.jclass.table.TableDataModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the listeners of a data model and sends them its change events. */
public abstract class AbstractDataSource implements TableDataModel {

    private final List<JCTableDataListener> listeners = new CopyOnWriteArrayList<JCTableDataListener>();

    public void addTableDataListener(JCTableDataListener listener) {
        listeners.add(listener);
    }

    protected void fireTableDataEvent(JCTableDataEvent event) {
        for (JCTableDataListener listener : listeners) {
            listener.dataChanged(event);
        }
    }

    protected void fireDataReset() {
        fireTableDataEvent(new JCTableDataEvent(this, -1, -1, 0, 0, JCTableDataEvent.RESET));
    }

    protected void fireRowsAdded(int row, int count) {
        fireTableDataEvent(new JCTableDataEvent(this, row, -1, count, 0, JCTableDataEvent.ADD_ROW));
    }

    protected void fireRowDeleted(int row, int count) {
        fireTableDataEvent(new JCTableDataEvent(this, row, -1, count, 0, JCTableDataEvent.REMOVE_ROW));
    }
}
