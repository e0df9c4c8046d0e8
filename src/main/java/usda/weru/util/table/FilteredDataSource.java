/*
 * Wraps a TableDataModel and exposes only the rows accepted by at least one RowFilter, or every
 * row when there are no filters. c_status holds one entry per model row, and c_map lists the
 * visible model rows in ascending order, so filtered row r is model row c_map.get(r). As a
 * listener on the model, it re-tests a single changed or inserted row and fires a row event.
 * Removals and resets rebuild all state through reset, and any other event is re-fired with its
 * row translated into filtered coordinates. Changing the filters re-tests every row and fires one
 * data reset.
 */
package usda.weru.util.table;

import com.klg.jclass.table.EditableTableDataModel;
import com.klg.jclass.table.JCTableDataEvent;
import com.klg.jclass.table.JCTableDataListener;
import com.klg.jclass.table.TableDataModel;
import com.klg.jclass.table.data.AbstractDataSource;

import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class FilteredDataSource extends AbstractDataSource implements TableDataModel, JCTableDataListener,
        EditableTableDataModel
{
    // Actual datasource for this model.
    protected TableDataModel c_model;

    /**
     * Indexed by model row. true marks a visible row, and null marks a hidden one; false is never
     * stored.
     */
    protected List<Boolean> c_status;

    // maps rows in the filtered list to rows in the original list.
    protected List<Integer> c_map;

    // Filters.
    protected List<RowFilter> c_filters = new Vector<RowFilter>();

    public FilteredDataSource(TableDataModel model)
    {
        // The list is wrapped so that test can lock on this same object while it iterates.
        c_filters = Collections.synchronizedList(c_filters);
        setDataSource(model);
    }

    public FilteredDataSource()
    {
        c_filters = Collections.synchronizedList(c_filters);
        // With no model, reset leaves both lists empty, so getNumRows returns 0.
        reset();
    }

    // TableDataModel
    public int getNumColumns()
    {
        if (c_model == null) {
            return 0;
        }
        return c_model.getNumColumns();
    }

    // TableDataModel
    public int getNumRows()
    {
        if (c_model == null) {
            return 0;
        }
        // This is the count of visible rows, not of model rows.
        return c_map.size();
    }

    // TableDataModel
    public Object getTableColumnLabel(int columnIndex)
    {
        return c_model.getTableColumnLabel(columnIndex);
    }

    // TableDataModel
    public Object getTableDataItem(int row, int columnIndex)
    {
        int rowIndex = translateRow(row);
        return c_model.getTableDataItem(rowIndex, columnIndex);
    }

    // EditableTableDataModel
    public boolean setTableDataItem(Object o, int row, int columnIndex)
    {
        if (c_model instanceof EditableTableDataModel) {
            int rowIndex = translateRow(row);
            return ((EditableTableDataModel) c_model).setTableDataItem(o, rowIndex, columnIndex);
        }
        return false;
    }

    // TableDataModel
    public Object getTableRowLabel(int row)
    {
        int rowIndex = translateRow(row);
        return c_model.getTableRowLabel(rowIndex);
    }

    // JCTableDataListener method, data model has changed, update our copy
    public void dataChanged(JCTableDataEvent event)
    {
        int rowIndex = event.getRow();
        // Event command codes of the underlying model.
        switch (event.getCommand()) {
        case JCTableDataEvent.CHANGE_ROW:
            update(rowIndex);
            break;
        case JCTableDataEvent.ADD_ROW:
            // A null status slot is inserted at rowIndex so that update reads an entry at that
            // position, and the mapped model rows at or after it move down by one.
            c_status.add(rowIndex, null);
            for (int i = 0; i < c_map.size(); i++) if (c_map.get(i) >= rowIndex) c_map.set(i, c_map.get(i) + 1);
            update(rowIndex);
            break;
        // A removal is not shifted in place; all status and mapping is rebuilt from the model.
        case JCTableDataEvent.REMOVE_ROW:
            reset();
            break;
        // Commands 10 and 12 are handled like a reset.
        case 10:
            reset();
            break;
        case 12:
            reset();
            break;
        case JCTableDataEvent.RESET:
            reset();
            break;
        default:
            // Other events keep their column, count and destination, but their row becomes the
            // filtered position, or -1 when that row is hidden.
            event = translateEvent(event);
            fireTableDataEvent(event);
        }
    }

    // add a row filter
    public void addRowFilter(RowFilter... filters)
    {
        for (RowFilter filter : filters) {
            c_filters.add(filter);
        }
        // All filters are added first and the rows are re-tested once for the whole batch.
        updateAll();
    }

    // Removes all of the filters.
    public void clearRowFilters()
    {
        c_filters.clear();
        updateAll();
    }

    protected void reset()
    {
        // Every status starts as null and the map starts empty, so updateAll adds each accepted
        // row exactly once.
        c_status = new Vector<Boolean>();
        for (int i = 0; c_model != null && i < c_model.getNumRows(); i++) {
            c_status.add(null);
        }
        c_map = new Vector<Integer>();

        updateAll();
    }

    protected void updateAll()
    {
        // Passing false suppresses the per-row events, and a single data reset is fired after the
        // loop instead.
        for (int ri = 0; c_model != null && ri < c_model.getNumRows(); ri++) {
            update(ri, false);
        }
        fireDataReset();
    }

    protected void update(int rowIndex)
    {
        update(rowIndex, true);
    }

    protected void update(int rowIndex, boolean fire)
    {
        // Nothing happens unless the row's visibility changes. A newly visible row is appended and
        // the map is re-sorted to keep it ascending. A hidden row's position is looked up before
        // c_map.remove(int) drops it by index. Example: with map [0,3,7], if model row 3 stops
        // matching, position 1 is removed, giving [0,7] and fireRowDeleted(1,1).
        boolean status = getStatus(rowIndex);
        boolean test = test(rowIndex);
        if (test != status) {
            if (test) {
                c_status.set(rowIndex, true);
                c_map.add(rowIndex);
                Collections.sort(c_map);
                if (fire) {
                    int row = translateRowIndex(rowIndex);
                    fireRowsAdded(row, 1);
                }
            } else {
                c_status.set(rowIndex, null);
                int row = translateRowIndex(rowIndex);
                c_map.remove(row);
                if (fire) {
                    fireRowDeleted(row, 1);
                }
            }
        }
    }

    protected boolean test(int rowIndex)
    {
        // Filters are combined with OR: the first one that accepts the row makes it visible.
        if (c_filters.size() == 0) {
            return true;
        }
        synchronized (c_filters) {
            for (RowFilter filter : c_filters) {
                if (filter.acceptRow(c_model, rowIndex)) {
                    return true;
                }
            }
            return false;
        }
    }

    protected boolean getStatus(int rowIndex)
    {
        Boolean status = c_status.get(rowIndex);
        if (status == null) {
            return false;
        }
        return status.booleanValue();
    }

    protected int translateRowIndex(int rowIndex)
    {
        // Returns -1 when the model row is not visible.
        return c_map.indexOf(rowIndex);
    }

    protected int translateRow(int row)
    {
        try {
            return c_map.get(row);
        } catch (ArrayIndexOutOfBoundsException aioobe) {
            return -1;
        }
    }

    protected JCTableDataEvent translateEvent(JCTableDataEvent event)
    {
        int row = translateRowIndex(event.getRow());
        int columnIndex = event.getColumn();
        int number = event.getNumAffected();
        int destination = event.getDestination();
        int command = event.getCommand();
        return new JCTableDataEvent(this, row, columnIndex, number, destination, command);
    }

    public void setDataSource(TableDataModel model)
    {
        c_model = model;
        // State is rebuilt for the new model before this object registers as its listener.
        reset();
        c_model.addTableDataListener(this);
    }
}
