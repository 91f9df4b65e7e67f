// Stand-in for the Heyzap SDK's FutureUtils.
package com.heyzap.common.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class FutureUtils {
	// The future's value, or the default when it can't be read.
	public static <V> V getOrDefault(Future<V> future, V defaultValue) {
		try {
			return future.get();
		} catch (InterruptedException | ExecutionException e) {
			return defaultValue;
		}
	}

	// Completes target with source's value or failure once source is done.
	public static <V> void bind(final SettableFuture<V> source, final SettableFuture<V> target, Executor executor) {
		source.addListener(new Runnable() {
			@Override public void run() {
				try {
					target.set(source.get());
				} catch (InterruptedException | ExecutionException e) {
					target.setException(e.getCause());
				}
			}
		}, executor);
	}
}
