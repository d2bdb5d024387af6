// Stand-in for AMap's marker settings (a map service not available here: nothing is drawn).
package com.amap.api.maps2d.model;

public class MarkerOptions {

    /**
     * Drops each value and returns this.
     */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions position(LatLng position) {
        return this;
    }
}
