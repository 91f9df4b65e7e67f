// Stand-in for the Heyzap SDK's DataStore: the store a RuleManager is given.
package com.heyzap.internal;

public interface DataStore {
}
