// Stand-in for AMap's 2D map SDK (com.amap.api.maps2d.model.BitmapDescriptor): a marker's picture.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
