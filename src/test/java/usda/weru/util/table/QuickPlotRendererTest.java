/*
 * Checks that a QuickPlotRenderer set in a cell style draws a check box. The box is selected from
 * the cell's Boolean value and coloured with the style's background, or with the table's selection
 * background when the cell is selected.
 */
package usda.weru.util.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;

import org.junit.Test;

public class QuickPlotRendererTest {

    @Test
    public void showsCheckBoxInCell() {
        JCEditableVectorDataSource data = new JCEditableVectorDataSource();
        data.setNumColumns(2);
        data.setTableDataItem("speed", 0, 0);
        data.setTableDataItem(Boolean.TRUE, 0, 1);
        data.setTableDataItem("dir", 1, 0);
        data.setTableDataItem("yes", 1, 1);
        data.setNumRows(2);
        WepsTable table = new WepsTable();
        table.setDataSource(data);
        CellStyle style = new CellStyle(new WepsTableMeta());
        style.setBackground(Color.YELLOW);
        QuickPlotRenderer renderer = new QuickPlotRenderer();
        style.setCellRenderer(renderer);
        // The style covers every row of data column 1.
        table.setCellStyle(new JCCellRange(JCCellRange.ALL, 1, JCCellRange.ALL, 1), style);

        // view row 0 holds the column labels and view column 0 the row labels
        Component cell = table.prepareRenderer(table.getCellRenderer(1, 2), 1, 2);
        // The renderer itself is the component returned, with the check box as its first child.
        assertSame(renderer, cell);
        JCheckBox box = (JCheckBox) renderer.getComponent(0);
        assertTrue(box.isSelected());
        assertEquals(Color.YELLOW, box.getBackground());

        table.changeSelection(2, 2, false, false);
        table.prepareRenderer(table.getCellRenderer(2, 2), 2, 2);
        // The string "yes" in the second row is not taken as true, so the box is left unselected.
        assertFalse(box.isSelected());
        assertEquals(table.getSelectionBackground(), box.getBackground());
    }
}
