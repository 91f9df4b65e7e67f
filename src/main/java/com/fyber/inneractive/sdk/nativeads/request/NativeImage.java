/*
 * Request model for an image asset, which Gson serializes from its field names. The builder copies
 * type only when the source asset has one, takes wmin and hmin from the asset's minimums, and sets
 * mimes to ImageAsset's shared list. The builder never sets w and h, so they stay null.
 */
package com.fyber.inneractive.sdk.nativeads.request;

import java.util.ArrayList;
import java.util.List;

public final class NativeImage {

    private Integer type;
    private Integer w;
    private Integer wmin;
    private NativeExt Ext;
    private Integer h;
    private Integer hmin;
    /**
     * Starts as an empty list, but the builder replaces it with ImageAsset's static list, so
     * changing it through getMimes changes the list used by every image asset.
     */
    private List<String> mimes = new ArrayList<>();

    public final Integer getType() {
        return this.type;
    }

    public final void setType(Integer type) {
        this.type = type;
    }

    public final Integer getW() {
        return this.w;
    }

    public final void setW(Integer w) {
        this.w = w;
    }

    public final Integer getWmin() {
        return this.wmin;
    }

    public final void setWmin(Integer wmin) {
        this.wmin = wmin;
    }

    public final Integer getH() {
        return this.h;
    }

    public final void setH(Integer h) {
        this.h = h;
    }

    public final Integer getHmin() {
        return this.hmin;
    }

    public final void setHmin(Integer hmin) {
        this.hmin = hmin;
    }

    public final List<String> getMimes() {
        return this.mimes;
    }

    public final void setMimes(List<String> mimes) {
        this.mimes = mimes;
    }

    public final NativeExt getExt() {
        return this.Ext;
    }

    public final void setExt(NativeExt nativeExt) {
        this.Ext = nativeExt;
    }
}
