// Stand-in for the Heyzap SDK's SettableFuture: completed once by set, then runs its listeners.
package com.heyzap.common.concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class SettableFuture<V> implements Future<V> {
	private final CountDownLatch done = new CountDownLatch(1);
	private final List<Runnable> listeners = new ArrayList<>();
	private V value;
	private Throwable exception;

	protected SettableFuture() {
	}

	public static <V> SettableFuture<V> create() {
		return new SettableFuture<>();
	}

	public boolean set(V value) {
		List<Runnable> toRun;
		synchronized (listeners) {
			if (isDone()) return false;
			this.value = value;
			done.countDown();
			toRun = new ArrayList<>(listeners);
			listeners.clear();
		}
		for (Runnable listener : toRun) listener.run();
		return true;
	}

	// Completes the future with a failure: get() then throws an ExecutionException with this cause.
	public boolean setException(Throwable throwable) {
		synchronized (listeners) {
			if (isDone()) return false;
			exception = throwable;
			return set(null);
		}
	}

	public void addListener(final Runnable listener, final Executor executor) {
		Runnable task = new Runnable() {
			@Override public void run() { executor.execute(listener); }
		};
		synchronized (listeners) {
			if (!isDone()) {
				listeners.add(task);
				return;
			}
		}
		task.run();
	}

	@Override public boolean isDone() { return done.getCount() == 0; }

	@Override public V get() throws InterruptedException, ExecutionException {
		done.await();
		if (exception != null) throw new ExecutionException(exception);
		return value;
	}

	@Override public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
		if (!done.await(timeout, unit)) throw new TimeoutException();
		if (exception != null) throw new ExecutionException(exception);
		return value;
	}

	/**
	 * Cancellation is always refused here, unlike Guava-style settable futures, which cancel a
	 * future that is not yet done.
	 */
	@Override public boolean cancel(boolean mayInterrupt) { return false; }

	@Override public boolean isCancelled() { return false; }
}
