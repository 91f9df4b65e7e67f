// Stand-in for the Heyzap SDK's AdDisplay: the futures one ad display completes.
package com.heyzap.common.lifecycle;

import com.heyzap.common.concurrent.SettableFuture;

public class AdDisplay {
	public final Events events = new Events();
	public final SettableFuture<Boolean> completionFuture = SettableFuture.create();

	public static final class Events {
		public final SettableFuture<DisplayResult> displayResult = SettableFuture.create();
	}
}
