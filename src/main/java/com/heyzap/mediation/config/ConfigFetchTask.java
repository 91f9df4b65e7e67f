/*
 * Requests the mediation config over HTTP. A successful response builds a MediationConfig from the
 * JSON body using the collaborators held by the MediationConfigLoader, caches the raw body in
 * shared preferences and completes the loader's configFuture. Response headers go to the loader's
 * headerStore on both success and failure. A JSON error or a failed request calls retry() from
 * Retrier.RetryableTask. After a successful response, a Timer runs ConfigRefreshTask every refresh
 * interval.
 */
package com.heyzap.mediation.config;

import com.heyzap.common.net.ApiClient;
import com.heyzap.http.JsonResponseHandler;
import com.heyzap.http.RequestParams;
import com.heyzap.internal.Logger;
import com.heyzap.internal.Retrier;

import java.util.Timer;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Fetches the mediation configuration from the server and retries on failure.
 */
public final class ConfigFetchTask extends Retrier.RetryableTask {
	
	final MediationConfigLoader loader;
	
	public ConfigFetchTask (MediationConfigLoader loader) {
		this.loader = loader;
	}
	
	@Override public final void run () {

		RequestParams params = new RequestParams();

		// The endpoint comes from the heyzap.config.url system property when it is set, otherwise
		// from the built-in default.
		ApiClient.request(loader.sdkContext.appContext, System.getProperty("heyzap.config.url", "https://config.example/start"), params, new JsonResponseHandler() {
			@Override 
			public void onSuccess(int statusCode, Header[] headers, JSONObject body) {
				try {
					loader.headerStore.processHeaders(headers);
	
					// The config is built and set only while the future is still pending; if it is
					// already done, building is skipped but the refresh timer below is still
					// started.
					if (!loader.configFuture.isDone()) {
						MediationConfig config = new MediationConfig(loader.sdkContext,
								body,
								loader.scheduler,
								loader.networkRegistry,
								loader.mediationFactory,
								loader.eventTracker,
								loader.clientFactory,
								loader.ruleManager,
								loader.mediationNetworks,
								loader.segmentFactory,
								loader.adRegistry);
	
						// Cache the results
						android.content.SharedPreferences.Editor editor = loader.sdkContext.appContext.getSharedPreferences("com.heyzap.sdk.ads", android.content.Context.MODE_PRIVATE).edit();
						editor.putString("config.cache", body.toString()).apply();
						// Setting config.used to false lets loadCachedConfig return this body once
						// on its next call.
						editor.putBoolean("config.used", false);
						editor.apply();
						// Completing the future is what releases listeners registered through
						// whenConfigLoaded.
						loader.configFuture.set(config);
						
						Logger.info("[CacheConfig] Mediation Config has been loaded from network.");
					}
	
					// Setup refresh task
					Timer timer = new Timer(true);
					// With refreshIntervalSeconds at 1200, both the first delay and the period are
					// 1,200,000 ms (20 minutes); Timer(true) runs on a daemon thread.
					timer.scheduleAtFixedRate(new ConfigRefreshTask(loader),
							MediationConfigLoader.refreshIntervalSeconds * 1000,
							MediationConfigLoader.refreshIntervalSeconds * 1000);
	
				}
				catch (JSONException e) {
					Logger.error("[CacheConfig] Trouble Loading Mediation Config", e);
					// A JSONException thrown while building the config is reported and the whole
					// request is retried.
					ConfigFetchTask.this.retry();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				loader.headerStore.processHeaders(headers);
				ConfigFetchTask.this.retry();
			}
		});
	}
}
