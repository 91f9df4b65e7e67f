/*
 * Keeps one FetchAgent per DisplayOptions key and hands out that agent's result future. addFetch
 * counts requests per key (banners excepted) and returns the live agent, creating and starting a
 * new one when none exists, the old one is retired or its future has completed. Load options for
 * new agents come from rules appended by configureFromJson, first match wins, with built-in
 * defaults otherwise. An availability listener registered in the constructor retires and replaces
 * agents that rely on a network and creative type whose availability changed. addFetch,
 * getOrCreateAgent and that listener hold this instance's lock while touching the maps.
 */
package com.heyzap.mediation.fetch;

import com.heyzap.common.concurrent.SettableFuture;
import com.heyzap.common.concurrency.Timing;
import com.heyzap.common.lifecycle.DisplayOptions;
import com.heyzap.internal.Constants;
import com.heyzap.internal.Logger;
import com.heyzap.internal.Provider;
import com.heyzap.mediation.MediationRegistry;
import com.heyzap.mediation.adapter.AvailabilityTracker;
import com.heyzap.mediation.config.MediationConfig;
import com.heyzap.mediation.network.NetworkManager;
import com.heyzap.mediation.settings.MediationSettings;
import com.heyzap.sdk.config.SdkConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Track agents for tag + AdUnit combinations. An agent is an interface based on {@link #getFetchFuture(DisplayOptions)} and
 * {@link #addFetch(DisplayOptions)}
 *
 */
public final class LastLookFetchDispatch {


    /**
     * Number of addFetch calls seen per non-banner key; within this class it is only ever
     * incremented.
     */
    private final Map<DisplayOptions, AtomicInteger> fetchCounts = new HashMap<>();

    private final Provider<SdkConfig> configProvider;
    public final MediationSettings settings;
    private final ScheduledExecutorService executor;
    private final Timing.Clock clock;
    private final NetworkManager network;
    public final MediationRegistry adapters;
    /**
     * The current agent for each key; createAgent overwrites the entry, so a replaced agent drops
     * out of the map.
     */
    public final Map<DisplayOptions, FetchAgent> agents = new HashMap<>();

    /**
     * Rules in the order configureFromJson appended them; each call adds to the end, so rules from
     * earlier calls stay ahead of later ones.
     */
    private List<LoadOptions> loadRules = new ArrayList<>();
    /**
     * Same values configureFromJson uses for missing keys: tta 60, fetch count 2, showable fetch
     * count 1, and no filter.
     */
    private LoadOptions defaultLoadOptions = new LoadOptions(60, 2, 1, null);

    private final MediationConfig mediationConfig;

    public LastLookFetchDispatch(MediationConfig mediationConfig, Provider<SdkConfig> configProvider,
                                 MediationSettings settings,
                                 ScheduledExecutorService executor, Timing.Clock clock,
                                 NetworkManager network, MediationRegistry adapters) {
        this.mediationConfig = mediationConfig;
        this.configProvider = configProvider;
        this.settings = settings;
        this.executor = executor;
        this.clock = clock;
        this.network = network;
        this.adapters = adapters;
        // From here on the listener may replace agents, and it takes this instance's lock before
        // walking agents.
        mediationConfig.addAvailabilityListener(new AvailabilityListener());
    }

    /**
     * With no live agent this returns a fresh future that nothing in this class ever completes, so
     * a caller waiting on it gets no result from here.
     */
    public final SettableFuture<FetchAgent.Result> getFetchFuture(DisplayOptions options) {
        final FetchAgent agent = agents.get(options);
        if (agent != null && !agent.retired) {
            return agent.future;
        } else {
            Logger.debug("LastLookFetchDispatch - agent could not be found - returning indefinite future");
            return SettableFuture.create();
        }

    }

    public final synchronized FetchAgent addFetch(final DisplayOptions options) {
        // Banners are not counted but still get an agent below.
        if (options.adUnit != Constants.AdUnit.BANNER) {
            Logger.debug("LastLookFetchDispatch - addFetch: " + options.adUnit + ", " + options.tag);
            // The first call for a key creates the counter, so it reads 1 after the increment; a
            // third call for the same key leaves 3.
            AtomicInteger fetchCount = fetchCounts.get(options);
            if (fetchCount == null) {
                fetchCount = new AtomicInteger();
            }
            fetchCount.incrementAndGet();
            fetchCounts.put(options, fetchCount);
            Logger.debug("LastLookFetchDispatch - addFetch agent map size " + fetchCounts.size() + " placed a new entry for " + options);
        }
        return getOrCreateAgent(options);
    }

    private synchronized FetchAgent getOrCreateAgent(DisplayOptions options) {
        FetchAgent agent = agents.get(options);
        // A completed future, whether set, failed or cancelled, is never handed out again; the
        // next addFetch after a result starts a fresh fetch.
        if (agent == null || agent.retired || agent.future.isDone()) {
            agent = createAgent(options);
            startAgent(agent);
        }
        return agent;
    }

    final FetchAgent createAgent(DisplayOptions options) {
        // The registry's fetch limit for the ad unit is passed as the ordinal that rule filters
        // match against.
        final FetchRequest request = new FetchRequest(options, getLoadOptionsForFetch(options, adapters.getFetchLimit(options.adUnit)));
        FetchAgent agent = new FetchAgent(request, this.network,
                configProvider, this.mediationConfig, this.settings, this.clock, new AgentCallback(), this.executor);
        Logger.debug("LastLookFetchDispatch - dispatchFetches created agent (" + agent + ") for DisplayOptions - " + options);
        // Overwrites any previous agent for the key; the old agent is not retired here.
        agents.put(options, agent);
        return agent;
    }

    static void startAgent(FetchAgent agent) {
        // The fetch time is stamped in wall-clock milliseconds before start so the request already
        // carries it once the agent runs.
        agent.request.fetchTime = System.currentTimeMillis();
        agent.start();
    }

    /**
     * Determine the load options for this ad unit and set of display parameters
     *
     * @param options the set of display parameters that define the fetch
     * @return the first matching rule, or the default load options
     */
    public final LoadOptions getLoadOptionsForFetch(DisplayOptions options, int ordinal) {
        Logger.debug("LastLookFetchDispatch - getLoadOptionsForFetch: " + options.adUnit + ", " + options.tag);

        // Rules are tried in stored order and the first whose filter passes wins. For example,
        // with one rule filtered on tags ["home"], options tagged "home" get that rule whatever
        // the ad unit or ordinal; any other tag falls through to the defaults.
        for (LoadOptions loadOptions : loadRules) {
            LoadOptions.LoadFilter filter = loadOptions.filter;

            boolean filterOK = true;
            if (filter != null) {
                // A null list accepts any value, but an empty list accepts none, since contains is
                // then always false.
                filterOK = (filter.adUnits == null || filter.adUnits.contains(options.adUnit)) &&
                        (filter.tags == null || filter.tags.contains(options.tag)) &&
                        (filter.ordinals == null || filter.ordinals.contains(ordinal));
            }

            if (filterOK) {
                return loadOptions;
            }
        }

        return defaultLoadOptions;
    }

    /**
     * Configure this fetch dispatcher with a set of rules that define fetch behavior based on
     * ad units and display parameters.
     *
     * @param configuration rules for various ad units and sets of display options
     * @throws JSONException
     */
    public final void configureFromJson(JSONArray configuration) throws JSONException {
        Logger.debug("LastLookFetchDispatch - configureFromJson");
        // getJSONObject sits outside the try, so an element that is not an object throws to the
        // caller and ends the loop; rules already appended stay in place.
        for (int i = 0; i < configuration.length(); i++) {
            final JSONObject confRule = configuration.getJSONObject(i);
            try {
                // Missing keys fall back to the same values as defaultLoadOptions.
                final int tta = confRule.optInt("tta", 60);
                final int fetchCount = confRule.optInt("fetch_count", 2);
                final int showableFetchCount = confRule.optInt("showable_fetch_count", 1);
                final JSONObject filter = confRule.optJSONObject("filter");

                List<String> tags = null;
                List<Constants.AdUnit> adUnits = null;
                List<Integer> ordinals = null;

                if (filter != null) {
                    // A non-numeric ordinal makes getInt throw JSONException, which the catch
                    // below turns into skipping this rule only.
                    final JSONArray ordinalsjson = filter.optJSONArray("ordinals");
                    if (ordinalsjson != null) {
                        ordinals = new ArrayList<>();
                        for (int j = 0; j < ordinalsjson.length(); j++) {
                            ordinals.add(ordinalsjson.getInt(j));
                        }
                    }
                    final JSONArray tagsjson = filter.optJSONArray("tags");
                    if (tagsjson != null) {
                        tags = new ArrayList<>();
                        for (int j = 0; j < tagsjson.length(); j++) {
                            tags.add(tagsjson.getString(j));
                        }
                    }
                    final JSONArray adUnitsjson = filter.optJSONArray("ad_units");
                    if (adUnitsjson != null) {
                        adUnits = new ArrayList<>();
                        for (int j = 0; j < adUnitsjson.length(); j++) {
                            // Upper-cased with Locale.US so names like "interstitial" map to the
                            // enum constant regardless of device locale. An unknown name makes
                            // valueOf throw IllegalArgumentException, which skips the rule below.
                            final String adUnit = adUnitsjson.getString(j).toUpperCase(Locale.US);
                            adUnits.add(Constants.AdUnit.valueOf(adUnit));
                        }
                    }
                }
                // The filter object is built even when "filter" is absent; its three lists are
                // then null, so the rule matches every fetch and shadows all rules after it.
                LoadOptions options = new LoadOptions(tta, fetchCount, showableFetchCount, new LoadOptions.LoadFilter(tags, adUnits, ordinals));

                loadRules.add(options);
            } catch (JSONException | IllegalArgumentException e) {
                Logger.warn("LastLookFetchDispatch - could not parse rule, skipping: " + confRule);

            }
        }
    }

    private final class AvailabilityListener implements AvailabilityTracker.OnAvailabilityChangedListener {

        @Override
        public final void onAvailabilityChanged(String tag, String network, Constants.CreativeType ct) {
            boolean a = false;

            Logger.debug("LastLookFetchDispatch - availability changed - " + network + ": " + ct + " a = " + a);
            // Holds the dispatch's lock, as getOrCreateAgent does, so no new agent is added while
            // iterating; createAgent below only replaces the value of an existing key.
            synchronized (LastLookFetchDispatch.this) {
                for (FetchAgent agent : agents.values()) {
                    final boolean affected = agent.reliesOn(network, ct);
                    // An agent is replaced only if it relies on the changed network and creative
                    // type, and the change carries no tag or a tag other than the agent's own. For
                    // example, a change tagged "home" replaces a dependent agent tagged "level"
                    // but leaves one tagged "home" running.
                    if (affected && (tag == null || !tag.equals(agent.request.options.tag))) {
                        // retire agent and create a new one
                        Logger.debug("[created agent] tag " + tag + " is retiring agent " + agent + " because it relies on " + network + " ct=" + ct);
                        agent.retire();
                        agent.agentLog.log("...and restarting it as well (" + agent + ") ");
                        // getDispatch on an AgentCallback returns its enclosing dispatch;
                        // createAgent stores the new agent under the same key, and startAgent
                        // stamps its fetch time and starts it.
                        startAgent(agent.callback.getDispatch().createAgent(agent.request.options));
                    }
                }
            }
        }
    }

    /**
     * Gives agents a way back to the dispatch that created them, used above to build their
     * replacements.
     */
    final class AgentCallback {
        LastLookFetchDispatch getDispatch() {
            return LastLookFetchDispatch.this;
        }
    }

}
