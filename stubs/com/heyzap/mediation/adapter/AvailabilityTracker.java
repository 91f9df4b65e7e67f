// Stand-in for the Heyzap SDK's AvailabilityTracker.
package com.heyzap.mediation.adapter;

import com.heyzap.internal.Constants;

public final class AvailabilityTracker {
	public interface OnAvailabilityChangedListener {
		void onAvailabilityChanged(String tag, String network, Constants.CreativeType creativeType);
	}
}
