// Stand-in for the Heyzap SDK's ShowOptions.
package com.heyzap.mediation;

public class ShowOptions {
}
