/*
 * Base adapter for networks whose creatives may arrive as programmatic responses.
 * populatePmnResponse stores one response per creative type when that type's creative id is
 * non-empty and enabled, and handleFetch then either runs the parent fetch (response stored, or id
 * not enabled) or fails the fetch as skipped. It also sends impression and click URLs and
 * schedules the show watchdog against this adapter's activity names.
 */
package com.heyzap.mediation.pmn;

import android.text.TextUtils;

import com.heyzap.common.lifecycle.AdState;
import com.heyzap.common.lifecycle.FetchFailure;
import com.heyzap.common.lifecycle.FetchOptions;
import com.heyzap.common.lifecycle.FetchStatus;
import com.heyzap.common.net.HttpRequests;
import com.heyzap.http.RequestParams;
import com.heyzap.http.ResponseHandler;
import com.heyzap.internal.Constants;
import com.heyzap.internal.Logger;
import com.heyzap.mediation.adapter.NetworkAdapter;
import com.heyzap.sdk.ads.ExchangeAdResponseProgrammatic;
import com.heyzap.sdk.ads.PMNAd;

import java.util.HashMap;
import java.util.Map;

public abstract class PmnNetworkAdapter extends NetworkAdapter {
    /**
     * Starts out as the same map object as the inherited programmaticResponses, so entries added
     * through either field are seen through both.
     */
    protected Map<Constants.CreativeType, ExchangeAdResponseProgrammatic> responses = programmaticResponses;

    @Override
    protected final void handleFetch(NetworkAdapter.FetchListener listener, FetchOptions request) {
        Constants.CreativeType ct = request.creativeType;
        String pmnId = getCreativeId(ct);

        // Checked first, so a stored response always leads to the normal fetch even when the id is
        // enabled.
        if (responses.containsKey(ct)) {
            // we already have content. Just carry on and call the super method
            super.handleFetch(listener, request);
            return;
        }

        // Reaching the failure below means the id is enabled but no response has been stored yet
        // for this creative type.
        if (!pmnSettings.isEnabled(pmnId)) {
            // PMN is not enabled for this creative id, fetch normally
            super.handleFetch(listener, request);
            return;
        }

        Logger.debug("PMNNetworkAdapter: Skipping PMN placement for network: " + getNetworkName() + "[" + ct + "]");
        listener.onFailure(new FetchFailure(Constants.FetchFailureReason.SKIPPED, "Skipped due to PMN creative"));
    }

    public final boolean populatePmnResponse(Constants.CreativeType ct, ExchangeAdResponseProgrammatic response) {
        // The first response stored for a creative type wins; later calls return false and leave
        // it unchanged.
        if (responses.containsKey(ct)) {
            Logger.debug("PMNNetworkAdapter: populatePMNResponse called with existing creativeType! network: " + getNetworkName() + "[" + ct + "]");
            return false;
        }

        String pmnId = getCreativeId(ct);
        // A null or empty creative id is never stored, whatever the settings say.
        if (!TextUtils.isEmpty(pmnId) && pmnSettings.isEnabled(pmnId)) {
            responses.put(ct, response);
            return true;
        }

        //we don't support caching this creative type, ignore
        return false;
    }

    /**
     * Starts the adapter's fetch once and reports the status if the adapter isn't ready afterwards.
     */
    public final void requestFetch() {
        // compareAndSet lets only the first caller submit the fetch; requestStarted is never reset
        // here, so later calls do nothing.
        if (requestStarted.compareAndSet(false, true)) {
            executor.submit(new Runnable() {
                @Override
                public final void run() {
                    performFetch();
                    // performFetch runs on the executor thread, and UNAVAILABLE is reported only
                    // if the adapter is still not ready when it returns.
                    if (!isReady()) {
                        listener.onStatusChanged(FetchStatus.UNAVAILABLE);
                    }
                }
            });
        }
    }

    public abstract boolean isPmnEnabled(AdState adState);

    public abstract PmnNetworkInfo getNetworkInfo(Constants.CreativeType creativeType);

    public abstract String getCreativeId(Constants.CreativeType creativeType);

    protected final void reportImpression(ExchangeAdResponseProgrammatic response) {
        Logger.debug("AdColonyAdapter: reporting impression for PMN");
        // Cancelling the pending check keeps an ad that recorded an impression from also being
        // reported as a failed show.
        PmnEventReporter.cancelPending();

        String url = response.getContent().impressionUrl;
        if (!TextUtils.isEmpty(url)) {
            // The empty ResponseHandler means the request's outcome is ignored; a null or empty
            // URL sends nothing.
            HttpRequests.sendRequest(contextRef.context, url, new RequestParams(), new ResponseHandler() {});
        }
    }

    protected final void reportClick(ExchangeAdResponseProgrammatic response) {
        Logger.debug("AdColonyAdapter: reporting click for PMN");

        String url = response.getContent().clickUrl;
        if (!TextUtils.isEmpty(url)) {
            HttpRequests.sendRequest(contextRef.context, url, new RequestParams(), new ResponseHandler() {});
        }
    }

    protected final void reportPmnEvent(PMNAd ad, String placementId) {
        // Queues the delayed check that reports a show failure unless one of getActivityNames is
        // showing by then.
        PmnEventReporter.schedulePending(ad, placementId, contextRef, getActivityNames());
    }
}
