// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. fromResource decodes with the
// context given to SDKInitializer.initialize; fromView keeps the view so MapView can show it.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;

import com.baidu.mapapi.SDKInitializer;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        Context c = SDKInitializer.getContext();
        return new BitmapDescriptor(c == null ? null : BitmapFactory.decodeResource(c.getResources(), resId), null);
    }

    /**
     * Baidu's fromView draws the view into a bitmap. Here getBitmap() stays null and the live view
     * itself is kept.
     */
    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor(null, view);
    }
}
