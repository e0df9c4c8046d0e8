/*
 * Loads a table description (cell styles, column styles, a column tree, label display flags and
 * frozen row and column counts) from XML and applies it to a WepsTable. A "parent" attribute loads
 * another description from a file. Most getters fall back to that parent when the local value is
 * null or -999. Once columns are read, a label matrix with one row per header level is built from
 * the column tree. spanLabels merges repeated Label objects into spanned ranges, and
 * getColumnLabel expands label text through parse. fromXml loads the parent first, so that style
 * and column lookups in the later steps can fall back to it.
 */
package usda.weru.util.table;

import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.JCTable;

import de.schlichtherle.io.File;

import java.io.Serializable;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom.Element;

public class WepsTableMeta implements XmlObject, Serializable {
    /**
     * Static, so the counter is shared by every instance; it starts at 100 and getAnonymousId
     * returns it and then increments it.
     */
    private static int c_anonymousId = 100;

    /**
     * Ordered columns; a column's position here is the table column index used by applyToTable,
     * buildLabelMatrix and getColumn(int).
     */
    protected List<Column> c_columns;

    /**
     * Indexed [header row][column]; transient, so after deserialization it is null and
     * getLabelMatrix rebuilds it.
     */
    protected transient Label[][] c_labelMatrix;

    /**
     * Set only by loadParent; every fallback getter walks this chain.
     */
    protected WepsTableMeta c_parent;

    /**
     * Keyed by style id; anonymous styles are never stored, so they cannot be found by id.
     */
    protected Hashtable<String, CellStyle> c_cellStyleMap;

    /**
     * Keyed by column id and filled by both column styles and real columns; anonymous columns are
     * skipped.
     */
    protected Hashtable<String, Column> c_columnMap;

    /**
     * -999 means unset and defers to the parent; any other value at or below zero is reported as 0
     * by getFrozenColumns.
     */
    protected int c_frozenColumns = -999;

    protected int c_frozenRows = -999;

    /**
     * 1 shows and 0 hides; -999 consults the parent, and with no parent the labels are shown.
     */
    protected int c_columnLabelDisplay = -999;

    /**
     * Same encoding as c_columnLabelDisplay, but isRowLabelDisplayed needs exactly 1, so with no
     * parent an unset value hides row labels.
     */
    protected int c_rowLabelDisplay = -999;

    protected String c_defaultCellStyleId;

    protected String c_defaultLabelStyleId;

    protected CellStyle c_defaultCellStyle;

    protected CellStyle c_defaultLabelStyle;

    /**
     * Matches ${a.b} with groups 1 and 2, or ${a} with group 3; the character class allows
     * anything but '}', so group 1 runs greedily to the last dot, e.g. ${x.y.z} gives "x.y" and
     * "z".
     */
    private final static String parsePatternString = "(?:\\$\\{([.[^\\}]]*)\\.([.[^\\}]]*)\\})|(?:\\$\\{([.[^\\}]]*)\\})";

    public WepsTableMeta() {
        init();
    }

    /**
     * fromXml calls this too, so reloading discards earlier styles and columns; the parent, the
     * scalar settings and the label matrix are not touched here.
     */
    public void init() {
        c_cellStyleMap = new Hashtable<String, CellStyle>();
        c_columnMap = new Hashtable<String, Column>();
        c_columns = new Vector<Column>();
    }

    /**
     * loadCellStyles resolves default style ids through getCellStyle, which needs c_parent already
     * set by loadParent.
     */
    public void fromXml(Element node) {
        init();
        loadParent(node);
        loadCellStyles(node);
        loadColumnStyles(node);
        loadColumns(node);
        loadRowLabelDisplay(node);
        loadColumnLabelDisplay(node);
        loadFrozenRows(node);
        loadFrozenColumns(node);
    }

