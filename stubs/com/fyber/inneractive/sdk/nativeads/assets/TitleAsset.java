package com.fyber.inneractive.sdk.nativeads.assets;

// Stand-in for the Fyber (Inneractive) SDK's title asset: a length and the fixed id 1.
public final class TitleAsset extends AssetBase {
    public Integer length;

    public TitleAsset(boolean required) {
        super(required);
    }

    @Override
    public final int getId() {
        return 1;
    }
}
