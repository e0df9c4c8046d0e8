package usda.weru.util.table;

import com.klg.jclass.table.JCTable;

import java.util.EventListener;

/**
 * A table laid out by a WepsTableMeta. Tokens of the form $X{...} in its labels are answered by
 * the parse listeners of the table. The header texts are cells of the data source (the column
 * labels and the first rows), which takes them from getMeta().getColumnLabel(table, row, column).
 */
public class WepsTable extends JCTable {

    /**
     * Answers a $X{column.field} or $X{field} token by calling setParsed on the event.
     */
    public interface ParseListener extends EventListener {
        public void parse(ParseEvent event);
    }

    protected WepsTableMeta c_meta;

    public WepsTableMeta getMeta() {
        return c_meta;
    }

    /**
     * Keeps the meta and applies its layout to this table.
     */
    public void setMeta(WepsTableMeta meta) {
        c_meta = meta;
        // The meta is stored first, so getMeta() already returns it while applyToTable runs. A
        // null meta throws here.
        meta.applyToTable(this);
    }

    public void addParseListener(ParseListener listener) {
        listenerList.add(ParseListener.class, listener);
    }

    public void fireParseEvent(ParseEvent event) {
        // Every listener is called in the order added, so a later listener's setParsed overwrites
        // an earlier one. With no listeners the value stays null.
        for (ParseListener listener : listenerList.getListeners(ParseListener.class)) {
            listener.parse(event);
        }
    }
}
