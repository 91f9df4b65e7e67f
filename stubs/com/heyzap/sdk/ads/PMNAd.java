// Stand-in for the Heyzap SDK's PMNAd.
package com.heyzap.sdk.ads;

public class PMNAd {
	public com.fyber.inneractive.sdk.i.g iaResponseData;
	public String pmnId, impressionUrl, clickUrl;
}
