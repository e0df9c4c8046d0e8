package usda.weru.util;

import de.schlichtherle.io.File;

/**
 * This class is not a true checksum but is a fast way to detect changes.<br>
 * The FileAgeChecksum uses the oldest, newest, average age of all the files
 * in a directory, as well as the number of files in that directory.
 * The process of generating this "checksum" is to only use file descriptors rather
 * than actually reading, or opening a file stream to read the entire file.<br>
 * The FileAgeChecksum "checkum" is less robust, as the files in the directory
 * can change while the <code>lastModified()</code> times stay the same.
 */
public class FileAgeChecksum {

	private final File c_file;
	private long c_ageMin;
	private long c_ageMean;
	private long c_ageMax;
	private int c_n;

	/**
	 * @param file the file or directory for which this checksum will be used.
	 */
	public FileAgeChecksum(File file) {
		c_file = file;

		// A null file leaves every field at zero, so two checksums built from null files compare
		// equal.
		if(c_file == null)
		return;

		// The file's own timestamp seeds min, max and mean and counts as the first entry. If there
		// are no listable children, c_n stays 1.
		c_ageMin = c_file.lastModified();
		c_ageMax = c_ageMin;
		c_ageMean = c_ageMin;
		c_n = 1;

		File[] children = c_file.listFiles(File.getDefaultArchiveDetector());
		if(children != null) {
			for(File child : children) {
				// Example: own time 100 and one child at 200 give min 100, max 200, c_n 2 and mean
				// (100*1 + 200) / 2 = 150. Integer division truncates the mean.
				c_ageMin = Math.min(c_ageMin, child.lastModified());
				c_ageMax = Math.max(c_ageMax, child.lastModified());
				
				 // running mean; c_n also counts the files
				c_ageMean = (((c_ageMean * c_n++) + child.lastModified()) / c_n);
			}
		}
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == null)
		return false;

        if (getClass() != obj.getClass())
        return false;

		
		final FileAgeChecksum other = (FileAgeChecksum) obj;

		if(c_ageMin != other.c_ageMin)
		return false;

		if(c_ageMean != other.c_ageMean)
		return false;

		if(c_ageMax != other.c_ageMax)
		return false;

		if(c_n != other.c_n)
		return false;

		return true;
	}

	@Override
	public int hashCode() {
		int hash = 5;
		hash = 79 * hash + (int) (this.c_ageMin ^ (this.c_ageMin >>> 32));
		hash = 79 * hash + (int) (this.c_ageMean ^ (this.c_ageMean >>> 32));
		hash = 79 * hash + (int) (this.c_ageMax ^ (this.c_ageMax >>> 32));
		hash = 79 * hash + this.c_n;
		return hash;
	}

	/**
	 * Tests whether the file of directory has changed since
	 * this class was created.
	 * @return <code>true</code> if no file of directory
	 * changes have been made.  <code>false</code> if any files
	 * have been deleted added or edited.
	 */
	public boolean isUpToDate() {
		// Rebuilds from the current disk state. equals ignores c_file, so only the four derived
		// values decide the result.
		return this.equals(new FileAgeChecksum(c_file));
	}
}