    /**
     * Repainting stays off until every setting is in place, so the table redraws once at the end.
     */
    public void applyToTable(WepsTable table) {
        table.setRepaintEnabled(false);

        int frozenRows = getFrozenRows();
        if (frozenRows >= 0) {
            table.setFrozenRows(frozenRows);
        }
        int frozenColumns = getFrozenColumns();
        if (frozenColumns >= 0) {
            table.setFrozenColumns(frozenColumns);
        }
        table.setRowLabelDisplay(isRowLabelDisplayed());
        table.setColumnLabelDisplay(isColumnLabelDisplayed());
        CellStyle defaultCellStyle = getDefaultCellStyle();
        if (defaultCellStyle != null) {
            table.setDefaultCellStyle(defaultCellStyle);
        }
        CellStyle defaultLabelStyle = getDefaultLabelStyle();
        if (defaultLabelStyle != null) {
            table.setDefaultLabelStyle(defaultLabelStyle);
        }
        // Every column gets its pixel width; min and max are applied only when they are not -999.
        for (int c = 0; c < getColumnCount(); c++) {
            Column column = getColumn(c);
            table.setPixelWidth(c, column.getWidth());
            int min = column.getMinWidth();
            if (min != -999) {
                table.setMinWidth(c, min);
            }
            int max = column.getMaxWidth();
            if (max != -999) {
                table.setMaxWidth(c, max);
            }
            if (column.isHidden() || !column.isVisible()) {
                table.setColumnHidden(c, true);
            }
        }
        // Old spans are cleared first so that repeated calls do not stack ranges.
        table.clearSpannedRanges();
        if (isColumnLabelDisplayed()) {
            spanLabels(table);
        }
        // Header row 0 maps to the table's label row -1, and deeper header rows take the top data
        // rows; e.g. 3 header rows set the heights of rows -1, 0 and 1 to 20.
        for (int r = -1; r < getLabelRowCount() - 1; r++) {
            table.setPixelHeight(r, 20);
        }
        table.setRepaintEnabled(true);
    }

    /**
     * Looks up this meta first, then the parent chain; a null id returns null without searching.
     */
    public CellStyle getCellStyle(String id) {
        if (id == null) {
            return null;
        }
        CellStyle style = c_cellStyleMap.get(id);
        if (style != null) {
            return style;
        }
        if (c_parent != null) {
            return c_parent.getCellStyle(id);
        }
        return null;
    }

    public Collection<CellStyle> getCellStyles() {
        return c_cellStyleMap.values();
    }

    public void putCellStyle(CellStyle style) {
        if (style.isAnonymous()) {
            return;
        }
        c_cellStyleMap.put(style.getId(), style);
    }

    public Column getColumn(String id) {
        if (id == null) {
            return null;
        }
        Column column = c_columnMap.get(id);
        if (column != null) {
            return column;
        }
        if (c_parent != null) {
            return c_parent.getColumn(id);
        }
        return null;
    }

    public void putColumn(Column column) {
        if (column.isAnonymous()) {
            return;
        }
        c_columnMap.put(column.getId(), column);
    }

    /**
     * Yields "100", "101", and so on across all instances.
     */
    public String getAnonymousId() {
        return Integer.toString(c_anonymousId++);
    }

    /**
     * When no root element is obtained, the object is left as it was and init is not run.
     */
    public void fromFile(File file) {
        Element root = Helper.getRootNode(file);
        if (root == null) {
            return;
        }
        fromXml(root);
    }

    /**
     * The path is resolved against the working directory; the parent loads through fromFile, so
     * its own parent attribute is followed in turn.
     */
    private void loadParent(Element node) {
        String parentPath = node.getAttributeValue("parent");
        if (parentPath == null) {
            return;
        }
        File parentFile = new File(new File(parentPath).getAbsoluteFile());
        WepsTableMeta parent = new WepsTableMeta();
        parent.fromFile(parentFile);
        setParentMeta(parent);
    }

    private void setParentMeta(WepsTableMeta meta) {
        c_parent = meta;
    }

