/*
 * Shows the file messages of one team chat in a pull-to-refresh list, paged backwards from the
 * newest. The team id comes in through the intent built by start, and initData then sets up the
 * title, the loading layout, the list views and the adapter, in that order, before asking for the
 * first page. Every request goes through getMessageFilesData, which picks an anchor message and
 * asks the NIM message service for older file messages. Its callback fills the adapter, updates
 * the footer and sets the hasMoreData and mHasRequestedMore flags that the scroll listener reads.
 * After each response, showLoading shows either the list or an empty view.
 */
package com.garvolix.seekliving.nim.team;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.ui.file.DynamicFileLookActivity;
import com.garvolix.seekliving.nim.team.adapter.TeamFilesAdapter;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.List;

public class TeamFilesActivity extends TitleBarXActivity {

    private LoadingLayout loadingLayout;
    private PullToRefreshListView dataListView;
    private View footerView;
    private ProgressBar foot_pb;
    private TextView foot_txt;
    /**
     * Set true after a non-empty page and false after an empty page, a failure or an exception;
     * load-more only fires while it is true.
     */
    private boolean hasMoreData;
    /**
     * Set by onScroll just before a load-more request and cleared only by a non-empty page, so an
     * empty or failed page leaves it set.
     */
    private boolean mHasRequestedMore;
    /**
     * Sent as the limit of each history pull.
     */
    private int pagesize = 20;

    private TeamFilesAdapter teamFilesAdapter;
    private String teamId;

