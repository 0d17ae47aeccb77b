// Stand-in for the Baidu Search SDK (com.baidu.mapapi.search), which no registry serves. Reverse geocoding calls no network:
// the "address" is the formatted coordinates ("lat, lng", 6 decimals); the result is posted to the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener l) {
        listener = l;
    }

    public static String formatAddress(LatLng p) {
        return String.format(Locale.US, "%.6f, %.6f", p.latitude, p.longitude);
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng p = option == null ? null : option.location;
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult(p, p == null ? null : formatAddress(p));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(result);
        });
        return true;
    }
}
