// Stand-in for AMap's geocoding result (a search service not available here).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
