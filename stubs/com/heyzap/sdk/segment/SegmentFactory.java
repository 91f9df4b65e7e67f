// Stand-in for the Heyzap SDK's SegmentFactory.
package com.heyzap.sdk.segment;

public class SegmentFactory {
}
