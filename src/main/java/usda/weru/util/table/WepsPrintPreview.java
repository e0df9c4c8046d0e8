/*
 * Shows a table's pages as images in a window where the user can move between pages, choose a page
 * format and print one page or all pages. The constructor takes the page format from the table or
 * the printer job, sizes the table to it through setupPrintTable, builds the buttons, and shows
 * the first page. Each page shown is drawn by the table into an off-screen image that the inner
 * PageImage panel centres on a gray background. The fields current_page, num_pages, width and
 * height are shared state that setupPrintTable and showPage refresh and the button handler reads.
 */
package usda.weru.util.table;

import com.klg.jclass.table.JCPrintTable;
import com.klg.jclass.table.resources.LocaleBundle;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * A print preview frame for a JCPrintTable, with page navigation, page format
 * selection and printing of the current page or all pages.
 */
public class WepsPrintPreview extends JFrame implements WindowListener, ActionListener, Printable {
    /**
     * Shared with the static inner PageImage class, which logs paint failures through it.
     */
    private static final transient Logger logger = Logger.getLogger(WepsPrintPreview.class);

    /**
     * The button to move to the first page.
     * 
     * @uml.property name="first_button"
     */
    protected JButton first_button;

    /**
     * The button to move to the previous page.
     * 
     * @uml.property name="prev_button"
     */
    protected JButton prev_button;

    /**
     * The button to move to the next page.
     * 
     * @uml.property name="next_button"
     */
    protected JButton next_button;

    /**
     * The button to move to the last page.
     * 
     * @uml.property name="last_button"
     */
    protected JButton last_button;

    /**
     * The button to change the page format.
     * 
     * @uml.property name="format_button"
     */
    protected JButton format_button;

    /**
     * The button to print the current page.
     * 
     * @uml.property name="print_button"
     */
    protected JButton print_button;

    /**
     * The button to print all pages.
     * 
     * @uml.property name="printall_button"
     */
    protected JButton printall_button;

    /**
     * The button to close the print dialog.
     * 
     * @uml.property name="close_button"
     */
    protected JButton close_button;

    /**
     * The status label.
     * 
     * @uml.property name="status"
     */
    protected JLabel status;

    /**
     * The scrollpane containing the preview image.
     * 
     * @uml.property name="pane"
     */
    protected JScrollPane pane;

    /**
     * Table that is previewed, paged and printed; the constructor registers it as the printer
     * job's Printable.
     */
    protected JCPrintTable table;

    /**
     * The PageFormat instance in use.
     * 
     * @uml.property name="page_format"
     */
    protected PageFormat page_format;

    /**
     * The PrinterJob instance in use.
     * 
     * @uml.property name="job"
     */
    protected PrinterJob job;

    /**
     * The PageImage instance in use.
     * 
     * @uml.property name="page_image"
     */
    protected PageImage page_image;

    /**
     * The current page number.
     * 
     * @uml.property name="current_page"
     */
    protected int current_page = 0;

    /**
     * The number of pages in the print table.
     * 
     * @uml.property name="num_pages"
     */
    protected int num_pages = 0;

    /**
     * The width of the table page.
     * 
     * @uml.property name="width"
     */
    protected int width;

    /**
     * The height of the table page.
     * 
     * @uml.property name="height"
     */
    protected int height;

