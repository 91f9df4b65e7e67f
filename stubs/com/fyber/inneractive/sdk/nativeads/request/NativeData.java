package com.fyber.inneractive.sdk.nativeads.request;

// Stand-in for the Fyber (Inneractive) SDK's data part of a native asset, serialized by Gson.
public final class NativeData {
    private Integer type;
    private Integer len;
    private NativeExt ext;

    public final void setType(Integer num) {
        this.type = num;
    }

    public final void setLen(Integer num) {
        this.len = num;
    }

    public final void setExt(NativeExt nativeExt) {
        this.ext = nativeExt;
    }
}
