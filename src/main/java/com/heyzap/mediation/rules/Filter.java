/*
 * Decides whether a rule applies to an ad context; each Rule pairs one filter with a Limiter.
 */
package com.heyzap.mediation.rules;

public interface Filter {
	public boolean matches(AdContext adContext);
}
