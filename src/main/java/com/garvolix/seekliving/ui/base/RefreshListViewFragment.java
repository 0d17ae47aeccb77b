/*
 * Base list screen that builds an optional title bar and search bar, a loading overlay and a
 * pull-to-refresh list, and keeps the paging state for subclasses. onCreate reads the page size,
 * then onInitView builds the views and asks the subclass for the first page through requestData.
 * Pulling down resets page to 1 and reopens loading; pulling up moves to the next page while
 * hasMoreData holds. Results come back through callBack, which ends the refresh, clears old rows
 * after a successful pull-down and steps page back after a failed pull-up; resetAdapter closes
 * paging once a page comes back short.
 */
package com.garvolix.seekliving.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.base.HttpConfig;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.views.pulltorefresh.PullToRefreshListView;
import com.garvolix.seekliving.views.pulltorefresh.TouchListView;
import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;
import com.garvolix.seekliving.views.search.SearchView;

public abstract class RefreshListViewFragment<T> extends AnimationFragment implements UIListener {

    /**
     * 下拉加载
     */
    private boolean isDownRefresh = true;
    /**
     * 请求的页码
     */
    private int page = 1;
    /**
     * Rows per page from HttpConfig, read in onCreate; a load that returns fewer rows than this
     * ends paging in resetAdapter.
     */
    private int pageSize;
    /**
     * Passed to the list in initRefreshView, so it must be set before onInitView runs to take
     * effect.
     */
    private boolean hasScrollBar;
    /**
     * True while a pull-up may fetch another page; cleared by setHasMoreData and set again only by
     * a pull-down.
     */
    private boolean hasMoreData = true;

    private LoadingLayout loadingLayout;
    private DefaultAdapter<T> baseAdapter;
    private PullToRefreshListView refreshListView;
    private LinearLayout load_layout;

    protected ImageView other_img;
    protected TextView other_tx;

    //标题
    private LinearLayout titleBarLayout;
    private TextView back_tv; //标题栏返回 按钮
    private ImageView back_img; //标题栏返回 按钮
    private TextView title_tx; //标题栏 标题名称
    /** Views added above the list (title bars), so the search bar goes below them. */
    private int topViewCount;

    public PullToRefreshListView getRefreshListView() {
        return refreshListView;
    }

    public int getPage() {
        return page;
    }

    /**
     * Subclasses read page in requestData to build their request; callBack and the refresh
     * listener also change it.
     */
    public void setPage(int page) {
        this.page = page;
    }

    public boolean isDownRefresh() {
        return isDownRefresh;
    }

    public void setHasScrollBar(boolean hasScrollBar) {
        this.hasScrollBar = hasScrollBar;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before onInitView, so resetAdapter always compares against a known size.
        pageSize = HttpConfig.getInstance().getPageSize();
    }

    @Override
    public void onInitView(View rootView) {
        // With these arguments all three calls return at once; a subclass that overrides them is
        // reached here, so its title and search views are added before the loading layout and list
        // are set up.
        initTitleBar(0);
        initTitleBar(0, null);
        initSearchBar(false, 0, null);
        initLoadingLayout();
        initRefreshView();
        requestData(false);
    }

    /**
     * 设置标题栏
     *
     * @param recId 资源id，如果值为0则无标题栏
     */
    protected void initTitleBar(int recId) {
        // Zero means no bar; otherwise the inflated bar takes recId as its own view id.
        if (recId == 0) {
            return;
        }
        if (getLayoutView() instanceof LinearLayout && recId != 0) {
            LinearLayout _layout = (LinearLayout) getLayoutView();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // Inflated with the layout as parent but not attached, so it gets LinearLayout params,
            // then added by hand at index 0.
            titleBarLayout = (LinearLayout) inflater.inflate(R.layout.view_titlebar,_layout,false);
            titleBarLayout.setId(recId);

            back_tv = (TextView) titleBarLayout.findViewById(R.id.titlebar_back_tv);
            back_img = (ImageView) titleBarLayout.findViewById(R.id.titlebar_back_img);
            title_tx = (TextView) titleBarLayout.findViewById(R.id.titlebar_title_tx);
            other_tx = (TextView) titleBarLayout.findViewById(R.id.other_tx);
            other_img = (ImageView) titleBarLayout.findViewById(R.id.other_img);

            // Index 0 puts the bar above what the layout already holds; since onInitView calls
            // this before initTitleBar(int, BaseTitleBarFragment), a frame added there lands above
            // this bar. topViewCount tracks how many views now sit on top.
            _layout.addView(titleBarLayout,0);
            topViewCount++;

        }
    }

