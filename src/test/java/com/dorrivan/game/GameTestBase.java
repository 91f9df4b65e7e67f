package com.dorrivan.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import org.junit.Before;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Each test: a fresh headless app, cleared preferences, Play Games on, and a recording stand-in
 * for the launcher's two controllers; start() then runs BucketBall.create().
 */
public abstract class GameTestBase {
	// menu buttons: the pivot of each spinning button, a point it covers at any angle
	static final float[] PLAY = {95, 547}, HELP = {385, 547}, SCORES = {235, 710}, THEMES = {150, 324},
			SPINNERS = {330, 324}, EXIT = {380, 114}, MORE_GAMES = {90, 114}, SOUND = {444, 739};
	// shop buttons (ThemScreen's bounds)
	static final float[] PREV = {60, 50}, NEXT = {420, 50}, SELECT = {240, 50}, SHOP_EXIT = {440, 725},
			GIFT = {60, 725}, YES = {160, 295}, NO = {340, 295};

	/**
	 * BucketBall is one instance shared by every test, so newApp resets the static state it reads
	 * instead of relying on a new object.
	 */
	final BucketBall game = BucketBall.getInstance();
	final Controllers controllers = new Controllers();
	HeadlessGame g;

	@Before
	public void newApp() {
		// Must come before prefs(), which reads Gdx.app, and that is set by the harness's
		// HeadlessApplication.
		g = new HeadlessGame(game);
		prefs().clear();
		prefs().flush();
		// These are statics on shared classes, so a value one test sets would otherwise carry into
		// the next test.
		GameInfo.GOOGLE_PLAY = 1;
		GameInfo.isAirplaneModeEnabled = false;
		Assets.btnBackPressed = false;
		// Both controllers are set on the shared game each time, so calls land in this test's
		// empty list.
		game.setAdsController(controllers);
		game.setGameController(controllers);
	}

	Preferences prefs() {
		return Gdx.app.getPreferences("DorriVanHandSpinner");
	}

	void start() {
		g.create();
		// One frame after create, so the first screen has rendered before the first tap.
		g.frames(1);
	}

	void tap(float[] at) {
		g.tap(at[0], at[1]);
	}

	/**
	 * Looks only at fields declared on the object's own class; an inherited field throws
	 * NoSuchFieldException.
	 */
	static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The launcher's part: records calls; a rewarded video plays at once, rewards and closes as AndroidLauncher's callbacks do. */
	static class Controllers implements AdsController, GameController {
		final List<String> calls = new ArrayList<>();
		boolean videoLoaded;

		public void showInterstitialAd() { calls.add("interstitial"); }
		/**
		 * Reward and close run inside this call, so by the time it returns the coins are added and
		 * the offer is closed.
		 */
		public void showRewardedVideoAd(int type) {
			calls.add("video " + type);
			BucketBall.getInstance().addCoins();
			BucketBall.getInstance().closeRewardedVideoAd(type);
		}
		public boolean isRewardedVideoAdLoaded() { return videoLoaded; }
		public void checkPhoneState() { }
		public void exitGame() { calls.add("exitGame"); }
		public void showAppBrainOnExitAdd() { calls.add("exitAd"); }
		public void showGlobalScores(BucketBall.GameMode mode) { calls.add("scores " + BucketBall.GameMode.toInt(mode)); }
		public void setGlobalScore(BucketBall.GameMode mode, int scores) { calls.add("score " + scores); }
		public void rateApp() { calls.add("rate"); }
		public void showMoreGames() { calls.add("moreGames"); }
		public void unlockAchievements(int id) { calls.add("achievement " + id); }
	}
}
