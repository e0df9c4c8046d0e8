// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCCellInfo;
import com.klg.jclass.cell.JCComponentCellRenderer;
import com.klg.jclass.cell.editors.JCStringCellEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.CellRendererPane;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A JTable that shows a TableDataModel. Its labels are cells of the grid itself: when shown, the
 * column labels are the first row (data row -1) and the row labels the first column (data column
 * -1), so they show without a scroll pane and can be spanned and sized like other rows. Row and
 * column numbers in this API are data numbers; -997 stands for all rows or all columns. Editable
 * cells are edited with their style's editor and the value is written back to an
 * EditableTableDataModel. Each column keeps its width: the pixel width set, else the width of its
 * content within the minimum and maximum set; columns are not stretched or squeezed to the table's
 * bounds, so a table in a scroll pane scrolls its cells. Frozen rows and columns, auto scroll and the
 * selection policy are accepted and ignored: everything scrolls together.
 */
public class JCTable extends JTable implements FocusListener {

    private final Grid grid = new Grid();
    private TableDataModel source;
    private int[] columns = new int[0];
    private boolean columnLabelDisplay = true;
    private boolean rowLabelDisplay = true;
    private JCCellStyle defaultCellStyle = new JCCellStyle();
    private JCCellStyle defaultLabelStyle = new JCCellStyle();
    private final List<JCCellRange> styleRanges = new ArrayList<JCCellRange>();
    private final List<JCCellStyle> styles = new ArrayList<JCCellStyle>();
    private final List<JCCellRange> spans = new ArrayList<JCCellRange>();
    private final Map<Integer, Integer> pixelWidths = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> minWidths = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> maxWidths = new HashMap<Integer, Integer>();
    private final Map<Integer, Integer> pixelHeights = new HashMap<Integer, Integer>();
    private final Set<Integer> hiddenColumns = new HashSet<Integer>();
    private final List<JCEditCellListener> editListeners = new ArrayList<JCEditCellListener>();
    private final CellLabel cellLabel = new CellLabel();
    private final CellRendererPane spanPainter = new CellRendererPane();
    private final JCCellEditor stringEditor = new JCStringCellEditor();
    private Color focusColor = Color.black;

