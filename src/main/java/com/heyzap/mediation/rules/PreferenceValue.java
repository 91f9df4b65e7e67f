/*
 * Keeps a value in memory and mirrors it as a string in SharedPreferences under one key.
 * Subclasses supply parse to turn that string back into a value.
 */
package com.heyzap.mediation.rules;

import android.content.SharedPreferences;

public abstract class PreferenceValue<V> implements ValueHolder<V>{
	private final SharedPreferences prefs;
	private final String key;
	private V value;

	public PreferenceValue(SharedPreferences prefs, String key,
			V defaultValue) {
		this.prefs = prefs;
		this.key = key;
		// The default goes through toString and then parse, so parse must accept what toString
		// produces, and defaultValue must not be null.
		this.value = parse(prefs.getString(key, defaultValue.toString()));
	}

	@Override
	public final void set(V value) {
		this.value = value;
		// commit writes synchronously on the calling thread.
		this.prefs.edit().putString(this.key, value.toString()).commit();
	}

	public abstract V parse(String val);

	@Override
	public final V get() {
		return this.value;
	}
}
