// Stand-in for the Heyzap SDK's AdRegistry.
package com.heyzap.mediation;

public class AdRegistry {
}
