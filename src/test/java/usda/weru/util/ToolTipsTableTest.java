package usda.weru.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.klg.jclass.table.data.JCEditableVectorDataSource;

import de.schlichtherle.io.File;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import org.junit.Test;

public class ToolTipsTableTest {

    /** The mouse over each column shows that column's line of the tooltip file, nothing over the row labels. */
    @Test
    public void showsEachColumnsTooltip() {
        ToolTipsTable table = new ToolTipsTable("Wind", new File("src/test/resources/jclass/tooltips.cfg"));
        String[] labels = {"Month", "Speed", "Gust"};
        JCEditableVectorDataSource data = new JCEditableVectorDataSource();
        data.setColumnLabels(labels);
        data.setNumColumns(labels.length);
        data.setNumRows(2);
        table.setDataSource(data);
        table.setLabels(labels);
        table.setSize(400, 100);
        // Lays the table out at the size set above so that getCellRect gives real cell bounds
        // while the table is never shown.
        table.doLayout();

        // View column 0 holds the row labels, so view column n is the nth label: 1 is Month, 2
        // Speed and 3 Gust. The row does not change the tip.
        assertEquals("<html>Month of the year</html>", tipAt(table, 1, 1));
        assertEquals("<html>Mean wind speed at 10 m</html>", tipAt(table, 2, 2));
        // a line with two '=' is not a tooltip, and another table's line is not this table's
        assertEquals("<html>no help</html>", tipAt(table, 1, 3));
        assertNull(tipAt(table, 1, 0));
    }

    private static String tipAt(ToolTipsTable table, int viewRow, int viewColumn) {
        Rectangle cell = table.getCellRect(viewRow, viewColumn, false);
        // The tip is looked up from the mouse position alone, so a move event at the cell's center
        // stands for hovering over it.
        MouseEvent move = new MouseEvent(table, MouseEvent.MOUSE_MOVED, 0, 0, (int) cell.getCenterX(),
                (int) cell.getCenterY(), 0, false);
        return table.getToolTipText(move);
    }
}