    /**
     * If no printer job is available or setting up the table fails, the constructor returns early,
     * so no buttons are built and the frame is never shown.
     */
    public WepsPrintPreview(String title, JCPrintTable table) {
        super(title);
        this.table = table;
        job = PrinterJob.getPrinterJob();
        if (job == null)
            return;
        job.setJobName(LocaleBundle.string("PrintJobName"));
        page_format = table.getPageFormat();
        // Falls back to the printer's default page when the table has no format of its own.
        if (page_format == null)
            page_format = job.defaultPage();
        job.setPrintable(table);
        try {
            // Must run before the preview panel is sized below, because it sets width, height and
            // num_pages.
            setupPrintTable();
        } catch (Exception e) {
            return;
        }
        getContentPane().setLayout(new BorderLayout());
        setBackground(Color.lightGray);

        // add buttons
        JPanel buttons = new JPanel();
        // Left-aligned buttons with one-pixel gaps.
        buttons.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
        first_button = new JButton(LocaleBundle.string("PP_First"));
        buttons.add(first_button);
        first_button.addActionListener(this);
        prev_button = new JButton(LocaleBundle.string("PP_Previous"));
        buttons.add(prev_button);
        prev_button.addActionListener(this);
        next_button = new JButton(LocaleBundle.string("PP_Next"));
        buttons.add(next_button);
        next_button.addActionListener(this);
        last_button = new JButton(LocaleBundle.string("PP_Last"));
        buttons.add(last_button);
        last_button.addActionListener(this);
        format_button = new JButton(LocaleBundle.string("PP_Page_Format"));
        buttons.add(format_button);
        format_button.addActionListener(this);
        print_button = new JButton(LocaleBundle.string("PP_Print"));
        buttons.add(print_button);
        print_button.addActionListener(this);
        printall_button = new JButton(LocaleBundle.string("PP_PrintAll"));
        buttons.add(printall_button);
        printall_button.addActionListener(this);
        close_button = new JButton(LocaleBundle.string("PP_Close"));
        buttons.add(close_button);
        close_button.addActionListener(this);
        getContentPane().add(buttons, BorderLayout.NORTH);
        // The panel is 5 percent larger than the page to leave a gray margin; a 612 by 792 page
        // gives (int) 642.6 = 642 by (int) 831.6 = 831.
        Dimension d = new Dimension((int) (width * 1.05), (int) (height * 1.05));
        page_image = new PageImage(d);
        page_image.setSize(page_image.getPreferredSize());
        pane = new JScrollPane(page_image);
        getContentPane().add(pane, BorderLayout.CENTER);
        getContentPane().add(status = new JLabel("", SwingConstants.LEFT), BorderLayout.SOUTH);
        addWindowListener(this);
        // The frame opens at a fixed 600 by 500, so the scroll pane handles any larger page.
        setSize(600, 500);
        setVisible(true);
        // Called after setVisible because Component.createImage in getPageImage returns null while
        // the frame is not displayable.
        showPage(0);
    }

    /**
     * Copies the page format's size, truncated to whole units, into width and height, passes it to
     * the table and takes the table's page count for that size.
     */
    public void setupPrintTable() {
        Dimension pd = new Dimension(0, 0);
        table.setPageFormat(page_format);
        pd.height = (int) page_format.getHeight();
        pd.width = (int) page_format.getWidth();
        height = pd.height;
        width = pd.width;
        table.setPageDimensions(pd.width, pd.height);
        num_pages = table.getNumPages();
    }

    /**
     * Does nothing when there is no printer job; otherwise renders the page and shows a one-based
     * status, so page 0 of 3 reads as page 1 of 3 using the localized words.
     */
    public void showPage(int page) {
        if (job == null)
            return;
        current_page = page;
        getPageImage(page);
        status.setText(LocaleBundle.string("Page ") + (current_page + 1)
                + LocaleBundle.string(" of ") + num_pages);
    }

    /**
     * Creates an image of the page size on this frame and has the table draw the given page into
     * it. The image also replaces the one on the preview panel, so any caller changes what is on
     * screen.
     */
    public Image getPageImage(int page) {
        Image image = createImage(width, height);
        Graphics gc = image.getGraphics();
        table.printPage(gc, page);
        page_image.setImage(image);
        // The graphics context is released only after the table has drawn into it and the image
        // has been handed over.
        gc.dispose();
        return image;
    }

