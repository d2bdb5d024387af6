// Stand-in for AMap search's place (a search service not available here: searches find none).
package com.amap.api.services.core;

public class PoiItem {

    public String getTitle() {
        return null;
    }

    public String getSnippet() {
        return null;
    }

    public LatLonPoint getLatLonPoint() {
        return null;
    }
}
