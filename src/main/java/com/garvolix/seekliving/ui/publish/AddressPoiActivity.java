/*
 * Lets the user pick an address: it gets a location fix, centres the map on it with a marker, and
 * runs a paged POI search within 1000 m of the fix. The results fill a list, and tapping a row
 * returns the address, detail and coordinates with result code 18. Scrolling to the bottom of the
 * list asks for the next page. The location callback, the search button, the scroll listener and
 * the search callback all share currentPage, query, lp, city and hasMoreData. A search only runs
 * once the first usable fix has set lp.
 */
package com.garvolix.seekliving.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMap.CancelableCallback;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.poisearch.PoiSearch.OnPoiSearchListener;
import com.amap.api.services.poisearch.PoiSearch.SearchBound;
import com.garvolix.seekliving.MyApp;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.location.AMapGDLocationClient;
import com.garvolix.seekliving.location.LocationModel;
import com.garvolix.seekliving.location.OnLocationListener;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.publish.adapter.AddressPoiAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择地址
 * 
 */
public class AddressPoiActivity extends TitleBarActivity {

	private MapView mMapView;
	private AMap mAMap;
	private ListView address_lv;
	private AddressPoiAdapter arrayAdapter;

	private AMapGDLocationClient locationClient;//定位

	private double lat;// 纬度
	private double lng;// 经度
	/**
	 * Built from the location fix, and added as the only row when a search leaves the list empty,
	 * so the current position can still be chosen.
	 */
	private PoiItem poiItem;// 解析地址
	/**
	 * Stops onScroll from sending a request for each of its many calls during one gesture; the
	 * flag is cleared when a new scroll starts.
	 */
	private boolean mHasRequestedMore;
	/**
	 * A value of 0 means the first page: the callback clears the list and toasts on empty results.
	 * Any other value appends rows, or clears hasMoreData when the page comes back empty.
	 */
	private int currentPage = 0;// 第一页开始，POI搜索页数
	private String province = "";
	private String city = "";
	/**
	 * Becomes true after any non-empty page and false only when a later page comes back empty or
	 * fails.
	 */
	private boolean hasMoreData = false;// 有更多数据

	private PoiSearch mPoiSearch;
	private PoiResult poiResult; // poi返回的结果
	/**
	 * The latest query sent; the callback drops any result whose query is not equal to it.
	 */
	private PoiSearch.Query query;// Poi查询条件类
	/**
	 * Stays null until the first valid fix, and doSearchQuery does nothing while it is null.
	 */
	private LatLonPoint lp;// 中心点

	private FrameLayout map_fl;
	private LinearLayout search_ll;
	private EditText search_et;
	private LoadingLayout loadingLayout;

	private ImageView confirm_search_iv, location_iv;
	private boolean canNoAddress = false;
	private LinearLayout ll_noSelectAddress;

