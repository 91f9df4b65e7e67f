/*
 * Tests the display rules, the rate limiters, disabled tags and the throttle, with hits saved in
 * the "rules" SharedPreferences file. Display outcomes enter through display(), which hands an
 * AdDisplay to RuleManager.observe, settles its result and completion, then waits on the shared
 * single-thread executor so the listeners have recorded any hit before availability is checked.
 */
package com.heyzap.mediation.rules;

import static org.junit.Assert.*;

import android.content.SharedPreferences;

import com.heyzap.common.lifecycle.AdDisplay;
import com.heyzap.common.lifecycle.DisplayResult;
import com.heyzap.internal.Constants.AdUnit;

import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	/**
	 * Mode 0 opens the file privately; each limiter below persists under its own key.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("rules", 0);
	private final AdContext interstitial = new AdContext(AdUnit.INTERSTITIAL, "level");

	@After
	public void stop() {
		executor.shutdownNow();
	}

	private PreferenceValue<String> stored(String key) {
		// Stores the value as the raw string with "" as default, so the tests can count the
		// comma-separated timestamps the limiter writes.
		return new PreferenceValue<String>(prefs, key, "") {
			@Override public String parse(String val) { return val; }
		};
	}

	// observes a display in the rules (if any), then completes it
	private AdDisplay display(RuleManager rules, DisplayResult result, Boolean completed) throws Exception {
		AdDisplay display = new AdDisplay();
		if (rules != null) rules.observe(interstitial, display);
		display.events.displayResult.set(result);
		display.completionFuture.set(completed);
		executor.submit(() -> {}).get(); // the listeners have run
		return display;
	}

	@Test
	public void ruleManagerRefusesOnceTheRateLimitIsSpentAndTheHitsPersist() throws Exception {
		RuleManager rules = new RuleManager(null, executor);
		rules.addRule(new Rule(new AdUnitFilter(AdUnit.INTERSTITIAL),
				new RateLimiter(executor, 2, 1, TimeUnit.MINUTES, stored("hits"))));
		display(rules, DisplayResult.SUCCESS, false);
		display(rules, new DisplayResult("no fill"), false);
		assertTrue(rules.isAvailable(interstitial));
		display(rules, DisplayResult.SUCCESS, false);
		assertFalse(rules.isAvailable(interstitial));
		assertTrue(rules.isAvailable(new AdContext(AdUnit.VIDEO, "level")));

		String saved = prefs.getString("hits", "");
		// One saved timestamp per counted display, so two entries.
		assertEquals(2, saved.split(",").length);
		// a limiter on the same store starts from the saved hits; junk and expired hits are dropped
		assertFalse(new RateLimiter(executor, 2, 1, TimeUnit.MINUTES, stored("hits")).isAvailable());
		// In "x,,1000,<now-1000>" the unparseable "x" and the empty entry are dropped and 1000 ms
		// after the epoch is outside the minute, leaving one hit of two; one more hit fills the
		// limit.
		prefs.edit().putString("old", "x,,1000," + (System.currentTimeMillis() - 1000)).commit();
		RateLimiter reloaded = new RateLimiter(executor, 2, 1, TimeUnit.MINUTES, stored("old"));
		assertTrue(reloaded.isAvailable());
		reloaded.addTimestamp(System.currentTimeMillis());
		assertFalse(reloaded.isAvailable());
		// A limit of 0 is never available, even with no hits.
		assertFalse(new RateLimiter(executor, 0, 1, TimeUnit.MINUTES, stored("none")).isAvailable());
	}

	@Test
	public void hitsRecordedWhileAnotherThreadChecksAvailabilityAreAllKept() throws Exception {
		// A limit of 5000 is far above 1000, so isAvailable must keep returning true while the
		// executor thread writes, and all 1000 hits must be saved with none lost.
		RateLimiter limiter = new RateLimiter(executor, 5000, 1, TimeUnit.MINUTES, stored("busy"));
		Future<?> hits = executor.submit(() -> {
			for (int i = 0; i < 1000; i++) limiter.addTimestamp(System.currentTimeMillis());
		});
		while (!hits.isDone()) assertTrue(limiter.isAvailable());
		hits.get();
		assertEquals(1000, prefs.getString("busy", "").split(",").length);
	}

	@Test
	public void asyncLimiterCountsCompletionsAndAcceptAllAppliesEverywhere() throws Exception {
		RuleManager rules = new RuleManager(null, executor);
		// AcceptAllFilter applies the limit to every unit, even BANNER with a null tag; the async
		// limiter allows one completion per hour.
		rules.addRule(new Rule(new AcceptAllFilter(), new AsyncRateLimiter(executor, 1, TimeUnit.HOURS, stored("async"))));
		display(rules, DisplayResult.SUCCESS, false);
		assertTrue(rules.isAvailable(new AdContext(AdUnit.BANNER, null)));
		// The first display never completed and is not counted; this one completes with a failed
		// result and still counts, using up the single allowance.
		display(rules, new DisplayResult("failed"), true);
		assertFalse(rules.isAvailable(new AdContext(AdUnit.BANNER, null)));
	}

	@Test
	public void disabledTagsBlockOnlyTheirTags() {
		RuleManager rules = new RuleManager(null, executor);
		// A null tag array is accepted and adds nothing.
		rules.addDisabledTags(null);
		// A disabled tag blocks any ad unit carrying it, while the "level" tag stays available.
		rules.addDisabledTags(new JSONArray(Arrays.asList("menu", "exit")));
		assertFalse(rules.isAvailable(new AdContext(AdUnit.INTERSTITIAL, "menu")));
		assertFalse(rules.isAvailable(new AdContext(AdUnit.VIDEO, "exit")));
		assertTrue(rules.isAvailable(interstitial));
	}

	@Test
	public void throttleRunnableStampsOnlySuccessfulDisplays() throws Exception {
		Throttle throttle = new Throttle(executor);
		// A fresh throttle has lastRun 0, so any interval counts as elapsed.
		assertTrue(throttle.hasElapsed(60000));
		// A failed display leaves lastRun at 0; only the successful one stamps it, after which 60
		// s have not elapsed.
		new ThrottleRunnable(throttle, display(null, new DisplayResult("failed"), false)).run();
		assertEquals(0, throttle.lastRun);
		new ThrottleRunnable(throttle, display(null, DisplayResult.SUCCESS, false)).run();
		assertTrue(throttle.lastRun > 0);
		assertFalse(throttle.hasElapsed(60000));
	}
}
