package com.dorrivan.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.dorrivan.game.Assets;
import com.dorrivan.game.BucketBall;
import com.dorrivan.game.GameInfo;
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

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /** The installed app as a device has it: signed (onCreate prints the key hash). */
    static AndroidLauncher launch(Bundle savedState) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{1, 2, 3})};
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class);
        AndroidLauncher launcher = (savedState == null ? controller.setup() : controller.setup(savedState)).get();
        idle();
        return launcher;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int logged(String tag, String msg) {
        return (int) ShadowLog.getLogsForTag(tag).stream().filter(i -> i.msg.equals(msg)).count();
    }

    static void addGoogleAccount() {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("player@example.com", "com.google"));
    }

    @Before
    public void playGamesOn() {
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
        assertSame(fragment, Gdx.app);
        assertSame(fragment.getNet(), Gdx.net);
        // default screen: 320 dp at mdpi fits neither 728 nor 480 dp, so a 50 dp slot
        assertSame(launcher.bannerWrapper, launcher.adView.getParent());
        assertEquals(50, launcher.bannerWrapper.getLayoutParams().height);
        assertEquals(1, logged("Ads", "banner 320x50 loaded: ca-app-pub-0000000000000000/0000000000"));
        assertTrue(launcher.interstitialAd.isLoaded());
        assertTrue(launcher.isRewardedVideoAdLoaded());
        assertEquals(1, logged("AppBrain", "interstitial shown: null"));
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, shadowOf(launcher).getLastRequestedPermission().requestedPermissions);
        // no Google account yet: sign-in started with the account chooser
        assertEquals(GameHelper.RC_RESOLVE, shadowOf(launcher).getNextStartedActivityForResult().requestCode);

        ShadowLog.reset();
        launch(new Bundle());  // recreated from saved state
        assertEquals(0, logged("AppBrain", "interstitial shown: null"));
    }

    static String opened(Activity activity) {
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
        GameInfo.GOOGLE_PLAY = 0;
        launcher.showMoreGames();
        assertEquals("http://games-site.example/games", opened(launcher));
    }
}
