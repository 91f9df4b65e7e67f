/*
 * A filter that matches every context, so its rule covers all ads.
 */
package com.heyzap.mediation.rules;

public final class AcceptAllFilter implements Filter {
	@Override
	public final boolean matches(AdContext adContext) {
		return true;
	}
}
