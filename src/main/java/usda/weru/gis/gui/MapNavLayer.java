package usda.weru.gis.gui;

import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;

/**
 * See-through layer over the map with buttons that pan and zoom it. Only the buttons take mouse
 * input, so drags and wheel turns elsewhere reach the layer below.
 */
@SuppressWarnings("serial")
public class MapNavLayer extends JComponent {

	private static final int	BUTTON_SIZE	= 24;
	// Pixels moved by one pan button press.
	private static final int	PAN_STEP	= 50;
	private static final double	ZOOM_STEP	= 2.0;

	private final MapController	c_controller;

	public MapNavLayer(MapController controller) {
		c_controller = controller;
		// Not opaque, so the map below shows around the buttons.
		setOpaque(false);

		// Arrows in a cross at the top left, the zoom buttons below them; each arrow moves the view
		// the way it points, so the content moves the other way.
		addButton("\u2191", 1, 0, 0, PAN_STEP, 0);
		addButton("\u2190", 0, 1, PAN_STEP, 0, 0);
		addButton("\u2192", 2, 1, -PAN_STEP, 0, 0);
		addButton("\u2193", 1, 2, 0, -PAN_STEP, 0);
		addButton("+", 1, 3, 0, 0, ZOOM_STEP);
		// Minus passes 0.5 to zoomIn, which halves the factor just as zoomOut(2) would. Pan
		// buttons pass 0, which selects panning in NavAction.
		addButton("-", 1, 4, 0, 0, 1 / ZOOM_STEP);
	}

	private void addButton(String text, int column, int row, int dx, int dy, double zoom) {
		JButton button = new JButton(new NavAction(text, dx, dy, zoom));
		// Zero margin lets the glyph fit in a 24-pixel button.
		button.setMargin(new Insets(0, 0, 0, 0));
		// A JComponent has no layout manager by default, so these bounds place the button. The
		// grid has 24-pixel cells and a 4-pixel margin; for example "+" (column 1, row 3) sits at
		// (28, 76).
		button.setBounds(4 + column * BUTTON_SIZE, 4 + row * BUTTON_SIZE, BUTTON_SIZE, BUTTON_SIZE);
		add(button);
	}

	private class NavAction extends AbstractAction {
		private final int		c_dx, c_dy;
		// 0 for a pan button.
		private final double	c_zoom;

		NavAction(String text, int dx, int dy, double zoom) {
			super(text);
			c_dx = dx;
			c_dy = dy;
			c_zoom = zoom;
		}

		public void actionPerformed(ActionEvent e) {
			// Both zoom steps are positive, so only the pan buttons reach the else branch.
			if (c_zoom > 0) {
				c_controller.zoomIn(c_zoom);
			} else {
				c_controller.pan(c_dx, c_dy);
			}
		}
	}
}
