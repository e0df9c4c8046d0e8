// Stand-in for GeoTools org.geotools.map.MapContext: the layers of a map and their coordinate reference
// system. Nothing in the tree adds a layer or sets a coordinate reference system, so this map holds no
// layer (none to find or remove, no change to tell its listeners) and its system is null.
package org.geotools.map;

import org.geotools.map.event.MapLayerListListener;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class MapContext {

	public CoordinateReferenceSystem getCoordinateReferenceSystem() {
		return null;
	}

	/**
	 * Drops the listener; GeoTools keeps it and notifies it.
	 */
	public void addMapLayerListListener(MapLayerListListener listener) {
	}

	/** @return -1: the map holds no layer */
	public int indexOf(MapLayer layer) {
		return -1;
	}

	/** @return false: the map holds no layer */
	public boolean removeLayer(MapLayer layer) {
		return false;
	}
}
