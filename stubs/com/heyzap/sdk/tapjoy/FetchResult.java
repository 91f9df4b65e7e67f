// Stand-in for the Heyzap SDK's FetchResult as VungleAdapter names it (no import): the one
// com.heyzap.mediation.adapter.ads.FetchResult, holding a CachedAd.
package com.heyzap.sdk.tapjoy;

final class FetchResult extends com.heyzap.mediation.adapter.ads.FetchResult {
	FetchResult(CachedAd ad) {
		super(ad);
	}
}
