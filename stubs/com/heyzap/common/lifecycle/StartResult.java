// Stand-in for the Heyzap SDK's adapter start result.
package com.heyzap.common.lifecycle;

public enum StartResult { SUCCESS }
