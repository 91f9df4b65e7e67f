/*
 * Remembers when a display last succeeded and reports whether a given number of milliseconds has
 * passed since then.
 */
package com.heyzap.mediation.rules;

import java.util.concurrent.ExecutorService;

public final class Throttle {
	public final ExecutorService executor;
	/**
	 * Starts at 0, so the first check passes.
	 */
	long lastRun = 0;

	public Throttle(ExecutorService executor) {
		this.executor = executor;
	}

	public final boolean hasElapsed(int milliseconds) {
		// The comparison is strict: with lastRun 1,000 and 500 ms, the result is true only once
		// the time passes 1,500.
		return this.lastRun + milliseconds < System.currentTimeMillis();
	}
}