	// 跳转来源
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_poi);

		// getBundleData must run before initContentView, which reads canNoAddress. The loading
		// layout and the map must exist before initContentView calls initAMap, whose callbacks use
		// both.
		getBundleData();
		initTitle();// 初始化头部标题栏
		initLoadingLayout();
		initMapView(savedInstanceState);
		initContentView();// 初始化相关控件

	}

	/**
	 * 获取bundle数据
	 */
	private void getBundleData() {
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		canNoAddress = intent.getBooleanExtra("canNoAddress", false);
	}

	/**
	 * 初始化头部标题
	 */
	private void initTitle() {
		showBackImage(true);
		showOtherImage(false);
		setTitleName(R.string.publish_address);
		setBackListener(onClick());
		setOtherImgListener(onClick());
	}

	/**
	 * Only the back button id is handled; the other title image shares this listener and falls to
	 * default.
	 */
	private OnClickListener onClick() {
		return new OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.title_back_iv:// 返回事件
					Tools.HideKeyboard(search_et);
					finish();
					break;
				default:
					break;
				}
			}
		};
	}

	private void initLoadingLayout() {
		// The guard wraps the content only once; the loading view stays until results arrive or
		// the location fails.
		if (loadingLayout == null) {
			loadingLayout = LoadingLayout.wrap(findViewById(R.id.address_content_ll));
			loadingLayout.showLoading();
		}
	}

	/**
	 * 初始化地图
	 */
	private void initMapView(Bundle savedInstanceState) {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.onCreate(savedInstanceState);// 此方法必须重写
		mAMap = mMapView.getMap();
		mMapView.setLongClickable(true);
		// 设置地图是否显示我的位置图层，矢量小蓝点
		mAMap.setMyLocationEnabled(true);
	}

	/**
	 * 地址数据列表
	 */
	private void initContentView() {
		ll_noSelectAddress = (LinearLayout) findViewById(R.id.ll_noSelectAddress);
		// The option returns a placeholder with no real position: the same string for both address
		// fields, 0.0 for both coordinates, and the same result code 18 as a normal selection.
		if (canNoAddress) {
			ll_noSelectAddress.setVisibility(View.VISIBLE);
			ll_noSelectAddress.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = getIntent();
					intent.putExtra("address", MyApp.getContext().getString(R.string.p_address_text));// 地址信息
					intent.putExtra("addressDetail", MyApp.getContext().getString(R.string.p_address_text));// 详细地址信息
					intent.putExtra("lat", 0.0);// 纬度
					intent.putExtra("lng", 0.0);// 经度
					setResult(18, intent);// 回传数据返回来源页面
					finish();
				}
			});
		} else {
			ll_noSelectAddress.setVisibility(View.GONE);
		}
		FrameLayout mapLayout = (FrameLayout) findViewById(R.id.map_fl);
		ViewGroup.LayoutParams params = mapLayout.getLayoutParams();
		// The map area takes half the display height.
		params.height = Tools.getDisplayHeight(this) / 2;
		mapLayout.setLayoutParams(params);

		search_ll = (LinearLayout) findViewById(R.id.search_ll);
		search_ll.setVisibility(View.VISIBLE);
		search_et = (EditText) findViewById(R.id.search_et);

		confirm_search_iv = (ImageView) findViewById(R.id.confirm_search_iv);
		confirm_search_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resetting to page 0 makes the callback replace the old rows instead of appending
				// to them.
				currentPage = 0;
				doSearchQuery(search_et.getText().toString().trim());// 输入搜索内容发起搜索
				// 隐藏软键盘
				Tools.HideKeyboard(search_et);
			}
		});

		location_iv = (ImageView) findViewById(R.id.locaiont_iv);
		location_iv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears the keyword so the next fix searches nearby with an empty keyword. A new
				// client is built when onPause has set the field to null.
				search_et.setText("");
				if (locationClient != null) {
					locationClient.start();
				} else {
					initAMap();
				}
			}
		});

		address_lv = (ListView) findViewById(R.id.address_lv);
		arrayAdapter = new AddressPoiAdapter(this);
		address_lv.setAdapter(arrayAdapter);
		/*
		 * 滑到底部自动加载下一页更多数据
		 */
		address_lv.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any non-idle state clears the guard, so the next time the bottom is reached in a
				// new gesture a request can go out.
				if (scrollState != SCROLL_STATE_IDLE) {
					mHasRequestedMore = false;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (!mHasRequestedMore && arrayAdapter.getCount() > 0) {
					// Example: firstVisibleItem 42 plus visibleItemCount 8 gives 50, which is at
					// least totalItemCount 50, so the bottom has been reached.
					boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount;
					if (loadMore && hasMoreData) {
						showProgressDialog();
						mHasRequestedMore = true;
						currentPage = currentPage + 1;
						doSearchQuery(search_et.getText().toString().trim());
					}
				}
			}
		});

		// 列表单击回传数据
		address_lv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				final Intent intent = getIntent();

				final String PoiName = ((PoiItem) arrayAdapter.getItem(position)).getTitle();
				String address = "";
				// When province is empty or differs from city, province, city and name are joined,
				// e.g. "P · C · N". When they are equal, city appears once: "C · N". With an empty
				// name no separator is added, so province and city run together.
				if (StringUtil.isEmpty(province) || !province.equals(city)) {
					if (!StringUtil.isEmpty(province)) {
						address += province + (StringUtil.isEmpty(PoiName) ? "" : " · ");
					}
					if (!StringUtil.isEmpty(city)) {
						address += city + (StringUtil.isEmpty(PoiName) ? "" : " · ");
					}
					if (!StringUtil.isEmpty(PoiName)) {
						address += PoiName;
					}
				} else {
					if (!StringUtil.isEmpty(city)) {
						address += city + (StringUtil.isEmpty(PoiName) ? "" : " · ");
					}
					if (!StringUtil.isEmpty(PoiName)) {
						address += PoiName;
					}
				}
				PoiItem poiItem = (PoiItem) arrayAdapter.getItem(position);
				intent.putExtra("address", address);// 地址信息
				// City, district and snippet are concatenated with no separator.
				intent.putExtra("addressDetail", poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());// 详细地址信息
				intent.putExtra("lat", poiItem.getLatLonPoint().getLatitude());// 纬度
				intent.putExtra("lng", poiItem.getLatLonPoint().getLongitude());// 经度
				setResult(18, intent);// 回传数据返回来源页面
				// For the work-address source, the same detail and coordinates are also posted on
				// the EventBus for subscribers, in addition to the activity result.
				if (!StringUtil.isEmpty(type) && type.equals(SelectGoType.workAddress.getName())) {// 名片的工作地址
					Event.PublishSelectResultEvent selectRes = new Event.PublishSelectResultEvent();
					selectRes.setTag(SelectGoType.workAddress.getName());
					selectRes.setResultCode(SelectGoType.workAddress.getResultCode());
					selectRes.setName(poiItem.getCityName() + poiItem.getAdName() + poiItem.getSnippet());
					selectRes.setLat(poiItem.getLatLonPoint().getLatitude());
					selectRes.setLng(poiItem.getLatLonPoint().getLongitude());
					EventBus.getDefault().post(selectRes);
				}
				Tools.HideKeyboard(search_et);// 隐藏软键盘
				finish();
			}
		});
		initAMap();
	}

	/**
	 * 启用定位
	 */
	private void initAMap() {
		// Builds a new client on each call; the listener stops it after the first usable fix.
		try {
			// 定位
			locationClient = new AMapGDLocationClient(this);
			// 定位初始化
			locationClient.setLocationListener(new OnLocationListener() {

				@Override
				public void onReceiveLocation(LocationModel locationModel) {
					// A null model or a latitude of exactly 0 counts as failure. The client is not
					// stopped in that case, so later reports still reach this listener.
					if (locationModel == null) {
						loadingLayout.showEmptyView(R.drawable.icon_me_address_blank, "定位失败");
						return;
					}
					// 获取定位信息
					double lat = locationModel.getLatitude();
					double lon = locationModel.getLongitude();
					if (lat == 0) {
						loadingLayout.showEmptyView(R.drawable.icon_me_address_blank, "定位失败");
						return;
					}
					// Stopping here keeps later updates from re-centring the map and restarting
					// the search.
					locationClient.stop();
					AddressPoiActivity.this.lat = lat;
					AddressPoiActivity.this.lng = lon;

					province = locationModel.getProvince();
					city = locationModel.getCity();
					lp = new LatLonPoint(lat, lon);
					poiItem = new PoiItem(locationModel.getBuildId(), lp, locationModel.getPoiName(),
							locationModel.getAddress());
					poiItem.setCityName(locationModel.getCity());
					poiItem.setProvinceName(locationModel.getProvince());
					poiItem.setAdName(locationModel.getDistrict());
					LatLng ll = new LatLng(lat, lon);
					showLocationMap(ll); 
					// Page 0 with an empty keyword lists the typed categories near the fix.
					currentPage = 0;
					doSearchQuery("");
				}

				@Override
				public void onFailReceiveLocation(String errorMsg) {
					System.out.println(errorMsg);
				}
			});
			locationClient.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转至定位中心点
	 * 
	 * @param ll
	 */
	private void showLocationMap(LatLng ll) {
		// 把中心点移动到当前位置
		changeCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(ll, 18, 0, 30)), null);
		// 清楚所有图层
		mAMap.clear();
		// 显示小点(当前位置点)
		mAMap.addMarker(new MarkerOptions().position(ll).zIndex(18).icon(BitmapDescriptorFactory.defaultMarker(0)));
	}

	/**
	 * Animates over 500 ms. The callback may be null, as showLocationMap passes.
	 */
	private void changeCamera(final CameraUpdate update, final CancelableCallback callback) {
		mAMap.animateCamera(update, 500, callback);
	}

	/**
	 * POI检索
	 * 
	 * @param keyWord
	 */
	protected void doSearchQuery(String keyWord) {
		// The keyword is combined with the category list, separated by "|", and limited to the
		// city from the last fix. Up to 50 items are requested per page, starting at page 0.
		query = new PoiSearch.Query(keyWord, "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施|事件活动|室内设施|通行设施",
				city);
		query.setPageSize(50);// 设置每页最多返回多少条poiitem
		query.setPageNum(currentPage);// 设置查询页码

		// Before the first fix lp is null, so the search button and scroll loading send nothing.
		if (lp != null) {
			mPoiSearch = new PoiSearch(this, query);
			mPoiSearch.setOnPoiSearchListener(onPoiSearchListener);
			// 设置搜索区域为以lp点为圆心，其周围1000米范围
			mPoiSearch.setBound(new SearchBound(lp, 1000, true));
			mPoiSearch.searchPOIAsyn();// 异步搜索
		}
	}

	/**
	 * POI 搜索回调
	 */
	OnPoiSearchListener onPoiSearchListener = new OnPoiSearchListener() {

		@Override
		public void onPoiSearched(PoiResult result, int code) {
			// Closes the progress dialog that the scroll listener shows while loading a page.
			if (mypDialog != null && mypDialog.isShowing()) {
				mypDialog.dismiss();
			}
			// 1000 is the AMap success code. Any other code is shown as a toast on the first page,
			// or ends paging on later pages.
			if (code == 1000) {// 返回成功
				if (result != null && result.getQuery() != null) {// 搜搜成功
					// A response for an older query, such as a page arriving after a new keyword
					// search, is ignored.
					if (result.getQuery().equals(query)) {// 是否是同一条
						ArrayList<PoiItem> poiItems = result.getPois();// 取得当前页的poiitem数据，页数从数字0开始
						List<SuggestionCity> suggestionCities = result.getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字附近的城市信息返回
						if (poiItems != null && poiItems.size() > 0) {
							if (currentPage == 0) {// 第一页
								arrayAdapter.clearModel();
							}
							arrayAdapter.addModels(poiItems);
							arrayAdapter.notifyDataSetChanged();
							loadingLayout.hideLoading();
							// Set after every non-empty page, so reaching the bottom always asks
							// for another page until one returns empty.
							hasMoreData = true;
						} else if (suggestionCities != null && suggestionCities.size() > 0) {// 可能搜索出有此多城市，让用户选择
							if (currentPage == 0) {// 第一页
								ToastUtil.show(getApplicationContext(), R.string.no_result);
							} else {
								hasMoreData = false;
							}
						} else {
							if (currentPage == 0) {// 第一页
								ToastUtil.show(getApplicationContext(), R.string.no_result);
							} else {
								hasMoreData = false;
							}
						}
					}
				} else {
					if (currentPage == 0) {// 第一页
						ToastUtil.show(getApplicationContext(), R.string.no_result);
					} else {
						hasMoreData = false;
					}
				}

				// Runs after all the branches above, including a stale response, whenever the list
				// is still empty and a fix exists.
				if (arrayAdapter.getCount() == 0 && poiItem != null) {
					arrayAdapter.addModel(poiItem);
					arrayAdapter.notifyDataSetChanged();
					loadingLayout.hideLoading();
				}

			} else {// 搜搜失败
				if (currentPage == 0) {// 第一页
					ToastUtil.show(getApplicationContext(), code + "");
				} else {
					hasMoreData = false;
				}
			}
		}

		@Override
		public void onPoiItemSearched(PoiItem poiItem, int code) {

		}
	};

	@Override
	protected void onPause() {
		// Stops the client and drops it. onResume then only restarts a client that still exists,
		// such as on the first resume after onCreate, and the location button builds a new one.
		mMapView.onPause();
		if (locationClient != null) {
			locationClient.stop();
		}
		super.onPause();
		locationClient=null;
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		if (StringUtil.isEmpty(type) && locationClient != null) {// 名片地址不定位
			locationClient.start();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (locationClient != null) {
			// 退出时销毁定位
			locationClient.stop();
			locationClient.destroyLocation();
		}
		// Runs before mMapView.onDestroy, while the map can still be used.
		mAMap.setMyLocationEnabled(false);
		// 在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
		mMapView.onDestroy();
		mMapView = null;
		if (mypDialog != null && mypDialog.isShowing()) {
			mypDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		System.out.println("---------------onRestoreInstanceState----------------");
		// Restores the values that onSaveInstanceState stored, so addresses built after recreation
		// still include province and city.
		province = savedInstanceState.getString("province");
		city = savedInstanceState.getString("city");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		System.out.println("---------------onSaveInstanceState----------------");
		super.onSaveInstanceState(outState);
		// The MapView needs its state saved alongside the activity's, matching the onCreate call
		// that receives the same bundle.
		mMapView.onSaveInstanceState(outState);
		outState.putString("province", province);
		outState.putString("city", city);
	}
}
