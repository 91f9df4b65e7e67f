// Stand-in for the Heyzap SDK's HttpRequests: sends a GET to the URL on a background thread.
package com.heyzap.common.net;

import android.content.Context;

import com.heyzap.common.concurrent.Threads;
import com.heyzap.http.RequestParams;
import com.heyzap.http.ResponseHandler;
import com.heyzap.internal.Logger;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpRequests {
	/**
	 * Ignores params and handler and only logs, whereas the SDK passes replies to handler.
	 */
	public static void sendRequest(Context context, final String url, RequestParams params, ResponseHandler handler) {
		Threads.defaultExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					Logger.debug("HttpRequests: GET " + url + " -> " + connection.getResponseCode());
					connection.disconnect();
				} catch (IOException e) {
					Logger.error("HttpRequests: GET " + url + " failed", e);
				}
			}
		});
	}
}
