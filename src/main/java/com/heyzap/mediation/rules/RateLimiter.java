/*
 * Sliding-window limiter that allows at most maxCount recorded uses within windowMillis.
 * Timestamps live in a list guarded by synchronizing on that list. They are reloaded from the
 * ValueHolder at construction and written back as a comma-separated string after each addition.
 * isAvailable prunes entries older than the window before counting them, and observe records a
 * timestamp once a display succeeds.
 */
package com.heyzap.mediation.rules;

import com.heyzap.common.concurrent.FutureUtils;
import com.heyzap.common.lifecycle.AdDisplay;
import com.heyzap.common.lifecycle.DisplayResult;
import com.heyzap.internal.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class RateLimiter implements Limiter {
	private final int maxCount;
	private final long windowMillis;

	private final List<Long> timestamps = new ArrayList<Long>();
	private final ValueHolder<String> store;
	private final ExecutorService executor;

	public RateLimiter(ExecutorService executor, int count, int window,
			TimeUnit windowUnit, ValueHolder<String> store) {
		this.maxCount = count;
		// For example, a window of 2 in MINUTES gives 120,000 ms.
		this.windowMillis = windowUnit.toMillis(window);
		this.store = store;
		this.executor = executor;
		this.loadTimestamps();
	}

	@Override
	public final boolean isAvailable() {
		return this.isAvailableAt(System.currentTimeMillis());
	}

	private boolean isAvailableAt(long currentTimeMillis) {
		synchronized (this.timestamps) {
			// With a window of 60,000 ms at now 100,000, the cutoff is 40,000, so a 30,000 entry
			// is removed and a 50,000 entry kept; one entry left against maxCount 2 means
			// available.
			long earliestValidTime = currentTimeMillis - this.windowMillis;

			synchronized (this.timestamps) {
				Iterator<Long> it = this.timestamps.iterator();
				while (it.hasNext()) {
					if (it.next() < earliestValidTime) {
						it.remove();
					}
				}
			}

			// An entry exactly at the cutoff is kept and still counts.
			return this.timestamps.size() < this.maxCount;
		}
	}

	@Override
	public void observe(final AdDisplay lifecycle) {
		lifecycle.events.displayResult.addListener(new Runnable() {
			@Override
			public final void run() {
				// A missing or failed result falls back to a failed DisplayResult, so only a real
				// success adds a timestamp.
				if (FutureUtils.getOrDefault(lifecycle.events.displayResult, new DisplayResult("failed")).success) {
					addTimestamp(System.currentTimeMillis());
				}
			}
		}, this.executor);
	}

	public final void addTimestamp(long timestamp) {
		synchronized (this.timestamps) {
			this.timestamps.add(timestamp);
			// The saved string holds every entry in the list, including expired ones not yet
			// pruned, because pruning happens only in isAvailable.
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < this.timestamps.size(); i++) {
				sb.append(this.timestamps.get(i));
				if (i + 1 < this.timestamps.size()) {
					sb.append(",");
				}
			}
			this.store.set(sb.toString());
		}
	}

	private void loadTimestamps() {
		// Empty pieces, such as those from adjacent commas, are skipped, and pieces that are not
		// numbers are logged and dropped.
		for (String possiblyNumber : this.store.get().split(",")) {
			if (possiblyNumber.length() > 0) {
				try {
					this.timestamps.add(Long.valueOf(possiblyNumber));
				} catch (NumberFormatException e) {
					Logger.log("Non-number found in rate-limiter persistence: ",
							this.store, possiblyNumber);
				}
			}
		}
	}
}
