package usda.weru.util.table;

import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.PixelGrabber;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;
import org.jdom.Element;

/**
 * A table label loaded from XML. It shows either text or an image, with an optional cell style and
 * optional row and column spans.
 */
public class Label implements XmlObject
{
    private static final transient Logger logger = Logger.getLogger(Label.class);

    protected String c_text;

    protected Image c_image;

    protected CellStyle c_cellStyle;

    protected WepsTableMeta c_meta;

    protected int c_spanRows = 0;

    protected int c_spanColumns = 0;

    protected String c_imageAngleText;

    protected double c_imageAngle = 0.0;

    protected Image c_rotatedImage;

    public Label(WepsTableMeta meta)
    {
        c_meta = meta;
        init();
    }

    private void init()
    {

    }

    public void fromXml(Element node) {
        // A null node leaves every default in place.
        if (node == null) {
            return;
        }

        loadText(node);
        loadCellStyle(node);
        loadImage(node);
        loadSpanRows(node);
        loadSpanColumns(node);
    }

    private void loadCellStyle(Element node) {
        Element styleNode = node.getChild("style");
        if (styleNode == null) {
            return;
        }

        String cellId = null;
        cellId = styleNode.getTextTrim();
        // Non-empty text inside <style> is treated as the id of a style in meta. An empty <style>
        // element is parsed as an inline style.
        if (cellId != null && cellId.length() > 0) {
            // <style>id</style>, just reference the id
            c_cellStyle = c_meta.getCellStyle(cellId);
        } else {
            // This is a custom style.
            c_cellStyle = new CellStyle(c_meta);
            c_cellStyle.fromXml(styleNode);
        }
    }

    private void loadSpanRows(Element node) {
        String number = node.getAttributeValue("spanrows");
        try {
            // parseInt throws NumberFormatException on null as well, so both a missing and a
            // non-numeric attribute give a span of 0.
            c_spanRows = Integer.parseInt(number);
        } catch (NumberFormatException nfe) {
            c_spanRows = 0;
        }
    }

    private void loadSpanColumns(Element node) {
        String number = node.getAttributeValue("spancolumns");
        try {
            c_spanColumns = Integer.parseInt(number);
        } catch (NumberFormatException nfe) {
            c_spanColumns = 0;
        }
    }

    private void loadText(Element node) {
        String text = node.getChildText("text");
        if (text == null) {
            // Without a <text> child, the element's whole text value is used, including the text
            // of its children.
            text = node.getValue();
        }
        c_text = text;
    }

    private void loadImage(Element node) {
        String imagePath = node.getChildTextTrim("image");
        if (imagePath == null || imagePath.length() == 0) {
            return;
        }
        try {
            c_image = Toolkit.getDefaultToolkit().getImage(imagePath);
            // The angle is read only when an image path is given.
            c_imageAngleText = node.getChild("image").getAttributeValue("angle");
        } catch (Exception e) {
            logger.debug("Unable to load label image.", e);
        }
    }

    public int getSpanRows() {
        return c_spanRows;
    }
    
    public int getSpanColumns() {
        return c_spanColumns;
    }

    public CellStyle getCellStyle() {
        return c_cellStyle;
    }

    public Object getObject(WepsTable table, int rowIndex, int columnIndex) {
        // An image takes precedence over text. The angle text is parsed through meta for each
        // cell, so it can differ by row and column.
        if (c_image != null) {
            if (c_imageAngleText != null && c_imageAngleText.length() > 0) {
                rotateImage(table, rowIndex, columnIndex);
            }
            if (c_rotatedImage != null) {
                return c_rotatedImage;
            }
            return c_image;
        }
        return c_text;
    }

    protected void rotateImage(WepsTable table, int rowIndex, int columnIndex)
    {
        String angleText = table.getMeta().parse(c_imageAngleText, table, rowIndex, columnIndex).toString();
        try {
            double angle = Double.parseDouble(angleText);
            // c_imageAngle is the angle of the rotated copy and starts at 0.0, so an angle of 0
            // creates no copy until another angle has. A parse failure keeps the existing copy.
            if (angle != c_imageAngle) {
                BufferedImage bimage = toBufferedImage(c_image, angle);
                c_rotatedImage = Toolkit.getDefaultToolkit().createImage(bimage.getSource());
                c_imageAngle = angle;
            }
        } catch (Exception e) {
        }
    }

    public String getText() {
        return c_text;
    }
    
    /**
     * Draws the image into a BufferedImage, rotated by the given number of degrees about its
     * centre. The canvas keeps the original width and height.
     */
    public static BufferedImage toBufferedImage(Image image, double rotate)
    {
        if (image instanceof BufferedImage) {
            return (BufferedImage) image;
        }

        if (image == null) {
            return null;
        }

        // This code ensures that all the pixels in the image are loaded
        image = new ImageIcon(image).getImage();

        // Determine if the image has transparent pixels
        boolean hasAlpha = hasAlpha(image);

        // Create a buffered image with a format that's compatible with the screen
        BufferedImage bimage = null;
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        try {
            // Determine the type of transparency of the new buffered image
            int transparency = Transparency.OPAQUE;
            if (hasAlpha) {
                // BITMASK keeps pixels either fully opaque or fully transparent; partial alpha is
                // not preserved.
                transparency = Transparency.BITMASK;
            }

            // Create the buffered image
            GraphicsDevice gs = ge.getDefaultScreenDevice();
            GraphicsConfiguration gc = gs.getDefaultConfiguration();
            bimage = gc.createCompatibleImage(image.getWidth(null), image.getHeight(null), transparency);
        } catch (HeadlessException e) {
        } // No screen

        // This is reached when there is no screen (HeadlessException) or no compatible image was
        // created.
        if (bimage == null) {
            // Create a buffered image using the default color model
            int type = BufferedImage.TYPE_INT_RGB;
            if (hasAlpha) {
                type = BufferedImage.TYPE_INT_ARGB;
            }
            bimage = new BufferedImage(image.getWidth(null), image.getHeight(null), type);
        }

        // Copy image to buffered image
        Graphics2D g = bimage.createGraphics();
        if (rotate != 0.0) {
            AffineTransform at = new AffineTransform();
            int x = bimage.getWidth() / 2;
            int y = bimage.getHeight() / 2;
            // The centre uses integer halves, so a width of 101 rotates about x = 50.
            at.rotate(Math.toRadians(rotate), x, y);
            g.transform(at);
        }

        // Paint the image onto the buffered image
        g.drawImage(image, 0, 0, null);
        g.dispose();

        return bimage;
    }

    public static boolean hasAlpha(Image image)
    {
        // If buffered image, the color model is readily available
        if (image instanceof BufferedImage) {
            BufferedImage bimage = (BufferedImage) image;
            return bimage.getColorModel().hasAlpha();
        }

        // Use a pixel grabber to retrieve the image's color model;
        // grabbing a single pixel is usually sufficient
        PixelGrabber pg = new PixelGrabber(image, 0, 0, 1, 1, false);
        try {
            pg.grabPixels();
        } catch (InterruptedException e) {
        }

        // Get the image's color model
        ColorModel cm = pg.getColorModel();
        return cm.hasAlpha();
    }

}
