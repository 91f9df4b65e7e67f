// Stand-in for the Heyzap SDK's HeaderStore: keeps the config server's response headers.
package com.heyzap.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import org.apache.http.Header;

public class HeaderStore {
	public final Map<String, String> headers = new ConcurrentHashMap<>();

	public HeaderStore(ExecutorService executor, ExecutorService scheduler, SdkContext context) {
	}

	public void processHeaders(Header[] headers) {
		for (Header header : headers) this.headers.put(header.getName(), header.getValue());
	}
}
