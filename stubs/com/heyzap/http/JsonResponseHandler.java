// Stand-in for the Heyzap SDK's JsonResponseHandler: receives an API response's JSON body or its failure.
package com.heyzap.http;

import org.apache.http.Header;
import org.json.JSONObject;

public abstract class JsonResponseHandler {
	public abstract void onSuccess(int statusCode, Header[] headers, JSONObject body);

	public abstract void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e);
}
