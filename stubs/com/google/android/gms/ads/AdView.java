// Stand-in for AdMob's com.google.android.gms.ads.AdView: a plain View banner; loading needs no
// network and is logged under the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Only logs; AdMob's loadAd throws IllegalStateException when size or unit ID is unset.
     */
    public void loadAd(AdRequest request) {
        Log.i("Ads", "banner " + adSize + " loaded: " + adUnitId);
    }
}
