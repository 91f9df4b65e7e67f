/*
 * Connects the mediation layer to the Tapjoy SDK for rewarded and interstitial ads. initSdk reads
 * the SDK key and the placement names from config, drops ad units that have no placement name, and
 * starts an asynchronous Tapjoy.connect; ConnectListener then marks the adapter active and caches
 * the user token. fetchAd takes the pending programmatic response for the creative type, if there
 * is one, and creates a placement with a new listener for that fetch. It attaches auction data
 * parsed from the ad markup and requests content. The listener completes the fetch future with a
 * TapjoyAd and updates that ad's ImpressionTracker as the ad is shown and closed. Whether a
 * programmatic response is attached decides whether an ad counts as showable and PMN-enabled, and
 * sets its priority.
 */
package com.heyzap.sdk.tapjoy;

import android.Manifest;
import android.text.TextUtils;

import com.heyzap.common.concurrent.ResultFuture;
import com.heyzap.common.lifecycle.AdEvent;
import com.heyzap.common.lifecycle.AdState;
import com.heyzap.common.lifecycle.FetchFailure;
import com.heyzap.common.lifecycle.FetchRequest;
import com.heyzap.common.lifecycle.ImpressionTracker;
import com.heyzap.common.lifecycle.LifecycleState;
import com.heyzap.common.lifecycle.MediationAdImpressionData;
import com.heyzap.internal.Constants.AdUnit;
import com.heyzap.internal.Constants.CreativeType;
import com.heyzap.internal.Constants.FetchFailureReason;
import com.heyzap.internal.Logger;
import com.heyzap.internal.Utils;
import com.heyzap.mediation.ShowOptions;
import com.heyzap.mediation.adapter.ads.FetchResult;
import com.heyzap.mediation.adapter.ads.MediationAd;
import com.heyzap.mediation.adapter.AdapterException;
import com.heyzap.mediation.pmn.PmnEventReporter;
import com.heyzap.mediation.pmn.PmnNetworkAdapter;
import com.heyzap.mediation.pmn.PmnNetworkInfo;
import com.heyzap.mediation.request.AdRequest;
import com.heyzap.sdk.ads.ExchangeAdResponseProgrammatic;
import com.heyzap.sdk.ads.HeyzapAds;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJVideoListener;
import com.tapjoy.Tapjoy;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * A mediation adapter for the Tapjoy SDK.
 *
 * <p>The network configuration must contain an "sdk_key" and at least one of
 * "incentivized_placement_name" and "interstitial_placement_name".</p>
 */
public class TapjoyAdapter extends PmnNetworkAdapter {

	/**
	 * Mutable per-instance set that initSdk shrinks when a placement name is missing.
	 * getEnabledAdUnits returns this same set, while getSupportedAdUnits always builds a fresh set
	 * with both units.
	 */
	private final EnumSet<AdUnit> adUnits = EnumSet.of(AdUnit.INCENTIVIZED, AdUnit.INTERSTITIAL);
	private String sdkKey, incentivizedPlacement, interstitialPlacement, userToken;
	/**
	 * Stays null until the first setGdprConsent call, which creates it and caches the version
	 * check.
	 */
	private AtomicBoolean gdprSupported;


	@Override
	public final Boolean isSdkPresent() {
		return Utils.isClassAvailable("com.tapjoy.Tapjoy");
	}

	@Override
	public final String getSdkVersion() {
		return Tapjoy.getVersion();
	}

	@Override
	public final EnumSet<AdUnit> getSupportedAdUnits() {
		return EnumSet.of(AdUnit.INCENTIVIZED, AdUnit.INTERSTITIAL);
	}

	@Override
	public final EnumSet<AdUnit> getEnabledAdUnits() {
		return adUnits;
	}

	@Override
	public final List<String> getRequiredPermissions() {
		return Arrays.asList(
				Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.INTERNET
		);
	}

	@Override
	public final List<String> getRequiredActivities() {
		return Arrays.asList(
				"com.tapjoy.TJAdUnitActivity",
				"com.tapjoy.mraid.view.ActionHandler",
				"com.tapjoy.mraid.view.Browser",
				"com.tapjoy.TJContentActivity"
		);
	}

