/*
 * Connects the Vungle SDK to the mediation framework as a NetworkAdapter. initSdk reads the app
 * and placement IDs and works out which ad units are enabled. onStart then initialises Vungle
 * asynchronously, and on success it applies any queued GDPR consent, builds the shared AdConfig,
 * creates one AdPlacement per placement ID and completes startFuture. fetchAd binds the
 * placement's result future to the returned promise and asks Vungle to load; LoadCallback
 * completes that future. AdPlacement.show plays the ad, and PlayCallback fills in the display,
 * click, reward and close futures. The placements map is the shared state: it is keyed by Vungle
 * placement ID, and every callback looks up its placement there.
 */
package com.heyzap.sdk.tapjoy;

import com.heyzap.common.concurrent.FutureUtils;
import com.heyzap.common.concurrent.SettableFuture;
import com.heyzap.common.lifecycle.AdDisplay;
import com.heyzap.common.lifecycle.DisplayOptions;
import com.heyzap.common.lifecycle.DisplayResult;
import com.heyzap.common.lifecycle.FetchRequest;
import com.heyzap.common.lifecycle.MediationAdImpressionData;
import com.heyzap.common.lifecycle.StartResult;
import com.heyzap.internal.Constants.AdUnit;
import com.heyzap.internal.Constants.CreativeType;
import com.heyzap.internal.Logger;
import com.heyzap.internal.Utils;
import com.heyzap.mediation.MediationRequest;
import com.heyzap.mediation.adapter.AdapterException;
import com.heyzap.mediation.adapter.NetworkAdapter;
import com.heyzap.mediation.request.AdRequest;
import com.heyzap.sdk.ads.HeyzapAds;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class VungleAdapter extends NetworkAdapter {

    private String appId;
    /**
     * Either ID may be null or empty, which leaves the ad units it would enable switched off.
     */
    private String videoPlacementId, incentivizedPlacementId;
    private AdConfig adConfig;

    private LoadCallback loadCallback;
    private PlayCallback playCallback;

    /**
     * Filled only by initSdk and returned as the enabled units; if initSdk leaves it empty, it
     * throws a configuration error.
     */
    private EnumSet<AdUnit> adUnits = EnumSet.noneOf(AdUnit.class);
    /**
     * Entries are created in the init success callback and replaced after each ad ends, so fetchAd
     * and the callbacks always resolve an ID to the current AdPlacement.
     */
    private final Map<String, AdPlacement> placements = new HashMap<>(2);

    /**
     * Used to enqueue a GDPR consent value if it is set before Vungle initialization.
     * <p>
     * It can be: <br>
     * 1    -> OPTED IN <br>
     * 0    -> OPTED OUT <br>
     * other value -> will be ignored <br>
     */
    private int gdprConsent = -1;

    @Override
    public final String getDisplayName() {
        return "Vungle";
    }

    @Override
    public final String getSdkVersion() {
        return "6.3.24";
    }

    @Override
    public final String getAdapterId() {
        return "vungle";
    }

    @Override
    public final Boolean isSdkPresent() {
        return Utils.classExists("com.vungle.warren.Vungle");
    }

    @Override
    public final void initSdk() throws AdapterException.ConfigurationError {
        // Only a null app ID is rejected here, and the value is kept for Vungle.init in onStart.
        if ((this.appId = configuration.getValue("app_id")) == null) throw new AdapterException.ConfigurationError("Vungle App ID not present.");


        this.videoPlacementId = configuration.getValue("video_placement_id");
        this.incentivizedPlacementId = configuration.getValue("incentivized_placement_id");

        // One video placement serves two units: a non-empty video_placement_id enables both VIDEO
        // and INTERSTITIAL.
        if (this.videoPlacementId != null && !this.videoPlacementId.isEmpty()) {
            this.adUnits.add(AdUnit.VIDEO);
            this.adUnits.add(AdUnit.INTERSTITIAL);
        }

        if (this.incentivizedPlacementId != null && !this.incentivizedPlacementId.isEmpty()) {
            this.adUnits.add(AdUnit.INCENTIVIZED);
        }

        // For example, if neither placement ID is configured, no unit is enabled and configuration
        // fails here.
        if (this.adUnits.size() == 0) {
            throw new AdapterException.ConfigurationError("No Vungle Ad Units Configured!");
        }

        // Raises the log level of Vungle's Android log tags through system properties when
        // third-party verbose logging is on.
        if (HeyzapAds.isThirdPartyVerboseLogging()) {
            System.setProperty("log.tag.Vungle", "VERBOSE");
            System.setProperty("log.tag.VungleDevice", "VERBOSE");
            System.setProperty("log.tag.VungleDebug", "VERBOSE");
        }
    }

    @Override
    protected final void onCleanup() { }

    @Override
    protected final void onStart() {

        // Initialisation is asynchronous, so onStart returns at once and startFuture is completed
        // later by onSuccess or onError.
        Vungle.init(
                this.appId, contextReference.context.getApplicationContext(),
                new InitCallback() {

                    @Override
                    public void onSuccess() {
                        // Replays the value stored by setGdprConsent while not started; the
                        // default -1 matches no case in the switch there.
                        setGdprConsent(gdprConsent);

                        // One AdConfig is shared by every show: sound on and auto-rotation
                        // enabled.
                        adConfig = new AdConfig();
                        adConfig.setMuted(false);
                        adConfig.setAutoRotate(true);

                        // fetchAd and the callbacks look placements up in this map, so the entries
                        // are created here, before startFuture reports success.
                        placements.put(incentivizedPlacementId, new AdPlacement(incentivizedPlacementId, new AdDisplay(false, new MediationAdImpressionData(AdUnit.INCENTIVIZED))));
                        placements.put(videoPlacementId, new AdPlacement(videoPlacementId, new AdDisplay(false, new MediationAdImpressionData(AdUnit.VIDEO))));

                        // Each callback object is created once and shared by both placements; each
                        // one tells them apart by the placementId that Vungle passes in.
                        loadCallback = new LoadCallback();
                        playCallback = new PlayCallback();

                        VungleAdapter.logEvent();

                        // Start is reported as successful only after the ad config, placements and
                        // callbacks above exist.
                        startFuture.set(StartResult.SUCCESS);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Logger.error("Vungle failed to start: ", throwable);
                        // The init failure is passed to startFuture as an exception, so waiters
                        // see the start fail.
                        startFuture.setException(throwable);
                    }

                    @Override
                    public void onAutoCacheAdAvailable(String placementId) {
                    }
                }
        );
    }

    @Override
    public final EnumSet<AdUnit> getSupportedAdUnits() {
        // These are the units the adapter can serve; getEnabledAdUnits narrows them to the
        // configured placements.
        return EnumSet.of(AdUnit.INTERSTITIAL, AdUnit.VIDEO, AdUnit.INCENTIVIZED);
    }

    @Override
    public final EnumSet<AdUnit> getEnabledAdUnits() {
        return this.adUnits;
    }

    @Override
    public final EnumSet<AdUnit> getAdUnitsForCreativeType(CreativeType creativeType) {
        // A VIDEO creative can fill either the interstitial or the video unit, which matches
        // initSdk enabling both from one placement.
        switch (creativeType) {
            case VIDEO:
                return EnumSet.of(AdUnit.INTERSTITIAL, AdUnit.VIDEO);
            case INCENTIVIZED:
                return EnumSet.of(AdUnit.INCENTIVIZED);
            default:
                return EnumSet.noneOf(AdUnit.class);
        }
    }

    @Override
    protected final SettableFuture<FetchResult> fetchAd(FetchRequest request) {
        // The promise is completed through the placement's result future; creative types other
        // than VIDEO and INCENTIVIZED leave it unset.
        SettableFuture<FetchResult> promise = SettableFuture.create();

        switch (request.creativeType) {
            case VIDEO:
                // The binding is made before loadAd, so the FetchResult that LoadCallback later
                // sets on the placement reaches this promise through executorService.
                FutureUtils.bind(getPlacement(this.videoPlacementId).result, promise, this.executorService);
                Vungle.loadAd(videoPlacementId, loadCallback);
                break;
            case INCENTIVIZED:
                FutureUtils.bind(getPlacement(this.incentivizedPlacementId).result, promise, this.executorService);
                Vungle.loadAd(incentivizedPlacementId, loadCallback);
                break;
        }

        return promise;
    }

    /**
     * Returns null for an ID that has no entry in the map.
     */
    private AdPlacement getPlacement(final String placementId) {
        return this.placements.get(placementId);
    }

    @Override
    public final List<String> getRequiredPermissions() {
        return Arrays.asList(
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.INTERNET",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        );
    }

    @Override
    public final List<String> getRequiredActivities() {
        return Collections.singletonList("com.vungle.warren.ui.VungleActivity");
    }

    @Override
    public final boolean usesCustomFetch() {
        return false;
    }

    @Override
    protected final boolean requiresSdkInit() {
        return true;
    }

    /**
     * Sets the GDPR consent for Vungle. <p>
     * If the adapter has not started yet ({@link #started} is <b>false</b>), the consent state is saved in {@link #gdprConsent}
     * and applied once Vungle finishes initializing in {@link #onStart()}.
     * Otherwise the consent state is set directly in the Vungle API.
     *
     * @param consent If 1 -> OPTED IN, if 0 -> OPTED OUT
     */
    @Override
    public final void setGdprConsent(int consent) {
        Logger.debug(String.format(Locale.ENGLISH, "Vungle SDK v%s called with gdprConsent = %s", "6.3.24", consent));

        // started is the base class flag; consent reaches Vungle only after start, and before that
        // it is queued in gdprConsent.
        if (started.get()) {
            switch (consent) {
                case 1:
                    // Consent is forwarded together with the message version string "1.0.0".
                    Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0");
                    break;
                case 0:
                    Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, "1.0.0");
                    break;
                // Any value other than 0 or 1 is dropped without a call to Vungle.
                default:
                    break;
            }
        } else {
            Logger.debug("Vungle does not support setting the GDPR consent before starting. Keeping it for after start...");
            // Only the latest value is kept; it is applied in onStart's success callback.
            this.gdprConsent = consent;
        }
    }

    private final class LoadCallback implements LoadAdCallback {

        @Override
        public void onAdLoad(String placementId) {
            // The FetchResult wraps the placement itself as the cached ad, so a later show plays
            // this same placement ID.
            getPlacement(placementId).result.set(new FetchResult(getPlacement(placementId)));

            VungleAdapter.logEvent();
        }

        @Override
        public void onError(String placementId, Throwable throwable) {
            // A load error fails the placement's result future, which fails the promise bound to
            // it in fetchAd.
            getPlacement(placementId).result.setException(new Exception("Vungle fetch failed", throwable));
        }
    }

    private final class PlayCallback implements PlayAdCallback {

        @Override
        public void onAdStart(String placementId) {
            VungleAdapter.logEvent();

            VungleAdapter.logEvent();

            // Display is reported as successful once playback starts, not when it ends.
            getPlacement(placementId).adData.displayResult.set(DisplayResult.SUCCESS);
        }

        @Override
        public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
            AdPlacement vungleAdPlacement = getPlacement(placementId);
            final boolean success = true;

            // A click is recorded only when Vungle reports a call-to-action click.
            if (isCTAClicked) {
                VungleAdapter.logEvent();
                vungleAdPlacement.adData.clicked.set(success);
            }

            // The reward outcome is set only for the incentivized placement, using Vungle's
            // completed flag; for example, skipping early gives false.
            if (incentivizedPlacementId != null && incentivizedPlacementId.equals(placementId)) {
                VungleAdapter.logEvent();

                vungleAdPlacement.adData.incentiveCompleted.set(completed);
            }

            VungleAdapter.logEvent();
            VungleAdapter.logEvent();
            // Close and impression are both set at ad end, whether or not the ad was watched to
            // completion.
            vungleAdPlacement.adData.closed.set(success);
            vungleAdPlacement.adData.impressionReported.set(success);

            // Replace the finished placement with a fresh one for the next show
            placements.put(placementId, new AdPlacement(placementId, new AdDisplay(false, new MediationAdImpressionData(AdUnit.UNKNOWN))));
        }

        @Override
        public void onError(String placementId, Throwable throwable) {
            VungleAdapter.logEvent();

            // A play error completes the display result with a failure that carries the
            // throwable's localized message.
            getPlacement(placementId).adData.displayResult.set(new DisplayResult(throwable.getLocalizedMessage()));
        }
    }

    /**
     * Pairs a placement ID with its fetch result future and the AdDisplay whose futures
     * PlayCallback completes.
     */
    private final class AdPlacement implements CachedAd {

        /**
         * Each instance can be fetched into only once; the fresh instance created after an ad ends
         * brings a new future for the next fetch.
         */
        final SettableFuture<FetchResult> result = SettableFuture.create();
        private final String placementId;
        AdDisplay adData;

        AdPlacement(String placementId, AdDisplay adData) {
            this.placementId = placementId;
            this.adData = adData;
            // Every placement, including each replacement, gets a display timeout of 60.
            this.adData.timeout = 60;
        }

        @Override
        public final AdDisplay show(AdRequest adRequest, MediationRequest mediationRequest, DisplayOptions displayOptions) {

            // playAd returns at once; the outcome reaches the caller only through PlayCallback
            // setting the futures on the adData returned below.
            Vungle.playAd(placementId, adConfig, playCallback);

            return this.adData;
        }

        @Override
        public final void onEvent(Event event) { }
    }
}
