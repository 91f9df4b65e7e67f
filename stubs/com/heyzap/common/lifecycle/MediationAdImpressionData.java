// Stand-in for the Heyzap SDK's impression data: the ad unit an impression counts for.
package com.heyzap.common.lifecycle;

import com.heyzap.internal.Constants.AdUnit;

public class MediationAdImpressionData {
	public final AdUnit adUnit;

	public MediationAdImpressionData(AdUnit adUnit) {
		this.adUnit = adUnit;
	}

	public MediationAdImpressionData forAdUnit(AdUnit unit) {
		return new MediationAdImpressionData(unit);
	}
}
