// Stand-in for the Heyzap SDK's Timing.
package com.heyzap.common.concurrency;

public final class Timing {
	public interface Clock {
	}
}
