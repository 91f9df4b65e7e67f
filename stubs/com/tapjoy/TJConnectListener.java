// Stand-in for the Tapjoy SDK's connect callbacks.
package com.tapjoy;

public interface TJConnectListener {
	void onConnectSuccess();
	void onConnectFailure();
}
