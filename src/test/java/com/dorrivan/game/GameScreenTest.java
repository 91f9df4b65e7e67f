package com.dorrivan.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class GameScreenTest extends GameTestBase {
	static final float[] LEFT = {50, 400}, RIGHT = {430, 400}, MIDDLE = {240, 400}, PAUSE = {35, 764},
			RESUME = {80, 400}, SOUND_ON_OFF = {240, 400}, QUIT = {400, 400};

	void play() {
		start();
		tap(PLAY);
	}

	@Test
	public void spinEarnsPointsThatAreSavedRankedAndSentToLeaderboard() throws Exception {
		play();
		tap(LEFT);
		assertEquals(SpinnerActor.SPINNER_ROTATE_LEFT, SpinnerActor.getState());
		g.sleep(1100);
		assertEquals(1, Assets.currentScore);
		g.hold(MIDDLE[0], MIDDLE[1], 40);
		assertEquals(SpinnerActor.SPINNER_READY, SpinnerActor.getState());
		assertEquals(1, Assets.coins);
		assertEquals(1, Assets.totalScore);
		assertEquals(1, prefs().getInteger("coins"));
		assertEquals(1, prefs().getInteger("totalScore"));
		assertEquals(1, prefs().getInteger("score0"));
		assertEquals(Arrays.asList("score 1"), controllers.calls);
	}

	@Test
	public void everyFourthStopAsksForAnInterstitialAndNoLeaderboardWithoutPlayGames() {
		GameInfo.GOOGLE_PLAY = 0;
		play();
		for (int stop = 1; stop <= 4; stop++) {
			tap(RIGHT);
			assertEquals(SpinnerActor.SPINNER_ROTATE_RIGHT, SpinnerActor.getState());
			g.hold(MIDDLE[0], MIDDLE[1], 40);
			assertEquals(stop == 4 ? Arrays.asList("interstitial") : Collections.emptyList(), controllers.calls);
		}
	}

	@Test
	public void holdingASideAddsSpeed() {
		play();
		g.hold(RIGHT[0], RIGHT[1], 30);
		g.hold(MIDDLE[0], MIDDLE[1], 40);	// stops a spin that was not sped up (test above)
		assertEquals(SpinnerActor.SPINNER_ROTATE_RIGHT, SpinnerActor.getState());
	}

	@Test
	public void pauseOverlayTogglesSoundResumesAndQuits() throws Exception {
		play();
		GameScreen s = (GameScreen) game.getScreen();
		Actor overlay = (Actor) field(s, "bkTrans");
		tap(PAUSE);
		assertEquals(GameScreen.GAME_PAUSED, s.state);
		assertTrue(overlay.isVisible());
		tap(SOUND_ON_OFF);
		assertEquals(1, prefs().getInteger("sound_state"));
		tap(RESUME);
		assertFalse(overlay.isVisible());
		g.sleep(700);
		assertEquals(GameScreen.GAME_RUNNING, s.state);
		tap(PAUSE);
		tap(QUIT);
		assertTrue(game.getScreen() instanceof MenuScreen);
	}

	@Test
	public void backReturnsToMenuWithoutExiting() {
		play();
		g.key(Input.Keys.BACK);
		assertTrue(game.getScreen() instanceof MenuScreen);
		assertEquals(Collections.emptyList(), controllers.calls);
	}

	@Test
	public void addScoreRanksIntoTheTable() {
		Assets.highscores = new int[] {100, 80, 50, 30, 10};
		Assets.addScore(60);
		Assets.addScore(5);
		assertArrayEquals(new int[] {100, 80, 60, 50, 30}, Assets.highscores);
	}
}
