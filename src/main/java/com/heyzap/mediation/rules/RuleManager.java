package com.heyzap.mediation.rules;

import com.heyzap.internal.DataStore;
import com.heyzap.internal.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;

public final class RuleManager {
	private final List<Rule> rules = new ArrayList<Rule>();
	public final DataStore store;
	public final ExecutorService executor;

	public RuleManager(DataStore store, ExecutorService executor) {
		this.store = store;
		this.executor = executor;
	}

	/**
	 * Blocks every listed tag by pairing a tag filter with a limiter that is never available. A
	 * null array adds nothing, and unreadable entries are logged and skipped.
	 */
	public final void addDisabledTags(JSONArray tags) {
		if (tags == null) return;
		Set<String> blacklistTags = new HashSet<String>();
		for (int i = 0; i < tags.length(); i++) {
			try {
				blacklistTags.add(tags.getString(i));
			} catch (JSONException e) {
				Logger.log("Failed to get disabled tag at index", i);
			}
		}
		// One rule is added per call, even when no tag was read; an empty set matches no context.
		addRule(new Rule(new TagFilter(blacklistTags), new Unlimited()));
	}

	/**
	 * Adds a rule.
	 */
	public final void addRule(Rule rule) {
		this.rules.add(rule);
	}

	/**
	 * This method should be used to check if all applicable rules permit
	 * something.
	 * 
	 * If a certain context matches a rule and the limiter for that rule is
	 * exhausted, this will return false.
	 */
	public final boolean isAvailable(AdContext adContext) {
		// Rules are checked in insertion order, and any matching rule whose limiter is exhausted
		// refuses the context. With no matching rule, the context is available.
		for (Rule rule : this.rules) {
			if (rule.filter.matches(adContext)) {
				if (!rule.limiter.isAvailable()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Passes the lifecycle to the limiter of every rule whose filter matches
	 * the context.
	 */
	public final void observe(AdContext adContext,
			final com.heyzap.common.lifecycle.AdDisplay lifecycle) {
		for (Rule rule : this.rules) {
			if (rule.filter.matches(adContext)) {
				rule.limiter.observe(lifecycle);
			}
		}
	}
}
