/*
 * Pages through the user's points history from the server. Pull-to-refresh reloads page 1, and
 * scrolling to the end loads the next page, with progress shown in a list footer. Three flags
 * coordinate paging: isCallBack is false while a request is in flight, mHasRequestedMore stops the
 * scroll listener from firing again until a page arrives or the user scrolls anew, and hasMoreData
 * becomes false once a page comes back empty or a request fails. bindAdapterData clears the list
 * only for page 1 and appends non-empty pages. After every response, a LoadingLayout wrapping the
 * content switches between content and empty views based on the adapter count.
 */
package com.garvolix.seekliving.ui.me.score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.PointsEntity;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.me.score.adapter.ScoreListAdapter;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ScoreListActivity extends TitleBarActivity {

    private boolean mHasRequestedMore;//防止滑动屏幕时加载多次
    /**
     * Starts false and becomes true only when a non-empty page arrives; the scroll listener loads
     * more only while it is true.
     */
    private boolean hasMoreData;

    private LoadingLayout loadingLayout;
    /**
     * One-based page number, sent to the server as a string; it is incremented before each
     * load-more request and reset to 1 on refresh.
     */
    private int current_page = 1;
    /**
     * Starts true so the first load-more is not blocked; each request sets it false until a
     * response comes back.
     */
    private boolean isCallBack = true;

    private PullToRefreshListView score_lv;
    private View footerView;
    private ProgressBar foot_pb;
    private TextView foot_txt;
    private ImageView button_top;
    private ScoreListAdapter listAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ScoreListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_list);
        // Runs before the other init steps so the loading view covers the content area while the
        // first page is fetched.
        initLoadingLayout();
        initTitleView();
        initView();
        initData();
    }

    private void initTitleView() {
        setTitleName(R.string.score_details_title);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        score_lv = (PullToRefreshListView) findViewById(R.id.score_lv);
        // 0x00000000 is fully transparent ARGB, so scrolling draws no cache tint behind the rows.
        score_lv.getRefreshableView().setCacheColorHint(0x00000000);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            // The footer is inflated hidden and is shown only while loading more or after the last
            // page.
            footerView = inflater.inflate(R.layout.layout_loading_footer, null);
            score_lv.getRefreshableView().addFooterView(footerView);
            foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
            foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
            footerView.setVisibility(View.GONE);
        }

        // PauseOnScrollListener pauses image loading while scrolling and flinging (the two true
        // flags) and forwards every event to the inner listener.
        score_lv.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any non-idle scroll re-arms load-more. After a failed page, which never clears
                // mHasRequestedMore, a new scroll is what lets the trigger fire again.
                if (scrollState != SCROLL_STATE_IDLE) {
                    mHasRequestedMore = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //列表滚动到最后一页，自动加载更多数据
                if (!mHasRequestedMore && listAdapter.getCount() > 0) {
                    // Fires when the last visible row reaches the end; for example,
                    // firstVisibleItem 10 plus 8 visible rows against 18 total gives 18 >= 18.
                    if ((firstVisibleItem + visibleItemCount >= totalItemCount)) {
                        if (hasMoreData && isCallBack) {
                            if (footerView.getVisibility() == View.GONE) {
                                footerView.setVisibility(View.VISIBLE);
                            }
                            foot_pb.setVisibility(View.VISIBLE);
                            foot_txt.setText(R.string.data_loading_text);
                            mHasRequestedMore = true;
                            // The page is advanced before the request, so a failure leaves
                            // current_page ahead; with hasMoreData now false, only a refresh
                            // resumes paging.
                            current_page = current_page + 1;
                            requestHttpPointsRewardList();
                        }
                    }
                }
                // The top button appears once more than 20 rows have been reached; for example, 15
                // plus 6 visible gives 21.
                if (firstVisibleItem + visibleItemCount > 20) {
                    if (button_top.getVisibility() != View.VISIBLE) {
                        button_top.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (button_top.getVisibility() != View.GONE) {
                        button_top.setVisibility(View.GONE);
                    }
                }
            }
        }));
        score_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh ignores hasMoreData and restarts at page 1, and bindAdapterData then
                // clears the old rows.
                current_page = 1;
                requestHttpPointsRewardList();
            }
        });
        score_lv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        button_top = (ImageView) findViewById(R.id.button_top);
        button_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ListView refreshableView = score_lv.getRefreshableView();
                // Toggles stackFromBottom true and then false, even when it was already false,
                // then notifies the adapter so the list lays out again.
                if (!refreshableView.isStackFromBottom()) {
                    refreshableView.setStackFromBottom(true);
                }
                refreshableView.setStackFromBottom(false);
                listAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initLoadingLayout() {
        // Guarded so the content view is wrapped only once.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.score_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initData() {
        listAdapter = new ScoreListAdapter(this);
        score_lv.setAdapter(listAdapter);
        // First request, for page 1, while the LoadingLayout is still showing its loading state.
        requestHttpPointsRewardList();
    }

    private void requestHttpPointsRewardList() {
        // Blocks load-more until a network response or a failure sets it back to true.
        isCallBack = false;
        // The profile id is read fresh from preferences on every request, including each page.
        String pfprofileId = PreferenceConfig.getInstance(this).getPfprofileId();
        PostHttpClient.getInstance().pointsRewardList(pfprofileId, String.valueOf(current_page), new UIListener<String>() {
            @Override
            public void callBack(String data, boolean isNetworkData) {
                // Data not flagged as from the network leaves the list and the paging flags
                // unchanged; only the loading view is updated below.
                if (isNetworkData) {
                    if (!StringUtil.isEmpty(data)) {
                        Type type = new TypeToken<ArrayList<PointsEntity>>() {
                        }.getType();
                        ArrayList<PointsEntity> datas = new Gson().fromJson(data, type);
                        bindAdapterData(datas);
                    }
                    isCallBack = true;
                }
                if (listAdapter.getCount() > 0) {
                    loadingLayout.hideLoading();
                } else {
                    loadingLayout.showEmptyView();
                }
            }

            @Override
            public void callFailBack(int errorNo, String errorMSG, Throwable e) {
                // A failure stops further paging until a refresh succeeds, because only a
                // non-empty page sets hasMoreData back to true.
                hasMoreData = false;
                score_lv.onRefreshComplete();
                isCallBack = true;
                if (listAdapter.getCount() > 0) {
                    loadingLayout.hideLoading();
                } else {
                    loadingLayout.showEmptyView();
                }
            }
        });
    }

    private void bindAdapterData(ArrayList<PointsEntity> datas) {
        // The clear runs before the data check, so a refresh that returns an empty array leaves an
        // empty list and the empty view.
        if (current_page == 1) {
            listAdapter.clearModel();
        }
        if (datas != null && datas.size() > 0) {
            hasMoreData = true;
            // Re-arms the scroll trigger so the next time the end is reached another page can
            // load.
            mHasRequestedMore = false;
            listAdapter.addModels(datas);
            listAdapter.notifyDataSetChanged();
        } else {
            hasMoreData = false;
            // End of data: the footer stays visible with its spinner hidden and the empty-content
            // text.
            footerView.setVisibility(View.VISIBLE);
            foot_pb.setVisibility(View.GONE);
            foot_txt.setText(R.string.empty_content_text);
            listAdapter.notifyDataSetChanged();
        }
        // Ends the pull-to-refresh indicator after both refresh and load-more responses.
        score_lv.onRefreshComplete();
        // Dismisses the dialog inherited from TitleBarActivity if it is open.
        if (mypDialog != null && mypDialog.isShowing()) {
            mypDialog.dismiss();
        }
        isCallBack = true;
    }
}
