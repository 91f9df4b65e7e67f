// Stand-in for the Heyzap SDK's MediationAd: a fetched ad that can be shown.
package com.heyzap.mediation.adapter.ads;

import com.heyzap.common.lifecycle.AdState;
import com.heyzap.common.lifecycle.ImpressionTracker;
import com.heyzap.mediation.ShowOptions;
import com.heyzap.mediation.request.AdRequest;

public interface MediationAd {
	interface AdCallback {
	}

	void setAdCallback(AdCallback adCallback);

	ImpressionTracker showAd(AdRequest adRequest, ShowOptions showOptions, AdState adState);
}