	@Override
	public final void setGdprConsent(final int gdprConsent) {
		Logger.debug(String.format(Locale.ENGLISH, "Tapjoy SDK v%s called with gdprConsent = %s", Tapjoy.getVersion(), gdprConsent));

		// The SDK version is compared only on the first call. Later calls reuse the cached answer.
		if (gdprSupported == null) {
			gdprSupported = new AtomicBoolean(false);
			gdprSupported.set(Utils.isVersionAtLeast(Tapjoy.getVersion(), "11.12.2"));
		}

		if (gdprSupported.get()) {
			// -1 means no consent value is known
			if (gdprConsent != -1) {
				// Consent is sent as its decimal string, so 1 becomes "1" and 0 becomes "0".
				Tapjoy.setUserConsent(Integer.toString(gdprConsent));
			}
		} else {
			Logger.warn(String.format(
					Locale.ENGLISH,
					"This version of TapJoy SDK - v%s - is not supporting GDPR yet.\nPlease update to 11.12.2+",
					Tapjoy.getVersion()
			));
		}
	}

	@Override
	public final EnumSet<AdUnit> getAdUnitsForCreativeType(final CreativeType creativeType) {
		// Only STATIC and INCENTIVIZED map to ad units. VIDEO and any other type yield an empty
		// set here, even though getCreativeId and getNetworkInfo treat VIDEO like STATIC.
		switch (creativeType) {
			case STATIC:
				return EnumSet.of(AdUnit.INTERSTITIAL);
			case INCENTIVIZED:
				return EnumSet.of(AdUnit.INCENTIVIZED);
			default:
				return EnumSet.noneOf(AdUnit.class);
		}
	}


	@Override
	protected final void initSdk() throws AdapterException {
		// An Activity is required because connect uses its application context and ConnectListener
		// passes it to Tapjoy.setActivity.
		if (context.activity == null) {
			throw new AdapterException(
					"Context is not an Activity. Please pass an Activity to HeyzapAds.start to enable Tapjoy."
			);
		}

		sdkKey = config.getValue("sdk_key");
		if (sdkKey == null || sdkKey.equals("")) {
			throw new AdapterException("No SDK Key for Tapjoy");
		}

		incentivizedPlacement = config.getValue("incentivized_placement_name");
		interstitialPlacement = config.getValue("interstitial_placement_name");

		// A missing or empty placement name disables that unit. For example, if only
		// interstitial_placement_name is set, adUnits becomes {INTERSTITIAL}; if neither is set,
		// the exception below is thrown.
		if (incentivizedPlacement == null || incentivizedPlacement.equals("")) {
			adUnits.remove(AdUnit.INCENTIVIZED);
		}
		if (interstitialPlacement == null || interstitialPlacement.equals("")) {
			adUnits.remove(AdUnit.INTERSTITIAL);
		}
		if (adUnits.size() == 0) {
			throw new AdapterException("No Tapjoy Ad Units Configured!");
		}

		// Without verbose logging the table stays empty and Tapjoy debug mode is left unchanged.
		final Hashtable<String, String> flags = new Hashtable<>();

		if (HeyzapAds.isThirdPartyVerboseLogging()) {
			flags.put("TJC_OPTION_ENABLE_LOGGING", "true");
			Tapjoy.setDebugEnabled(true);
		}


		// The connection completes asynchronously, and the adapter becomes active only when
		// ConnectListener.onConnectSuccess runs.
		Tapjoy.connect(context.activity.getApplicationContext(), sdkKey, flags, new ConnectListener());
	}


