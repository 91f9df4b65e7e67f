// Stand-in for the Heyzap SDK's AdapterException (imported from mediation.adapter and mediation.adapter.errors: one class).
package com.heyzap.mediation.adapter;

public class AdapterException extends Exception {
	public AdapterException(String message) {
		super(message);
	}

	public static class ConfigurationError extends AdapterException {
		public ConfigurationError(String message) {
			super(message);
		}
	}
}
