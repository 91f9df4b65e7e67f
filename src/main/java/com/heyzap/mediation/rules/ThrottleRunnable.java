/*
 * Runnable that waits for a display result and, on success, sets the throttle's lastRun to the
 * current time.
 */
package com.heyzap.mediation.rules;

import com.heyzap.internal.Logger;

import java.util.concurrent.ExecutionException;

public final class ThrottleRunnable implements Runnable {

	final Throttle throttle;
	final com.heyzap.common.lifecycle.AdDisplay lifecycle;

	public ThrottleRunnable(Throttle throttle,
			com.heyzap.common.lifecycle.AdDisplay lifecycle) {
		this.throttle = throttle;
		this.lifecycle = lifecycle;
	}

	@Override
	public final void run() {
		try {
			// get blocks until the result is available, so this should run on an executor thread
			// rather than a thread that must stay responsive.
			if (this.lifecycle.events.displayResult.get().success) {
				this.throttle.lastRun = System.currentTimeMillis();
			}
		} catch (InterruptedException e) {
			// On interruption or a failed result, the error is traced and lastRun stays unchanged.
			Logger.trace(e);
		} catch (ExecutionException e) {
			Logger.trace(e);
		}
	}
}
