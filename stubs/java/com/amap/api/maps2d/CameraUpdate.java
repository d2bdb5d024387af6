// Stand-in for AMap's camera move (a map service not available here).
package com.amap.api.maps2d;

public class CameraUpdate {
}
