/*
 * Drives the game's menu through the headless harness: each test seeds preferences, calls start(),
 * taps the spinning buttons at their pivots and then checks the current screen, the static Assets
 * and GameInfo state, the saved preferences and the controller call log. A tap only takes effect
 * once the frames it queues have run, so each check comes after the helper call that caused it.
 */
package com.dorrivan.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Arrays;

import org.junit.Test;

public class MenuTest extends GameTestBase {

	@Test
	public void startLoadsSavedSettingsAndShowsMenu() throws Exception {
		// Flushed before start() so that create() reads these values; theme 3 and spinner 5 are
		// owned and chosen, and spinner 4 is left unowned as the contrast.
		prefs().putInteger("sound_state", 1).putInteger("coins", 70).putBoolean("themActive3", true)
				.putInteger("themIndex", 3).putBoolean("extraBallActive5", true).putInteger("ballsIndex", 5).flush();
		start();
		assertTrue(game.getScreen() instanceof MenuScreen);
		assertEquals(0, GameInfo.gameScreen);
		assertEquals(1, (int) Assets.soundEnabled);
		assertEquals(70, Assets.coins);
		assertTrue(Assets.themInfo[3].active && Assets.spinnerInfo[5].active && !Assets.spinnerInfo[4].active);
		assertEquals(5, Assets.activeBallsIdx);
		// The background actor and its region are private, so they are read by reflection; the
		// region must come from theme 3's texture.
		TextureRegion bg = (TextureRegion) field(field(game.getScreen(), "bkTextureSpinActor"), "regionToDraw");
		assertSame(Assets.themInfo[3].bgTexture, bg.getTexture());
	}

	@Test
	public void playShowsGameAndEverySixthStartTheRateScreen() {
		start();
		// From a cleared count, the first four plays show GameScreen, the fifth shows RateScreen
		// and the sixth plays again; the saved count then ends at 1.
		String[] shown = new String[6];
		for (int i = 0; i < 6; i++) {
			tap(PLAY);
			shown[i] = game.getScreen().getClass().getSimpleName();
			// Returns to the menu so that every PLAY tap starts from the same screen.
			game.showMenu();
		}
		assertEquals(Arrays.asList("GameScreen", "GameScreen", "GameScreen", "GameScreen", "RateScreen", "GameScreen"),
				Arrays.asList(shown));
		assertEquals(1, prefs().getInteger("game_start_count"));
	}

	@Test
	public void playWhenAlreadyRatedNeitherCountsNorAsks() {
		// A count of 5 would otherwise show the rate screen on the next play; with already_rated
		// set, the game starts and the count stays at 5.
		prefs().putInteger("game_start_count", 5).putInteger("already_rated", 1).flush();
		start();
		tap(PLAY);
		assertTrue(game.getScreen() instanceof GameScreen);
		assertEquals(5, prefs().getInteger("game_start_count"));
	}

	@Test
	public void soundButtonTogglesAndSavesAndMoreGamesReachesController() {
		start();
		// Setup clears the preferences, so sound starts at 0; the first tap turns it on and saves
		// 1, and the second saves 0.
		tap(SOUND);
		assertEquals(1, (int) Assets.soundEnabled);
		assertEquals(1, prefs().getInteger("sound_state"));
		tap(SOUND);
		assertEquals(0, prefs().getInteger("sound_state"));
		tap(MORE_GAMES);
		assertEquals(Arrays.asList("moreGames"), controllers.calls);
	}

	@Test
	public void exitButtonAndBackCountAndAskForExitAdThenExitOnResume() {
		start();
		// The exit button only asks for the exit ad and leaves exit_count at 0; the game exits on
		// the next resume(), as when the ad closes. Back then raises exit_count to 1 and asks for
		// the ad again.
		tap(EXIT);
		assertEquals(0, prefs().getInteger("exit_count"));
		assertEquals(Arrays.asList("exitAd"), controllers.calls);
		game.resume();
		assertEquals(Arrays.asList("exitAd", "exitGame"), controllers.calls);
		g.key(Input.Keys.BACK);
		assertEquals(1, prefs().getInteger("exit_count"));
		assertEquals(Arrays.asList("exitAd", "exitGame", "exitAd"), controllers.calls);
	}
}
