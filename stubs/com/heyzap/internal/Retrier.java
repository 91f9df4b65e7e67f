// Stand-in for the Heyzap SDK's Retrier: a task that can run itself again after a delay.
package com.heyzap.internal;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class Retrier {
	private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(r -> {
		Thread t = new Thread(r, "heyzap-retrier");
		t.setDaemon(true);
		return t;
	});

	public abstract static class RetryableTask implements Runnable {
		public long retryDelayMillis = 1000;

		public void retry() {
			Logger.debug("Retrying " + this + " in " + retryDelayMillis + " ms");
			SCHEDULER.schedule(this, retryDelayMillis, TimeUnit.MILLISECONDS);
		}
	}
}
