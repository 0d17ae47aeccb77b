/*
 * Abstract activity that connects the pull-to-refresh list with id lv_refresh to a subclass
 * adapter and paging state. It also serves as the UIListener that subclass requests report back
 * to. onInitView finds the list, installs the pull listeners and asks for the first page. A
 * pull-down resets to page 1, while a pull-up advances the page only while hasMoreData holds.
 * callBack then ends the refresh, clears old rows after a successful pull-down and rolls the page
 * back after a failed pull-up. resetAdapter sets hasMoreData by comparing a page's row count with
 * pageSize.
 */
package com.garvolix.seekliving.ui.base;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.views.pulltorefresh.PullToRefreshListView;
import com.garvolix.seekliving.views.pulltorefresh.TouchListView;
import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;

import java.util.Date;

/**
 * 刷新ListViewActivity
 */
@SuppressLint("InflateParams")
public abstract class RefreshListViewActivity<T> extends BaseActivity implements UIListener {

    /**
     * Obtained once from getAdapter; callBack clears it on a successful pull-down.
     */
    private DefaultAdapter<T> baseAdapter;

    private PullToRefreshListView refreshListView;

    /**
     * Starts true, so the first load from onInitView is handled as a refresh by callBack even
     * though requestData is passed false.
     */
    private boolean isDownRefresh = true;
    private boolean hasMoreData;
    private boolean hasScrollBar;
    /**
     * 1-based page number; callBack moves it back after a failed pull-up.
     */
    private int page = 1;
    /**
     * Rows per full page, fixed at 10 in onInitView and used by resetAdapter.
     */
    private int pageSize;
    private LoadingLayout loadingLayout;

    public RefreshListViewActivity() {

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
                RefreshListViewActivity.this.setHasMoreData(true);
                isDownRefresh = true;
                page = 1;
                RefreshListViewActivity.this.requestData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<TouchListView> refreshView) {
                // Without more data, the footer is closed at once and no request is made.
                if (RefreshListViewActivity.this.hasMoreData) {
                    isDownRefresh = false;
                    page++;
                    RefreshListViewActivity.this.requestData(false);
                } else {
                    refreshListView.onPullUpRefreshComplete();
                    RefreshListViewActivity.this.setHasMoreData(false);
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

    /**
     * Ends the running refresh; a successful pull-down (or first) load clears the old rows before
     * the subclass adds the new ones.
     */
    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        refreshComplete(isDownRefresh);
        if (isSuccess) {
            if (isDownRefresh) {
                baseAdapter.clearModel();
            }
        } else {
            // A failed pull-up rolls the page back so the next pull-up asks for the same page
            // again. For example, a failure on page 3 returns to 2, and the next pull-up requests
            // 3. The page > 1 check keeps the page at 1 or above.
            if (!isDownRefresh && page > 1) {
                page--;
            }
            // The loading view is updated here only on failure.
            resetLoadingView();
        }
    }

    /**
     * @param newAdded 当次加载的个数; a full page means more data can be pulled up
     */
    protected void resetAdapter(int newAdded) {
        // With pageSize 10, a page of 10 rows keeps paging on, while 7 rows turns it off and later
        // pull-ups just close the footer.
        setHasMoreData(newAdded >= pageSize);
    }

    public abstract DefaultAdapter<T> getAdapter();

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
