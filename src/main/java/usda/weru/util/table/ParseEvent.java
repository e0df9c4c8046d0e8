package usda.weru.util.table;

/**
 * Asks for the value of one token in a table text: a column answers ${column.field} and ${field}
 * tokens, the table answers $X{column.field} and $X{field}. Whoever knows the
 * value sets it with setParsed; a token nobody answers keeps a null value.
 */
public class ParseEvent {
    protected String c_columnId;

    protected String c_field;

    protected Object c_parsed;

    public ParseEvent(String text, WepsTable table, int row, int column, String expression,
            String columnId, String field) {
        c_columnId = columnId;
        c_field = field;
    }

    /**
     * The column part of a column.field token, null for a lone field.
     */
    public String getColumnId() {
        return c_columnId;
    }

    public String getField() {
        return c_field;
    }

    /**
     * Null until a column or listener answers. It is also null when the answer itself was null.
     */
    public Object getParsed() {
        return c_parsed;
    }

    public void setParsed(Object parsed) {
        c_parsed = parsed;
    }
}
