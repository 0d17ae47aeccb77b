/*
 * Lets the user pick a place on a Baidu map and hand it back to the fragment that opened it.
 * onCreate initialises the map SDK; onInitView then builds the map, starts a LocationClient that
 * reports a fix every second, and creates a GeoCoder. The first fix centres and zooms the map and
 * opens an info window with its address. Later taps on the map, on a POI or on the own-location
 * dot start a reverse geocode, and its result opens a new info window at the found point. Tapping
 * an info window puts lat, lng and address into a Bundle, returns it through setResult with the
 * tag and resultCode taken from the arguments, and closes the fragment.
 */
package com.garvolix.seekliving.ui.main.me.team.create;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.utils.ToastUtil;

public class TeamLocationFragment extends AnimationFragment {
	// 地图定位
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private InfoWindow mInfoWindow;
	// 地位图层代码-----------------------
	private MyLocationConfiguration.LocationMode mCurrentMode;
	private BitmapDescriptor mCurrentMarker;
	// 定位相关
	private LocationClient mLocClient;
	/**
	 * Receives every fix from mLocClient once initContentView registers it; it reads mMapView to
	 * tell whether the view still exists.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	private MyLocationClickListener myLocationClickListener = new MyLocationClickListener();
	private MyMapClickListener myMapClickListener = new MyMapClickListener();

	private GeoCoder mSearch = null;
	private GetGeoCodeResultListener getGeoCodeResultListener = new GetGeoCodeResultListener();

	private BitmapDescriptor gcodeBmp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs in onCreate, so the SDK is initialised before the layout holding the MapView is
		// inflated in the view lifecycle.
		SDKInitializer.initialize(getActivity().getApplicationContext());
		gcodeBmp = BitmapDescriptorFactory
				.fromResource(R.drawable.icon_gcoding);
	}

	@Override
	public int onCreateLayout() {
		return R.layout.activity_team_location_layout;
	}

	@Override
	public void onInitView(View view) {
		initContentView();
		initTitleBar();
	}

	@Override
	protected void onLoadData() {

	}

	private void initTitleBar() {
		replaceFragment(R.id.fl_team_create_location_title,
				new DefaultTitleBarFragment(new DefaultTitleBarFragment.Builder()
						.setLeftItemLeftImageRes(R.drawable.icon_back_white)
						.setTitleRes(R.string.team_get_location_text)
						.setRightItemTextRes(R.string.team_map_location_text)
						.setRightOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// Switching to FOLLOWING re-centres the map on the current
								// location, and switching straight back to NORMAL lets the user
								// pan freely again.
								mCurrentMode = MyLocationConfiguration.LocationMode.FOLLOWING;
								mBaiduMap
										.setMyLocationConfigeration(new MyLocationConfiguration(
												mCurrentMode, true,
												mCurrentMarker));
								mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
								mBaiduMap
										.setMyLocationConfigeration(new MyLocationConfiguration(
												mCurrentMode, true,
												mCurrentMarker));
							}
						})));
	}

	private void initContentView() {
		// The map starts in NORMAL mode, so it does not track the user until the title bar's right
		// item is tapped.
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);
		// Both map taps and taps on the own-location dot go to reverse geocoding; they are wired
		// before location updates start.
		mBaiduMap.setOnMapClickListener(myMapClickListener);
		mBaiduMap.setOnMyLocationClickListener(myLocationClickListener);
		mLocClient = new LocationClient(getActivity());
		// The listener is registered before start() so the first fix is delivered to it.
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		// bd09ll yields coordinates in the Baidu map's own system, so fixes can be put into a
		// LatLng without conversion.
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 1000 ms, so onReceiveLocation keeps being called while the client
		// runs.
		option.setScanSpan(1000);
		// Address data is needed because the first fix shows location.getAddrStr() in the info
		// window.
		option.setIsNeedAddress(true);
		option.setNeedDeviceDirect(true);
		option.setAddrType("all");
		mLocClient.setLocOption(option);
		mLocClient.start();
		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		// One listener serves all three tap sources, so each reverse geocode result is handled the
		// same way.
		mSearch.setOnGetGeoCodeResultListener(getGeoCodeResultListener);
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
		gcodeBmp.recycle();
		// Location updates stop before the map is destroyed, and mMapView is set to null so any
		// callback that still arrives returns early in onReceiveLocation.
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
	}

	@SuppressLint("InflateParams")
	private void showInfoWindow(final LatLng ll, final String address,
			final Double latitude, final Double longitude) {
		// A fresh popup view is inflated on each call and turned into a bitmap, so the whole
		// window acts as one click target.
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.layout_team_location_popup, null);
		TextView tv_location = (TextView) view.findViewById(R.id.tv_location);
		tv_location.setText(address);
		InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
			public void onInfoWindowClick() {
				Bundle bundle = new Bundle();
				// These keys (lat, lng, address) are the ones TeamLookLocationFragment reads from
				// its arguments.
				bundle.putDouble("lat", latitude);
				bundle.putDouble("lng", longitude);
				bundle.putString("address", address);
				// The caller must have put a "tag" string and a "resultCode" int into this
				// fragment's arguments.
				setResult(getArguments().getString("tag"), bundle,
						getArguments().getInt("resultCode"));
				finishFragment();
			}
		};

		mInfoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view),
				ll, 0, listener);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	// 定位
	boolean isFirstLoc = true;// 是否首次定位

	/**
	 * 定位SDK监听函数(获取经纬度、半径)
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// Accuracy comes from the fix radius, but the heading is always set to 100 degrees
			// rather than read from the fix.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// isFirstLoc flips only once, so later fixes move the location dot without re-zooming
			// or reopening the info window.
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				// 设置缩放中心点；缩放比例；
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll,
						mBaiduMap.getMaxZoomLevel() - 2);
				// Zooms to two levels below the map's maximum; for example, a maximum of 21 gives
				// a zoom of 19.
				mBaiduMap.animateMapStatus(u);
				// 设置显示的位置
				showInfoWindow(ll, location.getAddrStr(),
						location.getLatitude(), location.getLongitude());
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * 获取点击你所在定位地点的详细信息
	 */
	private class MyLocationClickListener implements BaiduMap.OnMyLocationClickListener {
		@Override
		public boolean onMyLocationClick() {
			System.out.println("----------onMyLocationClick---------");
			// Uses the client's last known fix rather than waiting for a new one.
			LatLng ptCenter = new LatLng(mLocClient.getLastKnownLocation()
					.getLatitude(), mLocClient.getLastKnownLocation()
					.getLongitude());
			// 反Geo搜索
			mSearch.reverseGeoCode(new ReverseGeoCodeOption()
					.location(ptCenter));
			return false;
		}
	}

