// Stand-in for the Heyzap SDK's SdkContext: the app's Context, also serving as the data store.
package com.heyzap.internal;

import android.content.Context;

public class SdkContext implements DataStore {
	public final Context appContext;

	public SdkContext(Context appContext) {
		this.appContext = appContext;
	}
}