    public JCTable() {
        setModel(grid);
        setTableHeader(null);
        setAutoResizeMode(AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
        add(spanPainter);
        defaultLabelStyle.setEditable(false);
        defaultLabelStyle.setCellBorder(new JCCellBorder(0));
        defaultLabelStyle.setBackground(UIManager.getColor("Panel.background"));
        addFocusListener(this);
    }

    // ---- data ----

    public void setDataSource(final TableDataModel model) {
        source = model;
        if (model != null) {
            model.addTableDataListener(new JCTableDataListener() {
                public void dataChanged(JCTableDataEvent event) {
                    // a table keeps listening to sources it has let go, and ignores them
                    if (model != source) {
                        return;
                    }
                    if (event.getCommand() == JCTableDataEvent.CHANGE_VALUE) {
                        repaint();
                    } else {
                        refresh();
                    }
                }
            });
        }
        refresh();
    }

    public TableDataModel getDataSource() {
        return source;
    }

    /** Rebuilds the shown columns from the source, re-applies the sizes and fits columns to their content. */
    private void refresh() {
        int n = source == null ? 0 : source.getNumColumns();
        int[] shown = new int[n + 1];
        int k = 0;
        if (rowLabelDisplay && source != null) {
            shown[k++] = -1;
        }
        for (int c = 0; c < n; c++) {
            if (!hiddenColumns.contains(c)) {
                shown[k++] = c;
            }
        }
        shown = Arrays.copyOf(shown, k);
        if (Arrays.equals(shown, columns)) {
            grid.fireTableDataChanged();
        } else {
            columns = shown;
            grid.fireTableStructureChanged();
        }
        applySizes(true);
    }

    int labelRows() {
        return columnLabelDisplay ? 1 : 0;
    }

    private int dataRow(int viewRow) {
        return viewRow < 0 ? -1 : viewRow - labelRows();
    }

    private int dataColumn(int viewColumn) {
        return viewColumn < 0 || viewColumn >= columns.length ? -1 : columns[viewColumn];
    }

    private int viewRow(int row) {
        return row < 0 && !columnLabelDisplay ? -1 : row + labelRows();
    }

    private int viewColumn(int column) {
        for (int v = 0; v < columns.length; v++) {
            if (columns[v] == column) {
                return v;
            }
        }
        return -1;
    }

    /** The JTable model: data cells with the label row and column around them. */
    private class Grid extends AbstractTableModel {

        public int getRowCount() {
            return source == null ? 0 : source.getNumRows() + labelRows();
        }

        public int getColumnCount() {
            return columns.length;
        }

        public Object getValueAt(int viewRow, int viewColumn) {
            int row = dataRow(viewRow);
            int column = dataColumn(viewColumn);
            if (row < 0) {
                return column < 0 ? null : source.getTableColumnLabel(column);
            }
            return column < 0 ? source.getTableRowLabel(row) : source.getTableDataItem(row, column);
        }

        @Override
        public boolean isCellEditable(int viewRow, int viewColumn) {
            int row = dataRow(viewRow);
            int column = dataColumn(viewColumn);
            return row >= 0 && column >= 0 && source instanceof EditableTableDataModel
                    && getCellStyle(row, column).isEditable();
        }

        @Override
        public void setValueAt(Object value, int viewRow, int viewColumn) {
            ((EditableTableDataModel) source).setTableDataItem(value, dataRow(viewRow), dataColumn(viewColumn));
        }
    }

    // ---- labels and sizes ----

    public void setColumnLabelDisplay(boolean display) {
        columnLabelDisplay = display;
        refresh();
    }

    public void setRowLabelDisplay(boolean display) {
        rowLabelDisplay = display;
        refresh();
    }

    public void setColumnHidden(int column, boolean hidden) {
        if (hidden) {
            hiddenColumns.add(column);
        } else {
            hiddenColumns.remove(column);
        }
        refresh();
    }

    public void setPixelWidth(int column, int width) {
        setSize(pixelWidths, column, width);
    }

    /** Column -997 (or -998) sets every data column that has no width of its own. */
    public void setMinWidth(int column, int width) {
        setSize(minWidths, column, width);
    }

    public void setMaxWidth(int column, int width) {
        setSize(maxWidths, column, width);
    }

    /** Row -1 is the column label row. */
    public void setPixelHeight(int row, int height) {
        setSize(pixelHeights, row, height);
    }

    private void setSize(Map<Integer, Integer> sizes, int index, int pixels) {
        sizes.put(index == -998 ? JCCellRange.ALL : index, pixels);
        applySizes(false);
    }

    private static Integer size(Map<Integer, Integer> sizes, int index) {
        Integer size = sizes.get(index);
        return size == null && index >= 0 ? sizes.get(JCCellRange.ALL) : size;
    }

    /**
     * Sets the widths and heights given; with fit, a column with no pixel width gets its content's
     * width (a minimum or maximum set later clamps it).
     */
    private void applySizes(boolean fit) {
        for (int v = 0; v < columns.length && v < getColumnModel().getColumnCount(); v++) {
            TableColumn column = getColumnModel().getColumn(v);
            Integer min = size(minWidths, columns[v]);
            Integer max = size(maxWidths, columns[v]);
            Integer width = size(pixelWidths, columns[v]);
            if (min != null) {
                column.setMinWidth(min);
            }
            if (max != null) {
                column.setMaxWidth(max);
            }
            // the column clamps the width to its minimum and maximum
            if (width != null && width > 0) {
                column.setPreferredWidth(width);
            } else if (fit) {
                column.setPreferredWidth(contentWidth(v));
            }
        }
        for (Map.Entry<Integer, Integer> height : pixelHeights.entrySet()) {
            int v = viewRow(height.getKey());
            if (v >= 0 && v < getRowCount() && height.getValue() > 0) {
                setRowHeight(v, height.getValue());
            }
        }
    }

    /** The width of the widest cell of a shown column, its label included. */
    private int contentWidth(int viewColumn) {
        int width = 0;
        for (int r = 0; r < getRowCount(); r++) {
            Component cell = prepareRenderer(getCellRenderer(r, viewColumn), r, viewColumn);
            width = Math.max(width, cell.getPreferredSize().width);
        }
        return width + getIntercellSpacing().width;
    }

    /**
     * Ignored in this stub, so every row scrolls. In JClass, the given number of rows at the top
     * stay in place while the rest scroll.
     */
    public void setFrozenRows(int rows) {
    }

    /**
     * Ignored in this stub, so every column scrolls. In JClass, the given number of columns at the
     * left stay in place while the rest scroll.
     */
    public void setFrozenColumns(int columns) {
    }

    public void setAutoScroll(int mode) {
    }

    public void setSelectionPolicy(int policy) {
    }

    /** Changes are shown at once anyway; enabling repaints. */
    public void setRepaintEnabled(boolean enabled) {
        if (enabled) {
            repaint();
        }
    }

    public void setFocusColor(Color color) {
        focusColor = color;
        repaint();
    }

    public void clearSelectedCells() {
        clearSelection();
    }

    // ---- spans ----

    /** The cells of the range show as one cell with the value of its first cell. */
    public void addSpannedRange(JCCellRange range) {
        spans.add(range);
        repaint();
    }

    public void clearSpannedRanges() {
        spans.clear();
        repaint();
    }

    /** Paints each span's first cell over the whole span. */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        for (JCCellRange span : spans) {
            int r0 = viewRow(span.start_row);
            int c0 = viewColumn(span.start_column);
            int r1 = viewRow(span.end_row);
            int c1 = viewColumn(span.end_column);
            if (r0 >= 0 && c0 >= 0 && r1 >= 0 && c1 >= 0 && r1 < getRowCount()) {
                Rectangle r = getCellRect(r0, c0, false).union(getCellRect(r1, c1, false));
                Component cell = prepareRenderer(getCellRenderer(r0, c0), r0, c0);
                spanPainter.paintComponent(g, cell, this, r.x, r.y, r.width, r.height, true);
            }
        }
    }