	/**
	 * 获取点击地图某一点的详细信息
	 */
	private class MyMapClickListener implements BaiduMap.OnMapClickListener {
		/**
		 * A plain map tap reverse-geocodes the exact tapped coordinate.
		 */
		@Override
		public void onMapClick(LatLng latlng) {
			System.out.println("----------onMapClick---------");
			// 反Geo搜索
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latlng));
		}

		@Override
		public boolean onMapPoiClick(MapPoi mapPoi) {
			System.out.println("----------onMapPoiClick---------"
					+ mapPoi.getName());
			// 反Geo搜索
			mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(mapPoi
					.getPosition()));
			return false;
		}
	}

	/**
	 * 反地理坐标解析
	 */
	private class GetGeoCodeResultListener implements OnGetGeoCoderResultListener {
		@Override
		public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			// A null result or any error code shows a "sorry, no result found" toast, and the info
			// window is left as it is.
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				ToastUtil.show(getActivity(), "抱歉，未能找到结果");
			} else {
				System.out.println("---------" + result.getBusinessCircle()
						+ "-------");
				// The popup is anchored at the geocoder's own location for the result and shows
				// its full address.
				showInfoWindow(result.getLocation(), result.getAddress(),
						result.getLocation().latitude, result.getLocation().longitude);
			}
		}
	}
}
