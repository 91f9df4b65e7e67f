// Stand-in for the Heyzap SDK's LoadOptions: how one fetch loads (time to live, fetch counts) and which fetches it fits.
package com.heyzap.mediation.fetch;

import com.heyzap.internal.Constants;

import java.util.List;

public class LoadOptions {
	public final int tta;
	public final int fetchCount;
	public final int showableFetchCount;
	public final LoadFilter filter;

	public LoadOptions(int tta, int fetchCount, int showableFetchCount, LoadFilter filter) {
		this.tta = tta;
		this.fetchCount = fetchCount;
		this.showableFetchCount = showableFetchCount;
		this.filter = filter;
	}

	// A null list accepts every value.
	public static class LoadFilter {
		public final List<String> tags;
		public final List<Constants.AdUnit> adUnits;
		public final List<Integer> ordinals;

		public LoadFilter(List<String> tags, List<Constants.AdUnit> adUnits, List<Integer> ordinals) {
			this.tags = tags;
			this.adUnits = adUnits;
			this.ordinals = ordinals;
		}
	}
}
