// Stand-in for AMap's marker icon (a map service not available here).
package com.amap.api.maps2d.model;

public class BitmapDescriptor {
}
