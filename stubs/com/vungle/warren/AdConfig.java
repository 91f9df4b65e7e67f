// Stand-in for the Vungle SDK's play options.
package com.vungle.warren;

public class AdConfig {
	boolean muted, autoRotate;

	public void setMuted(boolean muted) {
		this.muted = muted;
	}

	public void setAutoRotate(boolean autoRotate) {
		this.autoRotate = autoRotate;
	}
}
