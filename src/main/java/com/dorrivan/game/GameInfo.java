package com.dorrivan.game;

/**
 * Run-time flags shared by the game and the launcher.
 */
public class GameInfo {
	/**
	 * Mutable: the launcher sets it to 0 in airplane mode or after a failed sign-in.
	 */
	public static int GOOGLE_PLAY = 1;	// 0: Play Games off for this session
	public static boolean isAirplaneModeEnabled = false;
	public static int gameScreen = 0;	// id of the screen on show

	private static GameInfo instance;

	public static GameInfo getInstance() {
		if (instance == null)
			instance = new GameInfo();
		return instance;
	}
}
