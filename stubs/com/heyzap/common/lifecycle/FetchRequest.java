// Stand-in for the Heyzap SDK's adapter FetchRequest: the creative type an adapter's fetchAd loads.
package com.heyzap.common.lifecycle;

import com.heyzap.internal.Constants.CreativeType;

public class FetchRequest {
	public final CreativeType creativeType;

	public FetchRequest(CreativeType creativeType) {
		this.creativeType = creativeType;
	}
}
