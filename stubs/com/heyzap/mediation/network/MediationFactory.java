// Stand-in for the Heyzap SDK's MediationFactory: builds the mediation objects and parses the config's networks.
package com.heyzap.mediation.network;

import com.heyzap.common.concurrent.HttpClientFactory;
import com.heyzap.internal.SdkContext;
import com.heyzap.mediation.MediationNetworks;
import com.heyzap.mediation.NetworkRegistry;
import com.heyzap.sdk.ads.HeyzapAds;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;

public class MediationFactory {
	public MediationFactory(SdkContext context, NetworkRegistry registry, HeyzapAds.AdsConfig adsConfig, ExecutorService scheduler,
			ExecutorService executor, HeyzapAds.NetworkCallbackListener callback, MediationNetworks networks, HttpClientFactory.Factory clientFactory) {
	}

	// Each entry is an object whose "name" names the network.
	public static List<MediationNetworkInfo> parseNetworks(JSONArray networks) throws JSONException {
		List<MediationNetworkInfo> infos = new ArrayList<>();
		for (int i = 0; i < networks.length(); i++) infos.add(new MediationNetworkInfo(networks.getJSONObject(i).getString("name")));
		return infos;
	}
}
