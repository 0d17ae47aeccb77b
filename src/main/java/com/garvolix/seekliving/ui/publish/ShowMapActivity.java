/*
 * Shows either one location or a set of points on an AMap 2D map, both read from the launching
 * intent, and passes a chosen destination to an installed navigation app. initData starts a
 * one-shot location fix whose result becomes the route origin, wires the marker and info-window
 * listeners, then getBundleData picks single- or multi-point mode from the "type" extra. Tapping a
 * marker bounces it, stores its position in clickedLatLng and offers the installed navigation
 * apps; openMap then builds a route URI from the stored fix and the destination. The MapView
 * receives the activity's lifecycle calls through the overrides below.
 */
package com.garvolix.seekliving.ui.publish;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableString;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.Projection;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.location.AMapGDLocationClient;
import com.garvolix.seekliving.location.LocationModel;
import com.garvolix.seekliving.location.OnLocationListener;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.OperatorType;

import java.util.ArrayList;
import java.util.Map;

// 显示地图上的位置的类
public class ShowMapActivity extends TitleBarXActivity {

	/**
	 * Assigned this activity in initData.
	 */
	public static ShowMapActivity instance = null;

	private MapView mMapView = null;
	private AMap mAMap;

	private AMapGDLocationClient locationClient;

	/**
	 * Filled by the first location fix and used as the route origin in openMap; both stay 0.0, and
	 * locationAddress stays null, until that fix arrives.
	 */
	private double locationLat=0.0,locationLng=0.0;
	private String locationAddress;

	/**
	 * Position of the last tapped marker; openMap uses it as the destination only in multi-point
	 * mode.
	 */
	private LatLng clickedLatLng;

	@Override
	public void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		instance = this;
		initTitleView();

		initAMap();

		mMapView=(MapView)findViewById(R.id.bmapView);

		// The map is fetched only while mAMap is unset, so a second initData keeps the same map
		// instance.
		if ( mAMap == null){
			mAMap = mMapView.getMap();
		}
		// The saved state passed here is the bundle that onSaveInstanceState fills through
		// mMapView; onResume, onPause and onDestroy forward the rest of the lifecycle.
		mMapView.onCreate(savedInstanceState);
		mMapView.setLongClickable(true);
		// 开启定位图层  设置定位的默认状态
		mAMap.setMyLocationEnabled(true);
		// A tap records the marker position before showOperatorDialog runs, so openMap can read it
		// if a single installed app is opened at once.
		mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				clickedLatLng = marker.getPosition();
				if (mAMap != null) {
					jumpPoint(marker);
				}

				showOperatorDialog();
				
