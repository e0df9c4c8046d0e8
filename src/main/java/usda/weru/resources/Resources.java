package usda.weru.resources;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * The pictures kept in this package (on the class path under /usda/weru/resources/).
 */
public class Resources {

	private Resources() {
	}

	/** @return the picture with this file name, or null when there is none. */
	public static Image getImage(String name) {
		// A name without a leading '/' is looked up in this class's package, which is where the
		// pictures are kept.
		URL url = Resources.class.getResource(name);
		// Toolkit loads the image in the background, so a found but unreadable file still gives a
		// non-null Image.
		return url != null ? Toolkit.getDefaultToolkit().getImage(url) : null;
	}

	/** @return the picture with this file name as an icon, or null when there is none. */
	public static Icon getIcon(String name) {
		URL url = Resources.class.getResource(name);
		return url != null ? new ImageIcon(url) : null;
	}
}
