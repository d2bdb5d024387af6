// Stand-in for AMap's marker icon factory (a map service not available here).
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        // The bitmap is dropped.
        return new BitmapDescriptor();
    }
}
