/*
 * Robolectric tests of AndroidLauncher as the platform side of the game. launch builds and sets up
 * the activity, and idle runs the tasks it posted to the main looper. The tests then check
 * ShadowLog messages through logged, the activities it started through its shadow, and the static
 * flags in GameInfo and Assets. Static state outlives a test, so playGamesOn resets the two
 * GameInfo flags before each one. Whether a Google account exists before launch decides the
 * sign-in path: with one the client connects, and without one the account chooser is started for
 * result with GameHelper.RC_RESOLVE.
 */
package com.dorrivan.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.dorrivan.game.Assets;
import com.dorrivan.game.BucketBall;
import com.dorrivan.game.GameInfo;
import com.dorrivan.game.HeadlessGame;
import com.dorrivan.game.MenuScreen;
import com.dorrivan.handspinner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /** The installed app as a device has it: signed (onCreate prints the key hash). */
    static AndroidLauncher launch(Bundle savedState) {
        Application app = RuntimeEnvironment.getApplication();
        // Set before the activity is built, so onCreate already finds a signature.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class);
        // A non-null bundle takes the recreate path, as for an activity restored from saved state.
        AndroidLauncher launcher = (savedState == null ? controller.setup() : controller.setup(savedState)).get();
        // Ad loads and sign-in finish in posted tasks; without this the assertions after launch
        // would see them still pending.
        idle();
        return launcher;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int logged(String tag, String msg) {
        // Counts exact matches only; ShadowLog keeps entries across launches within one test, so a
        // second count needs ShadowLog.reset first.
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(i -> i.msg.equals(msg)).count();
    }

    static void addGoogleAccount() {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("player@example.com", "com.google"));
    }

    @Before
    public void playGamesOn() {
        // GOOGLE_PLAY is set to 0 by several tests and by the launcher when sign-in fails, and as
        // a static it keeps that value into the next test.
        GameInfo.GOOGLE_PLAY = 1;
        GameInfo.isAirplaneModeEnabled = false;
    }

    @Test
    public void launchWiresGameAdsAndSignIn() {
        AndroidLauncher launcher = launch(null);
        BucketBall game = BucketBall.getInstance();
        assertSame(launcher, game.adsController);
        assertSame(launcher, game.gameController);
        AndroidFragmentApplication fragment = (AndroidFragmentApplication) launcher.getSupportFragmentManager().findFragmentById(R.id.GameView);
        assertTrue(fragment instanceof GameFragment);
        assertSame(game, fragment.getApplicationListener());
        // Initialising the fragment installs it as the global Gdx.app and its Net as Gdx.net.
        assertSame(fragment, Gdx.app);
        assertSame(fragment.getNet(), Gdx.net);
        // default screen: 320 dp at mdpi fits neither 728 nor 480 dp, so a 50 dp slot
        assertSame(launcher.bannerWrapper, launcher.adView.getParent());
        // At mdpi one dp is one pixel, so the 50 dp slot is 50 px tall.
        assertEquals(50, launcher.bannerWrapper.getLayoutParams().height);
        assertEquals(1, logged("Ads", "banner 320x50 loaded: ca-app-pub-0000000000000000/0000000000"));
        assertTrue(launcher.interstitialAd.isLoaded());
        assertTrue(launcher.isRewardedVideoAdLoaded());
        assertEquals(1, logged("Ads", "rewarded video loaded: ca-app-pub-0000000000000000/0000000002"));
        // The startup interstitial is logged on a fresh launch; the recreated launch below shows
        // none.
        assertEquals(1, logged("AppBrain", "interstitial shown"));
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
        // no Google account yet: sign-in started with the account chooser
        assertEquals(GameHelper.RC_RESOLVE, shadowOf(launcher).getNextStartedActivityForResult().requestCode);

        ShadowLog.reset();
        // Qualifiers apply to activities built after this call, so only the next launch sees the
        // larger screen.
        RuntimeEnvironment.setQualifiers("w800dp-h1280dp-xhdpi");  // 728 dp fits: a 90 dp slot, 180 px
        launcher = launch(new Bundle());  // recreated from saved state
        assertEquals(0, logged("AppBrain", "interstitial shown"));
        assertEquals(180, launcher.bannerWrapper.getLayoutParams().height);
        assertEquals(1, logged("Ads", "banner 728x90 loaded: ca-app-pub-0000000000000000/0000000000"));
    }

    static String opened(Activity activity) {
        // Each call consumes the next started activity, so the checks must follow the order of the
        // calls.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void rateAppAndMoreGamesOpenTheirPages() {
        AndroidLauncher launcher = launch(null);
        launcher.rateApp();
        assertEquals("https://play.google.com/store/apps/details?id=com.dorrivan.handspinner", opened(launcher));
        launcher.showMoreGames();
        assertEquals("https://play.google.com/store/apps/developer?id=Example%20Developer", opened(launcher));
        // With Play Games off, showMoreGames opens a different site instead of the store developer
        // page.
        GameInfo.GOOGLE_PLAY = 0;
        launcher.showMoreGames();
        assertEquals("http://games-site.example/games", opened(launcher));
    }

    @Test
    public void leaderboardAndScoreThroughPlayGames() {
        // The account exists before launch, so sign-in connects without the chooser.
        addGoogleAccount();
        AndroidLauncher launcher = launch(null);
        assertTrue(launcher.getSignedInGPGS());
        launcher.setGlobalScore(BucketBall.GameMode.MODE_NORMAL, 42);
        assertEquals(1, logged("Games", "score 42 submitted to LEADERBOARD_TOTAL_SCORE"));

        // Running create loads the assets, so showGame can build a GameScreen, which is the screen
        // the leaderboard result returns from.
        new HeadlessGame(BucketBall.getInstance()).create();
        BucketBall.getInstance().showGame();
        launcher.showGlobalScores(BucketBall.GameMode.MODE_NORMAL);
        IntentForResult leaderboard = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(10, leaderboard.requestCode);
        assertEquals("LEADERBOARD_TOTAL_SCORE", leaderboard.intent.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
        // A cancelled leaderboard result takes the game to the menu and leaves Play Games on, as
        // the two checks below show.
        shadowOf(launcher).receiveResult(leaderboard.intent, Activity.RESULT_CANCELED, null);
        assertTrue(BucketBall.getInstance().getScreen() instanceof MenuScreen);
        assertEquals(1, GameInfo.GOOGLE_PLAY);
        // onStop disconnects the client; onStart reconnects because connecting on start is on, and
        // idle lets the connection report in.
        launcher.onStop();  // in the background: disconnected until started again
        assertFalse(launcher.getSignedInGPGS());
        launcher.onStart();
        idle();
        assertTrue(launcher.getSignedInGPGS());

        GameInfo.GOOGLE_PLAY = 0;  // Play Games off: no submit
        launcher.setGlobalScore(BucketBall.GameMode.MODE_NORMAL, 43);
        assertEquals(0, logged("Games", "score 43 submitted to LEADERBOARD_TOTAL_SCORE"));
    }

    @Test
    public void signInThroughAccountChooserLoginAndAchievements() {
        AndroidLauncher launcher = launch(null);
        // Held so it can be answered later; no account was added, so launch started the chooser.
        IntentForResult chooser = shadowOf(launcher).getNextStartedActivityForResult();
        launcher.unlockAchievements(3);  // not connected: caught
        launcher.showGlobalScores(BucketBall.GameMode.MODE_NORMAL);  // not signed in: Play Games off
        assertEquals(0, GameInfo.GOOGLE_PLAY);
        // Turned back on so that the next check shows the cancelled sign-in itself turns it off.
        GameInfo.GOOGLE_PLAY = 1;
        shadowOf(launcher).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, GameInfo.GOOGLE_PLAY);  // sign-in failed: no more retries

        // The cancelled result cleared the pending resolution, so a new connect is tried, fails
        // the same way and starts a fresh chooser.
        launcher.loginGPGS();
        idle();
        chooser = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(GameHelper.RC_RESOLVE, chooser.requestCode);
        // Added before the OK reply, so the reconnect made on OK finds an account.
        addGoogleAccount();
        shadowOf(launcher).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        idle();
        assertTrue(launcher.getSignedInGPGS());
        launcher.unlockAchievements(3);
        assertEquals(1, logged("Games", "achievement unlocked: ACHIEVEMENT_LEVEL_10"));
        launcher.getAchievementsGPGS();
        // The achievements view is started for result with request code 101.
        assertEquals(101, shadowOf(launcher).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void rewardedVideoGrantsCoinsReloadsAndClosesTheOffer() throws Exception {
        AndroidLauncher launcher = launch(null);
        HeadlessGame game = new HeadlessGame(BucketBall.getInstance()).create();
        BucketBall.getInstance().showThemScreen();
        Screen shop = BucketBall.getInstance().getScreen();
        // The flag is declared on the shop's class and is not public, so it is read by reflection
        // with access forced.
        Field offer = shop.getClass().getDeclaredField("drawOfferMoreCoins");
        offer.setAccessible(true);
        game.tap(60, 725);   // gift: the coin offer
        assertTrue((boolean) offer.get(shop));
        int coins = Assets.coins;
        game.tap(160, 295);  // yes: the video plays
        // The reward arrives within the tap: addCoins adds VIDEO_AD_REWARD_COINS, which is 100,
        // and closing the video hides the offer.
        assertEquals(coins + BucketBall.VIDEO_AD_REWARD_COINS, Assets.coins);
        assertFalse((boolean) offer.get(shop));
        assertFalse(launcher.isRewardedVideoAdLoaded());  // shown: none is ready until the reload
        idle();
        assertTrue(launcher.isRewardedVideoAdLoaded());
        launcher.showRewardedVideoAd(Assets.VIDEO_AD_COINS);  // reloaded: plays again
        // Two rewards in all, so the count from before plus 200.
        assertEquals(coins + 2 * BucketBall.VIDEO_AD_REWARD_COINS, Assets.coins);
    }

    @Test
    public void interstitialShowsWhenLoaded() {
        AndroidLauncher launcher = launch(null);
        launcher.showInterstitialAd();
        launcher.showInterstitialAd();  // the first took the ad: not loaded, dropped
        assertEquals(1, logged("Ads", "interstitial shown: ca-app-pub-0000000000000000/0000000001"));
        idle();  // closing reloaded it
        launcher.showInterstitialAd();
        assertEquals(2, logged("Ads", "interstitial shown: ca-app-pub-0000000000000000/0000000001"));
    }

    static boolean destroyed(AndroidLauncher launcher) {
        // Shadow.extract returns the ShadowAndroidLauncher instance registered for this activity,
        // and its flag records that onDestroy ran.
        return ((ShadowAndroidLauncher) Shadow.extract(launcher)).destroyed;
    }

    @Test
    public void offlineTurnsPlayGamesOffAndExitClosesAtOnce() {
        AndroidLauncher launcher = launch(null);
        launcher.exitGame();  // online: stays
        launcher.showAppBrainOnExitAdd();  // online: the exit ad, which finishes the activity on close
        assertEquals(1, logged("AppBrain", "interstitial shown: EXIT"));
        idle();
        // Finishing is recorded but onDestroy has not run, so the path that ends the process is
        // not taken.
        assertTrue(launcher.isFinishing());
        assertFalse(destroyed(launcher));

        // Set before launch, because the launcher reads the mode while it starts and turns Play
        // Games off.
        ShadowSettings.setAirplaneMode(true);
        launcher = launch(null);
        assertEquals(0, GameInfo.GOOGLE_PLAY);
        // Offline, exit closes the activity at once instead of staying open as it does online.
        launcher.exitGame();
        assertTrue(destroyed(launcher));
        launcher = launch(null);
        launcher.showAppBrainOnExitAdd();
        assertTrue(destroyed(launcher));

        ShadowSettings.setAirplaneMode(false);  // no network: sign-in fails without a chooser, exit closes
        shadowOf((ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launcher = launch(null);
        assertNotEquals(GameHelper.RC_RESOLVE, shadowOf(launcher).getNextStartedActivityForResult().requestCode);
        launcher.exitGame();
        assertTrue(destroyed(launcher));
    }

    @Test
    public void volumeMuteAndRestore() {
        AndroidLauncher launcher = launch(null);
        AudioManager audio = (AudioManager) launcher.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        // Muting with state 1 keeps the earlier level, so state 0 restores 7 rather than some
        // default.
        launcher.setVolumeState(1);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        launcher.setVolumeState(0);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
