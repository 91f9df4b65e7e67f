package com.heyzap.mediation.rules;

// Never available: every context its rule matches is blocked.
final class Unlimited implements Limiter {
	/**
	 * Observations are ignored because availability never changes.
	 */
	@Override
	public final void observe(com.heyzap.common.lifecycle.AdDisplay lifecycle) {
		// no-op
	}

	@Override
	public final boolean isAvailable() {
		return false;
	}
}
