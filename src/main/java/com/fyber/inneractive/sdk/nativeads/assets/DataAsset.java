/*
 * Describes a data asset whose id comes from its type through AssetTypeCodes, or is -1 when no
 * type is set; the length is optional and set in fluent style through withLength, so it stays null
 * if never called.
 */
package com.fyber.inneractive.sdk.nativeads.assets;

import com.fyber.inneractive.sdk.nativeads.assets.types.DataType;

public final class DataAsset extends AssetBase {
    public Integer length;
    public DataType type;

    public DataAsset(boolean required) {
        super(required);
    }

    public final DataAsset withLength(int length) {
        this.length = length;
        return this;
    }

    @Override
    public final int getId() {
        if (this.type == null) {
            return -1;
        }
        return AssetTypeCodes.getDataTypeId(this.type);
    }
}
