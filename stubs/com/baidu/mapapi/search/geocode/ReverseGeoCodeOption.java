// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search), which no registry serves: what to reverse-geocode.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;

    public ReverseGeoCodeOption location(LatLng latLng) {
        location = latLng;
        return this;
    }
}
