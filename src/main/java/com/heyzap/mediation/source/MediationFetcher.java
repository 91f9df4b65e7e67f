/*
 * Fetches an ad for an AdRequest, giving the AdResult through a ResultFuture.
 */
package com.heyzap.mediation.source;

import com.heyzap.common.concurrent.ResultFuture;
import com.heyzap.mediation.AdResult;
import com.heyzap.mediation.request.AdRequest;

public interface MediationFetcher {
  public ResultFuture<AdResult> fetch(AdRequest request);
}
