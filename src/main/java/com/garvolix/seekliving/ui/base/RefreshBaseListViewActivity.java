/*
 * Abstract title-bar activity that connects the pull-to-refresh list with id lv_refresh to an
 * adapter and paging state supplied by a subclass. The subclass sets its layout, then calls
 * onInitView. That finds the list, installs the pull listeners and asks for the first page. A
 * pull-down resets to page 1 and calls requestData(true). A pull-up advances the page only while
 * hasMoreData holds. When its request finishes, the subclass is expected to call refreshComplete,
 * setHasMoreData and resetLoadingView.
 */
package com.garvolix.seekliving.ui.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.ui.base.adapter.DefaultBaseAdapter;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.views.pulltorefresh.PullToRefreshListView;
import com.garvolix.seekliving.views.pulltorefresh.TouchListView;
import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;

import java.util.Date;

/**
 * 刷新ListViewActivity
 */
@SuppressLint("InflateParams")
public abstract class RefreshBaseListViewActivity<T> extends TitleBarActivity {

    /**
     * Obtained once from getAdapter in initRefreshView.
     */
    private DefaultBaseAdapter<T> baseAdapter;

    private PullToRefreshListView refreshListView;

    /**
     * Starts true, so the first load from onInitView counts as a refresh even though requestData
     * is passed false. Subclasses read it to choose between replacing and appending rows.
     */
    private boolean isDownRefresh = true;
    private boolean hasMoreData;
    private boolean hasScrollBar;
    /**
     * 1-based page number of the load in progress.
     */
    private int page = 1;
    private int pageSize;
    private LoadingLayout loadingLayout;

    public RefreshBaseListViewActivity() {

    }

    public PullToRefreshListView getRefreshListView() {
        return refreshListView;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isDownRefresh() {
        return isDownRefresh;
    }

    public void setHasScrollBar(boolean hasScrollBar) {
        this.hasScrollBar = hasScrollBar;
    }

    /**
     * Must run after the content view is set, because it looks up lv_refresh.
     */
    public void onInitView(LoadingLayout loadingLayout) {
        this.loadingLayout = loadingLayout;
        pageSize = 10;
        initRefreshView();
        this.requestData(false);
    }

    /**
     * 初始化控件
     */
    public void initRefreshView() {

        refreshListView = (PullToRefreshListView) this.findViewById(R.id.lv_refresh);
        refreshListView.setHasScrollBar(hasScrollBar);
        refreshListView.getRefreshableView().setDivider(getResources().getDrawable(R.color.gray_line_color));
        // Divider height in pixels.
        refreshListView.getRefreshableView().setDividerHeight(2);
        // 开启上拉加载
        refreshListView.setPullLoadEnabled(true);
        // 开启下拉刷新
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<TouchListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<TouchListView> refreshView) {
                // A pull-down re-enables paging, since an earlier short page may have turned it
                // off.
                RefreshBaseListViewActivity.this.setHasMoreData(true);
                isDownRefresh = true;
                page = 1;
                RefreshBaseListViewActivity.this.requestData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<TouchListView> refreshView) {
                // Without more data, the footer is closed at once and no request is made.
                if (RefreshBaseListViewActivity.this.hasMoreData) {
                    isDownRefresh = false;
                    page++;
                    RefreshBaseListViewActivity.this.requestData(false);
                } else {
                    refreshListView.onPullUpRefreshComplete();
                    RefreshBaseListViewActivity.this.setHasMoreData(false);
                }
            }

        });

        refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {

            }
        });

        refreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
        // The header is added before setAdapter, the order older ListView versions require for
        // header views.
        baseAdapter = getAdapter();

        if (baseAdapter != null) {

            View headerView = getHeaderView();
            if (headerView != null) {
                refreshListView.getRefreshableView().addHeaderView(headerView);
            }

            refreshListView.getRefreshableView().setAdapter(baseAdapter);
        }

    }

    /**
     * Shows the empty view when the adapter holds no rows, and otherwise hides the loading
     * indicator.
     */
    protected void resetLoadingView() {
        if (baseAdapter.getCount() == 0) {
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.hideLoading();
        }
    }

    /**
     * Keeps the paging flag and the list's footer state in step.
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        refreshListView.setHasMoreData(hasMoreData);
    }

    /**
     * Stops the indicator for the direction that ran; a pull-down also stamps the current time as
     * the last-updated label.
     */
    public void refreshComplete(boolean isDown) {

        if (isDown) {
            refreshListView.onPullDownRefreshComplete();
            refreshListView.setLastUpdatedLabel(new Date().toLocaleString());
        } else {
            refreshListView.onPullUpRefreshComplete();
        }
    }

    public abstract DefaultBaseAdapter<T> getAdapter();

    /**
     * refresh is true only for a pull-down; the page to load is read through getPage.
     */
    public abstract void requestData(boolean refresh);

    /**
     * Subclasses may return a view to be shown above the rows.
     */
    public View getHeaderView() {
        return null;
    }
}
