/*
 * Describes a video asset with optional bitrate bounds and a duration range that defaults to 5 to
 * 60. Its id is always 2, whatever its fields hold. Static lists of mime types and VAST versions
 * are filled lazily and shared by all instances.
 */
package com.fyber.inneractive.sdk.nativeads.assets;

import com.fyber.inneractive.sdk.nativeads.assets.types.VastVersion;

import java.util.ArrayList;
import java.util.List;

public final class VideoAsset extends AssetBase {
    private static List<String> videoMimes = new ArrayList<String>();
    private static List<VastVersion> protocols = new ArrayList<VastVersion>();
    public Integer minBitrate;
    public Integer maxBitrate;
    public Integer minDuration = 5;
    public Integer maxDuration = 60;

    public VideoAsset(boolean required) {
        super(required);
    }

    public static List<String> getVideoMimes() {
        if (videoMimes.size() == 0) {
            videoMimes.add("video/mp4");
            videoMimes.add("video/webm");
            videoMimes.add("video/3gpp");
        }
        return videoMimes;
    }

    /**
     * Uses the same lazy fill as getVideoMimes: the list is filled only while it is empty, and the
     * same instance is returned each time.
     */
    public static List<VastVersion> getProtocols() {
        if (protocols.size() == 0) {
            protocols.add(VastVersion.VAST_2_0);
            protocols.add(VastVersion.VAST_2_0_WRAPPER);
        }
        return protocols;
    }

    @Override
    public final int getId() {
        return 2;
    }
}
