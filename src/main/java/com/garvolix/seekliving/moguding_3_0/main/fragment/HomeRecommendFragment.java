/*
 * Shows a vertical list of recommended positions, filtered by the user's saved expectations.
 * getInstance stores the coordinates in the arguments Bundle. initData builds the RecyclerView and
 * adapter, then showPosition reads the saved expectation JSON and sends the request. On success it
 * fills the adapter and sets a click handler that opens the detail screen with the tapped entity
 * plus those coordinates. A failed request only shows a toast. The adapter must exist before the
 * response arrives, which is why initRecyclerView runs first.
 */
package com.garvolix.seekliving.moguding_3_0.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.DoubleRecommendEntity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.DoublePositionDetailWebActivity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.adapter.RecommendAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.RecommendEvent;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.RecommendParam;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeRecommendFragment extends BaseXFragment {
    @BindView(R.id.rv_position_recommen)
    RecyclerView rv_position_recommen;

    RecommendAdapter recommendAdapter;

    /**
     * Every getInstance call overwrites this field, so it holds only the most recently created
     * fragment.
     */
    private static HomeRecommendFragment instance;

    /**
     * Latitude goes under intent_data_key and longitude under intent_data_key2. The click handler
     * in showPosition reads them back by the same keys, so renaming a key on one side breaks the
     * other.
     */
    public static HomeRecommendFragment getInstance(double latitude, double longitude) {
        instance = new HomeRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putDouble("intent_data_key", latitude);
        bundle.putDouble("intent_data_key2", longitude);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_recommend_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run before showPosition, since the network callback writes to recommendAdapter.
        initRecyclerView();

        showPosition();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_position_recommen.setLayoutManager(linearLayoutManager);
        // Starts with an empty list, which stays empty if the request fails or returns no items.
        recommendAdapter = new RecommendAdapter(R.layout.double_recommend_item_layout, new ArrayList<>());
        rv_position_recommen.setAdapter(recommendAdapter);
    }

    /**
     * 获取职位
     */
    private void showPosition() {
        // If the parsed expectation is null, the request carries only the two values passed to the
        // RecommendParam constructor.
        RecommendEvent recommendEvent = GsonUtils.json2Bean(SPUtils.getInstance().getString("expected_json"), RecommendEvent.class);
        RecommendParam recommendParam = new RecommendParam("1", "10");

        if (recommendEvent != null) {
            recommendParam.setJobPositionName(recommendEvent.getJobPositionName());
            recommendParam.setCity(recommendEvent.getCityName());

            // Salary bounds are copied only as a pair: with "3000" and "" neither is sent.
            // Non-numeric text makes Integer.valueOf throw NumberFormatException out of
            // showPosition.
            if (!TextUtils.isEmpty(recommendEvent.getSalaryStart()) && !TextUtils.isEmpty(recommendEvent.getSalaryEnd())) {
                recommendParam.setSalaryStart(Integer.valueOf(recommendEvent.getSalaryStart()));
                recommendParam.setSalaryEnd(Integer.valueOf(recommendEvent.getSalaryEnd()));
            }
            if (recommendEvent.getJobIndustryArray() != null) {
                recommendParam.setJobIndustryArray(recommendEvent.getJobIndustryArray());
            }

            if (recommendEvent.getCompanyPeopleNumbers() != null) {
                recommendParam.setCompanyPeopleNumbers(recommendEvent.getCompanyPeopleNumbers());
            }
            // Zero counts as not set, so it is never copied into the request.
            if (recommendEvent.getIsExpectation() != 0) {
                recommendParam.setIsExpectation(recommendEvent.getIsExpectation());
            }
        }

        GongXueYunApi.getInstance().getDoubleRecommend(recommendParam, new UIListener<String>() {
            @Override
            public void callBack(String s, boolean success) {
                if (success) {
                    JSONObject jsonObject = JSON.parseObject(s); //形成JSONObject对象
                    String dataStr = jsonObject.getString("data");
                    // The anonymous TypeToken subclass keeps the full List<DoubleRecommendEntity>
                    // type, so Gson builds typed elements rather than generic maps.
                    Type listType = new TypeToken<List<DoubleRecommendEntity>>() {
                    }.getType();
                    List<DoubleRecommendEntity> doubleRecommendEntities = new Gson().fromJson(dataStr, listType);   //convert the json string to a collection of objects
                    // A null or empty list leaves the adapter contents and its click handler
                    // unchanged.
                    if (doubleRecommendEntities != null && doubleRecommendEntities.size() > 0) {
                        recommendAdapter.setNewData(doubleRecommendEntities);
                        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
                            DoubleRecommendEntity recommendEntity = (DoubleRecommendEntity) adapter.getData().get(position);
                            // Coordinates are read from the arguments at tap time and written onto
                            // the tapped entity, so they travel with it into the detail screen.
                            recommendEntity.setLatitude(getArguments().getDouble("intent_data_key"));
                            recommendEntity.setLongitude(getArguments().getDouble("intent_data_key2"));
                            Intent intent = new Intent(myActivity, DoublePositionDetailWebActivity.class);
                            intent.putExtra("intent_data_key", recommendEntity);
                            HomeRecommendFragment.this.startActivity(intent);
                        });
                    }
                }
            }

            @Override
            public void callFailBack(int i, String s, Throwable throwable) {
                // No toast is shown if the fragment is already detached when the failure
                // arrives.
                if (getActivity() == null) {
                    return;
                }
                ToastUtil.show(getActivity(), "请求失败");
            }
        });
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void stopLoad() {

    }
}
