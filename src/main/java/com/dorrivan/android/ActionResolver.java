/*
 * Declares the Google Play Games calls (leaderboards, achievements, sign-in) that AndroidLauncher
 * implements.
 */
package com.dorrivan.android;

public interface ActionResolver
{
    public void getLeaderboardGPGS();
    public void getAchievementsGPGS();
    public void unlockAchievementGPGS(String achievementId);
    public void loginGPGS();
    public boolean getSignedInGPGS();
}
