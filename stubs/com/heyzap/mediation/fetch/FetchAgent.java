// Stand-in for the Heyzap SDK's FetchAgent: runs one fetch; it relies on the networks the config lists.
package com.heyzap.mediation.fetch;

import com.heyzap.common.concurrency.Timing;
import com.heyzap.common.concurrent.SettableFuture;
import com.heyzap.internal.Constants;
import com.heyzap.internal.Provider;
import com.heyzap.mediation.config.MediationConfig;
import com.heyzap.mediation.network.MediationNetworkInfo;
import com.heyzap.mediation.network.NetworkManager;
import com.heyzap.mediation.settings.MediationSettings;
import com.heyzap.sdk.config.SdkConfig;

import java.util.concurrent.ScheduledExecutorService;

public class FetchAgent {
	public final FetchRequest request;
	public final SettableFuture<Result> future = SettableFuture.create();
	public final LastLookFetchDispatch.AgentCallback callback;
	public final LastLookFetchAgent agentLog;
	public volatile boolean retired;
	private final MediationConfig config;

	public FetchAgent(FetchRequest request, NetworkManager network, Provider<SdkConfig> configProvider, MediationConfig config,
			MediationSettings settings, Timing.Clock clock, LastLookFetchDispatch.AgentCallback callback, ScheduledExecutorService executor) {
		this.request = request;
		this.config = config;
		this.callback = callback;
		this.agentLog = new LastLookFetchAgent(request.options);
		agentLog.owner = this;
	}

	public void start() {
		agentLog.log("start at " + request.fetchTime);
	}

	public void retire() {
		retired = true;
		agentLog.log("retired");
	}

	public boolean reliesOn(String network, Constants.CreativeType creativeType) {
		for (MediationNetworkInfo info : config.networks.infos) {
			if (info.name.equals(network)) return true;
		}
		return false;
	}

	public static class Result {
	}
}
