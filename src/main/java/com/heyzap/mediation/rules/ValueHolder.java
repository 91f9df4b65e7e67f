/*
 * A get/set holder; RateLimiter persists its timestamps through one, and PreferenceValue backs it
 * with SharedPreferences.
 */
package com.heyzap.mediation.rules;

public interface ValueHolder<V> {
	public void set(V value);

	public V get();
}