	@Override
	protected final ResultFuture<FetchResult> fetchAd(final FetchRequest request) {
		// The programmatic response is read and then removed, so at most one fetch uses it. It is
		// null when none is pending, and the fetch then runs without auction data or PMN events.
		final ResultFuture<FetchResult> callback = ResultFuture.create();
		final CreativeType creativeType = request.creativeType;
		final ExchangeAdResponseProgrammatic programmatic = programmaticResponses.get(creativeType);
		programmaticResponses.remove(creativeType);

		// When Tapjoy is not connected the future fails at once with CONFIGURATION_ERROR, and no
		// placement or listener is created.
		if (!Tapjoy.isConnected()) {
			callback.set(new FetchResult(new FetchFailure(
					FetchFailureReason.CONFIGURATION_ERROR,
					"Not connected to Tapjoy"
			)));
			return callback;
		}

		switch (creativeType) {
			case INCENTIVIZED:
				// Each fetch gets its own listener that holds this future; the Tapjoy callbacks
				// complete the future later, not this method.
				final IncentivizedListener incentivizedListener = new IncentivizedListener(callback, programmatic);
				final TJPlacement incentPlacement = Tapjoy.getPlacement(incentivizedPlacement, incentivizedListener);
				incentPlacement.setMediationName("heyzap");
				incentPlacement.setAdapterVersion("1.0");
				applyAuctionData(incentPlacement, programmatic);
				if (programmatic != null) {
					PmnEventReporter.fireRequestNetworkToLoad(programmatic.getContent(), incentivizedPlacement);
				}
				// Content is requested only after the listener, the mediation name and any auction
				// data are set on the placement.
				incentPlacement.requestContent();
				break;
			case STATIC:
				final InterstitialListener interstitialListener = new InterstitialListener(callback, programmatic);
				// The local variable shadows the field, which is why the placement name is read
				// through this.interstitialPlacement.
				final TJPlacement interstitialPlacement = Tapjoy.getPlacement(this.interstitialPlacement, interstitialListener);
				interstitialPlacement.setMediationName("heyzap");
				interstitialPlacement.setAdapterVersion("1.0");
				applyAuctionData(interstitialPlacement, programmatic);
				if (programmatic != null) {
					PmnEventReporter.fireRequestNetworkToLoad(programmatic.getContent(), this.interstitialPlacement);
				}
				interstitialPlacement.requestContent();
				break;
			// VIDEO and any other creative type fail at once, without contacting Tapjoy.
			default:
				callback.set(new FetchResult(new FetchFailure(
						FetchFailureReason.CONFIGURATION_ERROR,
						"Unsupported Creative Type"
				)));
		}

		return callback;
	}




	/**
	 * The placement is left unchanged when the markup does not give both an id and ext_data.
	 */
	private static void applyAuctionData(final TJPlacement placement, final ExchangeAdResponseProgrammatic programmatic) {
		final HashMap<String, String> auctionData = buildAuctionData(programmatic);
		if (auctionData != null) {
			placement.setAuctionData(auctionData);
		}
	}


	/**
	 * Reads "id" and "ext_data" from the programmatic ad markup; returns null unless both are present.
	 */
	private static HashMap<String, String> buildAuctionData(final ExchangeAdResponseProgrammatic programmatic) {
		if (programmatic != null) {
			final String data = programmatic.getAdMarkup();
			JSONObject markupJson = null;

			// Markup that is null or not valid JSON is swallowed and leaves markupJson null, so
			// null is returned. optString returns "" for an absent key, so {"id":"a"} gives null,
			// while {"id":"a","ext_data":"b"} gives a map with both entries.
			try {
				markupJson = new JSONObject(data);
			} catch (Throwable ignored) { }

			if (markupJson != null) {
				final String id = markupJson.optString("id");
				final String extData = markupJson.optString("ext_data");

				if (!TextUtils.isEmpty(extData) && !TextUtils.isEmpty(id)) {
					final HashMap<String, String> auctionData = new HashMap<>();
					auctionData.put("id", id);
					auctionData.put("ext_data", extData);
					return auctionData;
				}
			}
		}

		return null;
	}



	@Override
	public final PmnNetworkInfo getNetworkInfo(final CreativeType creativeType) {
		// Without a user token no network info is returned for any creative type.
		refreshUserToken();
		if (TextUtils.isEmpty(userToken)) {
			return null;
		}

		// INCENTIVIZED uses the incentivized placement, VIDEO and STATIC share the interstitial
		// placement, and every other type gets null.
		if (creativeType.equals(CreativeType.INCENTIVIZED) && config.hasValue(incentivizedPlacement)) {
			return new PmnNetworkInfo("tapjoy", creativeType, sdkKey, incentivizedPlacement, userToken);
		} else if ((creativeType.equals(CreativeType.VIDEO) || creativeType.equals(CreativeType.STATIC)) && config.hasValue(interstitialPlacement)) {
			return new PmnNetworkInfo("tapjoy", creativeType, sdkKey, interstitialPlacement, userToken);
		}

		return null;
	}


	private void refreshUserToken() {
		// Once a token is obtained it is kept. If getUserToken throws or returns null, the field
		// stays null and the next call tries again. This runs both after connect and from
		// getNetworkInfo.
		if (userToken == null) {
			try {
				userToken = Tapjoy.getUserToken();
			} catch (Throwable ignored) { }
		}
	}



