/*
 * Tests the Tapjoy adapter's start checks, consent forwarding, fetch and show flow, PMN auction
 * data and network info. Tapjoy and TJPlacement keep static state (connection, consent, fill,
 * failure, recorded requests) that reset clears before each test. start turns the start future
 * into a string, the result or the failure message; fetch blocks on fetchAd, and show waits for
 * queued executor work and then drains the main looper so the display futures have settled before
 * they are read.
 */
package com.heyzap.sdk.tapjoy;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.heyzap.common.lifecycle.AdEvent;
import com.heyzap.common.lifecycle.FetchRequest;
import com.heyzap.common.lifecycle.ImpressionTracker;
import com.heyzap.internal.Constants.AdUnit;
import com.heyzap.internal.Constants.CreativeType;
import com.heyzap.internal.Constants.FetchFailureReason;
import com.heyzap.internal.ContextReference;
import com.heyzap.mediation.adapter.NetworkAdapter;
import com.heyzap.mediation.adapter.ads.FetchResult;
import com.heyzap.mediation.adapter.ads.MediationAd;
import com.heyzap.mediation.pmn.PmnNetworkInfo;
import com.heyzap.sdk.ads.ExchangeAdResponseProgrammatic;
import com.heyzap.sdk.ads.PMNAd;
import com.tapjoy.TJPlacement;
import com.tapjoy.Tapjoy;

