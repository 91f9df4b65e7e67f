// Stand-in for the Heyzap SDK's Threads: the shared background executor.
package com.heyzap.common.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Threads {
	private static final ExecutorService DEFAULT = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "heyzap-default");
		t.setDaemon(true);
		return t;
	});

	public static ExecutorService defaultExecutor() {
		return DEFAULT;
	}
}
