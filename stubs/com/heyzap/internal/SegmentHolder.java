// Stand-in for the Heyzap SDK's SegmentHolder: holds the current segments.
package com.heyzap.internal;

import com.heyzap.sdk.segment.Segments;

public class SegmentHolder {
	public Segments segments;
}
