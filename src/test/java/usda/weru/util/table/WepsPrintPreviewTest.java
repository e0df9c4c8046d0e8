/*
 * Covers the print preview window over a WepsTable: paging with the first, last, previous and next
 * buttons, the status text, drawing a page through print, and the error shown when printing with
 * no print service. Each test disposes the preview in finally, so no window outlives it.
 */
package usda.weru.util.table;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.klg.jclass.table.JCPrintTable;
import com.klg.jclass.table.data.JCEditableVectorDataSource;

import java.awt.Cursor;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.print.PrintServiceLookup;
import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.Assume;
import org.junit.Test;

import usda.weru.util.ModalClick;

public class WepsPrintPreviewTest {

    @Test
    public void previewStepsThroughPagesAndPrints() throws Exception {
        JCEditableVectorDataSource data = new JCEditableVectorDataSource();
        data.setNumColumns(2);
        // 150 rows make the table run to more than one page.
        for (int r = 0; r < 150; r++) {
            data.setTableDataItem("row " + r, r, 0);
        }
        data.setNumRows(150);
        WepsTable table = new WepsTable();
        table.setDataSource(data);
        WepsPrintPreview preview = new WepsPrintPreview("Preview", new JCPrintTable(table));
        try {
            // Pages are numbered from 0 inside the preview, while the status text counts from 1.
            int last = preview.num_pages - 1;
            assertTrue(last > 0);
            assertNotNull(preview.page_image.page);
            assertEquals("Page 1 of " + (last + 1), preview.status.getText());
            preview.last_button.doClick();
            assertEquals(last, preview.current_page);
            preview.next_button.doClick();
            // Next on the last page, like previous on the first, leaves the page unchanged.
            assertEquals(last, preview.current_page);
            preview.prev_button.doClick();
            assertEquals(last - 1, preview.current_page);
            preview.next_button.doClick();
            assertEquals(last, preview.current_page);
            preview.first_button.doClick();
            preview.prev_button.doClick();
            assertEquals(0, preview.current_page);
            assertEquals("Page 1 of " + (last + 1), preview.status.getText());

            // Printing is tried only when a default print service exists, so no error dialog opens
            // on machines without one.
            if (PrintServiceLookup.lookupDefaultPrintService() != null) {
                preview.print_button.doClick();
            }
            PageFormat format = new PageFormat();
            // A blank image the size of the preview page: print draws the last page into it and
            // answers NO_SUCH_PAGE for one past the end.
            BufferedImage page = new BufferedImage(preview.width, preview.height, BufferedImage.TYPE_INT_RGB);
            assertEquals(Printable.PAGE_EXISTS, preview.print(page.createGraphics(), format, last));
            assertEquals(Printable.NO_SUCH_PAGE, preview.print(page.createGraphics(), format, last + 1));
            assertTrue(hasInk(page));
        } finally {
            preview.dispose();
        }
    }

    @Test
    public void failedPrintIsShownAndCursorReset() throws Exception {
        // Runs only without a default print service; then each print button is expected to show a
        // modal "Print" dialog and to reset the cursor afterwards.
        Assume.assumeTrue(PrintServiceLookup.lookupDefaultPrintService() == null);
        WepsPrintPreview preview = new WepsPrintPreview("Preview", new JCPrintTable(new WepsTable()));
        try {
            for (JButton button : new JButton[] {preview.print_button, preview.printall_button}) {
                ModalClick click = new ModalClick(button);
                // The click runs on its own thread because the error dialog is modal.
                click.await(JDialog.class, "Print").dispose();
                assertTrue(click.returned());
                assertEquals(Cursor.DEFAULT_CURSOR, preview.getCursor().getType());
            }
        } finally {
            preview.dispose();
        }
    }

    private static boolean hasInk(BufferedImage image) {
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // A pixel counts as ink when its RGB value, with alpha masked off, is below
                // 0x808080; the white background never is.
                if ((image.getRGB(x, y) & 0xffffff) < 0x808080) {
                    return true;
                }
            }
        }
        return false;
    }
}
