// Stand-in for AMap's map marker (a map service not available here): it has no title, snippet or position.
package com.amap.api.maps2d.model;

public class Marker {

    public String getTitle() {
        return null;
    }

    public String getSnippet() {
        return null;
    }

    public LatLng getPosition() {
        return null;
    }
}
