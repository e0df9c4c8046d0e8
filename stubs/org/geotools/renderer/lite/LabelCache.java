// Stand-in for GeoTools org.geotools.renderer.lite.LabelCache: the labels gathered during one render.
package org.geotools.renderer.lite;

public interface LabelCache {

	void clear();
}
