// Stand-in for the Tapjoy SDK's video callbacks.
package com.tapjoy;

public interface TJVideoListener {
	void onVideoStart();
	void onVideoError(int statusCode);
	void onVideoComplete();
}
