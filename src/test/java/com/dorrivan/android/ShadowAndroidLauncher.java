package com.dorrivan.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** AndroidLauncher.onDestroy ends the process (System.exit): here it only records that it ran. */
@Implements(value = AndroidLauncher.class, isInAndroidSdk = false)
public class ShadowAndroidLauncher extends ShadowActivity {
    public boolean destroyed;

    @Implementation
    protected void onDestroy() {
        // The real onDestroy is not called, so System.exit never ends the test run; tests read
        // destroyed instead.
        destroyed = true;
    }
}
