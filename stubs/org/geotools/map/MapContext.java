// Stand-in for GeoTools org.geotools.map.MapContext: the layers of a map and their coordinate reference
// system, telling its listeners when the layer list changes.
package org.geotools.map;

import java.util.ArrayList;
import java.util.List;

import org.geotools.map.event.MapLayerListEvent;
import org.geotools.map.event.MapLayerListListener;
import org.opengis.referencing.crs.CoordinateReferenceSystem;

public class MapContext {

	private final CoordinateReferenceSystem c_crs;
	private final List<MapLayer> c_layers = new ArrayList<MapLayer>();
	private final List<MapLayerListListener> c_listeners = new ArrayList<MapLayerListListener>();

	public MapContext() {
		this(null);
	}

	public MapContext(CoordinateReferenceSystem crs) {
		c_crs = crs;
	}

	public CoordinateReferenceSystem getCoordinateReferenceSystem() {
		return c_crs;
	}

	public void addMapLayerListListener(MapLayerListListener listener) {
		c_listeners.add(listener);
	}

	/** @return the layer's position, -1 when it is not in the list (null included) */
	public int indexOf(MapLayer layer) {
		return c_layers.indexOf(layer);
	}

	public boolean removeLayer(MapLayer layer) {
		if (!c_layers.remove(layer)) {
			return false;
		}
		MapLayerListEvent event = new MapLayerListEvent(this);
		for (MapLayerListListener listener : new ArrayList<MapLayerListListener>(c_listeners)) {
			listener.layerRemoved(event);
		}
		return true;
	}
}
