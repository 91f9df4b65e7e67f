/*
 * Drives GameScreen and Assets through GameTestBase. start followed by tap(PLAY) brings up the
 * game, tap and g.hold touch world coordinates, and g.sleep advances time. prefs reads saved
 * values and controllers.calls records what reached the platform. Each test ends by checking
 * state, saved preferences or the recorded calls.
 */
package com.dorrivan.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class GameScreenTest extends GameTestBase {
	/**
	 * Points in world units: the sides and middle of the play area, the pause button near the top
	 * left, and the pause overlay's buttons.
	 */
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
		// About a second of spinning earns the first point.
		g.sleep(1100);
		assertEquals(1, Assets.currentScore);
		// Holding the middle for 40 frames stops the spin, which banks the point as coins and
		// total score, saves them, ranks the score into the table and sends it to the leaderboard.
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
			// Only the fourth stop reaches the platform, as an interstitial; with GOOGLE_PLAY at 0
			// no score is sent.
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
		// field reads the private overlay by reflection.
		Actor overlay = (Actor) field(s, "bkTrans");
		tap(PAUSE);
		assertEquals(GameScreen.GAME_PAUSED, s.state);
		assertTrue(overlay.isVisible());
		tap(SOUND_ON_OFF);
		assertEquals(1, prefs().getInteger("sound_state"));
		tap(RESUME);
		assertFalse(overlay.isVisible());
		// Resume sets the running state back after a delay; 700 ms is past it.
		g.sleep(700);
		assertEquals(GameScreen.GAME_RUNNING, s.state);
		tap(PAUSE);
		tap(QUIT);
		assertTrue(game.getScreen() instanceof MenuScreen);
	}

	@Test
	public void pauseAndResumeKeepOneSpinnerSoundPlaying() {
		int[] playing = {0};	// the spinner sound's instances started and not stopped
		Audio audio = Gdx.audio;
		Gdx.audio = (Audio) Proxy.newProxyInstance(Audio.class.getClassLoader(), new Class<?>[] {Audio.class}, (p, m, a) ->
				m.getName().equals("newSound") && ((FileHandle) a[0]).name().equals("spinner2.mp3")
						? Proxy.newProxyInstance(Sound.class.getClassLoader(), new Class<?>[] {Sound.class}, (s, sm, sa) -> {
							if (sm.getName().equals("play") || sm.getName().equals("loop")) playing[0]++;
							// A proxy passes null arguments for a no-argument call, so only stop()
							// with no id clears the count.
							if (sm.getName().equals("stop") && sa == null) playing[0] = 0;
							// Sound ids are longs, so play and loop get 1 back instead of a null
							// that could not be unboxed.
							return sm.getReturnType() == long.class ? 1L : null;
						})
						: m.invoke(audio, a));
		play();
		tap(LEFT);
		int spinning = playing[0];
		tap(PAUSE);
		tap(RESUME);
		assertEquals(spinning, playing[0]);
	}

	@Test
	public void aScreenShownAgainAfterHideTakesTouches() {
		play();
		GameScreen s = (GameScreen) game.getScreen();
		// hide then show must hand input back to the screen, or the pause tap below would be lost.
		s.hide();
		s.show();
		tap(PAUSE);
		assertEquals(GameScreen.GAME_PAUSED, s.state);
	}

	@Test
	public void passingLevelsInTurnOpensTheNext() {
		start();
		Assets.maxLevelPassed = 0;
		for (int idx = 0; idx < 3; idx++) {
			Assets.updatePassedLevelInfo(new LevelInfo(idx, 10, false, 100, new int[] {1}));
			assertEquals(idx + 1, Assets.maxLevelPassed);
		}
		// Passing an earlier level again leaves the maximum at 3.
		Assets.updatePassedLevelInfo(new LevelInfo(1, 10, false, 100, new int[] {1}));
		assertEquals(3, Assets.maxLevelPassed);
		assertTrue(prefs().getBoolean("levelPassed2"));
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
		// 60 goes in below 80 and pushes 10 off the end; 5 ranks below every entry and is dropped.
		assertArrayEquals(new int[] {100, 80, 60, 50, 30}, Assets.highscores);
	}
}
