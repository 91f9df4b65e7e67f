package com.fyber.inneractive.sdk.nativeads.assets.types;

import com.fyber.inneractive.sdk.util.IntValueProvider;

// Stand-in for the Fyber (Inneractive) SDK's VAST versions; values are OpenRTB protocol codes.
public enum VastVersion implements IntValueProvider {
    VAST_2_0(2), VAST_2_0_WRAPPER(5);
    private final int value;
    VastVersion(int value) { this.value = value; }

    @Override
    public int getValue() {
        return value;
    }
}
