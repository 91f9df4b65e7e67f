/*
 * Exposes primary and secondary ad units, each as a SettableFuture of AdUnit.
 */
package com.heyzap.mediation.source;

import com.heyzap.common.concurrent.SettableFuture;
import com.heyzap.internal.Constants.AdUnit;

public interface AdUnitSource {
	public SettableFuture<AdUnit> getPrimaryAds();
	public SettableFuture<AdUnit> getSecondaryAds();
}
