/*
 * Keeps one GoogleApiClient, built in setup, whose callbacks come back to this object; setup must
 * run before the lifecycle and sign-in methods, since they use the client without a null check.
 * mExpectingResolution is set while a resolution activity is out and blocks new connect attempts
 * from onStart and beginUserInitiatedSignIn until onActivityResult clears it. mSignInSucceeded
 * records whether the listener was last told of a success.
 */
package com.dorrivan.android;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.dorrivan.handspinner.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Play Games sign-in for AndroidLauncher: connects a GoogleApiClient; a failure that offers a
 * resolution starts it, and its result (through onActivityResult) reconnects on OK; the outcome
 * goes to the GameHelperListener.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public static final int CLIENT_GAMES = 0x01;    // the only client there is
    /**
     * Request code for the resolution activity; onActivityResult ignores results with any other
     * code.
     */
    static final int RC_RESOLVE = 9001;

    public interface GameHelperListener {
        void onSignInFailed();
        void onSignInSucceeded();
    }

    private Activity mActivity;
    private GameHelperListener mListener;
    private GoogleApiClient mGoogleApiClient;
    /**
     * When false, onStart does not connect, and connecting waits for beginUserInitiatedSignIn.
     */
    private boolean mConnectOnStart = true;
    private boolean mDebugLog = false;
    private boolean mExpectingResolution = false;
    private boolean mSignInSucceeded = false;

    public GameHelper(Activity activity, int clientsToUse) {
        mActivity = activity;
    }

    public void setup(GameHelperListener listener) {
        mListener = listener;
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity, this, this).build();
    }

    public void setConnectOnStart(boolean connectOnStart) {
        mConnectOnStart = connectOnStart;
    }

    public void enableDebugLog(boolean enabled) {
        mDebugLog = enabled;
    }

    private void debugLog(String message) {
        if (mDebugLog) System.out.println("GameHelper: " + message);
    }

    public void beginUserInitiatedSignIn() {
        debugLog("beginUserInitiatedSignIn");
        // Already connected: success is reported again at once, without a new connect.
        if (mGoogleApiClient.isConnected()) {
            mListener.onSignInSucceeded();
        } else if (!mExpectingResolution) {
            mGoogleApiClient.connect();
        }
    }

    public void onStart(Activity activity) {
        // The activity is replaced here so that later resolutions start from the current one.
        mActivity = activity;
        if (mConnectOnStart && !mExpectingResolution) mGoogleApiClient.connect();
    }

    public void onStop() {
        mGoogleApiClient.disconnect();
        mSignInSucceeded = false;
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode != RC_RESOLVE) return;
        // Cleared first so that either branch can start a new resolution if connecting fails
        // again.
        mExpectingResolution = false;
        debugLog("resolution result " + responseCode);
        if (responseCode == Activity.RESULT_OK) {
            mGoogleApiClient.connect();
        } else {
            signInFailed();
        }
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    public boolean isSignedIn() {
        // False before setup as well as while disconnected.
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    /** True once the listener has been told of a sign-in, until it fails, is suspended or stops. */
    public boolean isAlikSignedIn() {
        return mSignInSucceeded;
    }

    public String GoogleApiLeaderBoardIdByGameMode(int mode) {
        return mActivity.getString(R.string.leaderboard_total_score); // one leaderboard for every mode
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        debugLog("connected");
        mSignInSucceeded = true;
        mListener.onSignInSucceeded();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        debugLog("connection suspended: " + cause);
        mSignInSucceeded = false;
        // Reconnects at once; the listener hears nothing until onConnected or onConnectionFailed
        // runs.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        debugLog("connection failed: " + result);
        if (result.hasResolution() && !mExpectingResolution) {
            try {
                // Set before starting, so a failure that arrives while the resolution is out skips
                // this branch and is reported as a failure.
                mExpectingResolution = true;
                result.startResolutionForResult(mActivity, RC_RESOLVE);
                return;
            } catch (IntentSender.SendIntentException e) {
                // The resolution could not start, so the flag is cleared for the next attempt and
                // the failure is reported below.
                mExpectingResolution = false;
            }
        }
        signInFailed();
    }

    private void signInFailed() {
        mSignInSucceeded = false;
        mListener.onSignInFailed();
    }
}
