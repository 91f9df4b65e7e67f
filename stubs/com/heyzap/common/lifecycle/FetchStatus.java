// Stand-in for the Heyzap SDK's adapter fetch status.
package com.heyzap.common.lifecycle;

public enum FetchStatus { UNAVAILABLE }
