/*
 * City picker screen that returns the chosen city to its caller. bindUI builds the list, with
 * section headers and dividers over mAllCities, and an adapter that also holds the hot cities and
 * the locate state; it then starts location. initData makes a placeholder row for the located city
 * and loads the city list, from the SPUtils cache key city_list_json when present, otherwise from
 * the network, caching the response's data field. Both loading paths sort the cities by first
 * letter with a Chinese collator, then insert the located-city row and a hot-city header at the
 * top. Location results reach the adapter through locationChanged, and the side index bar scrolls
 * the list to a letter.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.common.ui.recyclerview.decoration.DividerItemDecoration;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.location.AMapGDLocationClient;
import com.garvolix.seekliving.location.LocationModel;
import com.garvolix.seekliving.location.OnLocationListener;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.SectionItemDecoration;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.adapter.CityListAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.City;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.HotCity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.LocatedCity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.listener.InnerListener;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.view.SideIndexBar;
import com.garvolix.seekliving.network.UIListenerImp;
import com.garvolix.seekliving.util.ScreenUtils;
import com.garvolix.seekliving.utils.Loggers;
import com.garvolix.seekliving.utils.StringUtil;

import java.lang.reflect.Type;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 城市选择
 */

public class CitySelectActivity extends BaseXActivity implements InnerListener, SideIndexBar.OnIndexTouchedChangedListener {

    @BindView(R.id.mTitleBar)
    TextView mTitleBar;
    @BindView(R.id.mBackImg)
    ImageView mBackImg;
    @BindView(R.id.mCityRv)
    RecyclerView mRecyclerView;
    @BindView(R.id.cp_overlay)
    TextView mOverlayTextView;
    @BindView(R.id.cp_side_index_bar)
    SideIndexBar mSideIndexBar;

    /**
     * Owns the list display; it gets the city lists, the hot cities, the locate state and this
     * activity as its listener.
     */
    private CityListAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    /**
     * The row shown first in the list, set in initData before the city list is loaded.
     */
    private LocatedCity mLocatedCity;
    /**
     * Filled in place by getAllCityListData: index 0 is the located city, index 1 the hot-city
     * header, then the sorted cities.
     */
    private List<City> mAllCities = new ArrayList<>();
    /**
     * Optional 全国 entry first when addCountry is set, then every city whose isHot is 1, in sorted
     * order.
     */
    private List<City> mHotCities = new ArrayList<>();
    // 定位状态：123 定位中，132 定位成功，321 定位失败
    private int locateState = 123;

