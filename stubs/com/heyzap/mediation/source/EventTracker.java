// Stand-in for the Heyzap SDK's EventTracker.
package com.heyzap.mediation.source;

public class EventTracker {
	public EventTracker(com.heyzap.internal.SdkContext context) {
	}
}
