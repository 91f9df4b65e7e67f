// Stand-in for the Heyzap SDK's Utils: screen and platform helpers.
package com.heyzap.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

public final class Utils {
	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static boolean isTablet(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}
}
