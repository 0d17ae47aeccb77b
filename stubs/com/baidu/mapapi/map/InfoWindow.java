// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: a popup at a map point;
// MapView shows its view and calls the listener when it is tapped.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class InfoWindow {
    final BitmapDescriptor descriptor;
    final LatLng position;
    final int yOffset;
    final OnInfoWindowClickListener listener;

    public InfoWindow(BitmapDescriptor descriptor, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.descriptor = descriptor;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }

    public LatLng getPosition() {
        return position;
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
