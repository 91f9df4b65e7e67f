// Stand-in for the Heyzap SDK's HttpClientFactory.
package com.heyzap.common.concurrent;

public final class HttpClientFactory {
	public interface Factory {
	}
}
