// Stand-in for the Heyzap SDK's programmatic exchange response: the PMN ad, its markup and impression data.
package com.heyzap.sdk.ads;

import com.heyzap.common.lifecycle.MediationAdImpressionData;
import com.heyzap.internal.Constants.AdUnit;

public class ExchangeAdResponseProgrammatic {
	private final PMNAd content;
	private final String adMarkup;
	private final MediationAdImpressionData impressionData = new MediationAdImpressionData(AdUnit.UNKNOWN);

	public ExchangeAdResponseProgrammatic(PMNAd content, String adMarkup) {
		this.content = content;
		this.adMarkup = adMarkup;
	}

	public PMNAd getContent() {
		return content;
	}

	public String getAdMarkup() {
		return adMarkup;
	}

	public MediationAdImpressionData getAdImpressionData() {
		return impressionData;
	}
}
