/*
 * Holds the state of one ad slot: its source ad, the strategy that decides which candidates it
 * takes, its load time, and the lifecycle and config it was built with. The remaining lifetime is
 * measured from loadTime using the config's limit.
 */
package com.heyzap.mediation.fetch;

import com.heyzap.common.lifecycle.FetchLifecycle;
import com.heyzap.mediation.source.AdSource;
import com.heyzap.mediation.source.AdSource.Candidate;
import com.heyzap.sdk.ads.PMNAd;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class AdSlot {
	public AdSource ad;
	public FetchStrategy strategy;
	public PMNAd pmnAd = null;
	public String tag = null;
	long loadTime;
	private final List<Candidate> pendingRequests = new ArrayList<AdSource.Candidate>();
	final FetchLifecycle lifecycle;
	final LoadConfig config;

	AdSlot(FetchLifecycle lifecycle, LoadConfig config) {
		this.lifecycle = lifecycle;
		this.config = config;
	}

	/**
	 * Takes the expiry instant (loadTime plus limit seconds in milliseconds), subtracts now and
	 * truncates to whole seconds. For example, loadTime 10,000 ms with limit 30 expires at 40,000,
	 * so at 25,500 this returns 14, and it goes negative after expiry.
	 */
	final long secondsRemaining() {
		return TimeUnit.MILLISECONDS.toSeconds(this.loadTime
				+ TimeUnit.SECONDS.toMillis(this.config.limit)
				- System.currentTimeMillis());
	}

	/**
	 * strategy is not set by the constructor, so it must be assigned before this is called.
	 */
	public final boolean accepts(Candidate candidate) {
		return this.strategy.accepts(candidate);
	}
}
