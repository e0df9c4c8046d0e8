// Stand-in for GeoTools org.geotools.geometry.jts.ReferencedEnvelope: a JTS envelope tagged with the
// coordinate reference system its coordinates are in.
package org.geotools.geometry.jts;

import org.opengis.referencing.crs.CoordinateReferenceSystem;

import com.vividsolutions.jts.geom.Envelope;

public class ReferencedEnvelope extends Envelope {

	private final CoordinateReferenceSystem c_crs;

	public ReferencedEnvelope(double x1, double x2, double y1, double y2, CoordinateReferenceSystem crs) {
		super(x1, x2, y1, y2);
		c_crs = crs;
	}

	public CoordinateReferenceSystem getCoordinateReferenceSystem() {
		return c_crs;
	}
}
