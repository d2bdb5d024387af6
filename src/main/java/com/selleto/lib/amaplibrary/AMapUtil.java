/*
 * Copies latitude and longitude unchanged from a map LatLng into a search LatLonPoint; no
 * coordinate conversion takes place.
 */
package com.selleto.lib.amaplibrary;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Conversions between the map's and the search service's coordinate types.
 */
public class AMapUtil {

    public static LatLonPoint convertToLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }
}
