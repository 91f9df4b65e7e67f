// Stand-in for the Heyzap SDK's AdSource: an ad source and the candidates it offers.
package com.heyzap.mediation.source;

public interface AdSource {
	class Candidate {
	}
}