    // ---- styles ----

    public JCCellStyle getDefaultCellStyle() {
        return defaultCellStyle;
    }

    public void setDefaultCellStyle(JCCellStyle style) {
        defaultCellStyle = style;
        repaint();
    }

    public JCCellStyle getDefaultLabelStyle() {
        return defaultLabelStyle;
    }

    public void setDefaultLabelStyle(JCCellStyle style) {
        defaultLabelStyle = style;
        repaint();
    }

    public void setCellStyle(int row, int column, JCCellStyle style) {
        setCellStyle(new JCCellRange(row, column, row, column), style);
    }

    /** The style is kept live; styles set earlier for cells inside the range are dropped. */
    public void setCellStyle(JCCellRange range, JCCellStyle style) {
        for (int i = styleRanges.size() - 1; i >= 0; i--) {
            JCCellRange old = styleRanges.get(i);
            if (range.inside(old.start_row, old.start_column) && range.inside(old.end_row, old.end_column)) {
                styleRanges.remove(i);
                styles.remove(i);
            }
        }
        styleRanges.add(range);
        styles.add(style);
        repaint();
    }

    /** The style last set for a range holding the cell, else the default (label) style. */
    public JCCellStyle getCellStyle(int row, int column) {
        if (row < 0 || column < 0) {
            return defaultLabelStyle;
        }
        for (int i = styleRanges.size() - 1; i >= 0; i--) {
            if (styleRanges.get(i).inside(row, column)) {
                return styles.get(i);
            }
        }
        return defaultCellStyle;
    }

    private class Info implements JCCellInfo {

        private final JCCellStyle style;

        Info(JCCellStyle style) {
            this.style = style;
        }

        public Color getBackground() {
            return style.getBackground() != null ? style.getBackground() : JCTable.this.getBackground();
        }

        public Color getSelectedBackground() {
            return getSelectionBackground();
        }
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        return cellLabel;
    }

    /** Paints a cell with its style's renderer, or as text in the style's colours, font and border. */
    private class CellLabel extends JLabel implements TableCellRenderer {

