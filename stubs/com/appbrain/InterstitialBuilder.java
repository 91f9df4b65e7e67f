// Stand-in for AppBrain's com.appbrain.InterstitialBuilder: show logs the interstitial under the tag
// "AppBrain" and closes it on the next main-looper turn, finishing the activity set by
// setFinishOnExit.
package com.appbrain;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialBuilder {
    private AdId adId;
    private Activity finishOnExit;

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        this.adId = adId;
        return this;
    }

    public InterstitialBuilder setFinishOnExit(Activity activity) {
        finishOnExit = activity;
        return this;
    }

    public boolean show(Context context) {
        Log.i("AppBrain", adId == null ? "interstitial shown" : "interstitial shown: " + adId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (finishOnExit != null) finishOnExit.finish();
            }
        });
        return true;
    }
}
