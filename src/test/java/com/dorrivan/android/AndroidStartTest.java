package com.dorrivan.android;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.dorrivan.game.GameInfo;
import com.dorrivan.game.HeadlessGame;
import com.dorrivan.handspinner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start (README): AndroidLauncher launched in Robolectric; as Robolectric has no GL thread, the
 * listener its fragment was given then runs three seconds of frames on the headless backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidStartTest {
    @Test
    public void start() {
        ShadowLog.stream = System.out;  // Android's log too: ads, AppBrain, Play Games
        AndroidLauncherTest.addGoogleAccount();  // a device signed in to Google
        AndroidLauncher launcher = AndroidLauncherTest.launch(null);
        ApplicationListener game = ((AndroidFragmentApplication) launcher.getSupportFragmentManager()
                .findFragmentById(R.id.GameView)).getApplicationListener();
        HeadlessGame frames = new HeadlessGame(game).create();
        // 180 frames at 60 per second make the three seconds. The looper idles after each frame,
        // so Android callbacks interleave with frames.
        for (int i = 0; i < 180; i++) {
            frames.frames(1);
            AndroidLauncherTest.idle();
        }
        System.out.println("start: 180 frames run, screen on show: " + GameInfo.gameScreen + " (0: menu)");
        // With no input, the game is still on the menu (id 0) after three seconds.
        assertEquals(0, GameInfo.gameScreen);  // the menu
    }
}
