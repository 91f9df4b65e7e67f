/*
 * Builds and holds the collaborators that config loading shares: the mediation factory, rule
 * manager, event tracker and header store are created in the constructor, and configFuture is
 * completed later by ConfigFetchTask. The fetch and refresh tasks read these fields directly.
 * whenConfigLoaded lets callers act once the config exists. loadCachedConfig reads the body that
 * those tasks write to shared preferences.
 */
package com.heyzap.mediation.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.heyzap.common.concurrent.HttpClientFactory;
import com.heyzap.common.concurrent.SettableFuture;
import com.heyzap.common.concurrent.Threads;
import com.heyzap.internal.HeaderStore;
import com.heyzap.internal.Logger;
import com.heyzap.internal.SdkContext;
import com.heyzap.mediation.AdRegistry;
import com.heyzap.mediation.MediationNetworks;
import com.heyzap.mediation.NetworkRegistry;
import com.heyzap.mediation.network.LoadedNetworks;
import com.heyzap.mediation.network.MediationFactory;
import com.heyzap.mediation.rules.RuleManager;
import com.heyzap.mediation.source.EventTracker;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.segment.SegmentFactory;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public final class MediationConfigLoader implements ConfigLoader {
	final HeaderStore headerStore;
	public final HeyzapAds.AdsConfig adsConfig;
	public final SdkContext sdkContext;
	public final RuleManager ruleManager;
	public final EventTracker eventTracker;
	public final ScheduledExecutorService scheduler;
	public final NetworkRegistry networkRegistry;
	/**
	 * Completed by ConfigFetchTask; ConfigRefreshTask later reads it to update the same config in
	 * place.
	 */
	public final SettableFuture<MediationConfig> configFuture;
	public final MediationFactory mediationFactory;
	public final MediationNetworks mediationNetworks;
	public final HttpClientFactory.Factory clientFactory;
	/**
	 * Runnables rerun by ConfigRefreshTask after each successful refresh.
	 */
	public final ArrayList<Runnable> pendingTasks;
	public final AdRegistry adRegistry;

	private final ExecutorService executor;
	private final LoadedNetworks loadedNetworks;
	private final HeyzapAds.NetworkCallbackListener networkCallback;
	
	/**
	 * 1200 seconds, which is 20 minutes; the tasks multiply it by 1000 to get milliseconds.
	 */
	static final int refreshIntervalSeconds = 20 * 60;
	/**
	 * Not set by the constructor; the fetch and refresh tasks use whatever value it holds when
	 * they run.
	 */
	public SegmentFactory segmentFactory;
	
	/**
	 * Loads the mediation configuration.
	 */
	public MediationConfigLoader(SdkContext sdkContext,
			ScheduledExecutorService scheduler,
			ExecutorService executor,
			NetworkRegistry networkRegistry,
			HeyzapAds.AdsConfig adsConfig,
			HeyzapAds.NetworkCallbackListener networkCallback,
			AdRegistry adRegistry,
			HttpClientFactory.Factory clientFactory) {
		pendingTasks = new ArrayList<Runnable>();
		this.sdkContext = sdkContext;
		this.scheduler = scheduler;
		this.networkRegistry = networkRegistry;
		this.executor = executor;
		this.adRegistry = adRegistry;
		loadedNetworks = new LoadedNetworks();
		configFuture = SettableFuture.create();
		this.networkCallback = networkCallback;
		mediationNetworks = new MediationNetworks();
		this.clientFactory = clientFactory;
		// The factory receives the same registry, scheduler, executor, callback and
		// mediationNetworks instance that this loader keeps, so they share that state.
		mediationFactory = new MediationFactory(
				sdkContext,
				this.networkRegistry,
				adsConfig,
				scheduler,
				executor,
				this.networkCallback,
				mediationNetworks,
				clientFactory);
		ruleManager = new RuleManager(sdkContext, scheduler);
		eventTracker = new EventTracker(sdkContext);
		this.adsConfig = adsConfig;
		headerStore = new HeaderStore(executor, scheduler, sdkContext);
	}

	/**
	 * Calls the given listener after the config has been loaded.
	 */
	public final void whenConfigLoaded(final ConfigListener listener) {
		configFuture.addListener(new Runnable() {
			@Override public final void run() {
				// The listener fires only after completion, so get() does not wait; if get()
				// throws, the error is traced and the listener is not called.
				try { listener.onConfigLoaded(configFuture.get()); }
				catch (InterruptedException e) { Logger.trace(e); }
				catch (ExecutionException e) { Logger.trace(e); }
			}
		}, Threads.defaultExecutor());
	}
	
	/**
	 * Returns the cached body at most once per write. After a fetch stores a body with config.used
	 * false, the first call returns the parsed JSON and the next returns null until a new fetch or
	 * refresh writes again. A missing flag defaults to true, so nothing is returned before any
	 * write.
	 */
	public static JSONObject loadCachedConfig(Context context) {
		SharedPreferences store = context.getSharedPreferences("com.heyzap.sdk.ads", Context.MODE_PRIVATE);
		String cached = store.getString("config.cache", "");
		boolean used = store.getBoolean("config.used", true);
		// The flag is set before the checks, so an empty or unparsable cache is also marked as
		// consumed.
		store.edit().putBoolean("config.used", true).apply();
		
		if (cached.equals("")) {
			return null;
		}
		
		if (used) {
			return null;
		}
		
		try {
			JSONObject value = new JSONObject(cached);
			Logger.info("[CacheConfig] Mediation Config has been loaded from cache.");
			return value;
		}
		catch (JSONException e) {
			// Malformed cached JSON is only traced, and the method falls through to return null.
			Logger.trace("[CacheConfig] MediationConfigLoader JSON Error!", e);
		}

		return null;
	}
}
