// Stand-in for the Heyzap SDK's RequestParams: the (here empty) parameters of an API request.
package com.heyzap.http;

public class RequestParams {
}
