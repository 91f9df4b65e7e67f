// Stand-in for the Heyzap SDK's HeyzapAds.
package com.heyzap.sdk.ads;

public final class HeyzapAds {
	public static boolean thirdPartyVerboseLogging;

	public static boolean isThirdPartyVerboseLogging() {
		return thirdPartyVerboseLogging;
	}

	public static class AdsConfig {
	}

	public interface NetworkCallbackListener {
	}
}
