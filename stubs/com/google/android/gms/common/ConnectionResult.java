/* Stand-in for Google Play services' connection result (see GoogleApiClient): never failed here. */
package com.google.android.gms.common;

public class ConnectionResult {
}
