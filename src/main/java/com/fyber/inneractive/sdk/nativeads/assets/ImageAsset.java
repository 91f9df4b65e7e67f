/*
 * Describes an image asset with a minimum width and height, both 0 unless set through the fluent
 * withMinWidth and withMinHeight. Its id comes from its type through AssetTypeCodes, or is -1
 * without a type.
 */
package com.fyber.inneractive.sdk.nativeads.assets;

import com.fyber.inneractive.sdk.nativeads.assets.types.ImageType;

import java.util.ArrayList;
import java.util.List;

public final class ImageAsset extends AssetBase {
    private static List<String> imageMimes = new ArrayList<>();
    public ImageType type;
    public Integer minWidth = 0;
    public Integer minHeight = 0;

    public ImageAsset(boolean required) {
        super(required);
    }

    public final ImageAsset withMinWidth(int minWidth) {
        this.minWidth = minWidth;
        return this;
    }

    public final ImageAsset withMinHeight(int minHeight) {
        this.minHeight = minHeight;
        return this;
    }

    /**
     * Fills the static list with two mime types on the first call, while it is empty, then returns
     * that same list object to every caller.
     */
    public static List<String> getImageMimes() {
        if (imageMimes.size() == 0) {
            imageMimes.add("image/jpg");
            imageMimes.add("image/png");
        }
        return imageMimes;
    }

    @Override
    public final int getId() {
        if (this.type == null) {
            return -1;
        }
        return AssetTypeCodes.getImageTypeId(this.type);
    }
}
