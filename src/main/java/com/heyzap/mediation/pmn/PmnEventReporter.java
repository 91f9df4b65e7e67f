/*
 * Reports lifecycle events for mediated network ads: parse failure, fill, load request and result,
 * and show request and result. Each fire method logs, puts the placementId and any error message
 * into a map, and hands them with an event id and the response data to sendEvent. A show watchdog
 * runs on the main looper as well: schedulePending queues a delayed check, cancelPending removes
 * it, and if the check fires it reports a show failure unless the current activity's local class
 * name is in the expected list. Scheduling first removes any queued check, so at most one is
 * pending at a time.
 */
package com.heyzap.mediation.pmn;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fyber.inneractive.sdk.f.h;
import com.fyber.inneractive.sdk.i.g;
import com.fyber.inneractive.sdk.util.o;
import com.heyzap.internal.ContextReference;
import com.heyzap.internal.Logger;
import com.heyzap.sdk.ads.PMNAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PmnEventReporter {

    /**
     * Gathered when the timer fires, once the activity holder has been resolved from the payload.
     */
    private static final class PmnPendingActivity {
        final PMNAd ad;
        final String placementId;
        final List<String> activities;
        final ContextReference activityHolder;

        private PmnPendingActivity(PMNAd ad, String placementId, ContextReference activityHolder, List<String> activities) {
            this.ad = ad;
            this.placementId = placementId;
            this.activities = activities;
            this.activityHolder = activityHolder;
        }
    }

    //80 - PMN Parse Fail
    public static void fireParseFail(g controllerData, String placementId, String errorMessage) {
        Logger.debug(String.format("Firing SDK_Event 80 , placementId=%s, errorMessage= %s", placementId, errorMessage));
        Map<String, Object> data = new HashMap<>();
        data.put("placementId", placementId);
        data.put("message", errorMessage);
        sendEvent(com.fyber.inneractive.sdk.f.g.PMN_EVENT_PMN_PARSE_FAIL, controllerData, data);
    }

    //81 - PNM Fill from server
    public static void fireFillFromServer(PMNAd ad, String placementId) {
        Logger.debug(String.format("Firing SDK_Event 81 , placementId=%s", placementId));
        Map<String, Object> data = new HashMap<>();
        data.put("placementId", placementId);
        sendEvent(com.fyber.inneractive.sdk.f.g.PMN_EVENT_FILL_FROM_SERVER_AFTER_PARSER_VALIDATION, ad.iaResponseData, data);
    }

    //82 - PMN Request Network To Load Ad
    public static void fireRequestNetworkToLoad(PMNAd ad, String placementId) {
        Logger.debug(String.format("Firing SDK_Event 82 , placementId=%s", placementId));
        Map<String, Object> data = new HashMap<>();
        data.put("placementId", placementId);
        sendEvent(com.fyber.inneractive.sdk.f.g.PMN_EVENT_REQUEST_NETWORK_TO_LOAD_AD, ad.iaResponseData, data);
    }

    //83 - PNM Ad Load Faild
    public static void fireAdLoadFailed(PMNAd ad, String placementId, String errorMessage) {
        Logger.debug(String.format("Firing SDK_Event 83 , placementId=%s, errorMessage= %s", placementId, errorMessage));
        Map<String, Object> data = new HashMap<>();
        data.put("placementId", placementId);
        data.put("message", errorMessage);
        sendEvent(com.fyber.inneractive.sdk.f.g.PMN_EVENT_AD_LOAD_FAILED, ad.iaResponseData, data);
    }

    //84 - PNM Ad Load Success
    public static void fireAdLoadSuccess(PMNAd ad, String placementId) {
        Logger.debug(String.format("Firing SDK_Event 84 , placementId=%s", placementId));
        Map<String, Object> data = new HashMap<>();
        data.put("placementId", placementId);
        sendEvent(com.fyber.inneractive.sdk.f.g.PMN_EVENT_AD_LOAD_SUCSSES, ad.iaResponseData, data);
    }

    //85 - PNM Ad Show Requested
    public static void fireAdShowRequested(PMNAd ad, String placementId) {
        Logger.debug(String.format("Firing SDK_Event 85 , placementId=%s", placementId));
        Map<String, Object> data = new HashMap<>();
        data.put("placementId", placementId);
        sendEvent(com.fyber.inneractive.sdk.f.g.PMN_EVENT_AD_SHOW_REQUESTED, ad.iaResponseData, data);
    }

    //86 - PNM Ad Load Faild SDK
    public static void fireAdLoadFailedSdk(PMNAd ad, String placementId, String errorMessage) {
        Logger.debug(String.format("Firing SDK_Event 86 , placementId=%s, errorMessage= %s", placementId, errorMessage));
        Map<String, Object> data = new HashMap<>();
        data.put("placementId", placementId);
        data.put("message", errorMessage);
        sendEvent(com.fyber.inneractive.sdk.f.g.PMN_EVENT_AD_LOAD_FAILED_SDK, ad.iaResponseData, data);
    }

    //87 - PNM Ad Show Failed
    public static void fireAdShowFailed(PMNAd ad, String placementId, String errorMessage) {
        Logger.debug(String.format("Firing SDK_Event 87 , placementId = %s, errorMessage = %s", placementId, errorMessage));
        Map<String, Object> data = new HashMap<>();
        data.put("placementId", placementId);
        data.put("message", errorMessage);
        sendEvent(com.fyber.inneractive.sdk.f.g.PMN_EVENT_AD_SHOW_FAILED, ad.iaResponseData, data);
    }

    //88 - PNM Ad Show Success
    public static void fireAdShowSuccess(PMNAd ad, String placementId) {
        Logger.debug(String.format("Firing SDK_Event 88 , placementId=%s", placementId));
        Map<String, Object> data = new HashMap<>();
        data.put("placementId", placementId);
        sendEvent(com.fyber.inneractive.sdk.f.g.PMN_EVENT_AD_SHOW_SUCSSES, ad.iaResponseData, data);
    }


    /**
     * Copies each map entry, in the map's unspecified iteration order, into a new event-data
     * object through its a(key, value), passes that object to the sender built from eventId, null
     * and the response data, and then makes the sender's no-argument a() call.
     */
    private static void sendEvent(final com.fyber.inneractive.sdk.f.g eventId,
                                 final g iaResponseData,
                                 final Map<String, Object> data) {

        h.a eventSender = new h.a(eventId, null, iaResponseData);
        h.b eventData = new h.b();

        for (String key : data.keySet()) {
            eventData.a(key, data.get(key));
        }

        eventSender.a(eventData);
        eventSender.a();

    }

    /**
     * Created when the class is initialised and bound to the main looper, so every check runs on
     * the main thread.
     */
    private static Handler handler = new TimeoutHandler();

    public static void cancelPending() {
        // Removes any queued check; reportImpression calls this so a shown ad does not later also
        // get a show failure.
        handler.removeMessages(12345);
    }

    public static void schedulePending(PMNAd ad, String placementId, ContextReference activityHolder, List<String> activities) {
        // Clearing first keeps at most one check queued; a newer request replaces the older one,
        // whose payload is dropped.
        handler.removeMessages(12345);
        Message msg = Message.obtain();
        msg.what = 12345;
        msg.obj = new PmnMessagePayload(ad, placementId, activityHolder, activities);
        // The check runs about 2500 ms later unless cancelled first.
        handler.sendMessageDelayed(msg, 2500);
    }

    public static final class TimeoutHandler extends Handler {
        private TimeoutHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 12345) {
                PmnMessagePayload payload = (PmnMessagePayload) msg.obj;
                // When the weak reference yields null here, the check ends silently with no event
                // sent.
                ContextReference activityHolder = o.a(payload.activityRef);
                if (activityHolder == null) {
                    return;
                }

                PmnPendingActivity pendingActivity = new PmnPendingActivity(payload.ad, payload.placementId, activityHolder, payload.activities);

                boolean isActivityShown = false;
                String currentActivityName = "";
                // With no current activity the name stays empty and isActivityShown stays false,
                // so a show failure is reported. Names must match getLocalClassName exactly.
                if (pendingActivity.activityHolder.activity != null) {
                    currentActivityName = pendingActivity.activityHolder.activity.getLocalClassName();
                    if(pendingActivity.activities.contains(currentActivityName)) {
                        isActivityShown = true;
                    }
                }
                Logger.debug("Current pmn activity name : " + currentActivityName + "isActivityShown " + isActivityShown);
                if (!isActivityShown) {
                    PmnEventReporter.fireAdShowFailed(pendingActivity.ad, pendingActivity.placementId,
                            "Network " + pendingActivity.ad.pmnId + " failed to load activity");
                }
            }
        }
    }
}
