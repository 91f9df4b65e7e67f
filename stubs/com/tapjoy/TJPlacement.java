// Stand-in for the Tapjoy SDK's placement: requestContent answers at once (content, no fill or failure, as set),
// showContent plays on the main thread: content show, the video, then dismiss.
package com.tapjoy;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TJPlacement {
	public static boolean fill = true;
	public static String failure;
	public static final List<TJPlacement> requests = new ArrayList<>();

	public final String name;
	final TJPlacementListener listener;
	public HashMap<String, String> auctionData;
	String mediationName, adapterVersion;
	private boolean contentAvailable;

	TJPlacement(String name, TJPlacementListener listener) {
		this.name = name;
		this.listener = listener;
	}

	public void setMediationName(String name) {
		mediationName = name;
	}

	public void setAdapterVersion(String version) {
		adapterVersion = version;
	}

	public void setAuctionData(HashMap<String, String> data) {
		auctionData = data;
	}

	public void requestContent() {
		requests.add(this);
		if (failure != null) {
			listener.onRequestFailure(this, new TJError(failure));
			return;
		}
		contentAvailable = fill;
		listener.onRequestSuccess(this);
		if (contentAvailable) listener.onContentReady(this);
	}

	public boolean isContentAvailable() {
		return contentAvailable;
	}

	public void showContent() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onContentShow(TJPlacement.this);
				// Video start and completion fire back to back in this stub, and it never calls
				// onVideoError, onPurchaseRequest or onRewardRequest, all of which Tapjoy itself
				// can call.
				if (Tapjoy.videoListener != null) {
					Tapjoy.videoListener.onVideoStart();
					Tapjoy.videoListener.onVideoComplete();
				}
				listener.onContentDismiss(TJPlacement.this);
			}
		});
	}
}
