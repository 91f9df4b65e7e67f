/*
 * Re-fetches the config from the same endpoint as ConfigFetchTask, run periodically by the Timer
 * that task starts. On success it overwrites the cached body and updates the existing config in
 * place: it replaces the segments, updates the network list, then runs the loader's pending tasks.
 * It never builds a new MediationConfig and does not retry on failure; it passes headers to the
 * headerStore either way.
 */
package com.heyzap.mediation.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.heyzap.common.net.ApiClient;
import com.heyzap.http.JsonResponseHandler;
import com.heyzap.http.RequestParams;
import com.heyzap.internal.SegmentHolder;
import com.heyzap.mediation.network.MediationFactory;
import com.heyzap.mediation.network.MediationNetworkInfo;

import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.heyzap.sdk.segment.Segments;

final class ConfigRefreshTask extends TimerTask {
  final MediationConfigLoader loader;

  ConfigRefreshTask(final MediationConfigLoader loader) {
  	this.loader = loader;
  }

	@Override
  public final void run() {
	  RequestParams params = new RequestParams();

		ApiClient.request(loader.sdkContext.appContext, System.getProperty("heyzap.config.url", "https://config.example/start"), params, new JsonResponseHandler() {
			@Override public void onSuccess(int statusCode, Header[] headers, JSONObject body) {
				loader.headerStore.processHeaders(headers);
				
				SharedPreferences.Editor editor = loader.sdkContext.appContext.getSharedPreferences("com.heyzap.sdk.ads", Context.MODE_PRIVATE).edit();
				editor.putString("config.cache", body.toString()).apply();
				// Marks the freshly cached body as unused so loadCachedConfig can hand it out
				// once.
				editor.putBoolean("config.used", false);
				editor.apply();

				try {
					JSONArray segmentsJson = body.getJSONArray("segments");
					// get() returns without waiting here, because the timer is only started after
					// configFuture is done.
					SegmentHolder segmentHolder = loader.configFuture.get().segmentHolder;
					segmentHolder.segments = new Segments(segmentsJson, loader.segmentFactory);

					JSONArray networksJson = body.getJSONArray("networks");
					List<MediationNetworkInfo> mediationNetworkInfos = MediationFactory.parseNetworks(networksJson);
					loader.configFuture.get().networks.update(mediationNetworkInfos);

					// Pending tasks run on the timer thread after each successful refresh and stay
					// in the list, so each runs again on every later refresh.
					for (Runnable task : loader.pendingTasks)
						task.run();
				}
				catch (JSONException e) {}
				catch (InterruptedException e) {}
				catch (ExecutionException e) {}

			}

			@Override public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				loader.headerStore.processHeaders(headers);
			}
		});
	}
}
