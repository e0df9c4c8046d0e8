// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.table;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

/**
 * Prints a JCTable: the table is shrunk to the page width if wider, its rows are split into pages
 * that fit the printable height, and the column label row is repeated at the top of every page.
 * Pages are counted from 0; setPrintPage(n) prints page n alone, -1 every page.
 */
public class JCPrintTable implements Printable {

    private final JCTable table;
    private PageFormat pageFormat;
    private int pageWidth;
    private int pageHeight;
    private int printPage = -1;

    public JCPrintTable(JCTable table) {
        this.table = table;
    }

    public PageFormat getPageFormat() {
        return pageFormat;
    }

    public void setPageFormat(PageFormat format) {
        pageFormat = format;
    }

    public void setPageDimensions(int width, int height) {
        pageWidth = width;
        pageHeight = height;
    }

    public void setPrintPage(int page) {
        printPage = page;
    }

    private Rectangle area() {
        return new Rectangle((int) pageFormat.getImageableX(), (int) pageFormat.getImageableY(),
                (int) pageFormat.getImageableWidth(), (int) pageFormat.getImageableHeight());
    }

    private double scale() {
        if (table.getWidth() == 0) {
            table.setSize(table.getPreferredSize());
            table.doLayout();
        }
        return Math.min(1.0, area().width / (double) Math.max(1, table.getWidth()));
    }

    private int header() {
        return table.labelRows() > 0 && table.getRowCount() > 0 ? table.getRowHeight(0) : 0;
    }

    /** The first row of each page, then the end of the last. */
    private List<Integer> breaks() {
        int room = (int) (area().height / scale()) - header();
        List<Integer> breaks = new ArrayList<Integer>();
        int first = table.labelRows();
        breaks.add(first);
        int used = 0;
        for (int r = first; r < table.getRowCount(); r++) {
            int h = table.getRowHeight(r);
            if (used > 0 && used + h > room) {
                breaks.add(r);
                used = 0;
            }
            used += h;
        }
        breaks.add(Math.max(first, table.getRowCount()));
        return breaks;
    }

    public int getNumPages() {
        return breaks().size() - 1;
    }

    public void printPage(Graphics g, int page) {
        List<Integer> breaks = breaks();
        if (page < 0 || page >= breaks.size() - 1) {
            return;
        }
        g.setColor(Color.white);
        g.fillRect(0, 0, pageWidth, pageHeight);
        Rectangle area = area();
        double scale = scale();
        int width = table.getWidth();
        int header = header();
        Graphics2D g2 = (Graphics2D) g.create();
        g2.translate(area.x, area.y);
        g2.scale(scale, scale);
        if (header > 0) {
            Graphics2D labels = (Graphics2D) g2.create();
            labels.clipRect(0, 0, width, header);
            table.print(labels);
            labels.dispose();
        }
        int top = 0;
        int bottom = 0;
        for (int r = 0; r < breaks.get(page + 1); r++) {
            top += r < breaks.get(page) ? table.getRowHeight(r) : 0;
            bottom += table.getRowHeight(r);
        }
        g2.translate(0, header - top);
        g2.clipRect(0, top, width, bottom - top);
        table.print(g2);
        g2.dispose();
    }

    public int print(Graphics g, PageFormat format, int index) {
        pageFormat = format;
        int page = printPage < 0 ? index : (index == 0 ? printPage : -1);
        if (page < 0 || page >= getNumPages()) {
            return NO_SUCH_PAGE;
        }
        printPage(g, page);
        return PAGE_EXISTS;
    }
}
