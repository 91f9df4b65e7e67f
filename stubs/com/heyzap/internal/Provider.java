// Stand-in for the Heyzap SDK's Provider.
package com.heyzap.internal;

public interface Provider<T> {
	T get();
}
