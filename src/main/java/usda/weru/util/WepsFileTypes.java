package usda.weru.util;

import java.io.File;

/**
 * The kinds of files the programs read and write, known by their extension.
 */
public enum WepsFileTypes {

	Management(".man", "Management Files"),
	Rotation(".rot", "Rotation Files"),
	Skeleton(".skel", "Skeleton Files"),
	Operation(".oprn", "Operation Files"),
	Crop(".crop", "Crop Files");

	private final String c_extension;
	private final String c_description;

	WepsFileTypes(String extension, String description) {
		c_extension = extension;
		c_description = description;
	}

	/** @return the extension with its dot, e.g. ".man". */
	public String getExtension() {
		return c_extension;
	}

	public String getDescription() {
		// For example, "Management Files (*.man)".
		return c_description + " (*" + c_extension + ")";
	}

	/** @return true when the file's name ends with this type's extension (any case). */
	public boolean accept(File file) {
		// Only the name is lowercased, so the extensions above must stay lowercase for any case to
		// match.
		return file.getName().toLowerCase().endsWith(c_extension);
	}
}
