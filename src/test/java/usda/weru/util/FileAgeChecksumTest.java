/*
 * Builds a FileAgeChecksum over a temporary folder and checks that a later timestamp on a file, or
 * a newly added file, makes isUpToDate false.
 */
package usda.weru.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import de.schlichtherle.io.File;

import org.junit.Test;

public class FileAgeChecksumTest {

	/** isUpToDate turns false when a file under the folder changes, or one is added. */
	@Test
	public void detectsChangedAndAddedFiles() throws Exception {
		File dir = new File(Files.createTempDirectory("fac").toFile());
		java.io.File a = new java.io.File(dir, "a.txt");
		Files.write(a.toPath(), "a".getBytes());
		// Fixed millisecond times make the change 50 seconds, whatever the clock resolution.
		a.setLastModified(1000000000000L);
		FileAgeChecksum sum = new FileAgeChecksum(dir);
		assertTrue(sum.isUpToDate());
		a.setLastModified(1000000050000L);
		assertFalse(sum.isUpToDate());
		// A fresh checksum records a's new time, so the false below comes from b alone.
		sum = new FileAgeChecksum(dir);
		java.io.File b = new java.io.File(dir, "b.txt");
		Files.write(b.toPath(), "b".getBytes());
		b.setLastModified(1000000050000L);
		assertFalse(sum.isUpToDate());
	}
}
