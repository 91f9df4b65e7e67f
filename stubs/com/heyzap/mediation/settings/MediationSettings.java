// Stand-in for the Heyzap SDK's MediationSettings.
package com.heyzap.mediation.settings;

public class MediationSettings {
}
