package usda.weru.mcrew;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.rules.TestRule;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

/**
 * Runs each test (with its @Before and @After) on the Swing event thread, where the editor's own
 * actions run; a test taking more than a minute fails.
 */
class EventThread implements TestRule {

    public Statement apply(final Statement base, final Description description) {
        return new Statement() {
            @Override
            public void evaluate() throws Throwable {
                // A failure is carried back in an array, since the task can't throw to the runner
                // thread.
                final Throwable[] thrown = new Throwable[1];
                final CountDownLatch done = new CountDownLatch(1);
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try {
                            base.evaluate();
                        } catch (Throwable t) {
                            thrown[0] = t;
                        } finally {
                            done.countDown();
                        }
                    }
                });
                // After 60 s the runner fails the test; the task isn't stopped and may still hold
                // the event thread.
                if (!done.await(60, TimeUnit.SECONDS)) {
                    throw new AssertionError("Timed out: " + description);
                }
                // Rethrown on the runner thread so JUnit reports the test's own failure.
                if (thrown[0] != null) {
                    throw thrown[0];
                }
            }
        };
    }
}
