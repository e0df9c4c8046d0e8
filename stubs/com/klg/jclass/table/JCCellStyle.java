// Stands in for the JClass table library (com.klg.jclass), which no registry serves: written from its callers.
package com.klg.jclass.table;

import com.klg.jclass.cell.JCCellEditor;
import com.klg.jclass.cell.JCComponentCellRenderer;

import java.awt.Color;
import java.awt.Font;

import javax.swing.SwingConstants;

/**
 * How a cell looks and whether and how it is edited. Tables keep the style objects they are given,
 * so a change to a style shows in every cell that uses it; clone() is shallow (editors are shared).
 * Null colours and font mean the table's own.
 */
public class JCCellStyle implements CellStyleModel, Cloneable {

    private int horizontalAlignment = SwingConstants.LEFT;
    private boolean editable = true;
    private Color background;
    private Color foreground;
    private Font font;
    private JCCellBorder cellBorder;
    private int cellBorderSides = 15;
    private JCCellEditor cellEditor;
    private JCComponentCellRenderer cellRenderer;

    public int getHorizontalAlignment() {
        return horizontalAlignment;
    }

    /** A javax.swing.SwingConstants alignment. */
    public void setHorizontalAlignment(int alignment) {
        horizontalAlignment = alignment;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public Color getBackground() {
        return background;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    public Color getForeground() {
        return foreground;
    }

    public void setForeground(Color foreground) {
        this.foreground = foreground;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public JCCellBorder getCellBorder() {
        return cellBorder;
    }

    public void setCellBorder(JCCellBorder border) {
        cellBorder = border;
    }

    public int getCellBorderSides() {
        return cellBorderSides;
    }

    public void setCellBorderSides(int sides) {
        cellBorderSides = sides;
    }

    public JCCellEditor getCellEditor() {
        return cellEditor;
    }

    public void setCellEditor(JCCellEditor editor) {
        cellEditor = editor;
    }

    public JCComponentCellRenderer getCellRenderer() {
        return cellRenderer;
    }

    public void setCellRenderer(JCComponentCellRenderer renderer) {
        cellRenderer = renderer;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
