/*
 * Carries a pending show check's ad, placement id, expected activity names and activity holder
 * inside a Handler message; the holder is only weakly referenced, so it can be collected before
 * the check fires.
 */
package com.heyzap.mediation.pmn;

import com.heyzap.internal.ContextReference;
import com.heyzap.sdk.ads.PMNAd;

import java.lang.ref.WeakReference;
import java.util.List;

final class PmnMessagePayload {
    WeakReference<ContextReference> activityRef;
    PMNAd ad;
    String placementId;
    List<String> activities;

    public PmnMessagePayload(PMNAd ad, String placementId, ContextReference activityHolder, List<String> activities) {
        super();
        this.ad = ad;
        this.placementId = placementId;
        this.activityRef = new WeakReference<>(activityHolder);
        this.activities = activities;
    }
}
