/*
 * Request model for a title asset; the builder sets len from the TitleAsset's length and leaves
 * ext null, and Gson writes these fields by name.
 */
package com.fyber.inneractive.sdk.nativeads.request;

public final class NativeTitle {

    private Integer len;
    private NativeExt ext;

    public final Integer getLen() {
        return this.len;
    }

    public final void setLen(Integer len) {
        this.len = len;
    }

    public final NativeExt getExt() {
        return this.ext;
    }

    public final void setExt(NativeExt nativeExt) {
        this.ext = nativeExt;
    }
}
