package com.dorrivan.game;

import static org.junit.Assert.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Arrays;

import org.junit.Test;

public class ShopTest extends GameTestBase {

	/**
	 * Reads the image actor's private region so that its texture can be compared by identity.
	 */
	static Texture texture(Object actor) throws Exception {
		return ((TextureRegion) field(actor, "regionToDraw")).getTexture();
	}

	void taps(float[] at, int n) {
		for (int i = 0; i < n; i++)
			tap(at);
	}

	@Test
	public void themesShopBrowsesBuysAndSelectsForTheNextGame() throws Exception {
		prefs().putInteger("coins", 250).flush();
		start();
		tap(THEMES);
		ThemScreen s = (ThemScreen) game.getScreen();
		// PREV at index 0 stays at 0 rather than wrapping, so two NEXT taps land on 2.
		tap(PREV);
		taps(NEXT, 2);
		assertEquals(2, s.currentThemeIdx);
		// The first SELECT buys theme 2 and stays in the shop: 250 coins fall to 50, so this theme
		// costs 200.
		tap(SELECT);
		assertSame(s, game.getScreen());
		assertEquals(50, Assets.coins);
		assertEquals(2, Assets.activeThemIdx);
		assertTrue(prefs().getBoolean("themActive2"));
		assertEquals(2, prefs().getInteger("themIndex"));
		tap(SELECT);
		// The second SELECT on the now-owned theme leaves the shop for a screen whose background
		// is theme 2's texture.
		assertSame(Assets.themInfo[2].bgTexture, texture(field(game.getScreen(), "bkTextureSpinActor")));
	}

	@Test
	public void themesShopOffersVideoForCoinsAndGift() {
		start();
		tap(THEMES);
		ThemScreen s = (ThemScreen) game.getScreen();
		// Forty NEXT taps stop at index 32, the last theme; with cleared preferences there are no
		// coins to buy it.
		taps(NEXT, 40);
		assertEquals(32, s.currentThemeIdx);
		tap(SELECT);
		// No coin offer while no video is loaded, nor while airplane mode is on.
		assertFalse(s.drawOfferMoreCoins);	// no video loaded
		controllers.videoLoaded = true;
		GameInfo.isAirplaneModeEnabled = true;
		tap(SELECT);
		assertFalse(s.drawOfferMoreCoins);
		GameInfo.isAirplaneModeEnabled = false;
		tap(SELECT);
		assertTrue(s.drawOfferMoreCoins && s.notEnoughCoins);
		tap(PREV);
		// While the overlay is shown, PREV does not move the index.
		assertEquals(32, s.currentThemeIdx);	// the overlay takes every tap
		tap(YES);
		assertEquals(Arrays.asList("video 1"), controllers.calls);
		// The coins started at 0, so the saved total equals one reward.
		assertEquals(BucketBall.VIDEO_AD_REWARD_COINS, prefs().getInteger("coins"));
		assertFalse(s.drawOfferMoreCoins);
		// GIFT opens the same overlay without the not-enough-coins flag.
		tap(GIFT);
		assertTrue(s.drawOfferMoreCoins && !s.notEnoughCoins);
		tap(NO);
		assertFalse(s.drawOfferMoreCoins);
		g.key(Input.Keys.BACK);
		assertTrue(game.getScreen() instanceof MenuScreen);
	}

	@Test
	public void spinnersShopBrowsesBuysAndSelectsForTheNextGame() throws Exception {
		prefs().putInteger("coins", 150).flush();
		start();
		tap(SPINNERS);
		BallExtraScreen s = (BallExtraScreen) game.getScreen();
		tap(PREV);
		tap(NEXT);
		// PREV at 0 stays put, so one NEXT gives index 1.
		assertEquals(1, s.currentBallIdx);
		assertSame(Assets.spinnerInfo[1].bgTexture, texture(s.spinner));
		tap(SELECT);
		assertSame(s, game.getScreen());
		// 150 coins fall to 50, so spinner 1 costs 100.
		assertEquals(50, Assets.coins);
		assertEquals(1, Assets.activeBallsIdx);
		tap(SELECT);
		assertSame(Assets.spinnerInfo[1].bgTexture, texture(((GameScreen) game.getScreen()).spinner));
		// Resetting the in-memory state and reloading from preferences shows that the purchase,
		// the choice and the coin total were all saved.
		Assets.activeBallsIdx = 0;
		Assets.spinnerInfo[1].active = false;
		Assets.loadDB();
		assertEquals(1, Assets.activeBallsIdx);
		assertTrue(Assets.spinnerInfo[1].active);
		assertEquals(50, Assets.coins);
	}

	@Test
	public void spinnersShopSelectsOwnedAndOffersVideoWhenShort() {
		prefs().putBoolean("extraBallActive2", true).flush();
		controllers.videoLoaded = true;
		start();
		tap(SPINNERS);
		BallExtraScreen s = (BallExtraScreen) game.getScreen();
		taps(NEXT, 34);
		// Index 34 draws the spinner 360 tall; index 2 below is drawn at 360 × 0.8769.
		assertEquals(360, s.spinner.getHeight(), 0);	// type 2: square
		taps(NEXT, 40);
		// From 34, forty more taps stop at 70, the last spinner.
		assertEquals(70, s.currentBallIdx);
		tap(SELECT);
		assertTrue(s.drawOfferMoreCoins && s.notEnoughCoins);
		tap(YES);
		assertEquals(Arrays.asList("video 1"), controllers.calls);
		assertFalse(s.drawOfferMoreCoins);
		tap(SHOP_EXIT);
		assertTrue(game.getScreen() instanceof MenuScreen);
		tap(SPINNERS);
		s = (BallExtraScreen) game.getScreen();
		taps(NEXT, 2);
		assertEquals(360 * 0.8769f, s.spinner.getHeight(), 0.01);	// type 1
		// Spinner 2 is owned through the seeded preference, so SELECT starts a game at once and
		// saves ballsIndex 2, even with no coins.
		tap(SELECT);
		assertTrue(game.getScreen() instanceof GameScreen);
		assertEquals(2, Assets.activeBallsIdx);
		assertEquals(2, prefs().getInteger("ballsIndex"));
	}
}
