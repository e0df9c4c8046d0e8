// Stand-in for GeoTools org.geotools.renderer.label.LabelCacheImpl: the label cache; the stand-in
// renderer draws no labels, so there is nothing to hold or clear.
package org.geotools.renderer.label;

import org.geotools.renderer.lite.LabelCache;

public class LabelCacheImpl implements LabelCache {

	public void clear() {
	}
}