	@Override
	public final String getCreativeId(final CreativeType creativeType) {
		// The interstitial listener reports under CreativeType.VIDEO, which resolves here to the
		// same interstitial placement name.
		if (creativeType.equals(CreativeType.VIDEO) || creativeType.equals(CreativeType.STATIC)) {
			return interstitialPlacement;
		} else if (creativeType.equals(CreativeType.INCENTIVIZED)) {
			return incentivizedPlacement;
		} else {
			return null;
		}
	}

	@Override
	public final boolean isPmnEnabled(final AdState adState) {
		// Uses the same test as isAdShowable: only a TapjoyAd with an attached programmatic
		// response qualifies.
		final MediationAd ad = getAd(adState);
		return
			(ad instanceof TapjoyAd) &&
			(((TapjoyAd) ad).programmatic != null);
	}

	@Override
	public final Double getAdPriority(final AdState adState) {
		final MediationAd ad = getAd(adState);
		if (ad instanceof TapjoyAd) {
			// A programmatic TapjoyAd gets Double.MAX_VALUE and any other TapjoyAd gets 0.0. Ads
			// from other classes use the inherited priority.
			return ((((TapjoyAd) ad).programmatic != null)? Double.MAX_VALUE : 0.0);
		} else {
			return super.getAdPriority(adState);
		}
	}

	@Override
	protected final boolean isPlacementMissing(final MediationAd ad) {
		if (ad instanceof TapjoyAd) {
			// A TapjoyAd with no programmatic response is treated as having a missing placement.
			return ((TapjoyAd) ad).programmatic == null;
		} else {
			return super.isPlacementMissing(ad);
		}
	}


	@Override
	protected final boolean isAdShowable(final AdState adState) {
		final MediationAd ad = getAd(adState);
		return
			(ad instanceof TapjoyAd) &&
			(((TapjoyAd) ad).programmatic != null);
	}







	@Override
	public final boolean usesCustomFetch() {
		return false;
	}




	@Override
	public final String getDisplayName() {
		return "Tapjoy";
	}

	@Override
	public final String getAdapterId() {
		return "tapjoy";
	}


	@Override
	protected final boolean requiresSdkInit() {
		return true;
	}


	@Override
	protected final void onCleanup() { }












	/**
	 * Created once per incentivized fetch. While its ad is on screen it also acts as the global
	 * Tapjoy video listener, so that a completed video counts as the reward.
	 */
	private final class IncentivizedListener implements TJPlacementListener, TJVideoListener {

		private final ResultFuture<FetchResult> callback;
		private final ImpressionTracker impressionTracker;
		private final ExchangeAdResponseProgrammatic programmatic;
		/**
		 * Set by onVideoComplete, then read and reset in onContentDismiss.
		 */
		private boolean rewarded = false;

		private IncentivizedListener(final ResultFuture<FetchResult> callback, final ExchangeAdResponseProgrammatic programmatic) {
			super();
			this.callback = callback;
			this.programmatic = programmatic;
			// Impression data comes from the programmatic response when present, otherwise from a
			// plain INCENTIVIZED record.
			impressionTracker = new ImpressionTracker(
					false,
					((programmatic == null)? new MediationAdImpressionData(AdUnit.INCENTIVIZED) : programmatic.getAdImpressionData().forAdUnit(AdUnit.INCENTIVIZED))
			);
		}





		/**
		 * Purchase and reward requests are ignored; the reward result comes only from video
		 * completion.
		 */
		@Override
		public final void onPurchaseRequest(final TJPlacement placement, final TJActionRequest request, final String productId) { }

		@Override
		public final void onRewardRequest(final TJPlacement placement, final TJActionRequest request, final String itemId, final int quantity) { }

		@Override
		public final void onRequestSuccess(final TJPlacement placement) {
			// A successful request with no content counts as NO_FILL. When content is available
			// nothing happens here, and onContentReady completes the future instead.
			if (!placement.isContentAvailable()) {
				callback.set(new FetchResult(new FetchFailure(FetchFailureReason.NO_FILL, "No content available")));
				if (programmatic != null) {
					PmnEventReporter.fireAdLoadFailed(programmatic.getContent(), getCreativeId(CreativeType.INCENTIVIZED), "No content available");
				}
			}
		}

