package usda.weru.gis.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.geotools.map.MapContext;
import org.junit.Test;

public class MapPaneTest {

	private JFrame		c_frame;
	private MapPane		c_pane;

	/** Left-drag through the navigation layer pans the map; a wheel turn zooms it and fires zoomFactor. */
	@Test
	public void dragPansAndWheelZooms() throws Exception {
		final List<PropertyChangeEvent> events = new ArrayList<PropertyChangeEvent>();
		EventQueue.invokeAndWait(new Runnable() {
			public void run() {
				c_frame = new JFrame();
				c_pane = new MapPane();
				c_pane.setPreferredSize(new Dimension(300, 300));
				c_frame.add(c_pane);
				c_frame.pack();
				c_frame.setVisible(true);
				try {
					// The layer gets an empty context to pan and zoom; the checked exception is
					// rethrown unchecked because run() can't throw it.
					c_pane.getMapLayer().setMapContext(new MapContext());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				// Only zoomFactor changes are recorded, so the pan must add none and the first
				// wheel turn exactly one.
				c_pane.getMapLayer().addPropertyChangeListener(MapRenderLayer.PROP_ZOOMFACTOR, new PropertyChangeListener() {
					public void propertyChange(PropertyChangeEvent evt) {
						events.add(evt);
					}
				});
			}
		});
		try {
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					send(MouseEvent.MOUSE_PRESSED, 150, 150);
					send(MouseEvent.MOUSE_DRAGGED, 170, 140);
					send(MouseEvent.MOUSE_RELEASED, 170, 140);
					Point p = SwingUtilities.convertPoint(c_pane, 150, 150, c_frame);
					// scrollAmount 3 with wheelRotation -1 is one notch up.
					c_frame.dispatchEvent(new MouseWheelEvent(c_frame, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0,
							p.x, p.y, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 3, -1));
				}
			});
			MapRenderLayer map = c_pane.getMapLayer();
			// 20 pixels right and 10 up at zoom 1: the center moves the opposite way in map units.
			assertEquals(-20, map.getCenter().x, 1e-9);
			assertEquals(-10, map.getCenter().y, 1e-9);
			// One notch up (3 units) zooms in by 1.5.
			assertEquals(1.5, map.getZoomFactor(), 1e-9);
			assertEquals(1, events.size());
			assertEquals(1.0, (Double) events.get(0).getOldValue(), 1e-9);
			assertEquals(1.5, (Double) events.get(0).getNewValue(), 1e-9);
			// A notch down that scrolls one unit (as some platforms report) zooms back out by 1.5.
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					Point p = SwingUtilities.convertPoint(c_pane, 150, 150, c_frame);
					// One unit with rotation +1: the zoom step follows the direction, not the
					// amount, so 1.5 / 1.5 brings it back to 1.0.
					c_frame.dispatchEvent(new MouseWheelEvent(c_frame, MouseEvent.MOUSE_WHEEL, System.currentTimeMillis(), 0,
							p.x, p.y, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1));
				}
			});
			assertEquals(1.0, map.getZoomFactor(), 1e-9);
		} finally {
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					c_frame.dispose();
				}
			});
		}
	}

	/* Sends a left-button mouse event to the frame at a point of the pane, as the window system would. */
	private void send(int id, int x, int y) {
		// The frame routes the event to a child by frame coordinates, so the pane point is
		// converted first.
		Point p = SwingUtilities.convertPoint(c_pane, x, y, c_frame);
		// As AWT reports them: press and drag carry the button-1 down mask, the release none, and
		// a drag names no button.
		int modifiers = id == MouseEvent.MOUSE_RELEASED ? 0 : InputEvent.BUTTON1_DOWN_MASK;
		c_frame.dispatchEvent(new MouseEvent(c_frame, id, System.currentTimeMillis(), modifiers, p.x, p.y, 1, false,
				id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1));
	}
}
