// Stand-in for the Heyzap SDK's internal constants (ad units, creative types, default tag).
package com.heyzap.internal;

public final class Constants {
	public static final String DEFAULT_TAG = "default";

	public enum AdUnit { BANNER, INTERSTITIAL, INCENTIVIZED, VIDEO, UNKNOWN }

	public enum CreativeType { STATIC, VIDEO, INCENTIVIZED }

	public enum FetchFailureReason { SKIPPED, NO_FILL, CONFIGURATION_ERROR, UNKNOWN }
}
