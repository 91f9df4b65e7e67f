// Stand-in for the Fyber SDK's event sender (obfuscated names kept): a() reports the event and its data to the log.
package com.fyber.inneractive.sdk.f;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public final class h {
	public static final class a {
		private final g event;
		private final Map<String, Object> data = new LinkedHashMap<>();

		public a(g event, Object extra, com.fyber.inneractive.sdk.i.g responseData) {
			this.event = event;
		}

		public void a(b eventData) {
			data.putAll(eventData.values);
		}

		public void a() {
			Log.i("Inneractive", "SDK event " + event + " " + data);
		}
	}

	public static final class b {
		final Map<String, Object> values = new LinkedHashMap<>();

		public void a(String key, Object value) {
			values.put(key, value);
		}
	}
}