		@Override
		public final void onRequestFailure(final TJPlacement placement, final TJError error) {
			callback.set(new FetchResult(new FetchFailure(FetchFailureReason.UNKNOWN, error.message)));

			Logger.debug("TapjoyAdapter: onRequestFailure called. PMN = " + programmatic);
			if (programmatic != null) {
				PmnEventReporter.fireAdLoadFailed(programmatic.getContent(), getCreativeId(CreativeType.INCENTIVIZED), error.message);
			}
		}

		@Override
		public final void onVideoStart() { }

		@Override
		public final void onVideoError(final int statusCode) {
			// Video errors are reported through the fetch future, not through the impression
			// tracker.
			callback.set(new FetchResult(new FetchFailure(
					FetchFailureReason.UNKNOWN,
					"Video error"
			)));
		}

		@Override
		public final void onVideoComplete() {
			rewarded = true;
		}

		@Override
		public final void onContentReady(final TJPlacement placement) {
			logCallback();
			if (programmatic != null) {
				PmnEventReporter.fireAdLoadSuccess(programmatic.getContent(), getCreativeId(CreativeType.INCENTIVIZED));
			}
			// The TapjoyAd shares this listener's tracker, so the later show and dismiss callbacks
			// update the tracker that showAd returned.
			callback.set(new FetchResult(new TapjoyAd(placement, impressionTracker, programmatic, getCreativeId(CreativeType.INCENTIVIZED))));
			Logger.debug("TapjoyAdapter: onContentReady called. PMN = " + programmatic);
		}

		@Override
		public final void onContentShow(final TJPlacement placement) {
			// Tapjoy holds a single global video listener. It is set only while this ad is shown
			// and cleared on dismissal, so onVideoComplete refers to this placement.
			Tapjoy.setVideoListener(this);
			logCallback();
			impressionTracker.shown.set(AdEvent.SHOWN);
			if (programmatic != null) {
				PmnEventReporter.fireAdShowSuccess(programmatic.getContent(), getCreativeId(CreativeType.INCENTIVIZED));
				Logger.debug("TapjoyAdapter: reporting PMN impression");
				reportImpression(programmatic);
			}
		}

		@Override
		public final void onContentDismiss(final TJPlacement placement) {
			Tapjoy.setVideoListener(null);
			logCallback();
			// The reward result is set before completion and dismissal. Resetting the flag keeps
			// it from carrying over; a finished video gives true, and closing early gives false.
			impressionTracker.rewardedResult.set(rewarded);
			rewarded = false;
			logCallback();
			impressionTracker.completion.set(true);
			impressionTracker.dismissal.set(true);
		}

	}













	/**
	 * Follows the same fetch and impression flow as IncentivizedListener, without reward or video
	 * tracking. Its PMN events use the VIDEO creative id, which is the interstitial placement
	 * name.
	 */
	private final class InterstitialListener implements TJPlacementListener {

		private final ResultFuture<FetchResult> callback;
		private final ImpressionTracker impressionTracker;
		private final ExchangeAdResponseProgrammatic programmatic;

		private InterstitialListener(final ResultFuture<FetchResult> callback, final ExchangeAdResponseProgrammatic programmatic) {
			super();
			this.callback = callback;
			this.programmatic = programmatic;
			impressionTracker = new ImpressionTracker(
					false,
					((programmatic == null)? new MediationAdImpressionData(AdUnit.INTERSTITIAL) : programmatic.getAdImpressionData().forAdUnit(AdUnit.INTERSTITIAL))
			);
		}


		@Override
		public final void onPurchaseRequest(final TJPlacement placement, final TJActionRequest request, final String productId) { }

		@Override
		public final void onRewardRequest(final TJPlacement placement, final TJActionRequest request, final String itemId, final int quantity) { }

		@Override
		public final void onRequestSuccess(final TJPlacement placement) {
			if (!placement.isContentAvailable()) {
				callback.set(new FetchResult(new FetchFailure(FetchFailureReason.NO_FILL, "No content available")));
				if (programmatic != null) {
					PmnEventReporter.fireAdLoadFailed(programmatic.getContent(), getCreativeId(CreativeType.VIDEO), "No content available");
				}
			}
		}

		@Override
		public final void onRequestFailure(final TJPlacement placement, final TJError error) {
			callback.set(new FetchResult(new FetchFailure(FetchFailureReason.UNKNOWN, error.message)));
			if (programmatic != null) {
				PmnEventReporter.fireAdLoadFailed(programmatic.getContent(), getCreativeId(CreativeType.VIDEO), error.message);
			}
		}

