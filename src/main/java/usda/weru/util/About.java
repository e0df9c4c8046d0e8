package usda.weru.util;

import java.awt.Image;

import usda.weru.resources.Resources;

/**
 * What the programs show about themselves: the icon of their windows.
 */
public class About {

	private About() {
	}

	/** @return the icon the programs give their windows. */
	public static Image getWeruIconImage() {
		// Returns null when the picture is not on the class path.
		return Resources.getImage("weruface.jpg");
	}
}
