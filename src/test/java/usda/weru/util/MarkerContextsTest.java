/*
 * Enters and exits each marker context and checks its query between steps, including one from
 * another thread. Enter and exit come in pairs here, with the fire-all exit in finally, so no
 * context stays entered for later tests.
 */
package usda.weru.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import de.schlichtherle.io.File;

import org.junit.Test;

/** The marker contexts tell whether the current thread (or any thread) is inside them. */
public class MarkerContextsTest {

	/**
	 * join makes the thread's writes visible to the caller after it returns.
	 */
	private static void otherThread(Runnable check) throws InterruptedException {
		Thread t = new Thread(check);
		t.start();
		t.join();
	}

	@Test
	public void insideAndOutside() throws Exception {
		assertFalse(FireAllContext.isInFireAll());
		FireAllContext.enter();
		try {
			assertTrue(FireAllContext.isInFireAll());
			// The array lets the anonymous Runnable hand back its two results.
			final boolean[] seen = new boolean[2];
			otherThread(new Runnable() {
				public void run() {
					seen[0] = FireAllContext.isInFireAll();
					// The true argument asks whether any thread is inside, not just the current
					// one.
					seen[1] = FireAllContext.isInFireAll(true);
				}
			});
			assertFalse("other thread is not inside", seen[0]);
			assertTrue("but some thread is", seen[1]);
		} finally {
			FireAllContext.exit();
		}
		// After exit, no thread is inside.
		assertFalse(FireAllContext.isInFireAll(true));

		RestoringContext.enter();
		assertTrue(RestoringContext.isRestoring());
		RestoringContext.exit();
		assertFalse(RestoringContext.isRestoring());

		ReportContext.enter();
		assertTrue(ReportContext.isInReport());
		ReportContext.exit();
		assertFalse(ReportContext.isInReport());

		Object source = new Object();
		PropertyStackContext.enter(source, "p");
		assertTrue(PropertyStackContext.isPropertyOnStack(source, "p", false));
		assertFalse(PropertyStackContext.isPropertyOnStack(source, "q", false));
		try {
			// Exiting a property other than the one entered throws IllegalStateException, and "p"
			// can still be exited below.
			PropertyStackContext.exit(source, "q");
			throw new AssertionError("exit of another property must fail");
		} catch (IllegalStateException expected) {
		}
		PropertyStackContext.exit(source, "p");
		assertFalse(PropertyStackContext.isPropertyOnStack(source, "p"));

		File outer = new File("outer");
		File inner = new File("inner");
		// Contexts nest: getFile gives the most recently entered file, each exit returns to the
		// one before, and it is null when none is entered.
		RelativeFileContext.enter(outer);
		RelativeFileContext.enter(inner);
		assertEquals(inner, RelativeFileContext.getFile());
		RelativeFileContext.exit();
		assertEquals(outer, RelativeFileContext.getFile());
		RelativeFileContext.exit();
		assertNull(RelativeFileContext.getFile());
	}

	/** A property context entered with no property name is exited with none. */
	@Test
	public void nullPropertyName() {
		Object source = new Object();
		// A null property name is entered, found and exited like any other name.
		PropertyStackContext.enter(source, null);
		assertTrue(PropertyStackContext.isPropertyOnStack(source, null, false));
		PropertyStackContext.exit(source, null);
		assertFalse(PropertyStackContext.isPropertyOnStack(source, null));
	}
}
