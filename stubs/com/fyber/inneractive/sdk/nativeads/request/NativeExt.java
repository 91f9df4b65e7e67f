package com.fyber.inneractive.sdk.nativeads.request;

// Stand-in for the Fyber (Inneractive) SDK's OpenRTB extension object (the builder never fills it).
public final class NativeExt {
}
