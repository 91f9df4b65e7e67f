// Stand-in for the Heyzap SDK's FetchStrategy: decides which candidates a slot takes.
package com.heyzap.mediation.fetch;

public interface FetchStrategy {
	boolean accepts(com.heyzap.mediation.source.AdSource.Candidate candidate);
}
