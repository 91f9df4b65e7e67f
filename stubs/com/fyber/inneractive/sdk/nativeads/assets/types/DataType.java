package com.fyber.inneractive.sdk.nativeads.assets.types;

// Stand-in for the Fyber (Inneractive) SDK's data asset types (OpenRTB Native 1.0 codes).
public enum DataType {
    SPONSORED(1), DESC(2), RATING(3), LIKES(4), DOWNLOADS(5), PRICE(6),
    SALE_PRICE(7), PHONE(8), ADDRESS(9), DESC2(10), DISPLAY_URL(11), CTA_TEXT(12);
    public final int value;
    DataType(int value) { this.value = value; }
}
