// Stand-in for the Heyzap SDK's ResultFuture: a SettableFuture carrying a fetch result.
package com.heyzap.common.concurrent;

public class ResultFuture<V> extends SettableFuture<V> {
	public static <V> ResultFuture<V> create() {
		return new ResultFuture<>();
	}
}
