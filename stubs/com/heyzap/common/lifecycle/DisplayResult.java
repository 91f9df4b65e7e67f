// Stand-in for the Heyzap SDK's DisplayResult: success, or a failure with its message.
package com.heyzap.common.lifecycle;

public final class DisplayResult {
	public static final DisplayResult SUCCESS = new DisplayResult(true, null);

	public final boolean success;
	public final String errorMessage;

	public DisplayResult(String errorMessage) {
		this(false, errorMessage);
	}

	private DisplayResult(boolean success, String errorMessage) {
		this.success = success;
		this.errorMessage = errorMessage;
	}
}
