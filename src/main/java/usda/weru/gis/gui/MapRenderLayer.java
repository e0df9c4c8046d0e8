package usda.weru.gis.gui;

import com.vividsolutions.jts.geom.Coordinate;

import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.geotools.data.memory.MemoryDataStore;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.map.MapContext;
import org.geotools.map.MapLayer;
import org.geotools.map.event.MapLayerListEvent;
import org.geotools.map.event.MapLayerListListener;
import org.geotools.renderer.GTRenderer;
import org.geotools.renderer.label.LabelCacheImpl;
import org.geotools.renderer.lite.LabelCache;
import org.geotools.renderer.lite.RendererUtilities;
import org.geotools.renderer.lite.StreamingRenderer;
import org.opengis.feature.Feature;

@SuppressWarnings({ "serial", "rawtypes" })
public class MapRenderLayer extends JComponent implements Runnable, MapController, MapLayerListListener {

	public static final String	PROP_ZOOMFACTOR	= "zoomFactor";
	public static final String	PROP_PANOFFSET	= "panOffset";

	private MapContext			c_map;
	private GTRenderer			c_renderer;
	private LabelCache			c_labelCache;

	private Coordinate			c_center;
	private double				c_zoomFactor;

	private BufferedImage		c_bufferImage;
	// Extra fraction of the view rendered around it so a pan shows rendered margin before the next
	// render lands, e.g. 500x600 view at 0.3 gives a 650x780 buffer.
	private double				c_bufferFactor	= 0.3;
	private double				c_bufferZoomFactor;
	private Coordinate			c_bufferCenter;

	// Both locks are static, so they are shared by every MapRenderLayer instance.
	private static final Object	RENDER_LOCK		= new Object();
	private static final Object	BUFFER_LOCK		= new Object();

	private ExecutorService		c_renderService;
	private Future				c_renderTask;

	private MemoryDataStore		c_highlight;
	private MapLayer			c_highlightLayer;

	private boolean				c_panning;
	private double				c_zoomAdjustment	= 0.5;

	/**
	 * Creates a render layer.
	 */
	public MapRenderLayer() {
		addComponentListener(new InternalComponentListener());

		InternalPanAction panAction = new InternalPanAction();
		addMouseListener(panAction);
		addMouseMotionListener(panAction);

		InternalZoomAction zoomAction = new InternalZoomAction();
		addMouseWheelListener(zoomAction);
		
		// One worker thread, so renders run one at a time in submission order and never overlap. It
		// ends after a second without work, so a discarded layer keeps no thread alive.
		c_renderService = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		c_center = new Coordinate(0, 0);

		setPreferredSize(new Dimension(500, 600));

		StreamingRenderer renderer = new StreamingRenderer();
		Map hints = new HashMap();
		hints.put("textRenderingMethod", "STRING");
		hints.put("optimizedDataLoadingEnabled", true);
		hints.put("advancedProjectionHandling", true);
		hints.put("renderingBuffer", 20);
		c_labelCache = new LabelCacheImpl();
		// The renderer gets the same cache instance, so render() can clear it before each pass.
		hints.put("labelCache", c_labelCache);
		renderer.setRendererHints(hints);
		c_renderer = renderer;

		// The field starts at 0.0, so this fires a change from 0.0 to 1.0.
		setZoomFactor(1.0);
	}

	/**
	 * Sets the map context.
	 * 
	 * @param map
	 *            the map context
	 * @throws IOException
	 */
	public void setMapContext(MapContext map) throws IOException {
		c_map = map;

		c_renderer.setContext(c_map);
		// The map must not be null; its listener list is used right away so later layer changes
		// trigger renders.
		c_map.addMapLayerListListener(this);

		enqueueRender();
	}

	/**
	 * Gets the map context.
	 * 
	 * @return the map context
	 */
	public MapContext getMapContext() {
		return c_map;
	}

	/**
	 * Sets the center coordinate of the map.
	 * 
	 * @param center
	 *            the center coordinate
	 */
	@Override
	public void setCenter(Coordinate center) {
		c_center = center;
		repaint();
	}

	/**
	 * Gets the center coordinate.
	 * 
	 * @return the center coordinate
	 */
	@Override
	public Coordinate getCenter() {
		return c_center;
	}

	/**
	 * Sets the zoom factor.
	 * 
	 * @param zoom
	 *            the zoom factor
	 */
	@Override
	public void setZoomFactor(double zoom) {
		double old = c_zoomFactor;
		c_zoomFactor = zoom;
		repaint();

		firePropertyChange(PROP_ZOOMFACTOR, old, c_zoomFactor);
	}

