package com.fyber.inneractive.sdk.nativeads.assets.types;

// Stand-in for the Fyber (Inneractive) SDK's image asset types (OpenRTB Native 1.0 codes).
public enum ImageType {
    ICON(1), LOGO(2), MAIN(3);
    public final int value;
    ImageType(int value) { this.value = value; }
}
