// Stand-in for the Tapjoy SDK's entry point: connects at once, hands out placements and a user token.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;
import java.util.UUID;

public final class Tapjoy {
	public static String version = "12.0.0";
	public static boolean connected;
	public static String userConsent;
	static String userToken;
	static boolean debugEnabled;
	static Activity activity;
	static TJVideoListener videoListener;

	public static String getVersion() {
		return version;
	}

	public static void setUserConsent(String consent) {
		userConsent = consent;
	}

	public static void setDebugEnabled(boolean enabled) {
		debugEnabled = enabled;
	}

	/**
	 * The context, SDK key and flags are ignored in this stub, whereas Tapjoy's own connect uses
	 * the SDK key to identify the app.
	 */
	public static void connect(Context context, String sdkKey, Hashtable<String, String> flags, TJConnectListener listener) {
		connected = true;
		userToken = UUID.randomUUID().toString();
		listener.onConnectSuccess();
	}

	public static boolean isConnected() {
		return connected;
	}

	public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
		return new TJPlacement(name, listener);
	}

	public static void setVideoListener(TJVideoListener listener) {
		videoListener = listener;
	}

	public static String getUserToken() {
		return connected ? userToken : null;
	}

	public static void setActivity(Activity current) {
		activity = current;
	}
}
