// Stand-in for GeoTools org.geotools.map.event.MapLayerListListener: told of changes to a MapContext's
// layer list.
package org.geotools.map.event;

import java.util.EventListener;

public interface MapLayerListListener extends EventListener {

	void layerAdded(MapLayerListEvent event);

	void layerRemoved(MapLayerListEvent event);

	void layerChanged(MapLayerListEvent event);

	void layerMoved(MapLayerListEvent event);
}