    private void loadCellStyles(Element node) {
        Element stylesNode = node.getChild("cellstyles");
        if (stylesNode != null) {
            // Each style is built with this meta as owner, so references it makes can resolve
            // through getCellStyle.
            for (Element element : (List<Element>)stylesNode.getChildren("style")) {
                CellStyle cellStyle = new CellStyle(this);
                cellStyle.fromXml(element);
                putCellStyle(cellStyle);
            }
        }
        // getChildText yields null when the element is absent; that null id makes
        // getDefaultCellStyleId defer to the parent.
        c_defaultCellStyleId = node.getChildText("defaultcellstyle");
        c_defaultCellStyle = this.getCellStyle(getDefaultCellStyleId());
        c_defaultLabelStyleId = node.getChildText("defaultlabelstyle");
        c_defaultLabelStyle = this.getCellStyle(getDefaultLabelStyleId());
        // The parent's styles are re-pointed at this meta and refreshed, so the styles they
        // reference now resolve against the child's definitions first.
        if (c_parent != null) {
            for (CellStyle style : c_parent.getCellStyles()) {
                style.setMeta(this);
                style.refreshParentStyle();
            }
        }
    }

    public String getDefaultCellStyleId() {
        if (c_defaultCellStyleId == null && c_parent != null) {
            return c_parent.getDefaultCellStyleId();
        }
        return c_defaultCellStyleId;
    }

    /**
     * A null local style defers to the parent's resolved style, which can differ from looking up
     * the inherited id here.
     */
    public CellStyle getDefaultCellStyle() {
        if (c_defaultCellStyle == null && c_parent != null) {
            return c_parent.getDefaultCellStyle();
        }
        return c_defaultCellStyle;
    }

    public String getDefaultLabelStyleId() {
        if (c_defaultLabelStyleId == null && c_parent != null) {
            return c_parent.getDefaultLabelStyleId();
        }
        return c_defaultLabelStyleId;
    }

    public CellStyle getDefaultLabelStyle() {
        if (c_defaultLabelStyle == null && c_parent != null) {
            return c_parent.getDefaultLabelStyle();
        }
        return c_defaultLabelStyle;
    }

    /**
     * These columns are registered by id through putColumn and are not appended to c_columns here,
     * so they serve lookups rather than adding table columns.
     */
    private void loadColumnStyles(Element node) {
        Element columnStylesNode = node.getChild("columnstyles");
        if (columnStylesNode == null) {
            return;
        }
        List<Element> children = columnStylesNode.getChildren("column");
        for (Element columnNode : children) {
            Column column = new Column(this, false);
            column.fromXml(columnNode);
            putColumn(column);
        }
    }

    private void loadColumns(Element node) {
        Element columnsNode = node.getChild("columns");
        if (columnsNode != null) {
            // buildLabelMatrix runs right after and reads whatever c_columns holds once the group
            // has parsed.
            ColumnGroup columns = new ColumnGroup(this);
            columns.fromXml(columnsNode);
            buildLabelMatrix();
        }
    }

    /**
     * The row count is the deepest column's depth; each column starts at the bottom row and
     * addToLabelMatrix climbs its groups from there.
     */
    private void buildLabelMatrix() {
        int numberOfColumns = c_columns.size();
        int numberOfRows = 0;
        for (Column column : c_columns) {
            int depth = column.depthInHeader();
            if (depth > numberOfRows) {
                numberOfRows = depth;
            }
        }
        c_labelMatrix = new Label[numberOfRows][numberOfColumns];
        for (int c = 0; c < numberOfColumns; c++) {
            addToLabelMatrix(getColumn(c), numberOfRows - 1, c);
        }
    }

