package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.DoubleRecommendEntity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.adapter.RecommendAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.City;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.entity.RecommendParam;
import com.garvolix.seekliving.network.UIListenerImp;

import java.util.ArrayList;
import java.util.List;

/**
 * The teacher's view of the job fair: all jobs offered, searchable by key word and city; a job
 * opens its detail page.
 */
public class DoubleTeacherActivity extends TitleBarXActivity {
    private static final int PAGE_SIZE = 20;
    private static final int REQUEST_CITY = 1;

    private RecommendAdapter adapter;
    private RefreshLayout refreshLayout;
    private TextView cityTv;
    private final RecommendParam param = new RecommendParam("1", String.valueOf(PAGE_SIZE));
    private int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_double_teacher;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setTitleName("双选会");
        param.setCity("全国");
        cityTv = (TextView) findViewById(R.id.tv_double_teacher_city);
        cityTv.setOnClickListener(v -> {
            Intent intent = new Intent(this, CitySelectActivity.class);
            intent.putExtra("addCountry", true);
            startActivityForResult(intent, REQUEST_CITY);
        });
        final EditText searchEt = (EditText) findViewById(R.id.et_double_teacher_search);
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                param.setKeyWord(searchEt.getText().toString().trim());
                load(1);
                return true;
            }
            return false;
        });
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecommendAdapter(R.layout.double_recommend_item_layout, new ArrayList<DoubleRecommendEntity>());
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            DoubleRecommendEntity job = adapter.getItem(position);
            if (job != null) {
                Intent intent = new Intent(this, DoublePositionDetailWebActivity.class);
                intent.putExtra("intent_data_key", job);
                startActivity(intent);
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(layout -> load(1));
        refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
        load(1);
    }

    private void load(final int currPage) {
        if (param.getCity() == null) {
            param.setCity("全国");
        }
        GongXueYunApi.getInstance().getDoubleTeaSearch(currPage, PAGE_SIZE, param, new UIListenerImp() {
            @Override
            public void callBack(String result, boolean success) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!success) {
                    return;
                }
                List<DoubleRecommendEntity> list = GsonUtils.parserJsonToArrayBeans(JSON.parseObject(result).getString("data"), DoubleRecommendEntity.class);
                if (list == null) {
                    list = new ArrayList<>();
                }
                page = currPage;
                if (currPage == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                    if (list.isEmpty()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CITY && resultCode == 18 && data != null) {
            City city = (City) data.getSerializableExtra("intent_data_key");
            if (city != null) {
                param.setCity(city.getName());
                cityTv.setText(city.getName());
                load(1);
            }
        }
    }
}
