// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves: how the "my location" dot behaves.
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
    final LocationMode mode;
    final boolean enableDirection;
    final BitmapDescriptor marker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor marker) {
        this.mode = mode;
        this.enableDirection = enableDirection;
        this.marker = marker;
    }

    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }
}
