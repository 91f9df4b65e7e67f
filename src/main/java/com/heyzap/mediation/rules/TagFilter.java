/*
 * Matches contexts whose tag is in the given collection; RuleManager uses it to block disabled
 * tags.
 */
package com.heyzap.mediation.rules;

import java.util.Collection;

final class TagFilter implements Filter {
	private final Collection<String> tags;

	public TagFilter(Collection<String> tags) {
		this.tags = tags;
	}

	@Override
	public final boolean matches(AdContext adContext) {
		// Tested with the collection's contains, against the collection held by reference.
		return this.tags.contains(adContext.tag);
	}
}
