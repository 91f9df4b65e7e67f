// Stand-in for the Heyzap SDK's MediationNetworkInfo: one network entry of the config.
package com.heyzap.mediation.network;

public class MediationNetworkInfo {
	public final String name;

	public MediationNetworkInfo(String name) {
		this.name = name;
	}
}
