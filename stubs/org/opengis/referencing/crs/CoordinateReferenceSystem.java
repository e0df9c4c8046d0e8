// Stand-in for OpenGIS org.opengis.referencing.crs.CoordinateReferenceSystem: the coordinate reference
// system of a map, handed on to RendererUtilities; here only a type, carrying no projection.
package org.opengis.referencing.crs;

public interface CoordinateReferenceSystem {
}
