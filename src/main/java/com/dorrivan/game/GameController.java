package com.dorrivan.game;

/**
 * Platform services the game calls: phone state, exit, exit ad, global scores, rate, more games,
 * achievements.
 */
public interface GameController {
	public void checkPhoneState();
	public void exitGame();
	public void showAppBrainOnExitAdd();
	public void showGlobalScores(BucketBall.GameMode mode);
	public void setGlobalScore(BucketBall.GameMode mode, int scores);
	public void rateApp();
	public void showMoreGames();
	/**
	 * achievementId is a game number that the launcher maps to an achievement; in the tests, 3
	 * unlocks ACHIEVEMENT_LEVEL_10.
	 */
	public void unlockAchievements(int achievementId);
}
