// Stand-in for AMap's map controls (a map service not available here).
package com.amap.api.maps2d;

public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
