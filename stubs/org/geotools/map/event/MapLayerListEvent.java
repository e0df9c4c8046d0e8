// Stand-in for GeoTools org.geotools.map.event.MapLayerListEvent: a change of a MapContext's layer list,
// used only as a parameter type (the stand-in MapContext's layer list never changes).
package org.geotools.map.event;

public class MapLayerListEvent {
}
