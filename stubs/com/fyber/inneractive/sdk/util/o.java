// Stand-in for the Fyber SDK's reference helper (obfuscated names kept): a(ref) is the referent, or null.
package com.fyber.inneractive.sdk.util;

import java.lang.ref.WeakReference;

public final class o {
	public static <T> T a(WeakReference<T> reference) {
		return reference == null ? null : reference.get();
	}
}