	/**
	 * Gets the zoom factor.
	 * 
	 * @return the zoom factor
	 */
	@Override
	public double getZoomFactor() {
		return c_zoomFactor;
	}

	/**
	 * Gets the view size.
	 * 
	 * @return the size of the view
	 */
	public Dimension getViewSize() {
		return getSize();
	}

	/**
	 * Sets the buffer factor.
	 * 
	 * @param factor
	 *            the buffer factor >= 0
	 */
	public void setBufferFactor(double factor) {
		if (factor < 0)
			throw new IllegalArgumentException("Buffer factor must be equal or greater than 0.");
		c_bufferFactor = factor;
		repaint();
	}

	/**
	 * Calculates the image buffer size.
	 * 
	 * @return the buffer image size
	 */
	public Dimension calculateBufferImageSize() {
		Dimension view = getViewSize();
		// Truncated to int, e.g. 333 * 1.3 = 432.9 gives 432.
		int width = (int) (view.width * (1.0 + c_bufferFactor));
		int height = (int) (view.height * (1.0 + c_bufferFactor));
		return new Dimension(width, height);
	}

	/*
	 * Flips the image buffer.
	 * 
	 * @param buffer the new image buffer
	 * 
	 * @param zoom the zoom factor of the buffer
	 * 
	 * @param center the center of the buffered image
	 */
	private void flipBuffer(BufferedImage buffer, double zoom, Coordinate center) {
		synchronized (BUFFER_LOCK) {
			c_bufferImage = buffer;
			c_bufferZoomFactor = zoom;
			c_bufferCenter = center;
		}

		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		repaint();
	}

	/* Renders the buffered image. */
	@Override
	protected void paintComponent(Graphics g) {
		// Nothing has been rendered yet; the first render is requested and the component stays
		// blank until flipBuffer repaints.
		if (c_bufferImage == null) {
			enqueueRender();
			return;
		}

		Graphics2D g2d = (Graphics2D) g;

		/*
		 * Queue another render if the zoom differs from the buffer or, when
		 * not panning, the center differs from the buffer.
		 */
		if (c_zoomFactor != c_bufferZoomFactor || (!c_panning && !c_center.equals2D(c_bufferCenter))) {
			enqueueRender();
		}

		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
		g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);

