// Stand-in for GeoTools org.geotools.renderer.lite.RendererUtilities: helpers for renderers.
package org.geotools.renderer.lite;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;

import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class RendererUtilities {

	/**
	 * @return the map area that paintArea shows under the map-to-pixel transform worldToScreen (the
	 *         stand-in envelope carries no crs)
	 */
	public static ReferencedEnvelope createMapEnvelope(Rectangle paintArea, AffineTransform worldToScreen,
			CoordinateReferenceSystem crs) throws NoninvertibleTransformException {
		Rectangle2D world = worldToScreen.createInverse().createTransformedShape(paintArea).getBounds2D();
		return new ReferencedEnvelope(world.getMinX(), world.getMaxX(), world.getMinY(), world.getMaxY());
	}
}
