/*
 * Maps image and data types to asset ids by adding a fixed offset to the type's value, or returns
 * -1 for null; for example, an image type with value 1 gives 4 and a data type with value 1 gives
 * 11.
 */
package com.fyber.inneractive.sdk.nativeads.assets;

import com.fyber.inneractive.sdk.nativeads.assets.types.DataType;
import com.fyber.inneractive.sdk.nativeads.assets.types.ImageType;

public final class AssetTypeCodes {
    public static int getImageTypeId(ImageType imageType) {
        return imageType == null ? -1 : imageType.value + 3;
    }

    public static int getDataTypeId(DataType dataType) {
        return dataType == null ? -1 : dataType.value + 10;
    }
}
