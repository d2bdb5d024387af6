// Stand-in for AMap's reverse-geocoding result (a search service not available here: none is found).
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    public RegeocodeAddress getRegeocodeAddress() {
        return null;
    }
}
