/*
 * Lets a test wait for background work by running the Robolectric main looper in a loop until a
 * condition holds. Looper messages posted by that work, such as HTTP or AsyncTask results, are
 * delivered before each check.
 */
package org.rennodex.host;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/**
 * Test helper: lets background work (AsyncTask, AQuery, AsyncHttpClient against the stub
 * server) finish by running the main looper until the condition holds.
 */
public final class Host {
	/**
	 * Polls every 50 ms and gives up after 20 seconds with an AssertionError. An interrupt is also
	 * turned into an AssertionError, so callers need not declare InterruptedException.
	 */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (done.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
