// Stand-in for the Heyzap SDK's adapter lifecycle state.
package com.heyzap.common.lifecycle;

public enum LifecycleState { ACTIVE }
