package com.dorrivan.android;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.dorrivan.game.BucketBall;

/**
 * The libGDX fragment AndroidLauncher places in R.id.GameView: its view runs the BucketBall game.
 */
public class GameFragment extends AndroidFragmentApplication {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The game is the BucketBall singleton, so a recreated fragment drives the same object and
        // keeps the controllers the launcher set on it.
        return initializeForView(BucketBall.getInstance());
    }
}
