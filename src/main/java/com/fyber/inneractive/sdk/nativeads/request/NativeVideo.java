package com.fyber.inneractive.sdk.nativeads.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Video part of a native asset, serialized by Gson; w and h are never set by the builder.
 */
public final class NativeVideo {
    private List<String> mimes = new ArrayList<String>();
    private Integer minduration;
    private Integer maxduration;
    /**
     * Replaced by the builder with integer codes taken from VideoAsset.getProtocols().
     */
    private List<Integer> protocols = new ArrayList<Integer>();
    private Integer w;
    private Integer h;
    private Integer minbitrate;
    private Integer maxbitrate;
    /**
     * The capitalized field name Ext appears in the JSON as written unless the naming strategy
     * changes it.
     */
    private NativeExt Ext;
    private Integer linearity;
    /**
     * The builder always sets a single delivery value of 2.
     */
    private List<Integer> delivery = new ArrayList<Integer>();
    private Integer pos;

    public final List<String> getMimes() {
        return this.mimes;
    }

    public final void setMimes(List<String> list) {
        this.mimes = list;
    }

    public final Integer getMinduration() {
        return this.minduration;
    }

    public final void setMinduration(Integer num) {
        this.minduration = num;
    }

    public final Integer getMaxduration() {
        return this.maxduration;
    }

    public final void setMaxduration(Integer num) {
        this.maxduration = num;
    }

    public final List<Integer> getProtocols() {
        return this.protocols;
    }

    public final void setProtocols(List<Integer> list) {
        this.protocols = list;
    }

    public final NativeExt getExt() {
        return this.Ext;
    }

    public final void setExt(NativeExt nativeExt) {
        this.Ext = nativeExt;
    }

    public final Integer getLinearity() {
        return this.linearity;
    }

    public final void setLinearity(Integer num) {
        this.linearity = num;
    }

    public final Integer getW() {
        return this.w;
    }

    public final void setW(Integer num) {
        this.w = num;
    }

    public final Integer getH() {
        return this.h;
    }

    public final void setH(Integer num) {
        this.h = num;
    }

    public final Integer getMinbitrate() {
        return this.minbitrate;
    }

    public final void setMinbitrate(Integer num) {
        this.minbitrate = num;
    }

    public final Integer getMaxbitrate() {
        return this.maxbitrate;
    }

    public final void setMaxbitrate(Integer num) {
        this.maxbitrate = num;
    }

    public final List<Integer> getDelivery() {
        return this.delivery;
    }

    public final void setDelivery(List<Integer> list) {
        this.delivery = list;
    }

    public final Integer getPos() {
        return this.pos;
    }

    public final void setPos(Integer num) {
        this.pos = num;
    }
}
