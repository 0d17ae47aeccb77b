/*
 * Shows a given place on a Baidu map without letting the user pick a new one. initContentView
 * reads lat, lng and address from the arguments, in the keys TeamLocationFragment returns. It
 * centres the map there two levels below the maximum zoom, adds a marker using the bitmap loaded
 * in onCreate, and opens a popup with the address above it. A GeoCoder is also created with a
 * listener whose callbacks are empty.
 */
package com.garvolix.seekliving.ui.main.me.team.create;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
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
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;

@SuppressLint("InflateParams")
public class TeamLookLocationFragment extends AnimationFragment {
	// 地图定位
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private InfoWindow mInfoWindow;
	private GeoCoder mSearch = null;
	private GetGeoCodeResultListener getGeoCodeResultListener = new GetGeoCodeResultListener();

	private BitmapDescriptor gcodeBmp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SDK initialisation happens in onCreate, before onInitView touches the MapView.
		SDKInitializer.initialize(getActivity().getApplicationContext());
		gcodeBmp = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_location_img);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.activity_team_location_layout;
	}

	@Override
	public void onInitView(View view) {
		initTitleBar();
		initContentView();
	}

	@Override
	protected void onLoadData() {
	}

	private void initTitleBar() {
		replaceFragment(R.id.fl_team_create_location_title,
				new DefaultTitleBarFragment(new DefaultTitleBarFragment.Builder()
						.setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setTitleRes(R.string.team_get_location_text)));
	}

	private void initContentView() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(getGeoCodeResultListener);
		// 获取定位位置
		Bundle arg = getArguments();
		// A missing "lat" or "lng" key defaults to 0, which puts the marker at 0,0.
		double lat = arg.getDouble("lat", 0);
		double lng = arg.getDouble("lng", 0);
		String address = arg.getString("address");
		LatLng ll = new LatLng(lat, lng);
		// 设置缩放中心点；缩放比例；
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,
				mBaiduMap.getMaxZoomLevel() - 2);
		mBaiduMap.animateMapStatus(u);

		// The marker sits at z-index 9 and uses the gcodeBmp bitmap, so that bitmap must still be
		// valid whenever the view is built.
		OverlayOptions ooA = new MarkerOptions().position(ll).icon(gcodeBmp)
				.zIndex(9).draggable(true);
		mBaiduMap.addOverlay(ooA);
		setPopWindow(address, ll);
	}

	private void setPopWindow(final String address, final LatLng ll) {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.layout_team_location_popup, null);
		TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
		tv_location.setText(address);
		// The -30 y offset moves the popup up from the point so it sits above the marker icon;
		// with no click listener, tapping it does nothing.
		mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view),
				ll, -30, null);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	@Override
	public void onPause() {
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
	public void onDestroyView() {
		super.onDestroyView();
		// The location layer is switched off before the map view is destroyed, and mMapView is set
		// to null so onPause and onResume skip it afterwards.
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The marker bitmap made in onCreate is released with the fragment, so a recreated
		// view can still use it.
		gcodeBmp.recycle();
	}

	/**
	 * 反地理坐标解析
	 */
	private class GetGeoCodeResultListener implements OnGetGeoCoderResultListener {
		@Override
		public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
		}

		@Override
		@SuppressLint("InflateParams")
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		}
	}
}
