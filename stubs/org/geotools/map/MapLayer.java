// Stand-in for GeoTools org.geotools.map.MapLayer: one layer of a MapContext, used only as a type.
package org.geotools.map;

public interface MapLayer {
}