    private AMapGDLocationClient locationClient;
    /**
     * Read from the addCountry intent extra, false when absent.
     */
    private boolean addCountry = false;

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        addCountry = getIntent().getBooleanExtra("addCountry", false);
        mTitleBar.setText("选择城市");
        initHotCitys();
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Inserted at index 0 of the decoration list, so the section decoration comes before the
        // divider added next.
        mRecyclerView.addItemDecoration(new SectionItemDecoration(this, mAllCities), 0);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The adapter is built with the field's initial value of 123; later states reach it only
        // through updateLocateState.
        mAdapter = new CityListAdapter(this, mAllCities, mHotCities, locateState);
        mAdapter.autoLocate(true);
        mAdapter.setInnerListener(this);
        mAdapter.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Location is started after mAdapter is created, so a callback that fires synchronously on
        // start, or the failure path in the catch block, can update it.
        initAMap();
    }

    @Override
    public void bindEvent() {
        super.bindEvent();
        mSideIndexBar.setNavigationBarHeight(ScreenUtils.getNavigationBarHeight(this));//适配虚拟导航栏的手机
        // The overlay text view shows the letter being touched, and letter changes arrive in
        // onIndexChanged.
        mSideIndexBar.setOverlayTextView(mOverlayTextView).setOnIndexChangedListener(this);
        mBackImg.setOnClickListener(view -> finish());
    }

    private void initHotCitys() {
        if (null == mHotCities || mHotCities.isEmpty()) {
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // On first entry there is no located city yet, so a placeholder row with code 0 and state
        // 123 is made; otherwise the state is set to 132.
        if (mLocatedCity == null) {
            mLocatedCity = new LocatedCity("正在定位...", "未知", 0l, "定位 ");
            locateState = 123;
        } else {
            locateState = 132;
        }
        getAllCityListData();
    }

    private void initAMap() {
        try {
            locationClient = new AMapGDLocationClient(this);
            locationClient.setLocationListener(new OnLocationListener() {
                @Override
                public void onReceiveLocation(LocationModel locationModel) {
                    // The client is stopped at the first fix, so each start gives one result;
                    // locate() makes a new client to try again.
                    locationClient.stop();
                    String city = locationModel.getCity();
                    String province = locationModel.getProvince();
                    String cityCode = locationModel.getCityCode();
                    double longitude = locationModel.getLongitude();
                    double latitude = locationModel.getLatitude();
                    String address = locationModel.getAddress();

                    // A missing or non-numeric cityCode falls back to 0, as in the placeholder rows.
                    long code;
                    try {
                        code = Long.parseLong(cityCode);
                    } catch (NumberFormatException e) {
                        code = 0l;
                    }
                    // A new object goes to the adapter; the field mLocatedCity, already at row 0
                    // of mAllCities, is left as it was.
                    LocatedCity mLocatedCity = new LocatedCity(city, province, code, "定位");
                    locationChanged(mLocatedCity, 132);

                }

                @Override
                public void onFailReceiveLocation(String errMsg) {
                    Loggers.e("onFailReceiveLocation 获取失败");
                    // Failure shows the cp_locate_failed text with province 未知 and code 0,
                    // reported to the adapter with state 321.
                    LocatedCity mLocatedCity = new LocatedCity(getResources().getString(R.string.cp_locate_failed), "未知", 0l, "定位 ");
                    mAdapter.notifyDataSetChanged();
                    locationChanged(mLocatedCity, 321);
                }
            });
            locationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
            Loggers.e("catch 获取失败");
            LocatedCity mLocatedCity = new LocatedCity(getResources().getString(R.string.cp_locate_failed), "未知", 0l, "定位 ");
            locationChanged(mLocatedCity, 321);
        }
    }

    @Override
    public void dismiss(int position, City data) {
        Intent intent = new Intent();
        intent.putExtra("intent_data_key", data);
        setResult(18, intent);
        finish();
    }

    @Override
    public void locate() {
        initAMap();
    }

    @Override
    public void onIndexChanged(String s, int position) {
        // Only the letter is used; the adapter scrolls to that section.
        mAdapter.scrollToSection(s);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_city_select_layout;
    }

    /**
     * 定位地址改变时 回调该方法
     *
     * @param location 重新定位后地址
     * @param state    定位状态
     */
    public void locationChanged(LocatedCity location, int state) {
        // Every location outcome, success or failure, goes through here to the adapter.
        mAdapter.updateLocateState(location, state);
    }

    public void getAllCityListData() {

        // When cached JSON exists no network request is made, so the list comes from the last
        // successful download.
        String result = SPUtils.getInstance().getString("city_list_json");
        if (!StringUtil.isEmpty(result)) {
            List<City> cities = convertList(result);
            if (cities != null && cities.size() > 0) {
                // Sorted by getFirstLetter with a Chinese-locale Collator, so a city with letter A
                // comes before one with B.
                Collections.sort(cities, (lhs, rhs) -> Collator.getInstance(Locale.CHINA).compare(lhs.getFirstLetter(), rhs.getFirstLetter()));
                mAllCities.addAll(cities);
                // Inserted after the sorted cities, shifting them down: index 0 is the located
                // city, 1 the hot header, and the first sorted city sits at 2.
                mAllCities.add(0, mLocatedCity);// 头部显示定位的城市
                mAllCities.add(1, new HotCity("热门城市", "未知", 0l, "热门城市"));// 头部显示热门城市列表
                // The 全国 entry is added before the loop so it is first in the hot list.
                if (addCountry) {
                    mHotCities.add(new HotCity("全国", "全国", 0l, "热门城市"));
                }
                // 热门城市列表
                for (City city : cities) {
                    if (city.getIsHot() == 1) {
                        mHotCities.add(city);
                    }
                }
                // One redraw after all rows and hot cities are in place.
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // With no cache the list is fetched; if the call fails nothing is shown and nothing is
            // cached.
            GongXueYunApi.getInstance().getAllCityListData(new UIListenerImp() {
                @Override
                public void callBack(String result, boolean isSuccess) {
                    if (isSuccess) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(result);
                            // Only the data field is parsed and cached, so the cache holds the
                            // same array form that convertList reads back.
                            String data = jsonObject.getString("data");
                            List<City> list = convertList(data);
                            if (list != null && list.size() > 0) {
                                // Cached only when the list is non-empty, and before sorting, so
                                // the stored JSON keeps the server's order.
                                SPUtils.getInstance().put("city_list_json", data);
                                Collections.sort(list, (lhs, rhs) -> Collator.getInstance(Locale.CHINA).compare(lhs.getFirstLetter(), rhs.getFirstLetter()));
                                mAllCities.addAll(list);
                                mAllCities.add(0, mLocatedCity);// 头部显示定位的城市
                                mAllCities.add(1, new HotCity("热门城市", "未知", 0l, "热门城市"));// 头部显示热门城市列表
                                if (addCountry) {
                                    mHotCities.add(new HotCity("全国", "全国", 0l, "热门城市"));
                                }
                                // 热门城市列表
                                for (City city : list) {
                                    if (city.getIsHot() == 1) {
                                        mHotCities.add(city);
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            // A parse error is printed and the list stays empty.
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

    }

    public List<City> convertList(String result) {
        // The anonymous TypeToken subclass keeps the generic List<City> type so Gson builds City
        // objects, not maps.
        Type listType = new TypeToken<List<City>>() {
        }.getType();
        Gson gson = new Gson();
        // Both callers check the result for null and for zero size before using it.
        List<City> cities = gson.fromJson(result, listType);
        return cities;
    }
}
