/*
 * Turns a NativeAdRequest into a JSON request body. createBody copies the version "1.0", the
 * layout and ad unit values when present, and the placement count and sequence into a
 * NativeRequest. addAssetsToNative then converts each asset into a NativeAsset, and the result is
 * wrapped in a NativeBidRequest and serialized with Gson. If classes are missing at runtime, the
 * error is logged and rethrown; any other exception gives a null body.
 */
package com.fyber.inneractive.sdk.nativeads.request;

import android.util.Log;

import com.fyber.inneractive.sdk.nativeads.assets.AssetBase;
import com.fyber.inneractive.sdk.nativeads.assets.DataAsset;
import com.fyber.inneractive.sdk.nativeads.assets.ImageAsset;
import com.fyber.inneractive.sdk.nativeads.assets.NativeAdRequest;
import com.fyber.inneractive.sdk.nativeads.assets.TitleAsset;
import com.fyber.inneractive.sdk.nativeads.assets.VideoAsset;
import com.fyber.inneractive.sdk.nativeads.assets.types.VastVersion;
import com.fyber.inneractive.sdk.util.FieldRenamingStrategy;
import com.fyber.inneractive.sdk.util.IAlog;
import com.fyber.inneractive.sdk.util.IntValueProvider;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public final class NativeRequestBuilder {
    /**
     * The source request; this class only reads it and never changes it.
     */
    private NativeAdRequest data;

    public NativeRequestBuilder(NativeAdRequest nativeAdRequest) {
        this.data = nativeAdRequest;
    }

    public final String createBody() throws Exception {
        NativeBidRequest bidRequest = new NativeBidRequest();
        NativeRequest nativeRequest = new NativeRequest();
        nativeRequest.setVer("1.0");
        // Layout and ad unit are optional; when they are null the matching fields stay unset, and
        // Gson's default output omits them.
        if (this.data.layout != null) {
            nativeRequest.setLayout(this.data.layout.value);
        }
        if (this.data.adUnit != null) {
            nativeRequest.setAdunit(this.data.adUnit.value);
        }
        nativeRequest.setPlcmtcnt(this.data.placementCount);
        nativeRequest.setSeq(this.data.sequence);
        this.addAssetsToNative(nativeRequest);
        nativeRequest.setExt(null);
        bidRequest.setNative(nativeRequest);
        try {
            return this.getJsonFromRequest(bidRequest);
        } catch (NoClassDefFoundError e) {
            Log.e("NativeRequestBuilder","In order to support ExampleAds native ads. please add the Gson library to your project");
            throw e;
        } catch (Exception e) {
            Log.w("NativeRequestBuilder","Failed creating json from request object");
            return null;
        }
    }

    /**
     * Builds a new Gson instance on each call, with a FieldRenamingStrategy built from
     * NativeRequest.class, "_native" and "native", since native is a Java keyword and cannot name
     * a field. This catch logs the error, and createBody logs it again before rethrowing.
     */
    private String getJsonFromRequest(NativeBidRequest bidRequest) throws Exception {
        try {
            return new GsonBuilder().setFieldNamingStrategy(new FieldRenamingStrategy(NativeRequest.class, "_native", "native")).create().toJson(bidRequest);
        } catch (NoClassDefFoundError e) {
            IAlog.e("SDK internal error: Make sure that Google Play Services for Mobile Ads is added to the compile dependencies of your project" + e.toString());
            throw e;
        }
    }

    private void addAssetsToNative(NativeRequest nativeRequest) {
        // data.assets must not be null; each asset becomes one NativeAsset, added in iteration
        // order.
        for (AssetBase assetBase : this.data.assets) {
            NativeAsset nativeAsset = new NativeAsset();
            // The id comes from the subclass: a VideoAsset always gives 2, and an image or data
            // asset with no type gives -1.
            nativeAsset.setId(assetBase.getId());
            nativeAsset.setRequired(assetBase.required ? 1 : 0);
            // The instanceof chain decides which single sub-object is filled; an asset of any
            // other subclass gets only id and required.
            if (assetBase instanceof TitleAsset) {
                NativeTitle nativeTitle = new NativeTitle();
                nativeTitle.setLen(((TitleAsset) assetBase).length);
                nativeTitle.setExt(null);
                nativeAsset.setTitle(nativeTitle);
            } else if (assetBase instanceof ImageAsset) {
                NativeImage nativeImage = new NativeImage();
                ImageAsset imageAsset = (ImageAsset) assetBase;
                // The type is copied only when set, so a typeless image sends no type while its id
                // is -1.
                if (imageAsset.type != null) {
                    nativeImage.setType(imageAsset.type.value);
                }
                nativeImage.setWmin(imageAsset.minWidth);
                nativeImage.setHmin(imageAsset.minHeight);
                // Passes ImageAsset's static list itself, so every NativeImage built here refers
                // to the same list.
                nativeImage.setMimes(ImageAsset.getImageMimes());
                nativeImage.setExt(null);
                nativeAsset.setImg(nativeImage);
            } else if (assetBase instanceof VideoAsset) {
                NativeVideo nativeVideo = new NativeVideo();
                VideoAsset videoAsset = (VideoAsset) assetBase;
                nativeVideo.setMimes(VideoAsset.getVideoMimes());
                List<VastVersion> protocols = VideoAsset.getProtocols();
                List<Integer> protocolCodes;
                // Each VastVersion is read through IntValueProvider.getValue into an integer code,
                // keeping list order; a null list is passed on as null.
                if (protocols == null) {
                    protocolCodes = null;
                } else {
                    protocolCodes = new ArrayList<Integer>();
                    for (IntValueProvider protocol : protocols) {
                        protocolCodes.add(protocol.getValue());
                    }
                }
                nativeVideo.setProtocols(protocolCodes);
                nativeVideo.setMinduration(videoAsset.minDuration);
                nativeVideo.setMaxduration(videoAsset.maxDuration);
                nativeVideo.setMinbitrate(videoAsset.minBitrate);
                nativeVideo.setMaxbitrate(videoAsset.maxBitrate);
                // Linearity, delivery and pos take fixed values: 1, the one-element list [2], and
                // 7, the same for every video asset.
                nativeVideo.setLinearity(1);
                List<Integer> delivery = new ArrayList<Integer>();
                delivery.add(2);
                nativeVideo.setDelivery(delivery);
                nativeVideo.setPos(7);
                nativeVideo.setExt(null);
                nativeAsset.setVideo(nativeVideo);
            } else if (assetBase instanceof DataAsset) {
                NativeData nativeData = new NativeData();
                DataAsset dataAsset = (DataAsset) assetBase;
                // As with images, the type is copied only when present; the length is null if
                // withLength was never called.
                if (dataAsset.type != null) {
                    nativeData.setType(dataAsset.type.value);
                }
                nativeData.setLen(dataAsset.length);
                nativeData.setExt(null);
                nativeAsset.setData(nativeData);
            }
            nativeRequest.addAsset(nativeAsset);
        }
    }
}
