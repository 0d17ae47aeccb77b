/*
 * Base screen for a paged vertical list with pull-to-refresh. bindUI sets up the RecyclerView with
 * the subclass's adapter and an empty view. initData then asks for the first page through the
 * abstract requestData. The subclass delivers each page to successCallback, which advances
 * currentPage, stops the refresh and load-more animations and appends the rows. A refresh resets
 * the page to 1 and clears both lists before requesting again.
 */
package com.garvolix.seekliving.moguding_3_0.ui.doubleselect.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表
 */

public abstract class BaseListDataActivity<T> extends BaseXActivity {

    /**
     * Rows received so far across all pages; cleared on refresh and grown in step with the
     * adapter's own list.
     */
    public List<T> mBaseDatas = new ArrayList<>();
    /**
     * Page number for the next request, starting at 1; after the first page arrives it is 2, and
     * so on.
     */
    public int currentPage = 1;
    /**
     * Null until initRecyclerView runs, so bindEvent and successCallback depend on bindUI having
     * been called first.
     */
    public BaseQuickAdapter<T, BaseViewHolder> baseAdapter = null;


    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        initRecyclerView();
    }

    // 初始化列表
    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        getRecyclerView().setLayoutManager(linearLayoutManager);
        // The adapter is fetched from the subclass once and kept here; later code uses this field
        // rather than calling getBaseAdapter again.
        baseAdapter = getBaseAdapter();
        // Inflated with no parent; the adapter shows it while it has no rows, for example right
        // after a refresh clears the list.
        baseAdapter.setEmptyView(View.inflate(this, getEmptyViewLayoutId(), null));
        getRecyclerView().setAdapter(baseAdapter);
    }

    @Override
    public void bindEvent() {
        // 刷新
        getSmartRefreshLayout().setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets paging and clears both lists, then redraws so old rows vanish before the
                // new request; load-more is turned back on because successCallback may have
                // switched it off.
                currentPage = 1;
                mBaseDatas.clear();
                baseAdapter.getData().clear();
                baseAdapter.notifyDataSetChanged();
                getSmartRefreshLayout().setEnableLoadMore(true);
                requestData();
            }
        });
    }

    /**
     * 请求数据
     */
    public abstract void requestData();

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The first page loads here; how and what is loaded is up to the subclass's requestData,
        // which can read currentPage.
        requestData();

    }

    // 请求完成后
    public void successCallback(List<T> mCurrentDatas) {
        // Incremented before the null or size check, so even a null or empty response moves to the
        // next page.
        currentPage++;
        try {
            // Both finish calls run whichever gesture started the request, so neither spinner is
            // left running.
            getSmartRefreshLayout().finishLoadMore();
            getSmartRefreshLayout().finishRefresh();
            if (null != mCurrentDatas && mCurrentDatas.size() > 0) {
                // A page shorter than 10 items is taken as the last one, so load-more is switched
                // off. The refresh listener turns it back on.
                if (mCurrentDatas.size() < 10) { // 加载完成
                    getSmartRefreshLayout().setEnableLoadMore(false);
                }
                mBaseDatas.addAll(mCurrentDatas);
                // Only the new page is added to the adapter; mBaseDatas keeps the accumulated rows.
                baseAdapter.addData(mCurrentDatas);
            } else {
                // A null or empty page adds nothing; the redraw lets the empty view appear.
                baseAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Any exception while updating the views is printed and not rethrown, and currentPage
            // has already been advanced.
            e.printStackTrace();
        }

    }

    // 请求失败
    public void errorCallback() {

    }

    /**
     * Subclasses override this to show a different empty layout.
     */
    protected int getEmptyViewLayoutId() {
        return R.layout.empty_layout;
    }

    protected abstract RecyclerView getRecyclerView();

    public abstract SmartRefreshLayout getSmartRefreshLayout();

    protected abstract BaseQuickAdapter<T, BaseViewHolder> getBaseAdapter();


}
