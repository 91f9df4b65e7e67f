// Stand-in for AppBrain's com.appbrain.AdId: the placement an interstitial is shown for.
package com.appbrain;

public final class AdId {
    public static final AdId EXIT = new AdId("EXIT");

    private final String name;

    private AdId(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
