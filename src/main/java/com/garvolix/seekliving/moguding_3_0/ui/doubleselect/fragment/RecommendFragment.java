package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One page of the job search (index 0 newest, 1 recommended) for the current job expectation. A
 * city posted over EventBus, or a changed RecommendEvent, reloads it.
 */
public class RecommendFragment extends BaseXFragment {
    private RecommendAdapter adapter;
    private RefreshLayout refreshLayout;
    private RecommendParam param;
    private int page = 1;

    public static RecommendFragment newInstance(int index, boolean isDouble, String city) {
        RecommendFragment fragment = new RecommendFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putBoolean("isDouble", isDouble);
        args.putString("city", city);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_double_list;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        param = new RecommendParam("1", "20");
        RecommendEvent expected = GsonUtils.json2Bean(SPUtils.getInstance().getString("expected_json"), RecommendEvent.class);
        if (expected != null) {
            apply(expected);
        }
        param.setCity(getArguments().getString("city"));
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecommendAdapter(R.layout.double_recommend_item_layout, new ArrayList<DoubleRecommendEntity>());
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            DoubleRecommendEntity entity = adapter.getItem(position);
            if (entity != null) {
                Intent intent = new Intent(myActivity, DoublePositionDetailWebActivity.class);
                intent.putExtra("intent_data_key", entity);
                startActivity(intent);
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(layout -> load(1));
        refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
        load(1);
    }

    private void apply(RecommendEvent event) {
        param.setJobPositionName(event.getJobPositionName());
        if (!TextUtils.isEmpty(event.getCityName())) {
            param.setCity(event.getCityName());
        }
        param.setSalaryStart(toInt(event.getSalaryStart()));
        param.setSalaryEnd(toInt(event.getSalaryEnd()));
        param.setJobIndustryArray(event.getJobIndustryArray());
        param.setCompanyPeopleNumbers(event.getCompanyPeopleNumbers());
        param.setJobProperty(event.getJobProperty());
        if (event.getIsExpectation() != 0) {
            param.setIsExpectation(event.getIsExpectation());
        }
    }

    private static Integer toInt(String value) {
        try {
            return TextUtils.isEmpty(value) ? null : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void load(final int currPage) {
        int type = getArguments().getInt("index") == 1 ? 1 : 0;
        GongXueYunApi.getInstance().getDoubleRecommend(param, getArguments().getBoolean("isDouble"), currPage, type,
                new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean success) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (!success || adapter == null) {
                            return;
                        }
                        JSONObject json = JSON.parseObject(result);
                        List<DoubleRecommendEntity> list = new Gson().fromJson(json.getString("data"),
                                new TypeToken<List<DoubleRecommendEntity>>() {
                                }.getType());
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        page = currPage;
                        if (currPage == 1) {
                            adapter.setNewData(list);
                        } else {
                            adapter.addData(list);
                        }
                        if (list.isEmpty() && currPage > 1) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                    @Override
                    public void callFailBack(int code, String msg, Throwable error) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChanged(String city) {
        param.setCity(city);
        load(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConditionsChanged(RecommendEvent event) {
        apply(event);
        load(1);
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void stopLoad() {
    }
}
