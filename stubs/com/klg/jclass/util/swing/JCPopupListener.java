// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.util.swing;

import java.util.EventListener;

/** Hears a popup editor hand its value to the field, after the field's value is set. */
public interface JCPopupListener extends EventListener {

    void commit(JCPopupEvent event);
}
