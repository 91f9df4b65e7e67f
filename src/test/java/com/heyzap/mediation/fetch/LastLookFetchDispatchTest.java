/*
 * Tests LastLookFetchDispatch, which keeps one FetchAgent per DisplayOptions and picks each
 * agent's LoadOptions from JSON rules that filter by ad unit, tag and ordinal. The constructor
 * builds a config with a single network and loads four rules, and the tests only ever receive the
 * first (tta 30) and the last (tta 45); the others are never matched. Further tests cover the
 * availability listener the dispatch adds to the config, the agent's log line and AdSlot's
 * countdown and strategy.
 */
package com.heyzap.mediation.fetch;

import static org.junit.Assert.*;

import com.heyzap.common.lifecycle.DisplayOptions;
import com.heyzap.internal.Constants;
import com.heyzap.internal.Constants.AdUnit;
import com.heyzap.internal.Constants.CreativeType;
import com.heyzap.mediation.MediationNetworks;
import com.heyzap.mediation.MediationRegistry;
import com.heyzap.mediation.config.MediationConfig;
import com.heyzap.mediation.source.AdSource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class LastLookFetchDispatchTest {
	private final DisplayOptions level = new DisplayOptions(AdUnit.INTERSTITIAL, "level");
	private final DisplayOptions video = new DisplayOptions(AdUnit.VIDEO, "menu");
	private final MediationRegistry registry = new MediationRegistry();
	private final MediationConfig config;
	private final LastLookFetchDispatch dispatch;

	public LastLookFetchDispatchTest() throws Exception {
		// A config that is mostly null; its one named network is what the availability test relies
		// on.
		config = new MediationConfig(null, new JSONObject("{\"segments\":[],\"networks\":[{\"name\":\"vungle\"}]}"),
				null, null, null, null, null, null, new MediationNetworks(), null, null);
		dispatch = new LastLookFetchDispatch(config, null, null, null, null, null, registry);
		dispatch.configureFromJson(new JSONArray("[{\"tta\":30,\"fetch_count\":3,\"filter\":{\"ad_units\":[\"interstitial\"],\"tags\":[\"level\"]}},"
				+ "{\"tta\":99,\"filter\":{\"ordinals\":[\"x\"]}},"
				+ "{\"tta\":77,\"filter\":{\"ad_units\":[\"no_such_unit\"]}},"
				+ "{\"tta\":45,\"filter\":{\"ordinals\":[2]}}]"));
	}

	@Test
	public void addFetchStartsOneAgentPerOptionsWithTheMatchingLoadOptions() throws Exception {
		FetchAgent agent = dispatch.addFetch(level);
		// addFetch starts the agent's request at once, so fetchTime is already set.
		assertTrue(agent.request.fetchTime > 0);
		assertEquals(30, agent.request.loadOptions.tta);
		assertEquals(3, agent.request.loadOptions.fetchCount);
		// An equal but separate DisplayOptions gets the same agent back, so options are matched by
		// value.
		assertSame(agent, dispatch.addFetch(new DisplayOptions(AdUnit.INTERSTITIAL, "level")));
		assertSame(agent.future, dispatch.getFetchFuture(level));

		// The banner fetch adds no entry; only level's count is kept, and two addFetch calls for
		// level leave it at 2.
		dispatch.addFetch(new DisplayOptions(AdUnit.BANNER, "level"));
		Field counts = LastLookFetchDispatch.class.getDeclaredField("fetchCounts");
		counts.setAccessible(true);
		Map<?, ?> fetchCounts = (Map<?, ?>) counts.get(dispatch);
		assertEquals(1, fetchCounts.size());
		assertEquals(2, ((Number) fetchCounts.get(level)).intValue());

		// finished or retired agents are replaced; a retired one's future is no longer handed out
		agent.future.set(new FetchAgent.Result());
		FetchAgent second = dispatch.addFetch(level);
		assertNotSame(agent, second);
		// Once the agent is retired, getFetchFuture hands out a new, unfinished future instead of
		// the retired agent's.
		second.retire();
		assertFalse(dispatch.getFetchFuture(level).isDone());
		assertNotSame(second.future, dispatch.getFetchFuture(level));
		assertNotSame(second, dispatch.addFetch(level));
		// Options without an agent still get a future, which stays unfinished.
		assertFalse(dispatch.getFetchFuture(video).isDone());
	}

	@Test
	public void loadOptionsGoByAdUnitTagAndOrdinalElseTheDefault() {
		// An interstitial tagged level matches the first rule; video at ordinal 2 matches only the
		// ordinal rule.
		assertEquals(30, dispatch.getLoadOptionsForFetch(level, 0).tta);
		assertEquals(45, dispatch.getLoadOptionsForFetch(video, 2).tta);
		// With no matching rule the defaults apply: tta 60, two fetches and one showable fetch.
		LoadOptions other = dispatch.getLoadOptionsForFetch(new DisplayOptions(AdUnit.INTERSTITIAL, "menu"), 1);
		assertEquals(60, other.tta);
		assertEquals(2, other.fetchCount);
		assertEquals(1, other.showableFetchCount);
		// With video's fetch limit at 2 in the registry, addFetch picks the ordinal-2 rule.
		registry.fetchLimits.put(AdUnit.VIDEO, 2);
		assertEquals(45, dispatch.addFetch(video).request.loadOptions.tta);
	}

	@Test
	public void availabilityChangeRetiresAndRestartsAgentsOfOtherTags() {
		FetchAgent levelAgent = dispatch.addFetch(level);
		FetchAgent videoAgent = dispatch.addFetch(video);
		// After these two changes for the menu tag, the agent for the level tag is retired and
		// replaced by a started one, while the menu agent stays.
		config.availabilityListeners.get(0).onAvailabilityChanged("menu", "tapjoy", CreativeType.VIDEO);
		config.availabilityListeners.get(0).onAvailabilityChanged("menu", "vungle", CreativeType.VIDEO);
		assertTrue(levelAgent.retired);
		assertFalse(videoAgent.retired);
		FetchAgent restarted = dispatch.agents.get(level);
		assertNotSame(levelAgent, restarted);
		assertTrue(restarted.request.fetchTime > 0);

		// A change with a null tag and a static creative retires the agents of both tags.
		config.availabilityListeners.get(0).onAvailabilityChanged(null, "vungle", CreativeType.STATIC);
		assertTrue(videoAgent.retired);
		assertTrue(restarted.retired);
	}

	@Test
	public void agentLogNamesThreadOwnerUnitAndNonDefaultTag() {
		// Captures standard output to read the log lines; the finally block puts the old stream
		// back.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			LastLookFetchAgent log = new LastLookFetchAgent(level);
			log.owner = "x";
			log.log("hello");
			new LastLookFetchAgent(new DisplayOptions(AdUnit.VIDEO, Constants.DEFAULT_TAG)).log("bye");
		} finally {
			System.setOut(out);
		}
		// The owner shows as the hex identity hash of the owner object; an agent without an owner
		// drops the parentheses, and the default tag is left out of its line.
		String hex = Integer.toHexString(System.identityHashCode("x"));
		String thread = Thread.currentThread().getName();
		assertTrue(printed.toString(), printed.toString().contains(thread + ":  LastLookFetchAgent(" + hex + ") - INTERSTITIAL - level - hello"));
		assertTrue(printed.toString(), printed.toString().contains(thread + ":  LastLookFetchAgent - VIDEO - bye"));
	}

	@Test
	public void adSlotCountsDownItsLimitAndAsksItsStrategy() {
		AdSlot slot = new AdSlot(null, new LoadConfig(30, 5, 2, null));
		// With 9.5 s elapsed, 20 whole seconds remain of the 30.
		slot.loadTime = System.currentTimeMillis() - 9500;
		assertEquals(20, slot.secondsRemaining());
		// Sixty more seconds give a negative result, with no floor at zero.
		slot.loadTime -= 60000;
		assertTrue(slot.secondsRemaining() < 0);
		AdSource.Candidate wanted = new AdSource.Candidate();
		// accepts passes the candidate to the strategy, so only the candidate the predicate names
		// is taken.
		slot.strategy = candidate -> candidate == wanted;
		assertTrue(slot.accepts(wanted));
		assertFalse(slot.accepts(new AdSource.Candidate()));
	}
}
