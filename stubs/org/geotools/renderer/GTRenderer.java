// Stand-in for GeoTools org.geotools.renderer.GTRenderer: draws a MapContext's area into a graphics.
package org.geotools.renderer;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.geotools.map.MapContext;

public interface GTRenderer {

	void setContext(MapContext context);

	void stopRendering();

	/**
	 * Paints the map area mapArea into paintArea of graphics, worldToScreen mapping map coordinates to
	 * pixels.
	 */
	void paint(Graphics2D graphics, Rectangle paintArea, ReferencedEnvelope mapArea, AffineTransform worldToScreen);
}
