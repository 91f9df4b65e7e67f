// Stand-in for the Fyber SDK's ad response data (obfuscated name kept); the reporter only passes it on.
package com.fyber.inneractive.sdk.i;

public class g {
}
