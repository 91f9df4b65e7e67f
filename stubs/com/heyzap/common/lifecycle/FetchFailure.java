// Stand-in for the Heyzap SDK's FetchFailure: why a fetch failed.
package com.heyzap.common.lifecycle;

import com.heyzap.internal.Constants.FetchFailureReason;

public class FetchFailure {
	public final FetchFailureReason reason;
	public final String message;

	public FetchFailure(FetchFailureReason reason, String message) {
		this.reason = reason;
		this.message = message;
	}
}
