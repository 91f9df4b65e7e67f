/*
 * Request model for a video asset, which Gson serializes from its private field names.
 * NativeRequestBuilder fills mimes and protocols from VideoAsset's shared lists, copies the
 * duration and bitrate bounds, and sets linearity, delivery and pos to fixed values. The builder
 * never sets w and h, so they stay null and drop out of Gson's default output.
 */
package com.fyber.inneractive.sdk.nativeads.request;

import java.util.ArrayList;
import java.util.List;

public final class NativeVideo {
    /**
     * mimes, protocols and delivery start as empty lists, but the builder replaces all three;
     * mimes then refers to VideoAsset's static list, so a change made through getMimes affects
     * every video request.
     */
    private List<String> mimes = new ArrayList<String>();
    private Integer minduration;
    private Integer maxduration;
    /**
     * Holds integer codes, not VastVersion values; the builder converts each entry before setting
     * the list.
     */
    private List<Integer> protocols = new ArrayList<Integer>();
    private Integer w;
    private Integer h;
    private Integer minbitrate;
    private Integer maxbitrate;
    /**
     * Named with a capital letter, unlike NativeTitle's ext, so the JSON key follows this spelling
     * unless the naming strategy changes it; the builder only ever sets it to null.
     */
    private NativeExt Ext;
    private Integer linearity;
    private List<Integer> delivery = new ArrayList<Integer>();
    private Integer pos;

    public final List<String> getMimes() {
        return this.mimes;
    }

    public final void setMimes(List<String> mimes) {
        this.mimes = mimes;
    }

    public final Integer getMinduration() {
        return this.minduration;
    }

    public final void setMinduration(Integer minduration) {
        this.minduration = minduration;
    }

    public final Integer getMaxduration() {
        return this.maxduration;
    }

    public final void setMaxduration(Integer maxduration) {
        this.maxduration = maxduration;
    }

    public final List<Integer> getProtocols() {
        return this.protocols;
    }

    /**
     * Accepts null, which the builder passes on if the protocol list it reads is null.
     */
    public final void setProtocols(List<Integer> protocols) {
        this.protocols = protocols;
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

    public final void setLinearity(Integer linearity) {
        this.linearity = linearity;
    }

    public final Integer getW() {
        return this.w;
    }

    public final void setW(Integer w) {
        this.w = w;
    }

    public final Integer getH() {
        return this.h;
    }

    public final void setH(Integer h) {
        this.h = h;
    }

    public final Integer getMinbitrate() {
        return this.minbitrate;
    }

    public final void setMinbitrate(Integer minbitrate) {
        this.minbitrate = minbitrate;
    }

    public final Integer getMaxbitrate() {
        return this.maxbitrate;
    }

    public final void setMaxbitrate(Integer maxbitrate) {
        this.maxbitrate = maxbitrate;
    }

    public final List<Integer> getDelivery() {
        return this.delivery;
    }

    public final void setDelivery(List<Integer> delivery) {
        this.delivery = delivery;
    }

    public final Integer getPos() {
        return this.pos;
    }

    public final void setPos(Integer pos) {
        this.pos = pos;
    }
}
