// Stand-in for the Heyzap SDK's LoadedNetworks.
package com.heyzap.mediation.network;

public class LoadedNetworks {
}
