// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.table.resources;

import java.util.HashMap;
import java.util.Map;

/** Plain English texts of the table's print preview; an unknown key is its own text. */
public class LocaleBundle {

    private static final Map<String, String> TEXTS = new HashMap<String, String>();

    static {
        String[] pairs = {"PrintJobName", "Table", "PP_First", "First", "PP_Previous", "Previous",
            "PP_Next", "Next", "PP_Last", "Last", "PP_Page_Format", "Page Format...", "PP_Print", "Print",
            "PP_PrintAll", "Print All", "PP_Close", "Close"};
        for (int i = 0; i < pairs.length; i += 2) {
            TEXTS.put(pairs[i], pairs[i + 1]);
        }
    }

    public static String string(String key) {
        String text = TEXTS.get(key);
        return text != null ? text : key;
    }
}
