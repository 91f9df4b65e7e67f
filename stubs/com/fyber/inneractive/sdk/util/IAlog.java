package com.fyber.inneractive.sdk.util;

import android.util.Log;

// Stand-in for the Fyber (Inneractive) SDK's logger: writes to the Android log.
public final class IAlog {
    public static void e(String msg) {
        Log.e("Inneractive", msg);
    }
}
