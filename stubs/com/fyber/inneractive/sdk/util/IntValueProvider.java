package com.fyber.inneractive.sdk.util;

// Stand-in for the Fyber (Inneractive) SDK's interface of values sent as an int.
public interface IntValueProvider {
    int getValue();
}
