// Stand-in for the Heyzap SDK's NetworkAdapter, the base of the mediation adapters: start runs initSdk and then
// onStart; fetches keep the fetched ad per creative type.
package com.heyzap.mediation.adapter;

import com.heyzap.common.concurrent.SettableFuture;
import com.heyzap.common.lifecycle.AdState;
import com.heyzap.common.lifecycle.FetchFailure;
import com.heyzap.common.lifecycle.FetchOptions;
import com.heyzap.common.lifecycle.FetchRequest;
import com.heyzap.common.lifecycle.FetchStatus;
import com.heyzap.common.lifecycle.LifecycleState;
import com.heyzap.common.lifecycle.StartResult;
import com.heyzap.internal.Constants.AdUnit;
import com.heyzap.internal.Constants.CreativeType;
import com.heyzap.internal.Constants.FetchFailureReason;
import com.heyzap.internal.ContextReference;
import com.heyzap.internal.Logger;
import com.heyzap.mediation.adapter.ads.FetchResult;
import com.heyzap.mediation.adapter.ads.MediationAd;
import com.heyzap.sdk.ads.ExchangeAdResponseProgrammatic;

import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class NetworkAdapter {
	public interface FetchListener {
		void onSuccess(FetchResult result);
		void onFailure(FetchFailure failure);
	}

	public interface StatusListener {
		void onStatusChanged(FetchStatus status);
	}

	// The network's settings from the mediation config; hasValue tells whether a setting has this value.
	public static class Configuration {
		private final Map<String, String> values;

		public Configuration(Map<String, String> values) {
			this.values = values;
		}

		public String getValue(String key) {
			return values.get(key);
		}

		public boolean hasValue(String value) {
			return values.containsValue(value);
		}
	}

	// The creative ids (placements) served through PMN.
	public static class PmnSettings {
		private final Set<String> enabled;

		public PmnSettings(String... enabledIds) {
			enabled = new HashSet<>(Arrays.asList(enabledIds));
		}

		public boolean isEnabled(String creativeId) {
			return enabled.contains(creativeId);
		}
	}

	// Completes startFuture with what the network reports.
	protected final class LifecycleListener {
		public void onStateChanged(LifecycleState state) {
			startFuture.set(StartResult.SUCCESS);
		}

		public void onFailure(Throwable e) {
			startFuture.setException(e);
		}
	}

	protected ContextReference context, contextRef, contextReference;
	protected Configuration config, configuration;
	protected ExecutorService executor, executorService;
	protected PmnSettings pmnSettings;
	protected StatusListener listener;
	protected final LifecycleListener lifecycleListener = new LifecycleListener();
	protected final SettableFuture<StartResult> startFuture = SettableFuture.create();
	protected final AtomicBoolean started = new AtomicBoolean(false);
	protected final AtomicBoolean requestStarted = new AtomicBoolean(false);
	protected final Map<CreativeType, ExchangeAdResponseProgrammatic> programmaticResponses = new HashMap<>();
	private final Map<CreativeType, Object> ads = new ConcurrentHashMap<>();

	public final SettableFuture<StartResult> start(ContextReference context, Configuration config, ExecutorService executor,
			PmnSettings pmnSettings, StatusListener listener) {
		this.context = contextRef = contextReference = context;
		this.config = configuration = config;
		this.executor = executorService = executor;
		this.pmnSettings = pmnSettings;
		this.listener = listener;
		started.set(true);
		try {
			if (requiresSdkInit()) initSdk();
			onStart();
		} catch (AdapterException e) {
			Logger.error(getNetworkName() + " failed to start: " + e.getMessage());
			startFuture.setException(e);
		}
		return startFuture;
	}

	// Fetches every creative type that serves an enabled ad unit.
	public void performFetch() {
		for (CreativeType creativeType : CreativeType.values()) {
			EnumSet<AdUnit> units = getAdUnitsForCreativeType(creativeType);
			if (!Collections.disjoint(units, getEnabledAdUnits())) {
				handleFetch(new FetchListener() {
					@Override public void onSuccess(FetchResult result) { }
					@Override public void onFailure(FetchFailure failure) {
						Logger.debug(getNetworkName() + " fetch failed: " + failure.reason + " " + failure.message);
					}
				}, new FetchOptions(creativeType));
			}
		}
	}

	protected void handleFetch(final FetchListener listener, final FetchOptions request) {
		final SettableFuture<? extends FetchResult> future = fetchAd(new FetchRequest(request.creativeType));
		future.addListener(new Runnable() {
			@Override
			public void run() {
				FetchResult result;
				try {
					result = future.get();
				} catch (InterruptedException | ExecutionException e) {
					listener.onFailure(new FetchFailure(FetchFailureReason.UNKNOWN, String.valueOf(e.getCause())));
					return;
				}
				if (result.failure != null) {
					listener.onFailure(result.failure);
				} else {
					ads.put(request.creativeType, result.ad);
					listener.onSuccess(result);
				}
			}
		}, Runnable::run);
	}

	public boolean isReady() {
		return !ads.isEmpty();
	}

	public MediationAd getAd(AdState adState) {
		Object ad = ads.get(adState.creativeType);
		return ad instanceof MediationAd ? (MediationAd) ad : null;
	}

	public Double getAdPriority(AdState adState) {
		return 0.0;
	}

	protected boolean isPlacementMissing(MediationAd ad) {
		return ad == null;
	}

	protected boolean isAdShowable(AdState adState) {
		return getAd(adState) != null;
	}

	public String getNetworkName() {
		return getDisplayName();
	}

	// Activity names as the PMN show check compares them (Activity.getLocalClassName).
	public List<String> getActivityNames() {
		return getRequiredActivities();
	}

	protected static void logEvent() {
		logCaller();
	}

	protected static void logCallback() {
		logCaller();
	}

	private static void logCaller() {
		StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
		Logger.debug(caller.getClassName() + "." + caller.getMethodName());
	}

	public abstract String getDisplayName();
	public abstract String getAdapterId();
	public abstract String getSdkVersion();
	public abstract Boolean isSdkPresent();
	public abstract EnumSet<AdUnit> getSupportedAdUnits();
	public abstract EnumSet<AdUnit> getEnabledAdUnits();
	public abstract EnumSet<AdUnit> getAdUnitsForCreativeType(CreativeType creativeType);
	public abstract List<String> getRequiredPermissions();
	public abstract List<String> getRequiredActivities();
	public abstract void setGdprConsent(int gdprConsent);
	public abstract boolean usesCustomFetch();
	protected abstract boolean requiresSdkInit();
	protected abstract void initSdk() throws AdapterException;
	protected abstract void onCleanup();
	// Runs at start once initSdk has passed; an adapter that starts its network here completes startFuture.
	protected void onStart() { }
	protected abstract SettableFuture<? extends FetchResult> fetchAd(FetchRequest request);
}
