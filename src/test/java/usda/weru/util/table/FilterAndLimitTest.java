/*
 * Reads a filter set and a data limit from one XML file and checks them. FilteredDataSource is run
 * over a small in-memory source, and the test expects the view to keep only the rows its filters
 * accept, in source order, and to follow each insert and change in the source.
 */
package usda.weru.util.table;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.klg.jclass.table.JCTableDataEvent;
import com.klg.jclass.table.data.AbstractDataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jdom.Element;
import org.junit.Test;

public class FilterAndLimitTest {

    /**
     * Parsed once when the class loads and shared by all tests; each test takes its own child
     * element.
     */
    private static final Element ROOT = Helper.getRootNode(new File("src/test/resources/table/filters.xml"));

    /** A model whose rows are keyed by their label; the one value of a row is its key. */
    private static class KeyedSource extends AbstractDataSource {
        /**
         * Five rows keyed "1" to "5"; as the assertions show, the XML filters accept "2", "3" and
         * "5" but not "1", "4", "7" or "9".
         */
        List<String> keys = new ArrayList<String>(Arrays.asList("1", "2", "3", "4", "5"));

        public int getNumRows() {
            return keys.size();
        }

        public int getNumColumns() {
            return 1;
        }

        public Object getTableDataItem(int row, int column) {
            return keys.get(row);
        }

        public Object getTableRowLabel(int row) {
            return keys.get(row);
        }

        public Object getTableColumnLabel(int column) {
            return "key";
        }

        void insert(int row, String key) {
            keys.add(row, key);
            // Fires a rows-added event so that a listening view can update.
            fireRowsAdded(row, 1);
        }

        void change(int row, String key) {
            keys.set(row, key);
            // Fires a row-change event so that the view tests that row against its filters again.
            fireTableDataEvent(new JCTableDataEvent(this, row, -1, 1, 0, JCTableDataEvent.CHANGE_ROW));
        }
    }

    private static List<Object> rows(FilteredDataSource view) {
        List<Object> rows = new ArrayList<Object>();
        for (int r = 0; r < view.getNumRows(); r++) {
            rows.add(view.getTableDataItem(r, 0));
        }
        return rows;
    }

    @Test
    public void filterSetReadFromXml() {
        FilterSet set = new FilterSet();
        set.fromXml(ROOT.getChild("filterset"));
        assertEquals("Wind", set.toString());
        assertEquals(2, set.rowFilters().length);
        assertArrayEquals(new String[] {"2|3"}, set.quickPlotRows());
        assertArrayEquals(new String[] {"speed"}, set.quickPlotColumns());
        assertEquals(2, set.columnFilters().length);
    }

    @Test
    public void filteredSourceKeepsAcceptedRowsAndFollowsChanges() {
        FilterSet set = new FilterSet();
        set.fromXml(ROOT.getChild("filterset"));
        KeyedSource source = new KeyedSource();
        FilteredDataSource view = new FilteredDataSource(source);
        assertEquals(5, view.getNumRows());
        view.addRowFilter(set.rowFilters());
        assertEquals(Arrays.<Object>asList("2", "3", "5"), rows(view));

        source.insert(0, "3");
        // The source is now 3,1,2,3,4,5; the new "3" passes and shows first.
        assertEquals(Arrays.<Object>asList("3", "2", "3", "5"), rows(view));
        source.insert(3, "9");
        // The source is now 3,1,2,9,3,4,5; "9" is refused, so the view does not change.
        assertEquals(Arrays.<Object>asList("3", "2", "3", "5"), rows(view));
        source.change(2, "7");
        // Source row 2, the old "2", becomes "7" and drops out of the view; changing it back
        // restores it.
        assertEquals(Arrays.<Object>asList("3", "3", "5"), rows(view));
        source.change(2, "2");
        assertEquals(Arrays.<Object>asList("3", "2", "3", "5"), rows(view));

        view.clearRowFilters();
        // With no filters, all seven source rows show.
        assertEquals(7, view.getNumRows());
    }

    @Test
    public void dataLimitReplacesValuesOutOfBounds() {
        DataLimit limit = new DataLimit();
        limit.fromXml(ROOT.getChild("limit"));
        // Values past a bound are replaced: 0.2 becomes "trace" and 100 becomes ">=100.0", while
        // 0, "50" and "n/a" come back as given.
        assertEquals("trace", limit.limit(0.2));
        assertEquals(0, limit.limit(0));
        assertEquals("50", limit.limit("50"));
        assertEquals(">=100.0", limit.limit(100));
        assertEquals("n/a", limit.limit("n/a"));
        assertEquals("NO_UNITS_SYSTEM", limit.getSystem());
    }
}
