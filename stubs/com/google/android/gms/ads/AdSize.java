// Stand-in for AdMob's com.google.android.gms.ads.AdSize: the two banner sizes AndroidLauncher picks.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LEADERBOARD = new AdSize(728, 90);

    private final int width, height;

    /**
     * Private here, while AdMob's AdSize(width, height) constructor is public.
     */
    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
