// Stand-in for the Heyzap SDK's ImpressionTracker: the futures one shown ad completes.
package com.heyzap.common.lifecycle;

import com.heyzap.common.concurrent.SettableFuture;

public class ImpressionTracker {
	public final SettableFuture<AdEvent> shown = SettableFuture.create();
	public final SettableFuture<Boolean> rewardedResult = SettableFuture.create();
	public final SettableFuture<Boolean> completion = SettableFuture.create();
	public final SettableFuture<Boolean> dismissal = SettableFuture.create();

	public ImpressionTracker(boolean flag, MediationAdImpressionData impressionData) {
	}
}
