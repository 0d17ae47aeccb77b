// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a marker/info-window image,
// either a decoded bitmap (fromResource) or the view it was made from (fromView).
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {
    private Bitmap bitmap;
    final View view;

    BitmapDescriptor(Bitmap bitmap, View view) {
        this.bitmap = bitmap;
        this.view = view;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
        bitmap = null;
    }
}
