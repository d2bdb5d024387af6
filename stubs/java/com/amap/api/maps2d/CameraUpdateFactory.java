// Stand-in for AMap's camera moves (a map service not available here).
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        // Drops the target and zoom.
        return new CameraUpdate();
    }
}
