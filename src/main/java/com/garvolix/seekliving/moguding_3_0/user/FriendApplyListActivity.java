/*
 * Shows a paged list of incoming friend requests with pull-to-refresh, loading of further pages on
 * scroll, a back-to-top button, and agree or refuse actions. Pages of ten come from
 * requestHttpFriendApply, whose callback clears the adapter when current_page is 1, appends the
 * parsed entries, and updates the footer and the loading overlay. The scroll listener,
 * pull-to-refresh and the retry button all set current_page and then drive that one request, while
 * mHasRequestedMore and hasMoreData gate the scroll path. Agreeing or refusing goes through a
 * confirmation dialog and then an update request, and a successful update changes the matching
 * entry's state in place.
 */
package com.garvolix.seekliving.moguding_3_0.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.activity.PersonalSpaceActivity;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.FriendApplyEntity;
import com.garvolix.seekliving.moguding_3_0.user.adapter.FriendApplyListAdapter;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class FriendApplyListActivity extends TitleBarXActivity {

    @BindView(R.id.list_view)
    PullToRefreshListView dataListView;
    @BindView(R.id.button_top)
    ImageView button_top;

    private View footerView;
    private ProgressBar foot_pb;
    private TextView foot_txt;

    /**
     * Guards against firing a second load-more request while one is in flight; it is set when a
     * page is requested and cleared when a non-empty page arrives.
     */
    private boolean mHasRequestedMore;
    /**
     * True after a non-empty page arrives and false after an empty page or any failure. It starts
     * false, so scrolling loads more only after a first page has filled the list.
     */
    private boolean hasMoreData;
    /**
     * One-based page number sent with each list request. The scroll path increments it before
     * requesting, and every reload path resets it to 1, which also tells the callback to clear the
     * old rows.
     */
    private int current_page = 1;

    private FriendApplyListAdapter friendApplyListAdapter;
    private LoadingLayout loadingLayout;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The steps run in this order because the first request, started at the end, reports into
        // loadingLayout and the list views that the earlier steps prepare.
        super.initData(savedInstanceState);
        initTitleView();
        initLoadingLayout();
        initContentView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_friendapply_list;
    }

    private void initTitleView() {
        setBackImg(R.drawable.icon_back_black);
        setBackListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(R.string.friend_apply_text);
        showTitleLine(true);
    }

    private void initLoadingLayout() {
        // The null check wraps the content area only once. The overlay starts in its loading state
        // until the first response chooses between showing data and the empty view.
        if (null == loadingLayout) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.friendapply_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        dataListView.getRefreshableView().setCacheColorHint(Color.TRANSPARENT);
        dataListView.getRefreshableView().setDividerHeight(Tools.dip2px(this, 1));
        dataListView.getRefreshableView().setDivider(getResources()
                .getDrawable(R.color.app_gray_line_color));

        // The footer row stays attached to the list and is only shown or hidden, serving as both
        // the loading-more indicator and the end-of-data message.
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_loading_footer, null);
        dataListView.getRefreshableView().addFooterView(footerView);
        foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
        foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
        footerView.setVisibility(View.GONE);

        dataListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true
                , new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A new scroll gesture does not re-allow a load-more request; the guard is cleared
                // only when a non-empty page arrives.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    case SCROLL_STATE_FLING:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A further page is requested only when no page is pending, the list already has
                // rows and the last row is in view. For example, first 5 plus visible 6 against
                // total 11 gives 11 >= 11, so page current_page + 1 is fetched and the guard is
                // raised.
                if (!mHasRequestedMore && friendApplyListAdapter.getCount() > 0) {
                    boolean scrollEnd = firstVisibleItem + visibleItemCount >= totalItemCount;
                    if (scrollEnd && hasMoreData) {
                        if (footerView.getVisibility() == View.GONE) {
                            footerView.setVisibility(View.VISIBLE);
                        }
                        foot_pb.setVisibility(View.VISIBLE);
                        foot_txt.setText(R.string.data_loading_text);
                        mHasRequestedMore = true;
                        current_page = current_page + 1;
                        requestHttpFriendApply();
                    }
                }
                // 显示回到顶部按钮
                if (firstVisibleItem + visibleItemCount > 10) {
                    // The button appears once the bottom visible row passes row ten, e.g. first 4
                    // plus visible 7 is 11; the visibility checks avoid redundant setVisibility
                    // calls.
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

        dataListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-to-refresh restarts at page 1, so the callback empties the adapter before
                // adding the fresh page.
                current_page = 1;
                requestHttpFriendApply();
            }
        });

        dataListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The shift of one assumes a single header row ahead of the data. Tapping the
                // footer then yields an index equal to getCount(), which the bound check ignores.
                position = position - 1;
                if (position < friendApplyListAdapter.getCount()) {
                    Intent intent = new Intent(context, PersonalSpaceActivity.class);
                    intent.putExtra("userId", ((FriendApplyEntity) friendApplyListAdapter.getItem(position)).getUserId());
                    startActivity(intent);
                }
            }
        });
    }

    @OnClick(R.id.button_top)
    @Override
    public void onClickEvent(View view) {
        if (view.getId() == R.id.button_top) {
            ListView actualListView = dataListView.getRefreshableView();
            // Switching stackFromBottom on and back off makes the ListView lay its rows out again
            // from the first item, which brings the list back to the top; the adapter refresh
            // triggers that layout.
            if (!actualListView.isStackFromBottom()) {
                actualListView.setStackFromBottom(true);
            }
            actualListView.setStackFromBottom(false);
            friendApplyListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 请求数据
     */
    private void initData() {
        friendApplyListAdapter = new FriendApplyListAdapter(this);
        // Both row buttons pass the request id. The state code, 1 for agree or 2 for refuse,
        // travels unchanged into the update request and, after success, into the entry.
        friendApplyListAdapter.setOnFriendApplyListener(new FriendApplyListAdapter.OnFriendApplyListener() {
            @Override
            public void onAgreeClick(String friendApplyId) {
                showOperatorHint(friendApplyId, 1, "确定同意加为好友");
            }

            @Override
            public void onRefuseClick(String friendApplyId) {
                showOperatorHint(friendApplyId, 2, "确定拒绝加为好友");
            }
        });
        dataListView.setAdapter(friendApplyListAdapter);
        requestHttpFriendApply();
    }

    /**
     * 请求接口数据
     */
    private void requestHttpFriendApply() {
        // Requests page current_page with ten rows per page; the two empty strings are passed
        // through as given.
        GongXueYunApi.getInstance().userFriendApplyList(current_page, 10, "", "", new UIListener<String>() {
            @Override
            public void callBack(String result, boolean status) {
                // Clearing happens before the status check, so a failed reload of page 1 still
                // leaves the list empty and the empty view shown.
                if (current_page == 1) {
                    friendApplyListAdapter.clearModel();
                }
                if (status) {
                    // The data field is read as raw JSON text and handed to Gson. A missing field
                    // makes getString return null, Gson then returns null, and that case is
                    // handled like an empty page.
                    String data = JSON.parseObject(result).getString("data");
                    Type type = new TypeToken<List<FriendApplyEntity>>() {
                    }.getType();
                    Gson gson = new Gson();
                    List<FriendApplyEntity> dataList = gson.fromJson(data, type);
                    if (dataList != null && dataList.size() > 0) {
                        // A non-empty page reopens the scroll guard and keeps paging enabled, so
                        // the next time the end comes into view the following page is requested.
                        hasMoreData = true;
                        mHasRequestedMore = false;
                        friendApplyListAdapter.addModels(dataList);
                        friendApplyListAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page ends paging. mHasRequestedMore stays set, so the scroll
                        // listener will not request again until a later non-empty page clears it.
                        hasMoreData = false;
                        footerView.setVisibility(View.VISIBLE);
                        foot_pb.setVisibility(View.GONE);
                        foot_txt.setText(R.string.empty_content_text);
                        friendApplyListAdapter.notifyDataSetChanged();
                    }
                    footerView.setVisibility(View.GONE);
                    dataListView.onRefreshComplete();
                } else {
                    // A false status is treated as the end of data, and the scroll guard is left
                    // as it was.
                    hasMoreData = false;
                    footerView.setVisibility(View.GONE);
                    dataListView.onRefreshComplete();
                }
                // The overlay is decided from the adapter count after every response, so a page-1
                // reload that returns nothing switches to the empty message even if rows were
                // shown before.
                if (friendApplyListAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView(R.string.friend_apply_empty);
                } else {
                    loadingLayout.hideLoading();
                }
            }

            @Override
            public void callFailBack(int code, String message, Throwable e) {
                // Transport failures stop paging like an empty page. With no rows, the empty view
                // offers a retry that restarts at page 1; otherwise the existing rows stay
                // visible.
                hasMoreData = false;
                footerView.setVisibility(View.GONE);
                dataListView.onRefreshComplete();
                if (friendApplyListAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                } else {
                    loadingLayout.hideLoading();
                }
            }
        });
    }

    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The retry resets to page 1 and swaps the overlay to its refresh view before
                // issuing the same list request.
                current_page = 1;
                loadingLayout.showRefreshView();
                requestHttpFriendApply();
            }
        };
    }

    //同意或者拒绝加为好友
    private void showOperatorHint(final String friendApplyId, final int state, String HintText) {
        // Only confirming the dialog sends the update; cancelling does nothing.
        final HintDialog dialog = new HintDialog(this);
        dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                requestHttpFriendUpdate(friendApplyId, state);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.showBtn(HintText, 0, false, true);
    }

    private void requestHttpFriendUpdate(final String friendApplyId, final int state) {
        // The progress dialog opened here is closed in every outcome: success, a false status and
        // a transport failure.
        showProgressDialog();
        GongXueYunApi.getInstance().userFriendApplyUpdate(friendApplyId, state, new UIListener<String>() {
            @Override
            public void callBack(String message, boolean status) {
                if (status) {
                    ToastUtil.show(FriendApplyListActivity.this, "成功");
                    // The matching entry is found by its apply id with a linear scan, and only its
                    // state changes, so the row keeps its place and the list is not reloaded; the
                    // first match ends the scan.
                    for (int i = 0; i < friendApplyListAdapter.getCount(); i++) {
                        FriendApplyEntity entity = (FriendApplyEntity) friendApplyListAdapter.getItem(i);
                        if (entity.getUserFriendApplyId().equals(friendApplyId)) {
                            entity.setState(state);
                            break;
                        }
                    }
                    friendApplyListAdapter.notifyDataSetChanged();
                } else {
                    // A server message is shown when present, otherwise a generic failure text.
                    if (!StringUtils.isEmpty(message)) {
                        ToastUtil.show(FriendApplyListActivity.this, message);
                    } else {
                        ToastUtil.show(FriendApplyListActivity.this, "操作失败");
                    }
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int code, String message, Throwable e) {
                ToastUtil.show(FriendApplyListActivity.this, "操作失败");
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }
}