        CellLabel() {
            setOpaque(true);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
                boolean focus, int viewRow, int viewColumn) {
            int row = dataRow(viewRow);
            int column = dataColumn(viewColumn);
            JCCellStyle style = getCellStyle(row, column);
            Info info = new Info(style);
            boolean label = row < 0 || column < 0;
            selected &= !label;
            JCComponentCellRenderer renderer = style.getCellRenderer();
            if (renderer != null) {
                return renderer.getRendererComponent(info, value, selected);
            }
            setText(value == null ? "" : value.toString());
            setFont(style.getFont() != null ? style.getFont() : table.getFont());
            setHorizontalAlignment(style.getHorizontalAlignment());
            setBackground(selected ? info.getSelectedBackground() : info.getBackground());
            Color fg = style.getForeground() != null ? style.getForeground() : table.getForeground();
            setForeground(selected ? getSelectionForeground() : fg);
            int sides = style.getCellBorderSides();
            Border border = style.getCellBorder() == null ? BorderFactory.createEmptyBorder()
                    : BorderFactory.createMatteBorder(sides & 1, (sides >> 1) & 1, (sides >> 2) & 1, (sides >> 3) & 1,
                            Color.gray);
            if (focus && !label) {
                border = BorderFactory.createLineBorder(focusColor);
            }
            setBorder(BorderFactory.createCompoundBorder(border, BorderFactory.createEmptyBorder(0, 2, 0, 2)));
            return this;
        }
    }

    // ---- editing ----

    public void addEditCellListener(JCEditCellListener listener) {
        editListeners.add(listener);
    }

    @Override
    public TableCellEditor getCellEditor(int viewRow, int viewColumn) {
        JCCellStyle style = getCellStyle(dataRow(viewRow), dataColumn(viewColumn));
        return new Editor(style.getCellEditor() != null ? style.getCellEditor() : stringEditor, style);
    }

    /** Puts a JClass cell editor in a JTable cell. */
    private class Editor extends AbstractCellEditor implements TableCellEditor {

        private final JCCellEditor editor;
        private final JCCellStyle style;

        Editor(JCCellEditor editor, JCCellStyle style) {
            this.editor = editor;
            this.style = style;
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row,
                int column) {
            editor.initialize(null, new Info(style), value);
            return editor.getComponent();
        }

        public Object getCellEditorValue() {
            return editor.getCellEditorValue();
        }
    }

    /** An open edit is committed first; then beforeEditCell, the editor, editCell. */
    @Override
    public boolean editCellAt(int viewRow, int viewColumn, EventObject event) {
        if (isEditing() && !getCellEditor().stopCellEditing()) {
            return false;
        }
        if (viewRow < 0 || viewRow >= getRowCount() || viewColumn < 0 || viewColumn >= getColumnCount()
                || !isCellEditable(viewRow, viewColumn)) {
            return false;
        }
        JCEditCellEvent edit = new JCEditCellEvent(this, dataRow(viewRow), dataColumn(viewColumn));
        for (JCEditCellListener listener : new ArrayList<JCEditCellListener>(editListeners)) {
            listener.beforeEditCell(edit);
        }
        boolean editing = super.editCellAt(viewRow, viewColumn, event);
        if (editing) {
            for (JCEditCellListener listener : new ArrayList<JCEditCellListener>(editListeners)) {
                listener.editCell(edit);
            }
        }
        return editing;
    }

    /** Writes the editor's value to the data source, then fires afterEditCell. */
    @Override
    public void editingStopped(ChangeEvent e) {
        JCEditCellEvent edit = new JCEditCellEvent(this, dataRow(editingRow), dataColumn(editingColumn));
        super.editingStopped(e);
        for (JCEditCellListener listener : new ArrayList<JCEditCellListener>(editListeners)) {
            listener.afterEditCell(edit);
        }
    }

    /** Commits an open edit; does nothing when none is open. */
    public boolean commitEdit(boolean remove) {
        return isEditing() && getCellEditor().stopCellEditing();
    }

    public int getCurrentRow() {
        return dataRow(isEditing() ? editingRow : getSelectionModel().getLeadSelectionIndex());
    }

    public int getCurrentColumn() {
        return dataColumn(isEditing() ? editingColumn : getColumnModel().getSelectionModel().getLeadSelectionIndex());
    }

    // ---- positions ----

    /** The data row at y (table coordinates); -1 for the label row or outside the rows. */
    protected int YtoRow(int y) {
        return dataRow(rowAtPoint(new Point(0, y)));
    }

    /** The data cell at x, y; -1 parts for labels or outside the cells. */
    public JCCellPosition XYToCell(int x, int y) {
        Point p = new Point(x, y);
        return new JCCellPosition(dataRow(rowAtPoint(p)), dataColumn(columnAtPoint(p)));
    }

    // ---- FocusListener: the table listens to itself; subclasses override ----

    public void focusGained(FocusEvent e) {
    }

    public void focusLost(FocusEvent e) {
    }
}
