/*
 * Couples a BaseQuickAdapter with a SmartRefresh layout. Refresh calls load(1) and load-more calls
 * load(page + 1). load sends the subclass's request, turns the "data" array into rows, replaces or
 * appends them and closes the spinners. page is the only shared state and moves only on a
 * successful answer; Jobs wires a host activity's job list.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.utils;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.network3.entity.DoubleRecommendEntity;
import com.garvolix.seekliving.moguding_3_0.ui.doubleselect.adapter.RecommendAdapter;
import com.garvolix.seekliving.network.UIListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Pages of one list of the double-selection screens into an adapter under a pull-to-refresh
 * layout: pull down (or load(1)) replaces the rows with page 1, pull up adds the next page; a page
 * shorter than PAGE_SIZE ends the paging.
 */
public abstract class PagedLoader<T> {
    public static final int PAGE_SIZE = 20;

    private final BaseQuickAdapter<T, BaseViewHolder> adapter;
    private final RefreshLayout refreshLayout;
    private final Type itemType;
    /**
     * The last page shown; it starts at 1, so the first load-more asks for page 2.
     */
    private int page = 1;

    public PagedLoader(BaseQuickAdapter<T, BaseViewHolder> adapter, RefreshLayout refreshLayout, Type itemType) {
        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
        this.itemType = itemType;
        refreshLayout.setOnRefreshListener(layout -> load(1));
        refreshLayout.setOnLoadMoreListener(layout -> load(page + 1));
    }

    /** Asks for one page; the answer is the service's JSON with the list under "data". */
    protected abstract void request(int page, UIListener<String> listener);

    /** After a page: its rows (empty when none), or null with the server's message (null when unreachable). */
    protected void onAnswer(int page, List<T> items, String failure) {
    }

    public void load(final int wanted) {
        request(wanted, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean success) {
                refreshLayout.finishRefresh();
                if (!success) {
                    // On a rejected request page is left as it was, so the next pull up asks for
                    // the same page again.
                    refreshLayout.finishLoadMore();
                    onAnswer(wanted, null, result);
                    return;
                }
                List<T> items = null;
                try {
                    // fastjson pulls the "data" member out as a string and Gson turns it into
                    // List<T>. A parse error or missing data yields an empty list, which counts as
                    // a short page below.
                    items = new Gson().fromJson(JSON.parseObject(result).getString("data"), itemType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (items == null) {
                    items = new ArrayList<>();
                }
                page = wanted;
                // Page 1 replaces the rows and re-enables load-more after an earlier end of data;
                // later pages append.
                if (wanted == 1) {
                    adapter.setNewData(items);
                    refreshLayout.resetNoMoreData();
                } else {
                    adapter.addData(items);
                }
                // Example: 20 rows on page 2 leave load-more open for page 3; 7 rows on page 3
                // mark no more data.
                if (items.size() < PAGE_SIZE) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                onAnswer(wanted, items, null);
            }

            @Override
            public void callFailBack(int code, String msg, Throwable error) {
                // On a network failure both spinners stop and onAnswer gets null items and a null
                // message; page is unchanged.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                onAnswer(wanted, null, null);
            }
        });
    }

    /** The job list (rv_list under refresh_layout) of a screen; a row opens the job's detail page. */
    public abstract static class Jobs extends PagedLoader<DoubleRecommendEntity> {
        /**
         * The host's views rv_list and refresh_layout must already exist. jobList runs as an
         * argument of the super constructor, so the adapter is attached before paging is wired.
         */
        public Jobs(Activity host) {
            super(jobList(host), (RefreshLayout) host.findViewById(R.id.refresh_layout),
                    new TypeToken<List<DoubleRecommendEntity>>() {
                    }.getType());
        }

        private static RecommendAdapter jobList(Activity host) {
            RecyclerView rv = (RecyclerView) host.findViewById(R.id.rv_list);
            rv.setLayoutManager(new LinearLayoutManager(host));
            RecommendAdapter adapter = RecommendAdapter.openingDetails(host);
            rv.setAdapter(adapter);
            return adapter;
        }
    }
}
