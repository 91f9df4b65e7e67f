package com.dorrivan.game;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The game: a singleton that the launcher fills with its controllers and that switches the screens.
 */
public class BucketBall extends Game {

	public enum GameMode {
		MODE_NORMAL;

		public static int toInt(GameMode mode) {
			// The ordinal is the mode's number (MODE_NORMAL is 0), so reordering the constants
			// changes it.
			return mode.ordinal();
		}
	}

	public static final int VIDEO_AD_REWARD_COINS = 100;

	private static BucketBall instance;

	public SpriteBatch batch;
	public AdsController adsController;
	public GameController gameController;

	public static BucketBall getInstance() {
		// Created on first call; not synchronised.
		if (instance == null)
			instance = new BucketBall();
		return instance;
	}

	public void setAdsController(AdsController adsController) {
		this.adsController = adsController;
	}

	public void setGameController(GameController gameController) {
		this.gameController = gameController;
	}

	@Override
	public void create() {
		// Assets load before any screen, and the batch exists before showMenu passes it on.
		Assets.load();
		batch = new SpriteBatch();
		// every screen handles BACK itself
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
		showMenu();
	}

	public void showMenu() {
		// Each show builds a new screen. Game.setScreen hides the old one but does not dispose it.
		setScreen(new MenuScreen(this, gameController, batch));
	}

	public void showGame() {
		setScreen(new GameScreen(this, gameController));
	}

	public void showThemScreen() {
		setScreen(new ThemScreen(this));
	}

	public void showBallExtraScreen() {
		setScreen(new BallExtraScreen(this));
	}

	public void showRateScreen() {
		setScreen(new RateScreen(this, gameController, batch));
	}

	// BACK on the menu: the same flow as its Exit button
	public void menuExitGame() {
		((MenuScreen) getScreen()).exitGame();
	}

	// a rewarded video closed: the shop on show closes its coin offer
	public void closeRewardedVideoAd(int type) {
		System.out.println("BucketBall: closeRewardedVideoAd type:" + type);
		if (getScreen() instanceof ThemScreen)
			((ThemScreen) getScreen()).hideDrawOfferMoreCoins(); // BallExtraScreen too
	}

	// reward of a rewarded video
	public void addCoins() {
		// Saved at once, so the reward is kept even if the game ends right after.
		Assets.coins += VIDEO_AD_REWARD_COINS;
		Assets.saveDB();
	}

	// the game holds no lives
	public void addLive() {
		System.out.println("BucketBall: addLive");
	}
}
