/*
 * Lets the user choose a location on a Baidu map and hands it back to the launching screen.
 * onCreate initializes the SDK. initContentView then enables the my-location layer, starts a
 * LocationClient that reports once a second, and creates a GeoCoder. The first fix centres the map
 * and opens an info window with that fix's address. Taps on the map, a POI or the location dot
 * send a reverse-geocode request, and its result opens a new info window. Tapping an info window
 * returns lat, lng and address through setResult and finishes.
 */
package com.garvolix.seekliving.ui.main.me.team.create;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMyLocationClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment.Builder;
import com.garvolix.seekliving.utils.ToastUtil;

/**
 * 选择位置
 */
public class TeamLocationActivity extends BaseActivity {

    /**
     * Started in initContentView and stopped in onDestroy; it delivers fixes to myListener.
     */
    private LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationClickListener myLocationClickListener = new MyLocationClickListener();
    private MyMapClickListener myMapClickListener = new MyMapClickListener();
    /**
     * Mode of the my-location layer; initContentView sets it to NORMAL and the right title button
     * briefly switches it.
     */
    private MyLocationConfiguration.LocationMode mCurrentMode;
    private BitmapDescriptor mCurrentMarker;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private BitmapDescriptor gcodeBmp;
    private InfoWindow mInfoWindow;

    /**
     * One GeoCoder serves every reverse-geocode request in this screen; all results arrive in
     * getGeoCodeResultListener.
     */
    private GeoCoder mSearch = null; 
    private GetGeoCodeResultListener getGeoCodeResultListener = new GetGeoCodeResultListener(); 

    // UI相关
    boolean isFirstLoc = true; // 是否首次定位

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK must be initialized before setContentView inflates the layout holding the
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        gcodeBmp = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_gcoding);
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();
    }

    private int onCreateLayout() {
        return R.layout.activity_team_location_layout;
    }

    private void onInitView() {
        // initContentView assigns mBaiduMap, which the right title button's click handler uses.
        initContentView();
        initTitleBar();
    }

    private void onLoadData() {
    }

    private void initTitleBar() {
        replaceFragment(
                R.id.fl_team_create_location_title,
                DefaultTitleBarFragment.newInstance(new Builder()
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setLeftOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
                        .setTitleRes(R.string.team_get_location_text)
                        .setRightItemTextRes(R.string.team_map_location_text)
                        .setRightOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Applying FOLLOWING makes the map follow the location dot, which
                                // pulls the view back to the user. Switching straight back to
                                // NORMAL stops the map from tracking later fixes.
                                mCurrentMode = LocationMode.FOLLOWING;
                                mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                                        mCurrentMode, true, mCurrentMarker));
                                mCurrentMode = LocationMode.NORMAL;
                                mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                                        mCurrentMode, true, mCurrentMarker));
                            }
                        })));
    }

    private void initContentView() {
        mCurrentMode = LocationMode.NORMAL;
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setOnMapClickListener(myMapClickListener);
        mBaiduMap.setOnMyLocationClickListener(myLocationClickListener);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        // Fixes come in Baidu's bd09ll latitude/longitude, the system the map uses, so they go
        // straight into LatLng without conversion.
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 1000 ms until mLocClient.stop() in onDestroy.
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
        option.setAddrType("all");// 返回的定位结果包含地址信息
        mLocClient.setLocOption(option);
        mLocClient.start();

        mSearch = GeoCoder.newInstance();//反地址编码
        mSearch.setOnGetGeoCodeResultListener(getGeoCodeResultListener);
    }


    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // The fix's radius becomes the accuracy circle; the direction is a constant, not taken
            // from the fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                // Zooms to two levels below the map's maximum; for example, a maximum of 21 gives
                // 19.
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,
                        mBaiduMap.getMaxZoomLevel() - 2);
                mBaiduMap.animateMapStatus(u);
                // The address string is present because setIsNeedAddress(true) was requested in
                // initContentView.
                showInfoWindow(ll, location.getAddrStr(), location.getLatitude(), location.getLongitude());
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    private class MyLocationClickListener implements OnMyLocationClickListener {

        @Override
        public boolean onMyLocationClick() {
            System.out.println("----------onMyLocationClick---------");
            // Reverse-geocodes the client's last known fix rather than the tapped dot's data; the
            // result arrives in onGetReverseGeoCodeResult.
            LatLng ptCenter = new LatLng(mLocClient.getLastKnownLocation().getLatitude(), mLocClient.getLastKnownLocation().getLongitude());
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ptCenter));
            return false;
        }   
    }

    private class MyMapClickListener implements OnMapClickListener {

        @Override
        public void onMapClick(LatLng latlng) {
            System.out.println("----------onMapClick---------");
            // A tap on empty map sends the tapped point for reverse geocoding; the info window
            // opens only when the result comes back.
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latlng));
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            System.out.println("----------onMapPoiClick---------" + mapPoi.getName());
            // Only the POI's position is geocoded, so the window shows the geocoded address rather
            // than the POI name.
            mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mapPoi.getPosition()));
            return false;
        }
    }

    private class GetGeoCodeResultListener implements OnGetGeoCoderResultListener {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // On a null result or any error code, a toast is shown and the current info window is
            // left as it is.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {//没有找到检索结果
                ToastUtil.show(TeamLocationActivity.this, "抱歉，未能找到结果");
                return;
            } else {
                System.out.println("---------" + result.getBusinessCircle() + "-------");
                // A successful result opens an info window at the result's location, carrying its
                // address and coordinates into the click handler.
                showInfoWindow(result.getLocation(), result.getAddress(), result.getLocation().latitude, result.getLocation().longitude);
            }
        }
    }

    @SuppressLint("InflateParams")
    private void showInfoWindow(LatLng ll, final String address, final Double latitude, final Double longitude) {
        // Inflated without a parent (hence the lint suppression) because fromView turns it into a
        // bitmap; clicks are handled by the InfoWindow listener, not the view.
        View view = getLayoutInflater().inflate(R.layout.layout_team_location_popup, null);
        TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
        tv_location.setText(address);
        OnInfoWindowClickListener listener = new OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick() {
                // The launching intent is reused as the result, so its original extras also go
                // back. The result code comes from its "resultCode" extra; when that is absent it
                // is 0, which equals Activity.RESULT_CANCELED.
                Intent bundle = getIntent();
                bundle.putExtra("lat", latitude);
                bundle.putExtra("lng", longitude);
                bundle.putExtra("address", address);
                setResult(bundle.getIntExtra("resultCode", 0), bundle);
                finish();
            }
        };
        // A y offset of 0 anchors the window at the point itself.
        mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), ll, 0, listener);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }


    @Override
    public void onPause() {
        // MapView needs the activity lifecycle forwarded; the null check covers the field being
        // cleared in onDestroy.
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
        // Stops location updates, turns off the location layer and destroys the MapView. Setting
        // the field to null makes onReceiveLocation ignore any fix that arrives afterwards.
        super.onDestroy();
        gcodeBmp.recycle();
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
    }
}
