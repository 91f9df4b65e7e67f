// Stand-in for the Heyzap SDK's NetworkRegistry.
package com.heyzap.mediation;

public class NetworkRegistry {
}
