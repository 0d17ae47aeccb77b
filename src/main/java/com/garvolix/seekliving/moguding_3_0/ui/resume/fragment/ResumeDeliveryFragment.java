/*
 * Backs a paged list of resume deliveries for the state passed in: 0 for sent, 1 for offers.
 * Pull-to-refresh reloads page 1 and load-more asks for the page after the last one that loaded. A
 * tapped row opens either the offer screen with its deliverId, or the job detail built from its
 * jobId and type.
 */
package com.garvolix.seekliving.moguding_3_0.ui.resume.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.GsonUtils;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.DoubleRecommendEntity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity.DoublePositionDetailWebActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.activity.EntryJobDetailActivity;
import com.garvolix.seekliving.moguding_3_0.ui.resume.adapter.ResumeDeliveryAdapter;
import com.garvolix.seekliving.moguding_3_0.ui.resume.entity.ResumeDeliveryEntity;
import com.garvolix.seekliving.network.UIListenerImp;

import java.util.ArrayList;
import java.util.List;

/**
 * The jobs the user sent the resume to (deliverState 0) or got an offer from (1). A delivered job
 * opens its detail page, an offer opens the offer.
 */
public class ResumeDeliveryFragment extends BaseXFragment {
    private ResumeDeliveryAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Last page that loaded successfully. It changes only inside a successful callback, so a
     * failed load-more asks for the same page again.
     */
    private int page = 1;

    public static ResumeDeliveryFragment newInstance(int deliverState) {
        ResumeDeliveryFragment fragment = new ResumeDeliveryFragment();
        Bundle args = new Bundle();
        args.putInt("deliverState", deliverState);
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

    /**
     * Read from the arguments on every call; missing arguments mean 0, the sent list.
     */
    private int deliverState() {
        return getArguments() == null ? 0 : getArguments().getInt("deliverState");
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ResumeDeliveryAdapter(new ArrayList<ResumeDeliveryEntity>());
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            ResumeDeliveryEntity item = adapter.getItem(position);
            if (item == null) {
                return;
            }
            // Offers are opened by deliverId, while every other state rebuilds a job entity from
            // jobId and type for the detail screen.
            if (deliverState() == 1) {
                Intent intent = new Intent(myActivity, EntryJobDetailActivity.class);
                intent.putExtra("deliverId", item.getDeliverId());
                startActivity(intent);
            } else {
                DoubleRecommendEntity job = new DoubleRecommendEntity();
                job.setJobId(item.getJobId());
                job.setType(item.getType());
                Intent intent = new Intent(myActivity, DoublePositionDetailWebActivity.class);
                intent.putExtra("intent_data_key", job);
                startActivity(intent);
            }
        });
        refreshLayout = (RefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(layout -> load(1));
        refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
        // The first page is fetched here, since lazyLoad and stopLoad do nothing.
        load(1);
    }

    private void load(final int currPage) {
        GongXueYunApi.getInstance().getDeliverLists(deliverState(), currPage, new UIListenerImp() {
            @Override
            public void callBack(String result, boolean success) {
                // Both indicators are stopped before the success check, so a failed request does
                // not leave them spinning.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (!success || adapter == null) {
                    return;
                }
                // A null parse is treated as an empty page.
                List<ResumeDeliveryEntity> list = GsonUtils.parserJsonToArrayBeans(JSON.parseObject(result).getString("data"), ResumeDeliveryEntity.class);
                if (list == null) {
                    list = new ArrayList<>();
                }
                page = currPage;
                // Page 1 replaces the rows. Later pages append, and an empty later page marks the
                // end so load-more stops offering.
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
    protected void lazyLoad() {
    }

    @Override
    protected void stopLoad() {
    }
}
