// Stand-in for GeoTools org.geotools.map.event.MapLayerListEvent: a change of a MapContext's layer list.
package org.geotools.map.event;

import java.util.EventObject;

import org.geotools.map.MapContext;

public class MapLayerListEvent extends EventObject {

	public MapLayerListEvent(MapContext source) {
		super(source);
	}
}
