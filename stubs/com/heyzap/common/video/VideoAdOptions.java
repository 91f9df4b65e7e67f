// Stand-in for the Heyzap SDK's VideoAdOptions: the display options of a video ad.
package com.heyzap.common.video;

public class VideoAdOptions {
	private final VideoDisplayOptions displayOptions = new VideoDisplayOptions();

	public VideoDisplayOptions getVideoDisplayOptions() {
		return displayOptions;
	}

	public static final class VideoDisplayOptions {
		public Boolean showMessage = Boolean.TRUE;
		public boolean clickable = true;
	}
}
