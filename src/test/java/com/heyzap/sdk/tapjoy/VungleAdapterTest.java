/*
 * Tests the Vungle adapter's start checks, its consent handling and the fetch and show callbacks
 * for incentivized and video placements. Vungle's static consent and click flag are reset before
 * each test. start waits at most five seconds and returns the result or the failure message, and
 * fetch casts the fetched ad to CachedAd so it can be shown.
 */
package com.heyzap.sdk.tapjoy;

import static org.junit.Assert.*;

import com.heyzap.common.lifecycle.AdDisplay;
import com.heyzap.common.lifecycle.FetchRequest;
import com.heyzap.internal.Constants.CreativeType;
import com.heyzap.internal.ContextReference;
import com.heyzap.mediation.adapter.NetworkAdapter;
import com.vungle.warren.Vungle;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VungleAdapterTest {
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final VungleAdapter adapter = new VungleAdapter();

	@Before
	public void reset() {
		Vungle.consent = null;
		Vungle.ctaClicked = false;
	}

	@After
	public void stop() {
		executor.shutdownNow();
	}

	private String start(VungleAdapter adapter, Map<String, String> config) throws Exception {
		try {
			// Starts with the application context and no PMN ids; the five-second limit turns a
			// start that never completes into a TimeoutException instead of a hang.
			return "" + adapter.start(new ContextReference(RuntimeEnvironment.getApplication()), new NetworkAdapter.Configuration(config),
					executor, new NetworkAdapter.PmnSettings(), null).get(5, TimeUnit.SECONDS);
		} catch (ExecutionException e) {
			return e.getCause().getMessage();
		}
	}

	private CachedAd fetch(CreativeType type) throws Exception {
		return (CachedAd) adapter.fetchAd(new FetchRequest(type)).get().ad;
	}

	@Test
	public void startRefusesMissingAppIdOrPlacements() throws Exception {
		// The app ID is checked first; an app ID with no placement ids is refused too.
		assertEquals("Vungle App ID not present.", start(new VungleAdapter(), Map.of("video_placement_id", "vid")));
		assertEquals("No Vungle Ad Units Configured!", start(new VungleAdapter(), Map.of("app_id", "app")));
	}

	@Test
	public void consentIsKeptUntilStartedAndAppliedAfter() throws Exception {
		// Consent given before start is not sent yet but kept: start applies it as OPTED_IN, and
		// once started a change to 0 goes straight through as OPTED_OUT.
		adapter.setGdprConsent(1);
		assertNull(Vungle.consent);
		assertEquals("SUCCESS", start(adapter, Map.of("app_id", "app", "video_placement_id", "vid")));
		assertEquals(Vungle.Consent.OPTED_IN, Vungle.consent);
		adapter.setGdprConsent(0);
		assertEquals(Vungle.Consent.OPTED_OUT, Vungle.consent);
	}

	@Test
	public void fetchesThroughTheLoadCallbackAndShowsThroughThePlayCallback() throws Exception {
		start(adapter, Map.of("app_id", "app", "video_placement_id", "vid", "incentivized_placement_id", "inc"));
		// With the click flag set, the incentivized show reports a click as well as incentive
		// completion, close and impression.
		Vungle.ctaClicked = true;
		CachedAd incentivized = fetch(CreativeType.INCENTIVIZED);
		AdDisplay shown = incentivized.show(null, null, null);
		assertTrue(shown.displayResult.get().success);
		assertTrue(shown.clicked.get() && shown.incentiveCompleted.get() && shown.closed.get() && shown.impressionReported.get());
		// Each fetch returns a new CachedAd rather than the one already shown.
		assertNotSame(incentivized, fetch(CreativeType.INCENTIVIZED));

		Vungle.ctaClicked = false;
		AdDisplay video = fetch(CreativeType.VIDEO).show(null, null, null);
		assertTrue(video.displayResult.get().success && video.closed.get());
		// With the flag off, the video show succeeds and closes, but the click and incentive
		// futures never complete.
		assertFalse(video.clicked.isDone() || video.incentiveCompleted.isDone());
	}
}