				//true时mark不显示信息窗体，false时显示信息窗体
				return false;
			}
		});
		// 设置点击infoWindow事件监听器
		mAMap.setOnInfoWindowClickListener(new AMap.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
				
			}
		});

		// 设置自定义InfoWindow样式
		mAMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
			@Override
			public View getInfoContents(Marker marker) {
				// 信息窗口的内容视图
				try {
					View infoContent = ShowMapActivity.this.getLayoutInflater().inflate(
							R.layout.custom_info_contents, null);
					render(marker, infoContent);
					return infoContent;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			public View getInfoWindow(Marker marker) {
				// 整个信息窗口的视图，与内容视图使用同一布局
				try {
					View infoWindow = ShowMapActivity.this.getLayoutInflater().inflate(
							R.layout.custom_info_contents, null);
					render(marker, infoWindow);
					return infoWindow;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		});
		getBundleData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 用标记点的标题和snippet刷新信息窗口view
	 * @param marker
	 * @param view
	 */
	public void render(Marker marker, View view) {
		//对标题内容进行赋值
		String title = marker.getTitle();
		TextView titleUi = ((TextView) view.findViewById(R.id.title));
		if (title != null) {
			SpannableString titleText = new SpannableString(title);
			titleUi.setText(titleText);

		} else {
			titleUi.setText("");
		}
		//对snippet内容进行赋值
		String snippet = marker.getSnippet();
		TextView snippetUi = ((TextView) view.findViewById(R.id.snippet));
		if (snippet != null) {
			snippetUi.setVisibility(View.VISIBLE);
			SpannableString snippetText = new SpannableString(snippet);
			snippetUi.setText(snippetText);
		} else {
			snippetUi.setText("");
			snippetUi.setVisibility(View.GONE);
		}
	}

	/**
	 * Multi-point mode expects a serialized list of string maps with latitude, longitude, address
	 * and time keys. Any other type, or none, shows one point whose double extras default to 0, so
	 * a launch without coordinates centres on 0,0.
	 */
	private void getBundleData(){
		//获取位置信息类型
		Intent it = getIntent();
		//判断是显示的单点或多点
		String type = it.getStringExtra("type");
		// hasExtra is tested first, so a launch without "type" goes to single-point mode before
		// equals is reached.
		if(it.hasExtra("type") && type.equals("multiPoint")){
			ArrayList<Map<String,String>> mapPointsList = (ArrayList<Map<String, String>>) it.getSerializableExtra("mapPoints");
			//地图上显示多个标记点
			addMarkersToMap(mapPointsList);
		}else{
			double latitude = it.getDoubleExtra("latitude", 0);
			double longitude = it.getDoubleExtra("longitude", 0);
			String address = it.getStringExtra("address");

			LatLng point = new LatLng(latitude, longitude);
			showMap(latitude,longitude,address);
		}
	}
	
	private void initTitleView() {
		setBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		setTitleName(R.string.map_text);
		showTitleLine(true);
	}

	/**
	 * Bounce animation: the marker starts 100 screen pixels above its real position and falls back
	 * over 1500 ms. Each frame is reposted about 16 ms later until the interpolated value reaches
	 * 1.
	 */
	public void jumpPoint(final Marker marker) {

		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		Projection proj = mAMap.getProjection();
		final LatLng markerLatlng = marker.getPosition();
		Point startPoint = proj.toScreenLocation(markerLatlng);
		// A negative y offset moves the start point up on screen; it is then converted back to a
		// LatLng so the animation works in map coordinates.
		startPoint.offset(0, -100);
		final LatLng startLatLng = proj.fromScreenLocation(startPoint);
		final long duration = 1500;

		final Interpolator interpolator = new BounceInterpolator();
		handler.post(new Runnable() {
			@Override
			public void run() {
				long elapsed = SystemClock.uptimeMillis() - start;
				float t = interpolator.getInterpolation((float) elapsed
						/ duration);
				// Linear blend: t = 0 gives the raised start point and t = 1 gives the marker's
				// original position. Overshoot from BounceInterpolator makes it drop, rebound and
				// settle.
				double lng = t * markerLatlng.longitude + (1 - t)
						* startLatLng.longitude;
				double lat = t * markerLatlng.latitude + (1 - t)
						* startLatLng.latitude;
				marker.setPosition(new LatLng(lat, lng));
				if (t < 1.0) {
					handler.postDelayed(this, 16);
				}
			}
		});
	}

	/**
	 * Every animated camera move here takes 500 ms; callers pass a null callback.
	 */
	private void changeCamera(CameraUpdate update, AMap.CancelableCallback callback) {
		mAMap.animateCamera(update, 500, callback);
	}

	/**
	 * 地图上显示单点
	 * @param latitude
	 * @param longitude
	 * @param address
	 */
	private void showMap(double latitude,double longitude,String address){
		LatLng latLng=new LatLng(latitude, longitude);
		// CameraPosition arguments are target, zoom 18, tilt 0 and bearing 30.
		changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
				latLng, 18, 0, 30)), null);
		// Clearing first leaves exactly one marker, whose info window is opened at once.
		mAMap.clear();
		Marker maker = mAMap.addMarker(new MarkerOptions().position(latLng)
				.zIndex(18).title(address)
				.icon(BitmapDescriptorFactory.defaultMarker(0)));
		//点标记显示窗口
		maker.showInfoWindow();
	}
	/**
	 * 地图上添加标记点
	 * @param mapPointsList 地图多点
	 */
	private void addMarkersToMap(ArrayList<Map<String,String>> mapPointsList){
		int size = mapPointsList.size();
		//当只有一个点的时候，把地图缩放到该点上
		if(size==1){
			double latitude = Double.parseDouble(mapPointsList.get(0).get("latitude"));
			double longitude = Double.parseDouble(mapPointsList.get(0).get("longitude"));
			LatLng latLng=new LatLng(latitude, longitude);
			changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
					latLng, 18, 0, 30)), null);
		}else{
			//有多个标记点时地图边界的留白
			int zoom = 10;
			//设置一个监听，在地图加载完毕后调用，可以在回调里实现将标注全部显示在视图范围内的必要操作。
			mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
				@Override
				public void onMapLoaded() {
					LatLngBounds.Builder builder = new LatLngBounds.Builder();//地理坐标范围
					//添加所有标记点作为边界点
					for (int i = 0; i < mapPointsList.size(); i++) {
						Map<String,String> mapPoint = mapPointsList.get(i);
						Double latitude = Double.parseDouble(mapPoint.get("latitude"));
						Double longitude = Double.parseDouble(mapPoint.get("longitude"));
						LogUtils.i("showmap","latitude:" + latitude + "longtitude:" + longitude);
						LatLng point = new LatLng( latitude, longitude);
						builder.include(point);
					}
					LatLngBounds bounds = builder.build();//根据前面添加的点生成一个地理坐标范围
					mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, zoom));//移动地图。
					
				}
			});
		}
		//先清空地图上的所有标记点
		mAMap.clear();
		//创建标记点
		for (int i = 0; i < mapPointsList.size(); i++) {
			// Each entry must hold parseable latitude and longitude strings; Double.parseDouble
			// throws on a null or malformed value and stops the loop.
			Map<String,String> mapPoint = mapPointsList.get(i);
			double latitude = Double.parseDouble(mapPoint.get("latitude"));
			double longitude = Double.parseDouble(mapPoint.get("longitude"));
			String address = mapPoint.get("address");
			LatLng latLng=new LatLng(latitude, longitude);
			Marker maker = mAMap.addMarker(new MarkerOptions().position(latLng)
					.zIndex(18).title("地点："+address)
					.snippet("时间："+TimesUtils.getDateCompareCurrentDate(mapPoint.get("time")))
					.icon(BitmapDescriptorFactory.defaultMarker(0)));
			//第一个Marker上显示infowindow
			if(i==0){
				maker.showInfoWindow();
			}
		}
	}

	/**
	 * The map view is paused before the activity itself.
	 */
	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		if(mMapView!=null){
			mMapView.onResume();
		}
		super.onResume();
	}

	/**
	 * The my-location layer is turned off before the view is destroyed; mMapView is then nulled,
	 * which onResume checks.
	 */
	@Override
	protected void onDestroy() {
		// 关闭定位图层
		mAMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);

	}

	/**
	 * Has the public View-parameter signature that an android:onClick layout handler requires.
	 */
	public void back(View v){
		finish();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_amap;
	}

	/**
	 * 初始化高德地图
	 */
	private void initAMap(){
		// The listener stops the client on the first fix, so only one reading is kept; a failure
		// just prints its tip, and a constructor exception leaves the origin at 0.0.
		try {
			locationClient = new AMapGDLocationClient(this);
			locationClient.setLocationListener(new OnLocationListener() {
				@Override
				public void onReceiveLocation(LocationModel location) {
					locationClient.stop();
					locationLat = location.getLatitude();
					locationLng = location.getLongitude();
					locationAddress = location.getAddress();
				}

				@Override
				public void onFailReceiveLocation(String tips) {
					System.out.println(tips);
				}
			});
			locationClient.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示操作dialog
	 */
	private void showOperatorDialog() {
		// Only apps found installed by package name are offered. None shows a toast; exactly one
		// opens directly; two or three show the chooser dialog.
		ArrayList<OperatorType> typeList = new ArrayList<>();

		if(Tools.checkPackage(ShowMapActivity.this,"com.autonavi.minimap")) {
			typeList.add(new OperatorType(R.drawable.listview_item_selector,
					R.string.gaode_map_text,R.color.app_black_content_color,"gaodeMap"));
		}
		if(Tools.checkPackage(ShowMapActivity.this,"com.baidu.BaiduMap")) {
			typeList.add(new OperatorType(R.drawable.listview_item_selector,
					R.string.baidu_map_text,R.color.app_black_content_color,"baiduMap"));
		}
		if(Tools.checkPackage(ShowMapActivity.this,"com.google.android.apps.maps")) {
			typeList.add(new OperatorType(R.drawable.listview_item_selector,
					R.string.google_map_text,R.color.app_black_content_color,"googleMap"));
		}

		if(typeList.size() == 0){
			ToastUtil.show(ShowMapActivity.this,"请安装第三方地图方可导航");
			return;
		}else if(typeList.size() == 1){
			openMap(typeList.get(0).getType());
			return;
		}

		final OperatorButtonDialog dialog = new OperatorButtonDialog(
				ShowMapActivity.this, typeList);
		dialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
			@Override
			public void onButtonClick(OperatorType operatorType) {
				String type = operatorType.getType();
				openMap(type);
			}
		});
		dialog.showDialog();
	}

	private void openMap(String type){
		Intent intent1 = getIntent();
		// In multi-point mode the destination is the clicked marker's position. Otherwise it is
		// read from the single-point intent extras, which default to 0 when absent.
		double latitude = intent1.getDoubleExtra("latitude", 0);
		double longitude = intent1.getDoubleExtra("longitude", 0);
		if ("multiPoint".equals(intent1.getStringExtra("type")) && clickedLatLng != null) {
			latitude = clickedLatLng.latitude;
			longitude = clickedLatLng.longitude;
		}
		// The address comes from the intent extras in both modes.
		String address = intent1.getStringExtra("address");
		// A type matching none of the cases starts nothing.
		switch (type){
			case "gaodeMap":
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.addCategory(Intent.CATEGORY_DEFAULT);

				intent.setPackage("com.autonavi.minimap");
				// The origin is the stored location fix and the destination is the chosen point;
				// all values are joined into the URI as plain text.
				intent.setData(Uri.parse("amapuri://route/plan/?sourceApplication="
						+ "蘑菇丁"
						+ "&sid=BGVIS1"
						+ "&slat="
						+ locationLat
						+ "&slon="
						+ locationLng
						+ "&sname="
						+ locationAddress
						+ "&did=BGVIS2"
						+ "&dlat="
						+ latitude + "&dlon=" + longitude + "&dname=" + address + "&dev=0" + "&t=0"));

				startActivity(intent);
				break;
			case "baiduMap":
				//调用百度地图导航
				Intent intent2 = new Intent();
				// The origin is given as one "lat,lng" pair and the region as the destination
				// address.
				intent2.setData(Uri
						.parse("baidumap://map/direction?region=" + address + "&origin="+locationLat+","+locationLng+"&destination="
								+ latitude + "," + longitude + "&coord_type=bd09ll&mode=driving&src=andr.baidu.openAPIdemo"));
				startActivity(intent2);
				break;
			case "googleMap":
				// Only the destination is given; the navigation app chooses the origin itself.
				Uri mUri = Uri.parse("google.navigation:q="+latitude+","+longitude+", + Sydney +Australia");  
				Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);  
				mIntent.setPackage("com.google.android.apps.maps"); 
				startActivity(mIntent);  
				break;
		}
	}
}
