// Stand-in for the Heyzap SDK's DisplayOptions: ad unit and tag; equal options are one key.
package com.heyzap.common.lifecycle;

import com.heyzap.internal.Constants;

import java.util.Objects;

public class DisplayOptions {
	public final Constants.AdUnit adUnit;
	public final String tag;

	public DisplayOptions(Constants.AdUnit adUnit, String tag) {
		this.adUnit = adUnit;
		this.tag = tag;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DisplayOptions && ((DisplayOptions) o).adUnit == adUnit && Objects.equals(((DisplayOptions) o).tag, tag);
	}

	@Override
	public int hashCode() {
		return Objects.hash(adUnit, tag);
	}

	@Override
	public String toString() {
		return adUnit + "/" + tag;
	}
}
