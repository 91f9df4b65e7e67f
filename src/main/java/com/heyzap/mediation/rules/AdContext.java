/*
 * Carries the ad unit and tag that each Filter tests to decide whether a rule applies.
 */
package com.heyzap.mediation.rules;

import com.heyzap.internal.Constants;

public final class AdContext {
	public final Constants.AdUnit adUnit;
	public final String tag;

	public AdContext(Constants.AdUnit adUnit, String tag) {
		this.adUnit = adUnit;
		this.tag = tag;
	}
}
