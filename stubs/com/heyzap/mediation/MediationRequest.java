// Stand-in for the Heyzap SDK's MediationRequest.
package com.heyzap.mediation;

public class MediationRequest {
}
