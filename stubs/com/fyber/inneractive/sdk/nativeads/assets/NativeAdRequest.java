package com.fyber.inneractive.sdk.nativeads.assets;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Fyber (Inneractive) SDK's native ad request: what NativeRequestBuilder reads.
// Layout and AdUnit carry the OpenRTB Native 1.0 codes; unset (null) fields are left out of the body.
public class NativeAdRequest {
    public enum Layout {
        CONTENT_WALL(1), APP_WALL(2), NEWS_FEED(3), CHAT_LIST(4), CAROUSEL(5), CONTENT_STREAM(6), GRID(7);
        public final int value;
        Layout(int value) { this.value = value; }
    }

    public enum AdUnit {
        PAID_SEARCH(1), RECOMMENDATION_WIDGET(2), PROMOTED_LISTING(3), IN_AD(4), CUSTOM(5);
        public final int value;
        AdUnit(int value) { this.value = value; }
    }

    public Layout layout;
    public AdUnit adUnit;
    public Integer placementCount;
    public Integer sequence;
    public List<AssetBase> assets = new ArrayList<>();
}
