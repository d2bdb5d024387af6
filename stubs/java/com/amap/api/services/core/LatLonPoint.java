// Stand-in for AMap search's coordinate (a search service not available here).
package com.amap.api.services.core;

public class LatLonPoint {

    public LatLonPoint(double latitude, double longitude) {
    }
}
