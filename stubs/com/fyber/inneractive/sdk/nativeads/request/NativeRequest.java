package com.fyber.inneractive.sdk.nativeads.request;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Fyber (Inneractive) SDK's OpenRTB native request, serialized by Gson.
public final class NativeRequest {
    private String ver;
    private Integer layout;
    private Integer adunit;
    private Integer plcmtcnt;
    private Integer seq;
    private NativeExt ext;
    private List<NativeAsset> assets = new ArrayList<>();

    public final void setVer(String str) {
        this.ver = str;
    }

    public final void setLayout(Integer num) {
        this.layout = num;
    }

    public final void setAdunit(Integer num) {
        this.adunit = num;
    }

    public final void setPlcmtcnt(Integer num) {
        this.plcmtcnt = num;
    }

    public final void setSeq(Integer num) {
        this.seq = num;
    }

    public final void setExt(NativeExt nativeExt) {
        this.ext = nativeExt;
    }

    public final void addAsset(NativeAsset nativeAsset) {
        this.assets.add(nativeAsset);
    }
}
