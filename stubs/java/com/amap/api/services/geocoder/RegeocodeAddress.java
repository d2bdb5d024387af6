// Stand-in for AMap's reverse-geocoded address (a search service not available here: none is found).
package com.amap.api.services.geocoder;

public class RegeocodeAddress {

    public String getFormatAddress() {
        return null;
    }

    public String getCity() {
        return null;
    }
}
