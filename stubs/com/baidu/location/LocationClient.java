// Stand-in for the Baidu Location SDK (com.baidu.location), which no registry serves. Fixes come from Android's
// LocationManager: start() posts the newest last-known location of the GPS (if openGps) and network providers
// to the listeners on the main thread, then forwards provider updates every scanSpan ms (scanSpan < 1000: the
// first fix only) until stop(). Without a fix nothing is delivered. Calls no network itself.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private final LocationManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private BDLocation last;
    private boolean started;
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void setLocOption(LocationClientOption o) {
        if (o != null) option = o;
    }

    public BDLocation getLastKnownLocation() {
        return last;
    }

    private String[] providers() {
        return option.openGps ? new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}
                : new String[]{LocationManager.NETWORK_PROVIDER};
    }

    public void start() {
        if (started || manager == null) return;
        started = true;
        Location best = null;
        for (String p : providers()) {
            try {
                Location l = manager.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
                manager.requestLocationUpdates(p, Math.max(option.scanSpan, 1000), 0f, updates, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException ignored) {
                // no permission or no such provider: that source gives no fixes
            }
        }
        // Baidu's SDK reports a failed fix by calling the listeners with an error location type.
        // Here a missing fix, a missing permission or an unknown provider brings no callback at
        // all.
        if (best != null) {
            final Location first = best;
            main.post(() -> deliver(first));
        }
    }

    public void stop() {
        started = false;
        main.removeCallbacksAndMessages(null);
        if (manager != null) manager.removeUpdates(updates);
    }

    private void deliver(Location location) {
        if (!started || location == null) return;
        last = new BDLocation(location, option.needAddress);
        if (option.scanSpan < 1000) stop();
        for (BDLocationListener l : listeners) l.onReceiveLocation(last);
    }
}