import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TapjoyAdapterTest {
	/**
	 * Configures the SDK key and both placements, so both incentivized and interstitial units can
	 * start.
	 */
	static final Map<String, String> BOTH = Map.of("sdk_key", "key", "incentivized_placement_name", "inc", "interstitial_placement_name", "int");
	private final ContextReference context = new ContextReference(Robolectric.buildActivity(Activity.class).get());
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final TapjoyAdapter adapter = new TapjoyAdapter();

	@Before
	public void reset() {
		Tapjoy.connected = false;
		Tapjoy.userConsent = null;
		TJPlacement.fill = true;
		TJPlacement.failure = null;
		TJPlacement.requests.clear();
	}

	@After
	public void stop() {
		executor.shutdownNow();
	}

	private String start(TapjoyAdapter adapter, Map<String, String> config, String... pmnIds) throws Exception {
		try {
			// Concatenating with "" turns the result into text such as "SUCCESS"; a failed start
			// is unwrapped to its cause's message so refusals compare as plain strings. No status
			// listener is given.
			return "" + adapter.start(context, new NetworkAdapter.Configuration(config), executor, new NetworkAdapter.PmnSettings(pmnIds), null).get();
		} catch (ExecutionException e) {
			return e.getCause().getMessage();
		}
	}

	private FetchResult fetch(CreativeType type) throws Exception {
		return adapter.fetchAd(new FetchRequest(type)).get();
	}

	private ImpressionTracker show(FetchResult result) throws Exception {
		ImpressionTracker tracker = ((MediationAd) result.ad).showAd(null, null, null);
		executor.submit(() -> { }).get();
		// Runs only after the executor has drained, so main-looper work queued by the show is run
		// too before the trackers are read.
		shadowOf(Looper.getMainLooper()).idle();
		return tracker;
	}

	@Test
	public void startRefusesMissingKeyOrPlacementsAndEnablesOnlyConfiguredUnits() throws Exception {
		// The key is checked first; a key with no placement name is refused as well, and neither
		// refusal connects Tapjoy.
		assertEquals("No SDK Key for Tapjoy", start(new TapjoyAdapter(), Map.of("interstitial_placement_name", "int")));
		assertEquals("No Tapjoy Ad Units Configured!", start(new TapjoyAdapter(), Map.of("sdk_key", "key")));
		assertFalse(Tapjoy.isConnected());
		assertEquals("SUCCESS", start(adapter, Map.of("sdk_key", "key", "interstitial_placement_name", "int")));
		assertTrue(Tapjoy.isConnected());
		// Only the interstitial placement was configured, so only INTERSTITIAL is enabled.
		assertEquals(EnumSet.of(AdUnit.INTERSTITIAL), adapter.getEnabledAdUnits());
	}

	@Test
	public void consentReachesTapjoyFromVersion11_12_2() {
		// Consent reaches Tapjoy only from SDK version 11.12.2: on 11.12.1 it stays null, on
		// 11.12.2 the value 1 arrives as the string "1".
		Tapjoy.version = "11.12.1";
		new TapjoyAdapter().setGdprConsent(1);
		assertNull(Tapjoy.userConsent);
		Tapjoy.version = "11.12.2";
		adapter.setGdprConsent(1);
		assertEquals("1", Tapjoy.userConsent);
	}

	@Test
	public void fetchesThroughItsListenersAndShowsWithTheRewardResult() throws Exception {
		start(adapter, BOTH);
		TJPlacement.fill = false;
		// A placement without fill maps to NO_FILL, while a placement failure passes its message
		// through unchanged.
		assertEquals(FetchFailureReason.NO_FILL, fetch(CreativeType.INCENTIVIZED).failure.reason);
		TJPlacement.fill = true;
		TJPlacement.failure = "server down";
		assertEquals("server down", fetch(CreativeType.STATIC).failure.message);
		TJPlacement.failure = null;

		// The incentivized show settles shown, reward, completion and dismissal; the interstitial
		// settles all but the reward, which never completes.
		ImpressionTracker rewarded = show(fetch(CreativeType.INCENTIVIZED));
		assertEquals(AdEvent.SHOWN, rewarded.shown.get());
		assertTrue(rewarded.rewardedResult.get() && rewarded.completion.get() && rewarded.dismissal.get());

		ImpressionTracker interstitial = show(fetch(CreativeType.STATIC));
		assertEquals(AdEvent.SHOWN, interstitial.shown.get());
		assertTrue(interstitial.completion.get() && interstitial.dismissal.get());
		assertFalse(interstitial.rewardedResult.isDone());
	}

	@Test
	public void auctionDataGoesWithTheRequestOnlyWhenTheMarkupHasIdAndExtData() throws Exception {
		start(adapter, BOTH, "inc");
		assertTrue(adapter.populatePmnResponse(CreativeType.INCENTIVIZED, new ExchangeAdResponseProgrammatic(new PMNAd(), "{\"id\":\"a\",\"ext_data\":\"x\"}")));
		fetch(CreativeType.INCENTIVIZED);
		// Markup with both id and ext_data is sent as the request's auction data.
		assertEquals(Map.of("id", "a", "ext_data", "x"), TJPlacement.requests.get(0).auctionData);

		// After the fetch the same type accepts a new response again; markup with only an id sends
		// no auction data.
		assertTrue(adapter.populatePmnResponse(CreativeType.INCENTIVIZED, new ExchangeAdResponseProgrammatic(new PMNAd(), "{\"id\":\"a\"}")));
		fetch(CreativeType.INCENTIVIZED);
		assertNull(TJPlacement.requests.get(1).auctionData);
	}

	@Test
	public void aFetchWhileNotConnectedFailsWithoutRequestOrPmnEvent() throws Exception {
		start(adapter, BOTH, "inc");
		assertTrue(adapter.populatePmnResponse(CreativeType.INCENTIVIZED, new ExchangeAdResponseProgrammatic(new PMNAd(), "{}")));
		// Disconnecting after start makes the fetch fail with no placement request and no PMN
		// event logged, even though a PMN response is stored.
		Tapjoy.connected = false;
		assertEquals("Not connected to Tapjoy", fetch(CreativeType.INCENTIVIZED).failure.message);
		assertTrue(TJPlacement.requests.isEmpty());
		assertTrue(ShadowLog.getLogsForTag("Inneractive").isEmpty());
	}

	@Test
	public void networkInfoComesOnceThereIsAUserToken() throws Exception {
		// Null before start; afterwards the name is "tapjoy", the placement is the incentivized
		// "inc", the app id is the SDK key and the session id is the user token, while VIDEO maps
		// to the interstitial "int".
		assertNull(adapter.getNetworkInfo(CreativeType.INCENTIVIZED));
		start(adapter, BOTH);
		PmnNetworkInfo info = adapter.getNetworkInfo(CreativeType.INCENTIVIZED);
		assertEquals("tapjoy inc key", info.name + " " + info.placementId + " " + info.appId);
		assertEquals(Tapjoy.getUserToken(), info.sessionId);
		assertEquals("int", adapter.getNetworkInfo(CreativeType.VIDEO).placementId);
	}
}
