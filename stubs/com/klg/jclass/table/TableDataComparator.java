// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.table;

import java.util.Comparator;

/**
 * Orders table values: null first, then values of one Comparable class by their own order (for
 * strings, consistent with equals), else by their text and then their class name.
 */
public class TableDataComparator implements Comparator<Object> {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Comparable && a.getClass() == b.getClass()) {
            return ((Comparable) a).compareTo(b);
        }
        int c = a.toString().compareTo(b.toString());
        return c != 0 ? c : a.getClass().getName().compareTo(b.getClass().getName());
    }
}
