package usda.weru.util.table;

import com.klg.jclass.table.JCTable;

/**
 * A table laid out by a WepsTableMeta. The header texts are cells of the data source (the column
 * labels and the first rows), which takes them from getMeta().getColumnLabel(table, row, column).
 */
public class WepsTable extends JCTable {

    protected WepsTableMeta c_meta;

    public WepsTableMeta getMeta() {
        return c_meta;
    }

    /**
     * Keeps the meta and applies its layout to this table.
     */
    public void setMeta(WepsTableMeta meta) {
        c_meta = meta;
        meta.applyToTable(this);
    }

    /**
     * Asks for the value of a $X{column.field} or $X{field} token. A subclass that knows it calls
     * setParsed on the event; here the token stays unanswered.
     */
    protected void fireParseEvent(ParseEvent event) {
    }
}
