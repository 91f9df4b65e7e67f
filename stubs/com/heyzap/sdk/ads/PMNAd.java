// Stand-in for the Heyzap SDK's PMNAd.
package com.heyzap.sdk.ads;

public class PMNAd {
}