    /**
     * A span of 0 or less falls back to derived values: the bottom breadth for columns and
     * rowIndex - (depth - 1) + 1 for rows. With 3 header rows, an ungrouped column (depth 1) fills
     * rows 2, 1 and 0, while a depth-3 column fills only row 2. Cells already set are kept, so the
     * first label written wins. A parent group is placed only from its first child, so each group
     * is written once at its leftmost column.
     */
    private void addToLabelMatrix(ColumnGroupOrColumn group, int rowIndex,
            int columnIndex) {
        int numberOfColumnsToSpan = group.getLabel().getSpanColumns();
        if (numberOfColumnsToSpan <= 0) {
            numberOfColumnsToSpan = group.bottomBreadth();
        }
        int numberOfRowsToSpan = group.getLabel().getSpanRows();
        if (numberOfRowsToSpan <= 0) {
            int depth = group.depthInHeader() - 1;
            numberOfRowsToSpan = rowIndex - depth + 1;
        }
        for (int c = 0; c < numberOfColumnsToSpan; c++) {
            for (int r = 0; r < numberOfRowsToSpan; r++) {
                if (c_labelMatrix[rowIndex - r][columnIndex + c] == null) {
                    c_labelMatrix[rowIndex - r][columnIndex + c] = group
                            .getLabel();
                }
            }
        }
        if (group.depthInHeader() > 1) {
            if (group.getParentGroup().isFirstChild(group)) {
                addToLabelMatrix(group.getParentGroup(), rowIndex
                        - numberOfRowsToSpan, columnIndex);
            }
        }
    }

    /**
     * Negative indices (label corner or outside the header) yield null; String labels are expanded
     * through parse before being returned.
     */
    public Object getColumnLabel(WepsTable table, int rowIndex, int columnIndex) {
        if (rowIndex < 0 || columnIndex < 0) {
            return null;
        }
        Label label = getLabelMatrix()[rowIndex][columnIndex];
        if (label == null) {
            return null;
        }
        Object value = label.getObject(table, rowIndex, columnIndex);
        if (value instanceof String) {
            value = parse((String)value, table, rowIndex, columnIndex);
        }
        return value;
    }

    /**
     * With zero header rows, indexing [0] throws and is caught, so no spans are added. Otherwise
     * cells are scanned row by row, and each cell not yet covered starts a new span.
     */
    public void spanLabels(JCTable table) {
        boolean[][] used = null;
        try {
            used = new boolean[this.getLabelMatrix().length][this
                    .getLabelMatrix()[0].length];
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            return;
        }

        for (int r = 0; r < this.getLabelMatrix().length; r++) {
            for (int c = 0; c < this.getLabelMatrix()[r].length; c++) {
                if (!used[r][c]) {
                    JCCellRange span = getSpan(r, c, used);
                    if (span != null) {
                        table.addSpannedRange(span);
                    }
                }
            }
        }
    }

    /**
     * The span extends right along the start row while the same Label object repeats, then down
     * along the start column, and then the rectangle is marked used. Rows shift by -1 to table
     * rows, e.g. matrix (0,2) to (1,4) becomes rows -1..0 and columns 2..4.
     */
    private JCCellRange getSpan(int rowIndex, int columnIndex, boolean[][] used) {
        if (used[rowIndex][columnIndex]) {
            return null;
        }

        JCCellRange span;

        span = new JCCellRange();
        Label[][] labelMatrix = getLabelMatrix();
        Label label = labelMatrix[rowIndex][columnIndex];
        int endColumn = columnIndex;
        Label test = labelMatrix[rowIndex][endColumn];

        // step right while the label stays the same
        for (int cdx = columnIndex; cdx < used[rowIndex].length; cdx++) {
            test = labelMatrix[rowIndex][cdx];
            if (test != label) {
                break;
            }
            endColumn = cdx;
        }

        // step down while the label stays the same
        int endRow = 0;

        for (int rdx = rowIndex; rdx < used.length; rdx++) {
            test = labelMatrix[rdx][columnIndex];
            if (test != label) {
                break;
            }
            endRow = rdx;
            for (int cdx = columnIndex; cdx < endColumn; cdx++) {
                used[rdx][cdx] = false;
            }
        }
        span.start_column = columnIndex;
        span.start_row = rowIndex - 1;
        span.end_column = endColumn;
        span.end_row = endRow - 1;

        for (int ir = span.start_row + 1; ir <= span.end_row + 1; ir++) {
            for (int ic = span.start_column; ic <= span.end_column; ic++) {
                used[ir][ic] = true;
            }
        }
        return span;
    }

