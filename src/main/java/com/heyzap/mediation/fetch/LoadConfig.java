/*
 * Fetch settings: a limit, a timeout, a retry count, and the network, ad-unit and priority targets
 * they apply to.
 */
package com.heyzap.mediation.fetch;

import com.heyzap.internal.Constants;

import java.util.List;

public final class LoadConfig {
	/**
	 * The constructor takes this as sizeLimit, but AdSlot.secondsRemaining reads it as a number of
	 * seconds.
	 */
	public final int limit;
	final int timeoutSeconds;
	final int retryCount;
	final Targets targets;

	LoadConfig(int sizeLimit, int timeoutSeconds, int retryCount,
			Targets targets) {
		this.limit = sizeLimit;
		this.timeoutSeconds = timeoutSeconds;
		this.retryCount = retryCount;
		this.targets = targets;
	}

	/**
	 * Three lists, kept by reference exactly as passed in.
	 */
	static final class Targets {
		final List<String> networkNames;
		final List<Constants.AdUnit> adUnits;
		final List<Integer> priorities;

		Targets(List<String> networkNames, List<Constants.AdUnit> adUnits,
				List<Integer> priorities) {
			this.networkNames = networkNames;
			this.adUnits = adUnits;
			this.priorities = priorities;
		}
	}
}
