// Stand-in for the Heyzap SDK's AdResult.
package com.heyzap.mediation;

public class AdResult {
}
