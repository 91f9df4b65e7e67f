/*
 * A RateLimiter that counts an ad as used when its completion future yields true, rather than when
 * a display result reports success. The check runs on the executor once the future completes.
 */
package com.heyzap.mediation.rules;

import com.heyzap.common.concurrent.FutureUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class AsyncRateLimiter extends RateLimiter {
	final ExecutorService executor;

	public AsyncRateLimiter(ExecutorService executor, int maxCount,
			TimeUnit windowUnit, ValueHolder<String> store) {
		// The window is fixed at one windowUnit, so HOURS with maxCount 3 allows three hits in any
		// rolling hour.
		super(executor, maxCount, 1, windowUnit, store);
		this.executor = executor;
	}

	@Override
	public final void observe(final com.heyzap.common.lifecycle.AdDisplay lifecycle) {
		lifecycle.completionFuture.addListener(new Runnable() {
			// Records a hit once the completion future reports true
			@Override
			public void run() {
				if (FutureUtils.getOrDefault(lifecycle.completionFuture, false)) {
					addTimestamp(System.currentTimeMillis());
				}
			}
		}, this.executor);
	}
}
