package com.fyber.inneractive.sdk.nativeads.request;

// Stand-in for the Fyber (Inneractive) SDK's bid request; FieldRenamingStrategy writes _native as "native".
public final class NativeBidRequest {
    private NativeRequest _native;

    public final void setNative(NativeRequest nativeRequest) {
        this._native = nativeRequest;
    }
}