		@Override
		public final void onContentReady(final TJPlacement placement) {
			logCallback();
			// Unlike the incentivized path, the future completes before the load success event is
			// fired.
			callback.set(new FetchResult(new TapjoyAd(placement, impressionTracker, programmatic, getCreativeId(CreativeType.VIDEO))));
			if (programmatic != null) {
				PmnEventReporter.fireAdLoadSuccess(programmatic.getContent(), getCreativeId(CreativeType.VIDEO));
			}
		}

		@Override
		public final void onContentShow(final TJPlacement placement) {
			logCallback();
			impressionTracker.shown.set(AdEvent.SHOWN);
			if (programmatic != null) {
				PmnEventReporter.fireAdShowSuccess(programmatic.getContent(), getCreativeId(CreativeType.VIDEO));
				Logger.debug("TapjoyAdapter: reporting PMN impression");
				reportImpression(programmatic);
			}
		}

		@Override
		public final void onContentDismiss(final TJPlacement placement) {
			logCallback();
			// Dismissal always marks the impression complete, because interstitials carry no
			// reward condition.
			impressionTracker.completion.set(true);
			impressionTracker.dismissal.set(true);
		}

	}


	/**
	 * Wraps a loaded placement together with its tracker. The programmatic field is what
	 * isAdShowable, isPmnEnabled and getAdPriority check.
	 */
	private final class TapjoyAd implements MediationAd {

		final TJPlacement placement;
		private final ImpressionTracker impressionTracker;
		final String placementName;
		final ExchangeAdResponseProgrammatic programmatic;

		TapjoyAd(final TJPlacement placement, final ImpressionTracker impressionTracker, final ExchangeAdResponseProgrammatic programmatic, final String placementName) {
			super();
			this.placement = placement;
			this.impressionTracker = impressionTracker;
			this.placementName = placementName;
			this.programmatic = programmatic;
		}

		/**
		 * No callback is kept, because show and dismiss events reach the caller through the
		 * ImpressionTracker.
		 */
		@Override
		public final void setAdCallback(final AdCallback adCallback) { }

		@Override
		public final ImpressionTracker showAd(final AdRequest adRequest, final ShowOptions showOptions, final AdState adState) {
			// The show-requested event fires synchronously, before the show task is queued.
			if (programmatic != null) {
				PmnEventReporter.fireAdShowRequested(programmatic.getContent(), placementName);
			}

			// The show runs on the executor, and the tracker is returned right away; the listener
			// fills it in later.
			executor.submit(new Runnable() {

				@Override
				public final void run() {
					// Content availability is checked again at show time. If the content is gone,
					// only programmatic ads report a show failure, and other ads do nothing.
					if (placement == null || !placement.isContentAvailable()) {
						if (programmatic != null) {
							if (placement == null) {
								PmnEventReporter.fireAdShowFailed(programmatic.getContent(), placementName, "Null placement object");
							} else if (!placement.isContentAvailable()) {
								PmnEventReporter.fireAdShowFailed(programmatic.getContent(), placementName, "Content isn't avaliable");
							}
						}
					} else {
						placement.showContent();
						if (programmatic != null) {
							reportPmnEvent(programmatic.getContent(), placementName);
						}
					}
				}

			});
			return impressionTracker;
		}
	}


	/**
	 * Receives the result of the Tapjoy.connect call made in initSdk.
	 */
	private final class ConnectListener implements TJConnectListener {

		@Override
		public final void onConnectSuccess() {
			logCallback();
			// The Activity is given to Tapjoy right away and again through context.post on the
			// executor.
			Tapjoy.setActivity(context.activity);
			// Marks the adapter active. fetchAd still checks Tapjoy.isConnected on every call.
			lifecycleListener.onStateChanged(LifecycleState.ACTIVE);
			context.post(new Runnable() {
				@Override
				public final void run() {
					Tapjoy.setActivity(context.activity);
				}
			}, executor);
			// Caches the user token once connected, so getNetworkInfo can return data without
			// fetching it first.
			refreshUserToken();
		}

		@Override
		public final void onConnectFailure() {
			// On failure the adapter never reaches ACTIVE; the lifecycle listener receives the
			// exception instead.
			lifecycleListener.onFailure(new Exception("Tapjoy SDK connection failed."));
		}

	}




}