    /**
     * Built lazily; clone copies only the outer array, so the returned rows are the same arrays
     * held in c_labelMatrix.
     */
    public Label[][] getLabelMatrix() {
        if (c_labelMatrix == null) {
            buildLabelMatrix();
        }
        return c_labelMatrix.clone();
    }

    /**
     * A missing element leaves -999 so the parent or the default applies.
     */
    private void loadRowLabelDisplay(Element node) {
        String rowLabelDisplayText = node.getChildTextTrim("rowlabeldisplay");
        if (rowLabelDisplayText == null) {
            return;
        }
        c_rowLabelDisplay = Helper.isTrue(rowLabelDisplayText) ? 1 : 0;
    }

    public boolean isRowLabelDisplayed() {
        if (c_rowLabelDisplay == -999 && c_parent != null) {
            return c_parent.isRowLabelDisplayed();
        }
        return (c_rowLabelDisplay == 1);
    }

    private void loadColumnLabelDisplay(Element node) {
        String columnLabelDisplayText = node.getChildTextTrim("columnlabeldisplay");
        if (columnLabelDisplayText == null) {
            return;
        }
        c_columnLabelDisplay = Helper.isTrue(columnLabelDisplayText) ? 1 : 0;
    }

    /**
     * Unlike the row setting, any value other than 0 counts as shown.
     */
    public boolean isColumnLabelDisplayed() {
        if (c_columnLabelDisplay == -999 && c_parent != null) {
            return c_parent.isColumnLabelDisplayed();
        }
        return (c_columnLabelDisplay != 0);
    }

    /**
     * A missing element passes null to parseInt, which throws NumberFormatException, so -999 is
     * kept.
     */
    private void loadFrozenRows(Element node) {
        String frozenRowsText = node.getChildTextTrim("frozenrows");
        try {
            c_frozenRows = Integer.parseInt(frozenRowsText);
        } catch (NumberFormatException nfe) {
            return;
        }
    }

    /**
     * -999 defers to the parent; otherwise negatives and 0 both give 0, e.g. -5 returns 0.
     */
    public int getFrozenRows() {
        if (c_frozenRows == -999 && c_parent != null) {
            return c_parent.getFrozenRows();
        }
        if (c_frozenRows > 0) {
            return c_frozenRows;
        }
        return 0;
    }

    private void loadFrozenColumns(Element node) {
        String frozenColumnsText = node.getChildTextTrim("frozencolumns");
        try {
            c_frozenColumns = Integer.parseInt(frozenColumnsText);
        } catch (NumberFormatException nfe) {
            return;
        }
    }

    public int getFrozenColumns() {
        if (c_frozenColumns == -999 && c_parent != null) {
            return c_parent.getFrozenColumns();
        }
        if (c_frozenColumns > 0) {
            return c_frozenColumns;
        }
        return 0;
    }

    public Column[] getColumns() {
        return c_columns.toArray(new Column[0]);
    }

    public int getColumnCount() {
        if (c_columns == null) {
            return 0;
        }
        return c_columns.size();
    }

    public void addColumn(Column column) {
        c_columns.add(column);
        putColumn(column);
    }

    /**
     * Out-of-range indices return null instead of throwing.
     */
    public Column getColumn(int columnIndex) {
        try {
            return c_columns.get(columnIndex);
        } catch (IndexOutOfBoundsException ioobe) {
            return null;
        }
    }

    /**
     * 0 whenever column labels are hidden, even when the matrix has rows.
     */
    public int getLabelRowCount() {
        if (!this.isColumnLabelDisplayed()) {
            return 0;
        }
        return this.getLabelMatrix().length;
    }

