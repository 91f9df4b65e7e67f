// Stand-in for the Heyzap SDK's FetchResult: the fetched ad, or why the fetch failed.
package com.heyzap.mediation.adapter.ads;

import com.heyzap.common.lifecycle.FetchFailure;

public class FetchResult {
	public final Object ad;
	public final FetchFailure failure;

	public FetchResult(FetchFailure failure) {
		this.ad = null;
		this.failure = failure;
	}

	public FetchResult(Object ad) {
		this.ad = ad;
		this.failure = null;
	}
}
