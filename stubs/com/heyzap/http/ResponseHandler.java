// Stand-in for the Heyzap SDK's ResponseHandler: the (here silent) receiver of a fire-and-forget request's reply.
package com.heyzap.http;

public class ResponseHandler {
}
