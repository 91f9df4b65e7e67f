// Stand-in for the Heyzap SDK's ApiClient: a blocking HTTP GET whose JSON body goes to the handler.
package com.heyzap.common.net;

import android.content.Context;

import com.heyzap.http.JsonResponseHandler;
import com.heyzap.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.json.JSONException;
import org.json.JSONObject;

public final class ApiClient {
	/**
	 * Runs on the caller's thread and never sends params, whereas the SDK's request runs
	 * asynchronously.
	 */
	public static void request(Context context, String url, RequestParams params, JsonResponseHandler handler) {
		int status = 0;
		List<Header> headers = new ArrayList<>();
		byte[] body = null;
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			status = connection.getResponseCode();
			for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
				if (field.getKey() != null) {
					for (String value : field.getValue()) headers.add(new BasicHeader(field.getKey(), value));
				}
			}
			try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
				body = in == null ? new byte[0] : in.readAllBytes();
			}
			if (status / 100 != 2) throw new IOException("HTTP " + status);
			handler.onSuccess(status, headers.toArray(new Header[0]), new JSONObject(new String(body, StandardCharsets.UTF_8)));
		} catch (IOException | JSONException e) {
			handler.onFailure(status, headers.toArray(new Header[0]), body, e);
		}
	}
}
