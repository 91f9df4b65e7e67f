// Stand-in for the Heyzap SDK's SdkConfig.
package com.heyzap.sdk.config;

public class SdkConfig {
}
