/*
 * Matches only the contexts whose ad unit is the one given at construction.
 */
package com.heyzap.mediation.rules;

import com.heyzap.internal.Constants;

public final class AdUnitFilter implements Filter {
	private Constants.AdUnit adUnit;

	public AdUnitFilter(Constants.AdUnit adUnit) {
		this.adUnit = adUnit;
	}

	@Override
	public final boolean matches(AdContext adContext) {
		// Uses ==, so matching is by identity, and a null unit matches only a null unit.
		return adContext.adUnit == adUnit;
	}
}
