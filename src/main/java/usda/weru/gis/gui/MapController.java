package usda.weru.gis.gui;

import com.vividsolutions.jts.geom.Coordinate;

/**
 * Moves a map view: its center in map units, its zoom factor in pixels per map unit, and panning by
 * pixel offsets.
 */
public interface MapController {

	/**
	 * Coordinates are in map units, not pixels.
	 */
	public void setCenter(Coordinate center);

	public Coordinate getCenter();

	public void setZoomFactor(double zoom);

	/**
	 * With a factor of 4 pixels per unit, zoomIn(2) gives 8 and zoomOut(2) gives 4 again.
	 */
	public double getZoomFactor();

	/**
	 * Multiplies the zoom factor by the adjustment.
	 */
	public void zoomIn(double adjustment);

	/**
	 * Divides the zoom factor by the adjustment.
	 */
	public void zoomOut(double adjustment);

	/**
	 * Moves the map content by a pixel offset.
	 */
	public void pan(int dx, int dy);

	public boolean isPanning();

	public void setPanning(boolean panning);
}
