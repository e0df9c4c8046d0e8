// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.table;

import java.util.EventListener;

public interface JCTableDataListener extends EventListener {

    void dataChanged(JCTableDataEvent event);
}
