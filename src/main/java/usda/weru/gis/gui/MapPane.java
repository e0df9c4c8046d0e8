package usda.weru.gis.gui;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.beancontext.BeanContextSupport;

import javax.swing.JLayeredPane;

/**
 * Layered pane holding the map render layer with the navigation layer on top.
 */
public class MapPane extends JLayeredPane {
	/**
	 * Null when the pane is built at design time, since no layers are created then.
	 */
	private MapRenderLayer	c_renderLayer;

	/**
	 * Creates a new MapPane.
	 */
	public MapPane() {
		initComponents();
	}

	private void initComponents() {
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				resize();
			}
		});

		// A fresh BeanContextSupport reports design time from the global Beans setting, so in a
		// GUI builder the map layers are left out.
		BeanContextSupport context = new BeanContextSupport();
		if (!context.isDesignTime()) {
			c_renderLayer = new MapRenderLayer();
			add(c_renderLayer, 10);
			// Position 0 puts the navigation layer above the render layer so it gets mouse input
			// first.
			add(new MapNavLayer(c_renderLayer), 0);
		}

		// Children must track the pane's full size; this first pass sets them to the pane's
		// current size.
		resize();
	}

	private void resize() {
		for (Component child : getComponents()) {
			child.setSize(getSize());
			child.repaint();
		}
	}

	/**
	 * Gets the render layer.
	 * 
	 * @return the MapRenderLayer
	 */
	public MapRenderLayer getMapLayer() {
		return c_renderLayer;
	}
}
