// Stand-in for the Heyzap SDK's FetchRequest: the options of one fetch and when it started.
package com.heyzap.mediation.fetch;

import com.heyzap.common.lifecycle.DisplayOptions;

public class FetchRequest {
	public final DisplayOptions options;
	public final LoadOptions loadOptions;
	public long fetchTime;

	public FetchRequest(DisplayOptions options, LoadOptions loadOptions) {
		this.options = options;
		this.loadOptions = loadOptions;
	}
}
