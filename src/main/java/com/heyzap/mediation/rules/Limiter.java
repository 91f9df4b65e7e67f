package com.heyzap.mediation.rules;

/**
 * Gates ads for a rule; observe records a use toward the limit.
 */
public interface Limiter {
	/**
	 * Ask the limiter if it is available.
	 */
	public boolean isAvailable();

	/**
	 * Give the limiter the means to declare itself have been used.
	 */
	public void observe(com.heyzap.common.lifecycle.AdDisplay lifecycle);
}
