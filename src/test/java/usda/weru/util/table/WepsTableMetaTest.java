/*
 * Checks that a table description read from XML, alone or naming a parent description, lays out a
 * WepsTable: frozen rows and columns, default cell and label styles, column widths and hiding,
 * label rows, spanned label cells and the text of parsed labels. Each test builds a WepsTableMeta
 * from a file or an Element and attaches it with setMeta. It then reads back either the table or
 * the meta. The first test records calls through an anonymous WepsTable subclass, so the order and
 * arguments of the freezing and spanning calls can be compared. An unreadable description must
 * leave the table's own defaults in place.
 */
package usda.weru.util.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.klg.jclass.table.JCCellRange;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import de.schlichtherle.io.File;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

import org.jdom.Element;
import org.junit.Test;

public class WepsTableMetaTest {

    @Test
    public void descriptionFromFileLaysOutTable() {
        WepsTableMeta meta = new WepsTableMeta();
        meta.fromFile(new File("src/test/resources/table/child.xml"));
        final List<String> frozen = new ArrayList<String>();
        final List<String> spans = new ArrayList<String>();
        // The freezing overrides only record their calls, in order. The span override records each
        // range as "startRow,startColumn:endRow,endColumn" and still passes it on, so the spans
        // take effect in the table.
        WepsTable table = new WepsTable() {
            @Override
            public void setFrozenRows(int rows) {
                frozen.add("rows " + rows);
            }

            @Override
            public void setFrozenColumns(int columns) {
                frozen.add("columns " + columns);
            }

            @Override
            public void addSpannedRange(JCCellRange r) {
                spans.add(r.start_row + "," + r.start_column + ":" + r.end_row + "," + r.end_column);
                super.addSpannedRange(r);
            }

        };
        // The source has four data columns, one more than the three visible columns asserted
        // below.
        JCEditableVectorDataSource data = new JCEditableVectorDataSource();
        data.setNumColumns(4);
        data.setNumRows(3);
        table.setDataSource(data);
        // The listener answers only the units field of the speed column, which gives the "speed
        // m/s" label below. Every other column and field gets no parsed value from it.
        table.addParseListener(new WepsTable.ParseListener() {
            public void parse(ParseEvent event) {
                if ("speed".equals(event.getColumnId()) && "units".equals(event.getField())) {
                    event.setParsed("m/s");
                }
            }
        });
        table.setMeta(meta);

        // frozen rows, the default cell style and the speed widths come from the parent
        assertEquals(Arrays.asList("rows 1", "columns 2"), frozen);
        assertEquals("plain", ((CellStyle) table.getDefaultCellStyle()).getId());
        CellStyle label = (CellStyle) table.getDefaultLabelStyle();
        assertEquals(Color.BLUE, label.getForeground());
        assertEquals(Color.WHITE, label.getBackground());
        assertEquals(SwingConstants.CENTER, label.getHorizontalAlignment());
        assertEquals(new Font("SansSerif", Font.BOLD, 12), label.getFont());

        // no row labels, the anonymous note column hidden
        assertEquals(3, table.getColumnCount());
        assertEquals(90, table.getColumnModel().getColumn(0).getPreferredWidth());
        TableColumn speed = table.getColumnModel().getColumn(1);
        assertEquals(60, speed.getPreferredWidth());
        assertEquals(40, speed.getMinWidth());
        assertEquals(120, speed.getMaxWidth());
        assertEquals(Column.DEFAULT_WIDTH, table.getColumnModel().getColumn(2).getPreferredWidth());

        // two label rows of 20 pixels; Date spans both, the group label spans speed and dir
        assertEquals(20, table.getRowHeight(0));
        assertEquals(20, table.getRowHeight(1));
        // In these ranges the label rows are numbered -1 and 0. Date covers rows -1 to 0 in column
        // 0, the group label covers columns 1 to 2 of row -1, and the last column spans both rows.
        assertEquals(Arrays.asList("-1,0:0,0", "-1,1:-1,2", "-1,3:0,3", "0,1:0,1", "0,2:0,2"), spans);
        // The two label-matrix rows hold one and the same Label at column 0, the Date label that
        // spans them.
        assertSame(meta.getLabelMatrix()[0][0], meta.getLabelMatrix()[1][0]);

        // getColumnLabel takes the label row and then the column. The single group label yields
        // "Wind 1" and "Wind 2" in the columns it spans, so its text is resolved per column.
        assertEquals("Date", meta.getColumnLabel(table, 1, 0));
        assertEquals("Wind 1", meta.getColumnLabel(table, 0, 1));
        assertEquals("Wind 2", meta.getColumnLabel(table, 0, 2));
        assertEquals("speed m/s", meta.getColumnLabel(table, 1, 1));
        assertEquals("Dir 60 #N/A#", meta.getColumnLabel(table, 1, 2));
        // An unknown ${...} reference and the $X{...} form both come back verbatim.
        assertEquals("${other.id} $X{units}", meta.parse("${other.id} $X{units}", table, 1, 1));
    }

    @Test
    public void labelDisplaySetFalseHidesLabels() {
        // the parent shows row labels and hides column labels; the child hides row labels
        WepsTableMeta meta = new WepsTableMeta();
        // The parent attribute names another description file. The child's rowlabeldisplay
        // overrides the parent, while the column-label display, which the child leaves out, comes
        // from the parent.
        meta.fromXml(new Element("table").setAttribute("parent", "src/test/resources/table/labels.xml")
                .addContent(new Element("rowlabeldisplay").setText("false")));
        assertFalse(meta.isRowLabelDisplayed());
        assertFalse(meta.isColumnLabelDisplayed());
    }

    @Test
    public void imageLabelFollowsEachCellsAngle() {
        Label label = new Label(new WepsTableMeta());
        label.fromXml(new Element("label").addContent(new Element("image")
                .setText("src/main/resources/usda/weru/resources/help.gif").setAttribute("angle", "${column.index}")));
        WepsTable table = new WepsTable();
        table.setMeta(new WepsTableMeta());
        // The angle is ${column.index}, so columns 0 and 1 turn the image differently, and
        // getObject must return a different object for each.
        Object turned = label.getObject(table, 0, 1);
        assertNotSame(turned, label.getObject(table, 0, 0));
    }

    @Test
    public void unreadableDescriptionLeavesTableAsItIs() {
        WepsTableMeta meta = new WepsTableMeta();
        // The description cannot be read, so the meta keeps zero columns, frozen rows and label
        // rows.
        meta.fromFile(new File("src/test/resources/table/missing.xml"));
        WepsTable table = new WepsTable();
        table.setMeta(meta);
        assertEquals(0, meta.getColumnCount());
        assertEquals(0, meta.getFrozenRows());
        assertEquals(0, meta.getLabelRowCount());
        // No CellStyle from the description is installed, so the table keeps its own default cell
        // style.
        assertFalse(table.getDefaultCellStyle() instanceof CellStyle);
    }
}
