/*
 * Exercises the PMN event reporter and the Tapjoy adapter's PMN paths under Robolectric, checking
 * each reported event through the messages logged under the tag "Inneractive". The tests share one
 * activity with its ContextReference, one PMNAd, a single-thread executor and a synchronized
 * status list. reset puts the ad's pmnId and TJPlacement's static fill, failure and request list
 * back before every test, so each test starts from filling placements with no failure and no
 * recorded requests. Delayed checks are driven by advancing the main looper's clock, and executor
 * work is awaited by submitting an empty task behind it and blocking on it.
 */
package com.heyzap.mediation.pmn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.heyzap.common.lifecycle.AdState;
import com.heyzap.common.lifecycle.FetchFailure;
import com.heyzap.common.lifecycle.FetchOptions;
import com.heyzap.common.lifecycle.FetchStatus;
import com.heyzap.internal.Constants.CreativeType;
import com.heyzap.internal.ContextReference;
import com.heyzap.mediation.adapter.NetworkAdapter;
import com.heyzap.mediation.adapter.ads.FetchResult;
import com.heyzap.sdk.ads.ExchangeAdResponseProgrammatic;
import com.heyzap.sdk.ads.PMNAd;
import com.heyzap.sdk.tapjoy.TapjoyAdapter;
import com.sun.net.httpserver.HttpServer;
import com.tapjoy.TJPlacement;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PmnTest {
	/**
	 * get() returns the activity without driving its lifecycle; its local class name is later
	 * passed as the watched activity name in the delayed show check.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).get();
	private final ContextReference holder = new ContextReference(activity);
	private final PMNAd ad = new PMNAd();
	/**
	 * A single worker runs tasks in submission order, so waiting on an empty task proves that
	 * every earlier task has finished; stop shuts it down after each test.
	 */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Synchronized because statuses::add is handed to the adapter as its status listener and may
	 * be called off the test thread while the test reads the list.
	 */
	private final List<FetchStatus> statuses = Collections.synchronizedList(new ArrayList<>());

	@Before
	public void reset() {
		ad.pmnId = "tapjoy";
		TJPlacement.fill = true;
		TJPlacement.failure = null;
		TJPlacement.requests.clear();
	}

	@After
	public void stop() {
		executor.shutdownNow();
	}

	private static List<String> events() {
		// Returns the messages in the order they were logged, so the equality checks below also
		// check the firing order.
		return ShadowLog.getLogsForTag("Inneractive").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	private static void idle(long ms) {
		// Advances the paused main looper's clock by ms and runs every task that falls due in that
		// window, so a delayed post fires at an exact, repeatable moment.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private TapjoyAdapter tapjoy(String... pmnIds) throws Exception {
		TapjoyAdapter adapter = new TapjoyAdapter();
		// The configuration names both placements, "inc" for incentivized and "int" for
		// interstitial, and the given ids become the PMN settings; get() blocks until start has
		// finished.
		adapter.start(holder, new NetworkAdapter.Configuration(Map.of("sdk_key", "key", "incentivized_placement_name", "inc",
				"interstitial_placement_name", "int")), executor, new NetworkAdapter.PmnSettings(pmnIds), statuses::add).get();
		return adapter;
	}

	@Test
	public void everyFireSendsItsEventWithPlacementAndMessage() {
		// The parse failure is fired with a null ad, which the reporter accepts.
		PmnEventReporter.fireParseFail(null, "p", "bad json");
		PmnEventReporter.fireFillFromServer(ad, "p");
		PmnEventReporter.fireRequestNetworkToLoad(ad, "p");
		PmnEventReporter.fireAdLoadFailed(ad, "p", "m1");
		PmnEventReporter.fireAdLoadSuccess(ad, "p");
		PmnEventReporter.fireAdShowRequested(ad, "p");
		PmnEventReporter.fireAdLoadFailedSdk(ad, "p", "m2");
		PmnEventReporter.fireAdShowFailed(ad, "p", "m3");
		PmnEventReporter.fireAdShowSuccess(ad, "p");
		// Each fire logs one line: the event name, then a map holding placementId and, only for
		// the failure kinds, the message passed in.
		assertEquals(Arrays.asList(
				"SDK event PMN_EVENT_PMN_PARSE_FAIL {placementId=p, message=bad json}",
				"SDK event PMN_EVENT_FILL_FROM_SERVER_AFTER_PARSER_VALIDATION {placementId=p}",
				"SDK event PMN_EVENT_REQUEST_NETWORK_TO_LOAD_AD {placementId=p}",
				"SDK event PMN_EVENT_AD_LOAD_FAILED {placementId=p, message=m1}",
				"SDK event PMN_EVENT_AD_LOAD_SUCSSES {placementId=p}",
				"SDK event PMN_EVENT_AD_SHOW_REQUESTED {placementId=p}",
				"SDK event PMN_EVENT_AD_LOAD_FAILED_SDK {placementId=p, message=m2}",
				"SDK event PMN_EVENT_AD_SHOW_FAILED {placementId=p, message=m3}",
				"SDK event PMN_EVENT_AD_SHOW_SUCSSES {placementId=p}"), events());
	}

	@Test
	public void showFailedFires2500msLaterUnlessTheActivityIsShowing() {
		// The watched name is not the activity on screen, so after exactly 2500 ms the show-failed
		// event fires, naming the ad's pmnId "tapjoy"; at 2499 ms nothing has been logged yet.
		PmnEventReporter.schedulePending(ad, "p", holder, Arrays.asList("com.tapjoy.TJAdUnitActivity"));
		idle(2499);
		assertEquals(0, events().size());
		idle(1);
		assertEquals(Arrays.asList("SDK event PMN_EVENT_AD_SHOW_FAILED {placementId=p, message=Network tapjoy failed to load activity}"), events());

		// This time the watched name is the current activity, so after the full 2500 ms no second
		// event joins the first.
		PmnEventReporter.schedulePending(ad, "p", holder, Arrays.asList(activity.getLocalClassName()));
		idle(2500);
		assertEquals(1, events().size());
	}

	@Test
	public void impressionCancelsThePendingCheckAndImpressionsAndClicksReachTheAdsUrls() throws Exception {
		// The handler runs on the server's thread; poll with a timeout blocks the test until the
		// request arrives or five seconds pass.
		LinkedBlockingQueue<String> hits = new LinkedBlockingQueue<>();
		// Port 0 lets the system pick a free port, which getAddress().getPort() then reads back.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			hits.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
			// A length of -1 sends the 200 with no response body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			ad.impressionUrl = base + "/imp";
			ad.clickUrl = base + "/click";
			ExchangeAdResponseProgrammatic response = new ExchangeAdResponseProgrammatic(ad, "{}");
			TapjoyAdapter adapter = tapjoy();

			// Left alone, this check would fire a show-failed event after 2500 ms; the impression
			// must cancel it, which the empty event list after idle(2500) confirms.
			PmnEventReporter.schedulePending(ad, "p", holder, Collections.emptyList());
			adapter.reportImpression(response);
			assertEquals("GET /imp", hits.poll(5, TimeUnit.SECONDS));
			adapter.reportClick(response);
			assertEquals("GET /click", hits.poll(5, TimeUnit.SECONDS));
			idle(2500);
			assertEquals(0, events().size());
		} finally {
			// Stopping in finally closes the server even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void pmnCreativeIsSkippedUntilItsFirstResponseArrives() throws Exception {
		// Listing "inc" as a PMN id makes the incentivized creative PMN-driven, so until a
		// response is stored a fetch is answered SKIPPED and no placement is requested.
		TapjoyAdapter adapter = tapjoy("inc");
		List<Object> outcomes = new ArrayList<>();
		NetworkAdapter.FetchListener listener = new NetworkAdapter.FetchListener() {
			@Override public void onSuccess(FetchResult result) { outcomes.add(result.ad); }
			@Override public void onFailure(FetchFailure failure) { outcomes.add(failure.reason + " " + failure.message); }
		};
		adapter.handleFetch(listener, new FetchOptions(CreativeType.INCENTIVIZED));
		assertEquals(Arrays.asList("SKIPPED Skipped due to PMN creative"), outcomes);
		assertEquals(0, TJPlacement.requests.size());

		ExchangeAdResponseProgrammatic first = new ExchangeAdResponseProgrammatic(ad, "{}");
		// Only the first response for a PMN-configured type is taken: a second one for the same
		// type returns false and leaves the first stored, and STATIC, not configured for PMN, is
		// refused.
		assertTrue(adapter.populatePmnResponse(CreativeType.INCENTIVIZED, first));
		assertFalse(adapter.populatePmnResponse(CreativeType.INCENTIVIZED, new ExchangeAdResponseProgrammatic(ad, "{}")));
		assertFalse(adapter.populatePmnResponse(CreativeType.STATIC, first));
		assertSame(first, adapter.responses.get(CreativeType.INCENTIVIZED));

		// With the response stored the fetch goes ahead, adding a second outcome and exactly one
		// request, for the "inc" placement.
		adapter.handleFetch(listener, new FetchOptions(CreativeType.INCENTIVIZED));
		assertEquals(2, outcomes.size());
		assertTrue(adapter.isPmnEnabled(new AdState(CreativeType.INCENTIVIZED)));
		assertEquals(Arrays.asList("inc"), TJPlacement.requests.stream().map(p -> p.name).collect(Collectors.toList()));
	}

	@Test
	public void requestFetchFetchesOnceAndReportsUnavailableWhenNothingLoaded() throws Exception {
		TapjoyAdapter adapter = tapjoy();
		// With fill off, both placements fail to load.
		TJPlacement.fill = false;
		adapter.requestFetch();
		adapter.requestFetch();
		// Waits on the executor until the queued fetch work has run.
		executor.submit(() -> { }).get();
		// Two calls still give one request per placement, "int" then "inc", and a single
		// UNAVAILABLE status, since nothing loaded.
		assertEquals(Arrays.asList("int", "inc"), TJPlacement.requests.stream().map(p -> p.name).collect(Collectors.toList()));
		assertEquals(Arrays.asList(FetchStatus.UNAVAILABLE), statuses);
	}
}
