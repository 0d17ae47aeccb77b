// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search), which no registry serves: a reverse geocode result.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    private final LatLng location;
    private final String address;

    ReverseGeoCodeResult(LatLng location, String address) {
        this.location = location;
        this.address = address;
        if (location == null) error = ERRORNO.RESULT_NOT_FOUND;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    /** Business-area names come from the map service, which this stand-in does not call: always "". */
    public String getBusinessCircle() {
        return "";
    }
}
