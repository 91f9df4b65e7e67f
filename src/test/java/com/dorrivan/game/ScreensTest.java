/*
 * Covers the screens reached from the menu besides play and the shops: help, scores and the rate
 * prompt. Each test enters from the menu, checks the screen class and the GameInfo.gameScreen
 * number it sets, then leaves by a tap, a button or the back key and checks the preferences and
 * controller calls that result.
 */
package com.dorrivan.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class ScreensTest extends GameTestBase {
	/**
	 * Game-coordinate points for the rate screen's three buttons and the high-score screen's back
	 * button.
	 */
	static final float[] RATE = {245, 180}, LATER = {100, 220}, NO_THANKS = {390, 220}, SCORES_BACK = {40, 40};

	@Test
	public void helpShowsAndAnyTapOrBackReturns() throws Exception {
		start();
		tap(HELP);
		assertTrue(game.getScreen() instanceof HelpScreen);
		assertEquals(7, GameInfo.gameScreen);
		g.tap(240, 400);
		assertTrue(game.getScreen() instanceof MenuScreen);
		// Leaving help must leave blending on in the shared batch.
		assertTrue(game.batch.isBlendingEnabled());
		tap(HELP);
		g.key(Input.Keys.BACK);
		assertTrue(game.getScreen() instanceof MenuScreen);
		// Help never reaches the launcher's controllers.
		assertEquals(Collections.emptyList(), controllers.calls);
	}

	@Test
	public void scoresShowLeaderboardWithPlayGamesElseHighScoreScreen() throws Exception {
		prefs().putInteger("score0", 42).flush();
		start();
		tap(SCORES);
		tap(SCORES);	// the leaderboard did not open (or did not return to the menu): the menu still works
		assertEquals(Arrays.asList("scores 0", "scores 0"), controllers.calls);
		// With Play Games off, the scores button opens the local high-score screen instead of
		// asking for the leaderboard.
		GameInfo.GOOGLE_PLAY = 0;
		game.showMenu();	// as the launcher does when the leaderboard closes
		tap(SCORES);
		HighscoresScreen s = (HighscoresScreen) game.getScreen();
		assertEquals(6, GameInfo.gameScreen);
		// The saved score0 of 42 is listed as the first entry.
		assertEquals("1. 42", s.highScores[0]);
		tap(SCORES_BACK);
		assertTrue(game.getScreen() instanceof MenuScreen);
		tap(SCORES);
		g.key(Input.Keys.BACK);
		assertTrue(game.getScreen() instanceof MenuScreen);
	}

	@Test
	public void rateScreenLaterNoThanksAndRate() {
		// A stored count of 5 makes the next play show the rate prompt.
		prefs().putInteger("game_start_count", 5).flush();
		start();
		tap(PLAY);
		assertTrue(game.getScreen() instanceof RateScreen);
		assertEquals(8, GameInfo.gameScreen);
		tap(LATER);
		assertTrue(game.getScreen() instanceof GameScreen);
		assertEquals(0, prefs().getInteger("already_rated"));
		// Reopens the prompt directly, without going through the start counter.
		game.showRateScreen();
		tap(NO_THANKS);
		assertTrue(game.getScreen() instanceof GameScreen);
		assertEquals(1, prefs().getInteger("already_rated"));
		// Cleared so the Rate button's own effect on the flag can be seen.
		prefs().putInteger("already_rated", 0).flush();
		game.showRateScreen();
		tap(RATE);
		assertEquals(Arrays.asList("rate"), controllers.calls);
		assertEquals(1, prefs().getInteger("already_rated"));
	}
}
