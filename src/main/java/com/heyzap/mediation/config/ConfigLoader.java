/*
 * Declares the callback that receives a loaded MediationConfig.
 */
package com.heyzap.mediation.config;

public interface ConfigLoader {
	public interface ConfigListener {
		public void onConfigLoaded(MediationConfig config);
	}
}
