// Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. Nothing is drawn: the map keeps
// its overlays, camera target, "my location" data and listeners; MapView shows the info window and turns a
// tap on the map into onMapClick at the current camera target (there is no screen projection).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class BaiduMap {
    private final MapView mapView;
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private MyLocationData locationData;
    private MyLocationConfiguration locationConfig;
    private boolean myLocationEnabled;
    private LatLng target;
    private float zoom = 12f;
    private OnMapClickListener mapClickListener;
    private OnMyLocationClickListener myLocationClickListener;

    BaiduMap(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Unlike Baidu's addOverlay, which returns the Overlay it creates so the caller can later
     * remove or change it, this returns nothing. The options are only kept in the list that
     * getOverlays() exposes.
     */
    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public List<OverlayOptions> getOverlays() {
        return overlays;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update.target != null) target = update.target;
        zoom = Math.min(update.zoom, getMaxZoomLevel());
    }

    public LatLng getTarget() {
        return target;
    }

    public float getMaxZoomLevel() {
        return 21f;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration config) {
        locationConfig = config;
        follow();
    }

    public void setMyLocationData(MyLocationData data) {
        locationData = data;
        follow();
    }

    public MyLocationData getLocationData() {
        return locationData;
    }

    // FOLLOWING mode keeps the camera on the location dot.
    private void follow() {
        if (locationConfig != null && locationConfig.mode == MyLocationConfiguration.LocationMode.FOLLOWING && locationData != null) {
            target = new LatLng(locationData.latitude, locationData.longitude);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnMapClickListener(OnMapClickListener l) {
        mapClickListener = l;
    }

    public void setOnMyLocationClickListener(OnMyLocationClickListener l) {
        myLocationClickListener = l;
    }

    public void showInfoWindow(InfoWindow window) {
        mapView.showInfoWindow(window);
    }

    void onTap() {
        if (mapClickListener != null) mapClickListener.onMapClick(target != null ? target : new LatLng(0, 0));
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMyLocationClickListener {
        boolean onMyLocationClick();
    }
}
