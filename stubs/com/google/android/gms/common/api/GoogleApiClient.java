// Stand-in for Play Services' com.google.android.gms.common.api.GoogleApiClient: connecting takes
// one main-looper turn and reads the device: no network fails with NETWORK_ERROR; no Google account
// fails with SIGN_IN_REQUIRED, resolved by the account chooser; else it connects.
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private final ConnectionCallbacks callbacks;
        private final OnConnectionFailedListener failedListener;

        public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
            this.context = context;
            this.callbacks = callbacks;
            this.failedListener = failedListener;
        }

        /**
         * Builds with no API added, whereas Play Services' build throws IllegalArgumentException
         * unless addApi was called first.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private static final String ACCOUNT_TYPE = "com.google";
    private final Builder b;
    private boolean connecting, connected;

    private GoogleApiClient(Builder builder) {
        b = builder;
    }

    public void connect() {
        if (connecting || connected) return;
        connecting = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!connecting) return;
                connecting = false;
                // The outcome comes from the device's network and accounts alone; Play Services
                // decides it through its own service connection.
                NetworkInfo network = ((ConnectivityManager) b.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network == null || !network.isConnected()) {
                    b.failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.NETWORK_ERROR, null));
                } else if (AccountManager.get(b.context).getAccountsByType(ACCOUNT_TYPE).length == 0) {
                    b.failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
                            AccountManager.newChooseAccountIntent(null, null, new String[]{ACCOUNT_TYPE}, null, null, null, null)));
                } else {
                    connected = true;
                    b.callbacks.onConnected(null);
                }
            }
        });
    }

    public void disconnect() {
        connecting = false;
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }
}