    /**
     * Splits at the first "==" and compares both sides as strings after parse without trimming, so
     * "${a} == 1" compares a value ending in a space with " 1" and fails.
     */
    public boolean evaluate(String expression, WepsTable table, int rowIndex,
            int columnIndex) {
        int operatorIndex = expression.indexOf("==");
        if (operatorIndex < 0) {
            return false;
        }
        String left = expression.substring(0, operatorIndex);
        String right = expression.substring(operatorIndex + 2);
        if (left == null || right == null) {
            return false;
        }
        left = parse(left, table, rowIndex, columnIndex).toString();
        right = parse(right, table, rowIndex, columnIndex).toString();
        return left.equals(right);
    }

    private final static Pattern parsePattern = Pattern.compile(parsePatternString);

    private final static String parseXPatternString = "(?:\\$X\\{([.[^\\}]]*)\\.([.[^\\}]]*)\\})|(?:\\$X\\{([.[^\\}]]*)\\})";

    private final static Pattern parseXPattern = Pattern.compile(parseXPatternString);

    /**
     * Replacing ${column.index} first keeps parseInternal from reading it as column "column",
     * field "index". External tokens run before internal ones, so a $X replacement may itself
     * contain ${...} tokens that are then expanded.
     */
    public Object parse(String text, WepsTable table, int rowIndex,
            int columnIndex) {
        Object value;
        value = parseSpecial(text, table, rowIndex, columnIndex);
        value = parseExternal(value.toString(), table, rowIndex, columnIndex);
        value = parseInternal(value.toString(), table, rowIndex, columnIndex);
        return value;
    }

    private Object parseSpecial(String text, WepsTable table, int rowIndex,
            int columnIndex) {
        return text.replace("${column.index}", String.valueOf(columnIndex));
    }

    // parse tokens that need to be parsed by the WepsTable client. Client
    // handles them via a parse event
    private Object parseExternal(String text, WepsTable table, int rowIndex,
            int columnIndex) {
        // The matcher walks the original text while replacements build a new string, so groups
        // come from the original. A token whose event returns null stays in place. A lone
        // $X{field} passes a null column.
        if (text == null) {
            return null;
        }
            Object value = text;
            Matcher matcher = parseXPattern.matcher(text);
            while (matcher.find()) {
                String expression = matcher.group();
                String column = null;
                String field = null;
                String loneField = matcher.group(3);
                if (loneField != null && loneField.length() > 0) {
                    field = loneField;
                } else {
                    column = matcher.group(1);
                    field = matcher.group(2);
                }
                ParseEvent event = new ParseEvent(text, table, rowIndex, columnIndex, expression, column, field);
                table.fireParseEvent(event);
                if (event.getParsed() != null) {
                    text = text.replace(expression, event.getParsed().toString());
                }
                value = text;
            }
        return value;
    }

    // parse tokens that are parsed by WepsTableMeta
    private Object parseInternal(String text, WepsTable table, int rowIndex, int columnIndex) {
        // A lone ${field} uses the column at the current index. A qualified token looks only in
        // this meta's c_columnMap, not the parent. Tokens for unknown columns stay as written, and
        // a null parse result becomes "#N/A#".
        if (text == null) {
            return null;
        }
        Matcher matcher = parsePattern.matcher(text);
        while (matcher.find()) {
            String expression = matcher.group();
            String field = null;
            Column column = null;
            String columnId = null;
            String loneField = matcher.group(3);
            if (loneField != null && loneField.length() > 0) {
                column = getColumn(columnIndex);
                field = loneField;
            } else {
                columnId = matcher.group(1);
                column = c_columnMap.get(columnId);
                field = matcher.group(2);
            }
            if (column != null) {
                ParseEvent event = new ParseEvent(text, table, rowIndex, columnIndex, expression, columnId, field);
                column.parse(event);
                Object value = event.getParsed();
                if (value == null) {
                    value = "#N/A#";
                }
                text = text.replace(expression, value.toString());
            }
        }
        return text;
    }

}
