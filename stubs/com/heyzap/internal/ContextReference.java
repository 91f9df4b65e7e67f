// Stand-in for the Heyzap SDK's ContextReference: the context given at start and, when it is one, the activity.
package com.heyzap.internal;

import android.app.Activity;
import android.content.Context;

import java.util.concurrent.Executor;

public class ContextReference {
	public final Context context;
	public final Activity activity;

	public ContextReference(Context context) {
		this.context = context;
		this.activity = context instanceof Activity ? (Activity) context : null;
	}

	public void post(Runnable runnable, Executor executor) {
		executor.execute(runnable);
	}
}
