// Stand-in for the Heyzap SDK's MediationConfig: the segments and networks read from the fetched config.
package com.heyzap.mediation.config;

import com.heyzap.common.concurrent.HttpClientFactory;
import com.heyzap.internal.SdkContext;
import com.heyzap.internal.SegmentHolder;
import com.heyzap.mediation.AdRegistry;
import com.heyzap.mediation.MediationNetworks;
import com.heyzap.mediation.NetworkRegistry;
import com.heyzap.mediation.adapter.AvailabilityTracker;
import com.heyzap.mediation.network.MediationFactory;
import com.heyzap.mediation.rules.RuleManager;
import com.heyzap.mediation.source.EventTracker;
import com.heyzap.sdk.segment.SegmentFactory;
import com.heyzap.sdk.segment.Segments;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

public class MediationConfig {
	public final SegmentHolder segmentHolder = new SegmentHolder();
	public final MediationNetworks networks;
	public final List<AvailabilityTracker.OnAvailabilityChangedListener> availabilityListeners = new CopyOnWriteArrayList<>();

	public MediationConfig(SdkContext context, JSONObject body, ScheduledExecutorService scheduler, NetworkRegistry networkRegistry,
			MediationFactory mediationFactory, EventTracker eventTracker, HttpClientFactory.Factory clientFactory, RuleManager rules,
			MediationNetworks networks, SegmentFactory segmentFactory, AdRegistry adRegistry) throws JSONException {
		segmentHolder.segments = new Segments(body.getJSONArray("segments"), segmentFactory);
		this.networks = networks;
		networks.update(MediationFactory.parseNetworks(body.getJSONArray("networks")));
	}

	public void addAvailabilityListener(AvailabilityTracker.OnAvailabilityChangedListener listener) {
		availabilityListeners.add(listener);
	}
}
