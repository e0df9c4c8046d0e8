// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.util.swing;

import java.util.EventObject;

/** A popup editor's commit; the source is the popup editor. */
public class JCPopupEvent extends EventObject {

    public JCPopupEvent(Object source) {
        super(source);
    }
}
