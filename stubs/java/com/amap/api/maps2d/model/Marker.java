// Stand-in for AMap's map marker (a map service not available here): it has no title or snippet.
package com.amap.api.maps2d.model;

public class Marker {

    public String getTitle() {
        return null;
    }

    public String getSnippet() {
        return null;
    }
}
