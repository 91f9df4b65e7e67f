/*
 * Request-side model of one native asset, which NativeRequestBuilder fills and Gson serializes
 * from its private fields. The builder sets id and required, then at most one of title, img, video
 * or data, chosen by the asset's subclass. The builder never sets ext here, so it stays null and
 * Gson's default output leaves it out.
 */
package com.fyber.inneractive.sdk.nativeads.request;

public final class NativeAsset {
    private Integer id;
    /**
     * Holds 1 or 0 as set by the builder, not a boolean, so the JSON carries a number.
     */
    private Integer required;
    private NativeTitle title;
    private NativeImage img;
    private NativeVideo video;
    private NativeData data;
    private NativeExt ext;

    public final Integer getId() {
        return this.id;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final Integer getRequired() {
        return this.required;
    }

    public final void setRequired(Integer required) {
        this.required = required;
    }

    public final NativeTitle getTitle() {
        return this.title;
    }

    public final void setTitle(NativeTitle nativeTitle) {
        this.title = nativeTitle;
    }

    public final NativeImage getImg() {
        return this.img;
    }

    public final void setImg(NativeImage nativeImage) {
        this.img = nativeImage;
    }

    public final NativeVideo getVideo() {
        return this.video;
    }

    public final void setVideo(NativeVideo nativeVideo) {
        this.video = nativeVideo;
    }

    public final NativeData getData() {
        return this.data;
    }

    public final void setData(NativeData nativeData) {
        this.data = nativeData;
    }

    public final NativeExt getExt() {
        return this.ext;
    }

    public final void setExt(NativeExt nativeExt) {
        this.ext = nativeExt;
    }
}
