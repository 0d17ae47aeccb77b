package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.RecommendEvent;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.RecommendParam;
import com.garvolix.seekliving.network.UIListener;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Paged list page of the double-selection screens: pull to refresh, pull up for the next page of
 * PAGE_SIZE items, first page loaded when the page is first shown. Subclasses name the request,
 * the item type and the row adapter.
 */
abstract class DoubleListFragment<T> extends BaseXFragment {

    static final int PAGE_SIZE = 20;

    /** Search filters sent with every request; the city and filters follow the host's events. */
    protected final RecommendParam param = new RecommendParam("1", String.valueOf(PAGE_SIZE));
    protected BaseQuickAdapter<T, BaseViewHolder> adapter;
    private SmartRefreshLayout refreshLayout;
    private int page = 1;
    private boolean loaded;

    /** Asks for one page; the answer is the service's JSON with the list under "data". */
    protected abstract void request(int page, UIListener<String> listener);

    protected abstract Type itemType();

    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter(List<T> data);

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
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = createAdapter(new ArrayList<T>());
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                load(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                load(page + 1);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        if (!loaded) {
            loaded = true;
            load(1);
        }
    }

    @Override
    protected void stopLoad() {
    }

    /** Loads the first page again (after the filters changed) once the list exists. */
    protected void reload() {
        if (adapter != null && loaded) {
            load(1);
        }
    }

    private void load(final int wanted) {
        request(wanted, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                if (adapter == null || refreshLayout == null) {
                    return;
                }
                List<T> items = null;
                if (success) {
                    try {
                        items = new Gson().fromJson(JSON.parseObject(result).getString("data"), itemType());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (items == null) {
                    items = new ArrayList<>();
                }
                if (wanted == 1) {
                    adapter.setNewData(items);
                    refreshLayout.finishRefresh();
                    refreshLayout.resetNoMoreData();
                } else {
                    adapter.addData(items);
                }
                if (success) {
                    page = wanted;
                }
                if (items.size() < PAGE_SIZE) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void callFailBack(int code, String msg, Throwable error) {
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /** Takes the position, city, salary, industry, size, job nature and reset flag of an expectation / filter. */
    protected void applyEvent(RecommendEvent event) {
        if (event == null) {
            return;
        }
        param.setCity(event.getCityName());
        param.setJobPositionName(event.getJobPositionName());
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
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