		synchronized (BUFFER_LOCK) {
			/*
			 * Scale and offset the buffered image to the current zoom and center.
			 */
			double zoom = c_zoomFactor / c_bufferZoomFactor;
			int panX = (int) ((c_bufferCenter.x - c_center.x) * c_zoomFactor);
			int panY = (int) ((c_center.y - c_bufferCenter.y) * c_zoomFactor);
			int width = (int) (c_bufferImage.getWidth() * zoom);
			int height = (int) (c_bufferImage.getHeight() * zoom);

			// Centers the scaled image on the component, then applies the pan offset.
			g2d.drawImage(c_bufferImage, getWidth() / 2 - width / 2 + panX, getHeight() / 2 - height / 2 + panY, width, height, this);
		}
	}

	/*
	 * Stops any current rendering process and schedules a new one.
	 */
	private void enqueueRender() {
		// cancel(false) only drops a render that has not started; a running one is not
		// interrupted.
		if (c_renderTask != null && !c_renderTask.isDone()) {
			c_renderTask.cancel(false);
		}
		
		c_renderTask = c_renderService.submit(this);
		// The wait cursor stays until flipBuffer sets the default cursor back.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	/*
	 * Prevents exceptions from being thrown while rendering. Wraps render().
	 */
	public void run() {
		try
		{
			// Exceptions are dropped here, including those thrown before render()'s own try block.
			render();
		}
		catch (Exception e){} //ignore
	}

	/*
	 * Runs the render process. Should be called by another thread since
	 * rendering can take a while.
	 */
	private void render() {
		// Checked only when assertions are enabled.
		assert !EventQueue.isDispatchThread() : "Do not call on EventQueue.  Call enqueueRender() instead.";

		if (c_bufferImage != null) {
			c_renderer.stopRendering();
		}

		Dimension imageSize = calculateBufferImageSize();
		// A zero width or height view makes this constructor throw, so no buffer is made until a
		// resize queues another render.
		BufferedImage image = new BufferedImage(imageSize.width, imageSize.height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();

		try {
			// Zoom and center are captured once so the buffer is tagged with exactly what it was
			// drawn with, even if they change meanwhile.
			double zoom = getZoomFactor();
			double x = c_center.x;
			double y = c_center.y;

			/* Transform used by the renderer */
			AffineTransform transform = new AffineTransform();
			// Maps world to image pixels with y flipped, e.g. zoom 2, center (10, 5), 650x780
			// image: world (11, 5) lands at pixel (327, 390).
			transform.translate(image.getWidth() / 2, image.getHeight() / 2);
			transform.scale(zoom, -zoom);
			transform.translate(-x, -y);

			/* Paint the image buffer */
			if (c_map != null) {
				synchronized (RENDER_LOCK) {
					// Labels from the previous pass must not carry over into this image.
					c_labelCache.clear();

					Rectangle paintSize = new Rectangle(imageSize);
					ReferencedEnvelope envelope = RendererUtilities.createMapEnvelope(paintSize, transform, c_map.getCoordinateReferenceSystem());

					c_renderer.paint(g, paintSize, envelope, transform);
				}

			}

			// Runs even without a map, storing a blank image so paintComponent stops asking for
			// renders.
			flipBuffer(image, zoom, new Coordinate(x, y));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void zoomIn(double adjustment) {
		setZoomFactor(c_zoomFactor * adjustment);
	}

	@Override
	public void zoomOut(double adjustment) {
		setZoomFactor(c_zoomFactor / adjustment);
	}

	@Override
	public void pan(int x, int y) {
		/*
		 * Converts the pixel offset to map units; the y axis is mirrored.
		 */
		Coordinate center = getCenter();
		double zoom = getZoomFactor();

		// E.g. a 20-pixel drag right at zoom 2 moves the center 10 map units left, so the content
		// follows the mouse.
		double pX = x / zoom;
		double pY = y / zoom;
		Coordinate newCenter = new Coordinate(center.x - pX, center.y + pY);
		setCenter(newCenter);
	}

	@Override
	public boolean isPanning() {
		return c_panning;
	}

	@Override
	public void setPanning(boolean panning) {
		c_panning = panning;
	}

	@Override
	public void setCursor(Cursor cursor) {
		// The cursor is set on the enclosing MapPane so it shows over the navigation layer too.
		Container parent = SwingUtilities.getAncestorOfClass(MapPane.class, this);
		if (parent == null) {
			parent = this;
		}

		parent.setCursor(cursor);
	}

	/*
	 * Incomplete: removes the previous highlight layer and creates an empty
	 * highlight store; the features are not used yet.
	 * @param features
	 */
	public void highlight(Feature... features) {
		// Requires a map context; calling before setMapContext throws.
		if (c_map == null) {
			throw new IllegalStateException("MapContext is null");
		}

		if (c_map.indexOf(c_highlightLayer) >= 0) {
			c_map.removeLayer(c_highlightLayer);
		}

		c_highlight = new MemoryDataStore();
	}

	private class InternalComponentListener extends ComponentAdapter {
		public void componentResized(ComponentEvent e) {
			enqueueRender();
		}
	}

	private class InternalPanAction extends MouseAdapter {
		private int	c_ix, c_iy;

		@Override
		public void mousePressed(MouseEvent e) {
			if (SwingUtilities.isLeftMouseButton(e)) {
				c_panning = true;
				c_ix = e.getX();
				c_iy = e.getY();
			}
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			if (SwingUtilities.isLeftMouseButton(e)) {
				setCursor(Cursor.getDefaultCursor());
				c_panning = false;
				// With panning now false, paintComponent sees the moved center and queues a
				// render.
				repaint();
			}
		}

		@Override
		public void mouseDragged(MouseEvent e) {
			if (c_panning) {
				setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));

				int x = e.getX();
				int y = e.getY();

				int dx = x - c_ix;
				int dy = y - c_iy;

				pan(dx, dy);

				// The start point moves every step, so pan() receives only the delta since the
				// last drag event.
				c_ix = x;
				c_iy = y;
			}
		}
	}

	private class InternalZoomAction extends MouseAdapter {
		public void mouseWheelMoved(MouseWheelEvent e) {
			// Counted in wheel notches, whatever units a notch scrolls on this platform: e.g. one
			// notch up gives zoomIn(1.5); zero notches change nothing.
			int units = e.getWheelRotation();
			double adjustment = 1 + Math.abs(c_zoomAdjustment * units);

			if (units < 0) {
				zoomIn(adjustment);
			} else if (units > 0) {
				zoomOut(adjustment);
			}
		}
	}

	// Any change to the layer list triggers a full re-render.
	public void layerAdded(MapLayerListEvent event) {
		enqueueRender();
	}

	public void layerRemoved(MapLayerListEvent event) {
		enqueueRender();
	}

	public void layerChanged(MapLayerListEvent event) {
		enqueueRender();
	}

	public void layerMoved(MapLayerListEvent event) {
		enqueueRender();
	}

}
