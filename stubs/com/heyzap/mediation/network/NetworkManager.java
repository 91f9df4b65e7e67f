// Stand-in for the Heyzap SDK's NetworkManager.
package com.heyzap.mediation.network;

public class NetworkManager {
}
