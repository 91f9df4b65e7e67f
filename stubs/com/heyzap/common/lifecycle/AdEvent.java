// Stand-in for the Heyzap SDK's ad event.
package com.heyzap.common.lifecycle;

public enum AdEvent { SHOWN }
