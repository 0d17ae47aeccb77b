/*
 * Shows, read-only, a location passed in through the "lat", "lng" and "address" extras, using the
 * same map layout as the picker. After initializing the SDK, initContentView centres the map on
 * the point, adds a marker with gcodeBmp and opens an info window showing the address. A GeoCoder
 * is created, but both of its listener callbacks are empty, so no geocoding result changes the
 * screen.
 */
package com.garvolix.seekliving.ui.main.me.team.create;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment.Builder;

/**
 * 查看位置
 */
@SuppressLint("InflateParams")
public class TeamLookLocationActivity extends BaseActivity {

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor gcodeBmp;
    private InfoWindow mInfoWindow;

    private GeoCoder mSearch = null; 
    private GetGeoCodeResultListener getGeoCodeResultListener = new GetGeoCodeResultListener(); 

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView inflates the MapView.
        SDKInitializer.initialize(getApplicationContext());
        gcodeBmp = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_location_img);
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    private int onCreateLayout() {
        return R.layout.activity_team_location_layout;
    }

    private void onInitView() {
        initTitleBar();
        initContentView();
    }

    private void onLoadData() {
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_team_create_location_title, DefaultTitleBarFragment.newInstance(new Builder()
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setTitleRes(R.string.team_get_location_text)
                .setLeftOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })));
    }

    private void initContentView() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);

        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(getGeoCodeResultListener);

        Intent intent = getIntent();
        // Missing coordinates default to 0, which centres the map on latitude 0, longitude 0. A
        // missing address gives null, shown as empty text.
        double lat = intent.getDoubleExtra("lat", 0);
        double lng = intent.getDoubleExtra("lng", 0);
        String address = intent.getStringExtra("address");

        LatLng ll = new LatLng(lat, lng);
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,
                mBaiduMap.getMaxZoomLevel() - 2);
        mBaiduMap.animateMapStatus(u);
        // zIndex 9 draws the marker above lower overlays. It is draggable, but nothing listens for
        // drags, so moving it changes nothing.
        OverlayOptions ooA = new MarkerOptions().position(ll).icon(gcodeBmp)
                .zIndex(9).draggable(true);
        mBaiduMap.addOverlay(ooA);

        // The popup is opened after the marker so both appear at the same point.
        setPopWindow(address, ll);
    }

    private void setPopWindow(String address, LatLng ll) {
        View view = getLayoutInflater().inflate(R.layout.layout_team_location_popup, null);
        TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
        tv_location.setText(address);
        // The y offset of -30 shifts the window relative to the point. The null listener makes it
        // display-only, unlike the picker's window, which returns a result.
        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll, -30, null);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    private class GetGeoCodeResultListener implements OnGetGeoCoderResultListener {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        @SuppressLint("InflateParams")
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        }
    }

    @Override
    public void onPause() {
        // Forwards the lifecycle to the MapView; the null check covers the field cleared in
        // onDestroy.
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Turns off the location layer and destroys the MapView, then clears the field so the
        // pause and resume guards skip it.
        super.onDestroy();
        gcodeBmp.recycle();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
    }
}
