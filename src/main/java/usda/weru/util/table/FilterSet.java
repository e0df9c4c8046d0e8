/*
 * Reads a named set of row and column filters from XML. Each non-empty rowfilter child becomes a
 * RowKeyFilter and each non-empty columnfilter child becomes a ColumnIdFilter. Any filter marked
 * quickplot="true" also has its expression recorded in a quick-plot list. The loaders append, so
 * loading twice accumulates filters. The filter lists are created on first use, so rowFilters and
 * columnFilters return null when nothing was loaded, while the quick-plot arrays are empty in that
 * case.
 */
package usda.weru.util.table;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

import usda.weru.util.table.filters.ColumnIdFilter;
import usda.weru.util.table.filters.RowKeyFilter;

public class FilterSet implements XmlObject
{
    protected String c_name;

    protected List<RowFilter> c_rowFilters;

    protected List<ColumnFilter> c_columnFilters;

    protected List<String> quickPlotRows;
    protected List<String> quickPlotColumns = new ArrayList<String>();

    public FilterSet()
    {
        quickPlotRows = new ArrayList<String>();
    }

    public void fromXml(Element node)
    {
        loadName(node);
        loadRowFilters(node);
        loadColumnFilters(node);

    }

    protected void loadName(Element node)
    {
        c_name = node.getChildText("name");
    }

    private boolean quickplot(Element node)
    {
        String text = node.getAttributeValue("quickplot");
        // The attribute is trimmed and compared without case, so " TRUE " counts. A missing
        // attribute counts as false.
        if (text != null && text.trim().equalsIgnoreCase("true")) {
            return true;
        }
        return false;
    }



    @SuppressWarnings("unchecked")
    public void loadRowFilters(Element node)
    {
        List<Element> filterList = node.getChildren("rowfilter");
        Iterator<Element> iter = filterList.iterator();
        while (iter.hasNext()) {
            Element filterNode = iter.next();
            String expression = filterNode.getValue();
            // An empty expression is skipped entirely, and so is not recorded for quick plot even
            // when it is marked.
            if (null != expression && expression.length() > 0) {
                if (quickplot(filterNode)) {
                    quickPlotRows.add(expression);
                }
                RowFilter filter = new RowKeyFilter(expression);
                if (null == c_rowFilters) {
                    c_rowFilters = new ArrayList<RowFilter>();
                }
                c_rowFilters.add(filter);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void loadColumnFilters(Element node)
    {
        List<Element> filterList = node.getChildren("columnfilter");
        Iterator<Element> iter = filterList.iterator();
        while (iter.hasNext()) {
            Element filterNode = iter.next();
            String expression = filterNode.getValue();
            if (null != expression && expression.length() > 0) {
                if (quickplot(filterNode)) {
                    quickPlotColumns.add(expression);
                }
                ColumnFilter filter = new ColumnIdFilter(expression);
                if (null == c_columnFilters) {
                    c_columnFilters = new ArrayList<ColumnFilter>();
                }
                c_columnFilters.add(filter);
            }
        }
    }

    /**
     * This returns null rather than an empty array when no row filter was loaded, so callers must
     * check for null.
     */
    public RowFilter[] rowFilters()
    {
        if (null == c_rowFilters) {
            return null;
        }
        RowFilter[] filters = new RowFilter[c_rowFilters.size()];
        c_rowFilters.toArray(filters);
        return filters;
    }

    public ColumnFilter[] columnFilters()
    {
        if (null == c_columnFilters) {
            return null;
        }
        ColumnFilter[] filters = new ColumnFilter[c_columnFilters.size()];
        c_columnFilters.toArray(filters);
        return filters;
    }

    public String[] quickPlotColumns()
    {
        return quickPlotColumns.toArray(new String[quickPlotColumns.size()]);
    }

    public String[] quickPlotRows()
    {
        return quickPlotRows.toArray(new String[quickPlotRows.size()]);
    }

    public String getName()
    {
        return c_name;
    }

    public String toString()
    {
        // This may be null when the XML had no name child.
        return getName();
    }
}
