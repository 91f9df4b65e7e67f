// Stand-in for the Heyzap SDK's Segments: the segments read from the config.
package com.heyzap.sdk.segment;

import org.json.JSONArray;

public class Segments {
	public final JSONArray json;

	public Segments(JSONArray json, SegmentFactory factory) {
		this.json = json;
	}
}