    /**
     * Puts the given title bar fragment into a frame with id viewId at the top of the layout; 0
     * means no title bar. Subclasses override this and call super with their own id and bar.
     */
    protected void initTitleBar(int viewId, BaseTitleBarFragment titleBarFragment) {
        if (viewId == 0) {
            return;
        }
        if (getLayoutView() instanceof LinearLayout) {
            FrameLayout titleFrame = new FrameLayout(getActivity());
            titleFrame.setId(viewId);
            // Full width and the title bar height from resources; it goes to index 0 like the
            // inflated bar.
            titleFrame.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.title_bar_height)));
            ((LinearLayout) getLayoutView()).addView(titleFrame, 0);
            topViewCount++;
        }
        // Runs whether or not a frame was added above, placing titleBarFragment into the container
        // with viewId.
        replaceFragment(viewId, titleBarFragment);
    }

    /**
     * Adds a search bar below the title bar when isShowSearchBar is set; it takes no input here,
     * a tap on it calls onClickListener (subclasses open their search screen).
     *
     * @param hintRes hint text resource, 0 for the default hint
     */
    protected void initSearchBar(boolean isShowSearchBar, int hintRes, View.OnClickListener onClickListener) {
        if (!isShowSearchBar || !(getLayoutView() instanceof LinearLayout)) {
            return;
        }
        SearchView searchView = new SearchView(getActivity());
        searchView.setId(R.id.sv_search);
        TextView searchET = (TextView) searchView.findViewById(R.id.et_search);
        if (hintRes != 0) {
            searchET.setHint(hintRes);
        }
        // Not focusable, so a tap does not start text entry; both the text and the icon hand the
        // tap to onClickListener.
        searchET.setFocusable(false);
        searchET.setOnClickListener(onClickListener);
        searchView.findViewById(R.id.iv_search).setOnClickListener(onClickListener);
        searchView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ((LinearLayout) getLayoutView()).addView(searchView, topViewCount);
    }

    @Override
    protected void onLoadData() {
    }

    /**
     * Ends the running refresh; a successful pull-down (or first) load clears the old rows before
     * the subclass adds the new ones.
     */
    @Override
    public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
        // Ends the indicator for the direction that started the load; the first load also counts
        // as pull-down because isDownRefresh starts true.
        refreshComplete(isDownRefresh);
        if (isSuccess) {
            if (isDownRefresh) {
                // Only a pull-down replaces the list; after a pull-up the rows already shown stay
                // and the new page is added to them.
                baseAdapter.clearModel();
            }
        } else {
            // A failed pull-up undoes the page++ from onPullUpToRefresh, so the next pull asks for
            // the same page: page 3 fails, page becomes 2, the next pull-up requests 3 again. Page
            // never drops below 1 here.
            if (!isDownRefresh && page > 1) {
                page--;
            }
            // Shows the empty view when the adapter holds no rows, otherwise removes the loading
            // overlay.
            resetLoadingView();
        }
    }

    /**
     * @param newAdded 当次加载的个数; fewer than a page means there is no more data
     */
    protected void resetAdapter(int newAdded) {
        // Example with pageSize 20: 7 new rows close paging, 20 rows leave it open. This never
        // sets hasMoreData back to true.
        if (newAdded < pageSize) {
            setHasMoreData(false);
        }
    }

    private void initLoadingLayout() {
        // Wrapped only once, so a second call does not wrap fl_content again; the loading view
        // stays until a result arrives.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(getLayoutView()
                    .findViewById(R.id.fl_content));
            loadingLayout.showLoading();
        }
        load_layout = (LinearLayout) findViewById(R.id.load_layout);
    }

    public void showViewLoadLayout(boolean show) {
        if (show) {
            // GONE frees the space the load layout took, unlike INVISIBLE.
            load_layout.setVisibility(View.VISIBLE);
        } else {
            load_layout.setVisibility(View.GONE);
        }
    }

    public void initRefreshView() {
        refreshListView = (PullToRefreshListView) getLayoutView()
                .findViewById(R.id.lv_refresh);
        // Uses whatever setHasScrollBar stored before this point.
        refreshListView.setHasScrollBar(hasScrollBar);
        refreshListView.getRefreshableView().setDivider(getResources().getDrawable(R.color.gray_line_color));
        // Divider height in pixels.
        refreshListView.getRefreshableView().setDividerHeight(2);
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setPullRefreshEnabled(true);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<TouchListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<TouchListView> refreshView) {
                // Marks the load as a replace, so callBack clears the old rows on success.
                isDownRefresh = true;
                // 当上拉加载更早数据的时候，记录没有更多数据的状态得还原
                hasMoreData = true;
                // Pull-to-load is turned back on here because setHasMoreData always turns it off.
                refreshListView.setPullLoadEnabled(true);
                page = 1;
                requestData(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<TouchListView> refreshView) {
                isDownRefresh = false;
                // page moves forward only when a request is actually sent; with no more data no
                // request goes out and page stays where it was.
                if (hasMoreData) {
                    page++;
                    requestData(false);
                } else {
                    setHasMoreData(false);
                }
            }
        });
        refreshListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                    }
                });
        refreshListView.getRefreshableView().setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                    }
                });
        // Taken from the subclass once and kept for clearing and counting rows.
        baseAdapter = getAdapter();
        if (baseAdapter != null) {
            View headerView = getHeaderView();
            // Older Android releases accept ListView header views only before setAdapter, so the
            // header is added first.
            if (headerView != null) {
                refreshListView.getRefreshableView().addHeaderView(headerView);
            }
            refreshListView.getRefreshableView().setAdapter(baseAdapter);
        }

    }

    /**
     * 加载数据完成后设置界面
     */
    protected void resetLoadingView() {
        // Counts rows in the adapter itself; a header view added to the list is not part of this
        // count.
        if (baseAdapter.getCount() == 0) {
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.hideLoading();
        }
    }

    public void setHasMoreData(boolean has) {
        hasMoreData = has;
        // Pull-to-load is switched off whatever has is; only onPullDownToRefresh turns it back on.
        refreshListView.setPullLoadEnabled(false);
        refreshListView.setHasMoreData(has);
    }

    /**
     * 子类必须实现的方法，用于刷新数据(设置页相关的值)
     */
    public abstract void requestData(boolean refreshUI);

    /**
     * 返回布局资源id
     */
    @Override
    public int onCreateLayout() {
        return R.layout.fragment_refresh_listview_layout;
    }

    /**
     * 刷新完毕之后调用此方法
     *
     * @param isDown 是否是下拉刷新（上拉加载时传false值）
     */
    public void refreshComplete(boolean isDown) {
        // Must match the direction that started the refresh so the right indicator is stopped.
        if (isDown) {
            refreshListView.onPullDownRefreshComplete();
        } else {
            refreshListView.onPullUpRefreshComplete();
        }
    }

    /**
     * 获取适配器，显示的数据由适配器来确定
     */
    public abstract DefaultAdapter<T> getAdapter();

    /**
     * 子类可以在此覆写添加一个ListView的headerView，默认为空
     */
    public View getHeaderView() {
        return null;
    }

    /**
     * The title-bar setters below use views found only by initTitleBar(int) with a nonzero id, so
     * that call must have run first.
     */
    protected void setBackListener(View.OnClickListener onClickListener) {
        back_tv.setOnClickListener(onClickListener);
        back_img.setOnClickListener(onClickListener);
    }

    protected void setBackText(int resources) {
        back_tv.setText(getString(resources));
        // Text and image share the back slot: setting one shows it and hides the other with
        // INVISIBLE, which keeps its space.
        showBackImage(false);
        showBackTv(true);
    }

    protected void setBackText(String back_tv) {
        this.back_tv.setText(back_tv);
        showBackImage(false);
        showBackTv(true);
    }

    protected void setBackImg(int resources) {
        back_img.setImageResource(resources);
        showBackImage(true);
        showBackTv(false);
    }

    protected void showBackImage(boolean show) {
        if (show) {
            back_img.setVisibility(View.VISIBLE);
        } else {
            back_img.setVisibility(View.INVISIBLE);
        }
    }

    protected void showBackTv(boolean show) {
        if (show) {
            back_tv.setVisibility(View.VISIBLE);
        } else {
            back_tv.setVisibility(View.INVISIBLE);
        }
    }

    protected void setTitleName(String titleName) {
        title_tx.setText(titleName);
    }

    protected void setTitleName(int titleName) {
        title_tx.setText(getString(titleName));
    }

    protected void setOtherText(int resources) {
        // Same swap as the back slot, for the right-side text and image.
        other_tx.setText(getString(resources));
        showOtherImage(false);
        showOtherText(true);
    }

    protected void setOtherText(String otherText) {
        other_tx.setText(otherText);
        showOtherImage(false);
        showOtherText(true);
    }

    protected void setOtherImg(int resources) {
        other_img.setImageResource(resources);
        showOtherImage(true);
        showOtherText(false);
    }

    protected void showOtherImage(boolean show) {
        if (show) {
            other_img.setVisibility(View.VISIBLE);
        } else {
            other_img.setVisibility(View.INVISIBLE);
        }
    }

    protected void showOtherText(boolean show) {
        if (show) {
            other_tx.setVisibility(View.VISIBLE);
        } else {
            other_tx.setVisibility(View.INVISIBLE);
        }
    }
    protected void setOtherImgListener(View.OnClickListener onClickListener) {
        // One listener serves both right-side views, whichever of them is shown.
        other_img.setOnClickListener(onClickListener);
        other_tx.setOnClickListener(onClickListener);
    }
}
