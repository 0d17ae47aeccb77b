/*
 * start clears any previous run, checks permissions and registers the listener with each usable
 * provider. Only then does it arm the timeout and report a cached fix. Every fix, cached or live,
 * goes through deliver, which cancels the timeout, geocodes on a new thread and posts the result
 * to the main thread. The started flag is cleared by stop, so fixes, lookups and timeouts that
 * arrive after a run has ended do nothing; gotFix records that the run has had a fix.
 */
package com.garvolix.seekliving.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.garvolix.libs.location.base.ILocationClient;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Location client for the newer screens. It takes fixes from the system LocationManager (GPS and
 * network providers), looks up the address of each fix with the system Geocoder, and reports on the
 * main thread until stopped. A recent last-known fix is reported at once; without any fix for
 * 30 seconds the listener is told it failed.
 */
public class AMapGDLocationClient {

    private static final long TIMEOUT_MS = 30_000L;
    /**
     * At start, a cached fix is reported only if it is at most 2 × 60,000 = 120,000 ms old.
     */
    private static final long LAST_KNOWN_MAX_AGE_MS = 2 * 60_000L;

    private final Context context;
    private final LocationManager locationManager;
    /**
     * Bound to the main looper, so the timeout, failures and results always reach the listener on
     * the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLocationListener listener;
    private boolean started;
    private boolean gotFix;

    /**
     * Registered with the main looper, so onLocationChanged runs on the main thread; every update
     * is geocoded and reported, not just the first.
     */
    private final LocationListener systemListener = new LocationListener() {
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

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            // deliver and stop both remove this runnable, but the flag check still guards a run
            // that has already ended or already has a fix.
            if (started && !gotFix) {
                fail("定位超时，请检查定位服务是否开启");
            }
        }
    };

    public AMapGDLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(OnLocationListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void start() {
        // Clears an earlier registration and any pending timeout, so a second start does not
        // register the listener twice.
        stop();
        if (locationManager == null) {
            fail("无法获取定位服务");
            return;
        }
        // With coarse permission alone, GPS is skipped and only the network provider is used.
        boolean fine = granted(Manifest.permission.ACCESS_FINE_LOCATION);
        if (!fine && !granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            fail("没有定位权限");
            return;
        }
        started = true;
        gotFix = false;
        Location best = null;
        boolean requested = false;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (LocationManager.GPS_PROVIDER.equals(provider) && !fine) {
                continue;
            }
            // isProviderEnabled and requestLocationUpdates throw for a provider the device lacks
            // or on a permission problem; that provider is skipped and the loop goes on.
            try {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                locationManager.requestLocationUpdates(provider, 2000L, 0f, systemListener, Looper.getMainLooper());
                requested = true;
                Location last = locationManager.getLastKnownLocation(provider);
                // Keeps the newest cached fix across both providers: a GPS fix stamped at 100 s
                // and a network fix stamped at 160 s leave the network one.
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            } catch (RuntimeException ignored) {
                // provider missing on this device
            }
        }
        // No provider could be registered, so no fix can ever arrive; the run ends before any
        // timeout is armed.
        if (!requested) {
            started = false;
            fail("定位服务未开启");
            return;
        }
        handler.postDelayed(timeout, TIMEOUT_MS);
        // A cached fix 90,000 ms old is reported now. One 150,000 ms old is dropped, and the run
        // waits for a live fix or the timeout.
        if (best != null && System.currentTimeMillis() - best.getTime() <= LAST_KNOWN_MAX_AGE_MS) {
            deliver(best);
        }
    }

    public void stop() {
        // Cleared first, so a geocode lookup still running finds started false when it posts back,
        // and its result is dropped.
        started = false;
        handler.removeCallbacks(timeout);
        if (locationManager != null) {
            locationManager.removeUpdates(systemListener);
        }
    }

    /** Stops for good; the client is not used again. */
    public void destroyLocation() {
        stop();
        // Later results find no listener; a failure posted earlier still reaches the listener it
        // captured.
        listener = null;
    }

    private boolean granted(String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void fail(final String message) {
        // The listener is captured now and the call is posted. The callback therefore runs on the
        // main thread, and after start returns when start is called there.
        final OnLocationListener l = listener;
        if (l != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    l.onFailReceiveLocation(message);
                }
            });
        }
    }

    /** Looks up the address off the main thread, then reports the fix on it. */
    private void deliver(final Location location) {
        if (!started) {
            return;
        }
        gotFix = true;
        handler.removeCallbacks(timeout);
        // The geocoder lookup blocks, so it runs off the main thread; each fix gets its own
        // thread, and several lookups may be in flight at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final LocationModel model = toModel(location);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread, because stop or destroyLocation may
                        // have run during the lookup.
                        if (started && listener != null) {
                            listener.onReceiveLocation(model);
                        }
                    }
                });
            }
        }, "location-geocode").start();
    }

    private LocationModel toModel(Location location) {
        LocationModel model = new LocationModel();
        model.setLatitude(location.getLatitude());
        model.setLongitude(location.getLongitude());
        // Formats the fix time in the device's default time zone; Locale.CHINA sets only the
        // formatting locale.
        model.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(location.getTime())));
        model.setLocationType(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? ILocationClient.LocationType.TypeGpsLocation : ILocationClient.LocationType.TypeNetWorkLocation);
        // The system geocoder has no city dialling code; the postal code stands for the city, "0"
        // when it is not known.
        model.setCityCode("0");
        // Without a geocoder, the model carries only coordinates, time, type and city code "0".
        if (!Geocoder.isPresent()) {
            return model;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                String province = orEmpty(a.getAdminArea());
                String city = a.getLocality() != null ? a.getLocality() : province;
                model.setCountry(orEmpty(a.getCountryName()));
                model.setProvince(province);
                model.setCity(city);
                model.setDistrict(orEmpty(a.getSubLocality()));
                model.setPoiName(orEmpty(a.getFeatureName()));
                // getMaxAddressLineIndex is -1 when the address has no lines, which gives an empty
                // address.
                model.setAddress(a.getMaxAddressLineIndex() >= 0 ? orEmpty(a.getAddressLine(0)) : "");
                String postal = a.getPostalCode();
                // Only an all-digit postal code replaces "0": "310000" is kept, while "A1B 2C3"
                // leaves "0".
                if (postal != null && postal.matches("\\d+")) {
                    model.setCityCode(postal);
                }
            }
        } catch (Exception e) {
            // A failed lookup, for instance with no network, still returns the fix with whatever
            // fields were set before the failure.
            e.printStackTrace();
        }
        return model;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
