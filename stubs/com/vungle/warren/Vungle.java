// Stand-in for the Vungle SDK's entry point: init, load and play answer at once through their callbacks;
// a played ad runs to its end, with the call-to-action clicked when ctaClicked is set.
package com.vungle.warren;

import android.content.Context;

public final class Vungle {
	public enum Consent { OPTED_IN, OPTED_OUT }

	public static boolean ctaClicked;
	public static Consent consent;
	static String consentMessageVersion;

	/**
	 * Succeeds at once for any appId; Vungle's init is asynchronous.
	 */
	public static void init(String appId, Context context, InitCallback callback) {
		callback.onSuccess();
	}

	public static void loadAd(String placementId, LoadAdCallback callback) {
		callback.onAdLoad(placementId);
	}

	public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
		callback.onAdStart(placementId);
		callback.onAdEnd(placementId, true, ctaClicked);
	}

	public static void updateConsentStatus(Consent status, String messageVersion) {
		consent = status;
		consentMessageVersion = messageVersion;
	}
}
