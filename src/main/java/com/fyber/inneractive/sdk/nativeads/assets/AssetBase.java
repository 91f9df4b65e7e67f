/*
 * Base for native ad assets: a required flag plus a numeric id that each subclass computes.
 */
package com.fyber.inneractive.sdk.nativeads.assets;

public abstract class AssetBase {
    public boolean required;

    public AssetBase(boolean required) {
        this.required = required;
    }

    public abstract int getId();

}
