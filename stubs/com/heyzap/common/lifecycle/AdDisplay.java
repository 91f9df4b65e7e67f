// Stand-in for the Heyzap SDK's AdDisplay: the futures one ad display completes.
package com.heyzap.common.lifecycle;

import com.heyzap.common.concurrent.SettableFuture;

public class AdDisplay {
	public final Events events = new Events();
	public final SettableFuture<Boolean> completionFuture = SettableFuture.create();
	public final SettableFuture<DisplayResult> displayResult = events.displayResult;
	public final SettableFuture<Boolean> clicked = SettableFuture.create();
	public final SettableFuture<Boolean> incentiveCompleted = SettableFuture.create();
	public final SettableFuture<Boolean> closed = SettableFuture.create();
	public final SettableFuture<Boolean> impressionReported = SettableFuture.create();
	public int timeout;

	public AdDisplay() {
	}

	public AdDisplay(boolean flag, MediationAdImpressionData impressionData) {
	}

	public static final class Events {
		public final SettableFuture<DisplayResult> displayResult = SettableFuture.create();
	}
}
