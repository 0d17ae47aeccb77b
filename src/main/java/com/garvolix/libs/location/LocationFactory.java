/*
 * Lazily created single factory that hands out location clients backed by the Baidu SDK.
 */
package com.garvolix.libs.location;

import android.content.Context;

import com.garvolix.libs.location.baidu.BaiduLocationClient;
import com.garvolix.libs.location.base.ILocationClient;

public class LocationFactory {
    private static LocationFactory locationFactory;

    private LocationFactory() {

    }

    public static LocationFactory getInstance() {
        if (locationFactory == null) {
            locationFactory = new LocationFactory();
        }

        return locationFactory;
    }
    
    /**
     * Builds a new client on every call, so callers must keep the instance they start in order to
     * stop it later.
     */
    public ILocationClient getLocationClient(Context context) {
        return new BaiduLocationClient(context);
    }
}
