package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.DoubleRecommendEntity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.adapter.RecommendAdapter;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keyword search of jobs, in the double-selection service when "isDouble" is set, otherwise in the
 * job service. Pull up loads the next page; a row opens the position details.
 */
public class DoubleSearchActivity extends BaseXActivity {
    private static final int PAGE_SIZE = 20;
    private RecommendAdapter adapter;
    private RefreshLayout refreshLayout;
    private EditText searchEt;
    private boolean isDouble;
    private String keyWord = "";
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_double_search;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        isDouble = getIntent().getBooleanExtra("isDouble", false);
        searchEt = (EditText) findViewById(R.id.search_et);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecommendAdapter(R.layout.double_recommend_item_layout, new ArrayList<DoubleRecommendEntity>());
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            DoubleRecommendEntity entity = adapter.getItem(position);
            if (entity != null) {
                Intent intent = new Intent(this, DoublePositionDetailWebActivity.class);
                intent.putExtra("intent_data_key", entity);
                startActivity(intent);
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(layout -> load(1));
        refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
    }

    private void search() {
        keyWord = searchEt.getText().toString().trim();
        load(1);
    }

    private void load(final int currPage) {
        GongXueYunApi.getInstance().getDoubleSearch(currPage, isDouble, PAGE_SIZE, 0, "全国", keyWord,
                new UIListener<String>() {
                    @Override
                    public void callBack(String result, boolean success) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        if (!success) {
                            ToastUtil.show(DoubleSearchActivity.this, result);
                            return;
                        }
                        List<DoubleRecommendEntity> list = new Gson().fromJson(JSON.parseObject(result).getString("data"),
                                new TypeToken<List<DoubleRecommendEntity>>() {
                                }.getType());
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        page = currPage;
                        if (currPage == 1) {
                            adapter.setNewData(list);
                            if (list.isEmpty()) {
                                ToastUtil.show(DoubleSearchActivity.this, "没有找到相关职位");
                            }
                        } else {
                            adapter.addData(list);
                            if (list.isEmpty()) {
                                refreshLayout.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void callFailBack(int errorNo, String strMsg, Throwable t) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        ToastUtil.show(DoubleSearchActivity.this, R.string.msg_no_network);
                    }
                });
    }
}
