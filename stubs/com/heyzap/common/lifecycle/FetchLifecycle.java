// Stand-in for the Heyzap SDK's FetchLifecycle.
package com.heyzap.common.lifecycle;

public class FetchLifecycle {
}
