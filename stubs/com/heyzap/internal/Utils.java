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

	public static boolean isClassAvailable(String className) {
		try {
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	public static boolean classExists(String className) {
		return isClassAvailable(className);
	}

	// Compares dotted numeric versions part by part; a missing part counts as 0.
	public static boolean isVersionAtLeast(String version, String minimum) {
		String[] have = version.split("\\."), need = minimum.split("\\.");
		for (int i = 0; i < Math.max(have.length, need.length); i++) {
			int a = i < have.length ? Integer.parseInt(have[i]) : 0, b = i < need.length ? Integer.parseInt(need[i]) : 0;
			if (a != b) return a > b;
		}
		return true;
	}
}
