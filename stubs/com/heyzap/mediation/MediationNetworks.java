// Stand-in for the Heyzap SDK's MediationNetworks: the networks the config lists.
package com.heyzap.mediation;

import com.heyzap.mediation.network.MediationNetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class MediationNetworks {
	public volatile List<MediationNetworkInfo> infos = new ArrayList<>();

	public void update(List<MediationNetworkInfo> infos) {
		this.infos = infos;
	}
}
