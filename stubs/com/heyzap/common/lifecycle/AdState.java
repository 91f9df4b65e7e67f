// Stand-in for the Heyzap SDK's AdState: names the creative type whose fetched ad an adapter looks at.
package com.heyzap.common.lifecycle;

import com.heyzap.internal.Constants.CreativeType;

public class AdState {
	public final CreativeType creativeType;

	public AdState(CreativeType creativeType) {
		this.creativeType = creativeType;
	}
}
