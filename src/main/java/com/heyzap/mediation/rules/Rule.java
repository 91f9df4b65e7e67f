/*
 * Pairs a filter that picks the contexts a rule covers with the limiter that decides whether they
 * are still allowed.
 */
package com.heyzap.mediation.rules;

public final class Rule {
	public final Filter filter;
	public final Limiter limiter;

	public Rule(Filter filter, Limiter limiter) {
		this.filter = filter;
		this.limiter = limiter;
	}

}