    /*
     * ActionListener Interface
     */

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof JButton) {
            JButton button = (JButton) e.getSource();
            if (button.equals(first_button)) {
                showPage(0);
            } else if (button.equals(prev_button)) {
                // Previous does nothing on the first page.
                if (current_page > 0)
                    showPage(current_page - 1);
            } else if (button.equals(next_button)) {
                // Next does nothing on the last page; with 3 pages, pressing it on page 2 leaves
                // the view unchanged.
                if (current_page + 1 < num_pages)
                    showPage(current_page + 1);
            } else if (button.equals(last_button)) {
                showPage(num_pages - 1);
            } else if (button.equals(format_button)) {
                // PrinterJob.pageDialog returns the original format when the user cancels, so the
                // steps below still run with unchanged values.
                page_format = job.pageDialog(page_format);
                // Recomputes size and page count, which the new format can change.
                setupPrintTable();
                // The field is set directly because getPreferredSize returns it; the scroll pane
                // reads it when revalidated below.
                page_image.preferredDimension = new Dimension((int) (width * 1.05),
                        (int) (height * 1.05));
                page_image.setSize(new Dimension((int) (width * 1.05), (int) (height * 1.05)));
                // Goes back to the first page, since the old current page may no longer exist
                // after the page count changes.
                showPage(0);
                pane.revalidate();
            } else if (button.equals(print_button)) {
                if (job != null) {
                    // Restricts the table to the page now shown, then registers it again with the
                    // chosen format so the job prints with that format.
                    table.setPrintPage(current_page);
                    job.setPrintable(table, page_format);
                    try {
                        // The wait cursor stays on while job.print() runs and is restored
                        // afterwards, on success or in the catch.
                        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        Thread.yield();
                        job.print();
                        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    } catch (PrinterException pe) {
                        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        // A failed print is reported in a dialog and the preview stays open.
                        JOptionPane.showMessageDialog(this, "Unable to print: " + pe.getMessage(), "Print",
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
            } else if (button.equals(printall_button)) {
                if (job != null) {
                    // Where the print button passes the current page index, this passes -1 before
                    // the table is registered with the job.
                    table.setPrintPage(-1);
                    job.setPrintable(table, page_format);
                    try {
                        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                        Thread.yield();
                        job.print();
                        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    } catch (PrinterException pe) {
                        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        JOptionPane.showMessageDialog(this, "Unable to print: " + pe.getMessage(), "Print",
                                JOptionPane.ERROR_MESSAGE);
                    }
                }
            } else if (button.equals(close_button)) {
                // Hides and then releases the frame's resources; windowClosing does the same.
                setVisible(false);
                dispose();
            }
        }
    }

    /*
     * WindowListener Interface
     */

    public void windowActivated(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    /**
     * Closing from the title bar hides and disposes the frame, as the Close button does.
     */
    public void windowClosing(WindowEvent e) {
        setVisible(false);
        dispose();
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowOpened(WindowEvent e) {
    }

    /*
     * PageImage Inner Class
     */

    protected static class PageImage extends JPanel {
        /**
         * @uml.property name="page"
         */
        protected Image page;

        /**
         * @uml.property name="preferredDimension"
         */
        protected Dimension preferredDimension;

        /**
         * Stores the preferred size given by the caller; the frame replaces it after a format
         * change.
         */
        PageImage(Dimension d) {
            preferredDimension = d;
        }

        /**
         * Keeps the new image and schedules a repaint to show it.
         */
        public void setImage(Image page) {
            this.page = page;
            repaint();
        }

        public Dimension getPreferredSize() {
            return preferredDimension;
        }

        /**
         * Paints into an off-screen buffer of the panel's current size: a gray background, a black
         * outline and white fill just outside the page, then the page image. The buffer is copied
         * to the screen only when there is a page image.
         */
        public void paintComponent(Graphics gc) {
            Dimension d = getSize();
            try {
                Image dbl = createImage(d.width, d.height);
                Graphics paint_gc = dbl.getGraphics();
                // draw a simulated page
                paint_gc.setColor(Color.gray);
                paint_gc.fillRect(0, 0, d.width, d.height);
                if (page != null) {
                    Dimension di = new Dimension(page.getWidth(this), page.getHeight(this));
                    // Centres the page in the panel; a 642 by 831 panel holding a 612 by 792 image
                    // places it at (15, 19).
                    Point p = new Point((d.width - di.width) / 2, (d.height - di.height) / 2);
                    paint_gc.setColor(Color.black);
                    paint_gc.drawRect(p.x - 2, p.y - 2, di.width + 2, di.height + 2);
                    paint_gc.setColor(Color.white);
                    paint_gc.fillRect(p.x - 1, p.y - 1, di.width + 1, di.height + 1);
                    paint_gc.drawImage(page, p.x, p.y, this);
                    gc.drawImage(dbl, 0, 0, this);
                }
                paint_gc.dispose();
            } catch (Exception e) {
                // Drawing errors are logged rather than thrown out of the paint call.
                logger.error("Error drawing print preview.", e);
            }
        }
    }

    /**
     * Printable entry that prints the same images the preview shows.
     */
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex)
            throws PrinterException {
        // Indexes from the table's current page count upward have no page, which tells the print
        // system to stop.
        if (pageIndex >= table.getNumPages())
            return Printable.NO_SUCH_PAGE;
        // Rendering here also replaces the image on the preview panel.
        Image image = getPageImage(pageIndex);
        if (image == null)
            return Printable.NO_SUCH_PAGE;
        ((Graphics2D) graphics).setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        // The image is drawn at the graphics origin with no scaling.
        graphics.drawImage(image, 0, 0, null);
        return Printable.PAGE_EXISTS;
    }

}
