// Stand-in for the Baidu Location SDK (com.baidu.location), which no registry serves: one fix, made from an Android
// Location. Coordinates are the provider's own (not converted to bd09ll). With an address requested, the
// address is the formatted coordinates; province/city/district need the map service and are null.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude, longitude;
    private final float radius;
    private final int locType;
    private final String time, addrStr;

    BDLocation(Location l, boolean needAddress) {
        latitude = l.getLatitude();
        longitude = l.getLongitude();
        radius = l.getAccuracy();
        locType = LocationManager.GPS_PROVIDER.equals(l.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(l.getTime()));
        addrStr = needAddress ? String.format(Locale.US, "%.6f, %.6f", latitude, longitude) : null;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getCityCode() {
        return null;
    }

    public String getDistrict() {
        return null;
    }
}
