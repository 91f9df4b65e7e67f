// Stand-in for the Heyzap SDK's AdRequest.
package com.heyzap.mediation.request;

public class AdRequest {
}
