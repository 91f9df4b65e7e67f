package com.dorrivan.game;

/**
 * Ads the platform serves to the game: interstitial and rewarded video.
 */
public interface AdsController {
	public void showInterstitialAd();
	public void showRewardedVideoAd(int videoAdType);
	/**
	 * The shops open the coin offer only while this is true.
	 */
	public boolean isRewardedVideoAdLoaded();
}
