// Stand-in for the Heyzap SDK's CachedAd, as VungleAdapter names it (no import): a fetched ad shown through AdDisplay.
package com.heyzap.sdk.tapjoy;

import com.heyzap.common.lifecycle.AdDisplay;
import com.heyzap.common.lifecycle.DisplayOptions;
import com.heyzap.mediation.MediationRequest;
import com.heyzap.mediation.request.AdRequest;

interface CachedAd {
	enum Event { }

	AdDisplay show(AdRequest adRequest, MediationRequest mediationRequest, DisplayOptions displayOptions);

	void onEvent(Event event);
}
