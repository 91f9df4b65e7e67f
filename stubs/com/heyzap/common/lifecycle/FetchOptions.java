// Stand-in for the Heyzap SDK's FetchOptions: the creative type an adapter is asked to fetch.
package com.heyzap.common.lifecycle;

import com.heyzap.internal.Constants.CreativeType;

public class FetchOptions {
	public final CreativeType creativeType;

	public FetchOptions(CreativeType creativeType) {
		this.creativeType = creativeType;
	}
}