    /**
     * The "teamId" extra key must match the one read in getBundleData.
     */
    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, TeamFilesActivity.class);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_team_files_activity;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // teamId must be read before initData, which builds the first anchor from it, and
        // initContentView must run before initData, which sets the adapter on dataListView.
        getBundleData();
        initTitleView();
        initLoadingLayout();
        initContentView();
        initData();
    }

    private void getBundleData() {
        teamId = getIntent().getStringExtra("teamId");
    }

    private void initTitleView() {
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.message_team_file);
        setBackImg(R.drawable.icon_back_black);
        showTitleLine(true);
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // The loading state shown here stays until the first request's callback calls
            // showLoading.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.team_files_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        dataListView = (PullToRefreshListView) findViewById(R.id.list_view);

        dataListView.getRefreshableView().setCacheColorHint(0);
        dataListView.getRefreshableView().setDivider(getResources().getDrawable(R.color.app_bg_color));
        dataListView.getRefreshableView().setDividerHeight(Tools.dip2px(this, 1.0F));

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.layout_loading_footer, null);
        // The footer is added here, before initData sets the adapter, and stays hidden until a
        // load-more or an empty page shows it.
        dataListView.getRefreshableView().addFooterView(footerView);
        foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
        foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
        footerView.setVisibility(View.GONE);

        // PauseOnScrollListener pauses Universal Image Loader's loading while the list scrolls or
        // flings and passes every scroll event on to the inner listener.
        dataListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A new scroll gesture does not re-arm load-more while a page is on its way; only
                // a page with results does.
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This guard allows one load-more request at a time. A successful page with results
                // clears it, so hitting the bottom repeatedly does not queue duplicate requests.
                if(!mHasRequestedMore){
                    // The bottom is reached when the last visible row is the last row, e.g. 15 + 8
                    // >= 23. totalItemCount also counts the header and footer. The count check
                    // stops this from firing while the first page is still on its way.
                    if(teamFilesAdapter.getCount() > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                        if (hasMoreData) {
                            if (footerView.getVisibility() == View.GONE) {
                                footerView.setVisibility(View.VISIBLE);
                            }
                            foot_pb.setVisibility(View.VISIBLE);
                            foot_txt.setText(R.string.data_loading_text);
                            mHasRequestedMore = true;
                            getMessageFilesData(false);
                        }
                    }
                }
            }
        }));

        // A pull-down reloads from the current time and ignores both flags; the old items are
        // cleared only when the response arrives.
        dataListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getMessageFilesData(true);
            }
        });

        dataListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh header occupies the first list position
                int index = position - 1;
                // Position 1 maps to index 0. The bounds check drops taps on the header and on the
                // footer: with 20 files the footer sits at position 21, which gives index 20 and
                // is rejected.
                if (index >= 0 && index < teamFilesAdapter.getCount()) {
                    IMMessage message = (IMMessage) teamFilesAdapter.getItem(index);
                    // The cast relies on every item being a file message, which holds because each
                    // query asks only for MsgTypeEnum.file.
                    FileAttachment fileAttachment = (FileAttachment) message.getAttachment();

                    Intent intent = new Intent(TeamFilesActivity.this, DynamicFileLookActivity.class);
                    intent.putExtra("fileAttachment", fileAttachment);
                    startActivity(intent);
                }
            }
        });
    }

    private void initData() {
        teamFilesAdapter = new TeamFilesAdapter(this);
        dataListView.getRefreshableView().setAdapter(teamFilesAdapter);
        getMessageFilesData(false);
    }

    private void getMessageFilesData(final boolean isRefresh) {
        // history is pulled backwards from the anchor: now on refresh, else the oldest loaded message
        IMMessage anchor;
        if (isRefresh) {
            // An empty message stamped with the current time serves as the starting point, so the
            // pull returns the newest files.
            anchor = MessageBuilder.createEmptyMessage(teamId, SessionTypeEnum.Team, System.currentTimeMillis());
        } else {
            if (teamFilesAdapter.getCount() == 0) {
                anchor = MessageBuilder.createEmptyMessage(teamId, SessionTypeEnum.Team, System.currentTimeMillis());
            } else {
                // The next page continues from the last appended item, so that message itself is
                // the anchor.
                anchor = (IMMessage) teamFilesAdapter.getItem(teamFilesAdapter.getCount() - 1);
            }
        }

        MsgTypeEnum[] msgTypes = {MsgTypeEnum.file};
        NIMClient.getService(MsgService.class).pullMessageHistoryExType(anchor, 0L, pagesize, QueryDirectionEnum.QUERY_OLD, msgTypes)
                .setCallback(new RequestCallback<List<IMMessage>>() {
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        // Clearing inside the callback keeps the old list on screen during a
                        // refresh; a failed refresh leaves it as it was.
                        if (isRefresh) {
                            teamFilesAdapter.clearModel();
                        }
                        // A null or empty page is read as the end of history: the footer shows the
                        // empty text without a spinner, and hasMoreData turns off further scroll
                        // loads.
                        if (param != null && param.size() > 0) {
                            hasMoreData = true;
                            mHasRequestedMore=false;
                            teamFilesAdapter.addModels(param);
                            teamFilesAdapter.notifyDataSetChanged();
                        } else {
                            hasMoreData = false;
                            footerView.setVisibility(View.VISIBLE);
                            foot_pb.setVisibility(View.GONE);
                            foot_txt.setText(R.string.empty_content_text);
                            teamFilesAdapter.notifyDataSetChanged();
                        }
                        // This is called on every path, so the pull header is reset even after a
                        // load-more.
                        dataListView.onRefreshComplete();
                        showLoading();
                    }

                    @Override
                    public void onFailed(int code) {
                        // The adapter keeps its items; load-more stops, but a pull-down refresh
                        // can still retry.
                        hasMoreData = false;
                        dataListView.onRefreshComplete();
                        showLoading();
                    }

                    @Override
                    public void onException(Throwable exception) {
                        hasMoreData = false;
                        dataListView.onRefreshComplete();
                        showLoading();
                    }
                });
    }

    /**
     * Despite its name, this only ends the loading state: it shows the empty view when the adapter
     * holds nothing and hides the loading layer otherwise.
     */
    private void showLoading() {
        if (teamFilesAdapter.getCount() == 0) {
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.hideLoading();
        }
    }

}
