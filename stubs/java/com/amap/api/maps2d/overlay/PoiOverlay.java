// Stand-in for AMap's POI overlay (a map renderer not available here): draws nothing.
package com.amap.api.maps2d.overlay;

import com.amap.api.maps2d.AMap;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class PoiOverlay {

    public PoiOverlay(AMap map, List<PoiItem> pois) {
    }

    public void removeFromMap() {
    }

    public void addToMap() {
    }

    public void zoomToSpan() {
    }
}
