// Stand-in for AppBrain's com.appbrain.AppBrain: SDK start.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class AppBrain {
    public static void init(Context context) {
        Log.i("AppBrain", "initialized for " + context.getPackageName());
    }
}
