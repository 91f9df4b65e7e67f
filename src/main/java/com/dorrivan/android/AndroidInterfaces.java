/*
 * Declares an empty interface with no methods; AndroidLauncher implements it.
 */
package com.dorrivan.android;

public interface AndroidInterfaces {
}
