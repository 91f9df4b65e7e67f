// Stand-in for the Heyzap SDK's MediationRegistry: fetch limits per ad unit.
package com.heyzap.mediation;

import com.heyzap.internal.Constants;

import java.util.EnumMap;
import java.util.Map;

public class MediationRegistry {
	public final Map<Constants.AdUnit, Integer> fetchLimits = new EnumMap<>(Constants.AdUnit.class);

	public int getFetchLimit(Constants.AdUnit adUnit) {
		Integer limit = fetchLimits.get(adUnit);
		return limit == null ? 0 : limit;
	}
}
