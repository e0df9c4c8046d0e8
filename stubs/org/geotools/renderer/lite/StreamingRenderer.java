// Stand-in for GeoTools org.geotools.renderer.lite.StreamingRenderer: the map renderer. No renderer is
// rebuilt here: the stand-in MapContext holds no layers, so paint leaves the image as it is.
package org.geotools.renderer.lite;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.util.Map;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.map.MapContext;
import org.geotools.renderer.GTRenderer;

public class StreamingRenderer implements GTRenderer {

	/** The hints tune drawing and label placement, which this stand-in does not do. */
	public void setRendererHints(Map<?, ?> hints) {
	}

	/**
	 * Ignores the context; GeoTools renders from the one given.
	 */
	public void setContext(MapContext context) {
	}

	public void stopRendering() {
	}

	public void paint(Graphics2D graphics, Rectangle paintArea, ReferencedEnvelope mapArea, AffineTransform worldToScreen) {
	}
}
