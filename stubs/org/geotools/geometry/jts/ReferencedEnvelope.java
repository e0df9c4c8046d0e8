// Stand-in for GeoTools org.geotools.geometry.jts.ReferencedEnvelope: a JTS envelope of map coordinates;
// the coordinate reference system it would be tagged with is not kept, as nothing reads it.
package org.geotools.geometry.jts;

import com.vividsolutions.jts.geom.Envelope;

public class ReferencedEnvelope extends Envelope {

	public ReferencedEnvelope(double x1, double x2, double y1, double y2) {
		super(x1, x2, y1, y2);
	}
}
