// Stand-in for Google Play services' API key type (not served; see GoogleApiClient).
package com.google.android.gms.common.api;

public final class Api {
}
