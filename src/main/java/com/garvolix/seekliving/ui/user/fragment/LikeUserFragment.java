/*
 * Shows a pull-to-refresh list of accounts, either those being followed or followers and friends,
 * depending on the "type" argument, and lets the user follow or unfollow them and open user or
 * store pages. onCreate registers with EventBus, then onInitView reads the arguments, wraps the
 * content in a loading layout, finds the views and calls initData, which picks an adapter,
 * attaches the listeners and makes the first request. AddItemToContainer fills the shared dlist
 * from the server and updates whichever adapter exists. A follow toggle posts a "followRefresh"
 * event that comes back to this fragment's subscriber and updates the matching row.
 */
package com.garvolix.seekliving.ui.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.adapter.MyLikeUserAdapter;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.MyFollow;
import com.garvolix.seekliving.network.BaseTextHttpResponseHandler;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.PracticeAsyncHttpClient;
import com.garvolix.seekliving.network.RequestParameters;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.product.CategoryThemeActivity;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.ui.user.adapter.MyFollowUserAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Loaded rows live in dlist, and either adapter reads that same list, so a change to dlist only
 * shows up after notifyDataSetChanged. For "follow" and "tfollow" the list has no paging: no
 * footer is added, no page parameter is sent, and scrolling to the end loads nothing more.
 */
public class LikeUserFragment extends BaseFragment {

    private LinearLayout emp_layout = null;
    private TextView emp_text, emp_text2;
    private ImageView emp_img;
    private PreferenceConfig preferenceConfig;
    private PullToRefreshListView dataListView;
    private MyFollowUserAdapter chatHistoryAdapter;
    private MyLikeUserAdapter likeUserAdapter;
    private LoadingLayout loadingLayout;
    private View footerView;
    private String type, tag;
    /**
     * Set to true by any non-empty page and to false only by an empty one, so after the last real
     * page one more request is made before loading stops.
     */
    private boolean hasMoreData;
    /**
     * Page number for follower-type requests; it is reset to 1 on pull-to-refresh, raised when the
     * last row becomes visible, and lowered again on failure.
     */
    private int current_page = 1;
    private String pfid;
    private List<MyFollow> dlist = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so both subscriber methods receive events for
        // the whole fragment lifetime and not just while the view exists.
        EventBus.getDefault().register(this);
        preferenceConfig = PreferenceConfig.getInstance(getActivity());
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_like_user_view;
    }

    @Override
    public String getFragmentName() {
        return LikeUserFragment.class.getSimpleName();
    }

    @Override
    public void onInitView(View parentView) {
        // The order matters: initData reads type and the views found here, and the first request
        // it starts uses loadingLayout, which must already be wrapped.
        getBundleData();
        initLoadingLayout();
        initView();
        initData();
    }

    private void getBundleData() {
        type = getArguments().getString("type");
        pfid = getArguments().getString("pfid");
    }

    private void initView() {
        dataListView = (PullToRefreshListView) getLayoutView().findViewById(R.id.list_view);
        emp_layout = (LinearLayout) getLayoutView().findViewById(R.id.emp_layout);
        emp_text = (TextView) getLayoutView().findViewById(R.id.emp_text);
        emp_text2 = (TextView) getLayoutView().findViewById(R.id.emp_text2);
        emp_img = (ImageView) getLayoutView().findViewById(R.id.emp_img);

    }

    private void initData() {
        try {
            dataListView.getRefreshableView().setCacheColorHint(0);
            footerView = getLayoutInflater().inflate(R.layout.layout_loading_footer, null);
            // The loading footer is attached only for the paged follower, fans and friend types;
            // for following types it is inflated but never added, so setting its visibility has no
            // visible effect.
            if (!(type.equals("follow") || type.equals("tfollow"))) {
                dataListView.getRefreshableView().addFooterView(footerView);
                dataListView.getRefreshableView().setFooterDividersEnabled(false);
            }
            footerView.setVisibility(View.GONE);

            AddItemToContainer();

            // The MyLikeUserAdapter branch runs only when tag holds a non-empty string. Both inner
            // branches build the same adapter with tag passed through, and otherwise
            // MyFollowUserAdapter is used, with its follow button wired to requestHttpAddFollow.
            if (tag != null && !"".equals(tag)) {
                if ("sharepost".equals(tag)) {
                    likeUserAdapter = new MyLikeUserAdapter(getActivity(), dlist, tag);
                } else {
                    likeUserAdapter = new MyLikeUserAdapter(getActivity(), dlist, tag);
                }
                dataListView.getRefreshableView().setAdapter(likeUserAdapter);

            } else {
                chatHistoryAdapter = new MyFollowUserAdapter(getActivity(), dlist);
                chatHistoryAdapter.setOnFollowActionListener(new MyFollowUserAdapter.OnFollowActionListener() {

                    @Override
                    public void onClickFollow(String pfid, String iffollow) {
                        requestHttpAddFollow(pfid, iffollow);
                    }
                });

                dataListView.getRefreshableView().setAdapter(chatHistoryAdapter);
            }

            // Wraps a scroll listener that does nothing in PauseOnScrollListener with both pause
            // flags false, so image loading keeps going during scrolls and flings.
            dataListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader
                    .getInstance(), false, false, new AbsListView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                }
            }));

            dataListView
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                        @Override
                        public void onRefresh(
                                PullToRefreshBase<ListView> refreshView) {
                            // Resetting to page 1 makes the success handler clear dlist before
                            // adding rows, so a refresh replaces the list instead of appending a
                            // duplicate copy.
                            current_page = 1;
                            AddItemToContainer();
                        }
                    });

            dataListView
                    .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

                        @Override
                        public void onLastItemVisible() {
                            if (!(type.equals("follow") || type.equals("tfollow"))) {
                                if (hasMoreData) {
                                    footerView.setVisibility(View.VISIBLE);
                                    // The page is raised before the request; if it fails,
                                    // onFailure lowers it again, so the next time the last row
                                    // becomes visible the same page is requested.
                                    current_page++;
                                    AddItemToContainer();
                                } else {
                                    footerView.setVisibility(View.GONE);
                                }
                            }

                        }
                    });

            dataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    // List positions are one ahead of dlist indexes, so position 3 maps to dlist
                    // index 2. A click at or past the end, such as on the footer where idx equals
                    // dlist.size(), fails the bounds check and does nothing.
                    final int idx = position - 1;
                    try {
                        if (idx < dlist.size()) {
                            MyFollow item = dlist.get(idx);
                            // Rows typed "person" open the user details page; any other type is
                            // treated as a store. Follower-type rows are always forced to "person"
                            // when loaded, so only following lists can open stores.
                            if (item.getType().equals("person")) {
                                UserDetailsActivity.start(getActivity(), item.getPfid(), "ta");
                            } else {
                               openStoreDetil(item);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Converts the type string to an index from 0 to 5 for the empty-state switch below.
            // An unknown type leaves i at -1, so the layout's default empty text and image stay as
            // they are.
            int i = -1;
            switch (type) {

                case "follow":
                    i = 0;
                    break;
                case "fans":
                    i = 1;
                    break;
                case "tfollow":
                    i = 2;
                    break;
                case "tfans":
                    i = 3;
                    break;
                case "tfriend":
                    i = 4;
                    break;
                case "friend":
                    i = 5;
                    break;
            }
            switch (i) {
                case 0:
                    emp_text.setText(R.string.empty_my_like_ta_text);
                    emp_img.setImageResource(R.drawable.icon_me_follow_blank);
                    break;
                case 1:
                    emp_text.setText(R.string.empty_ta_like_my_text);

                    emp_img.setImageResource(R.drawable.icon_me_fans_blank);
                    break;

                case 2:
                    emp_text.setText(R.string.empty_ta_follow_text);

                    emp_img.setImageResource(R.drawable.icon_me_follow_blank);
                    break;

                case 3:
                    emp_text.setText(R.string.empty_ta_fans_text);
                    emp_img.setImageResource(R.drawable.icon_me_fans_blank);
                    break;

                case 4:
                    emp_text.setText(R.string.empty_ta_partner_text);

                    emp_img.setImageResource(R.drawable.icon_me_pantner_blank);
                    break;
                case 5:
                    emp_text.setText(R.string.empty_my_partner_text);
                    // Only the "friend" case fills the second empty-state line; the other cases
                    // leave emp_text2 unchanged.
                    emp_text2.setText(R.string.empty_my_partner_tips);

                    emp_img.setImageResource(R.drawable.icon_me_pantner_blank);
                    break;

            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.HometItemPayClickEvent event) {
        String tag = event.getTag();
        switch (tag) {
            case "followRefresh":
                String iffollow = event.getIffollow();
                // The loop count comes from chatHistoryAdapter, which is built on dlist, so the
                // count matches the number of rows in dlist.
                for (int i = 0; i < chatHistoryAdapter.getCount(); i++) {
                    MyFollow item = dlist.get(i);
                    if (item.getPfid().equals(event.getPfid())) {
                        if (iffollow.equals("1")) {

                            item.setIsfollow("true");
                        } else if (iffollow.equals("0")) {
                            item.setIsfollow("false");
                        }
                        break;
                    }
                }
                chatHistoryAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.MyFollowEvent event) {
        try {
            String tag = event.getTag();
            switch (tag) {
                case "clickuserimg":
                    MyFollow item = event.getItem();
                    if (item.getType().equals("person")) {
                        UserDetailsActivity.start(getContext(), item.getPfid(), "ta");
                    } else {
                        openStoreDetil(item);
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initLoadingLayout() {
        // The null check means the content is wrapped only once. The spinner stays visible until
        // the first response calls hideLoading or showEmptyView.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.follow_content_rl));
            loadingLayout.showLoading();
        }
    }

    /**
     * Requests one page for the current type and merges it into dlist. Following types use
     * getFollowing with no page number, and the rest use getFollower with current_page. pfid and
     * sessionId are always sent, and the "t" types also send the signed-in profile id. The
     * response is expected to be a JSON array of MyFollow objects.
     */
    public void AddItemToContainer() {

        try {
            String url = "";
            RequestParameters params = new RequestParameters();
            if (type.equals("follow") || type.equals("tfollow")) {
                url = "/v1/social/follow/getFollowing";
            } else {
                url = "/v1/social/follow/getFollower";
                params.put("page", current_page);

            }
            params.put("pfid", pfid);

            //否关注用
            if (type.equals("tfollow") || type.equals("tfans") || type.equals("tfriend")) {
                params.put("userid", preferenceConfig.getPfprofileId());
            }
            params.put("sessionId", preferenceConfig.getSessionId());
            PracticeAsyncHttpClient.aliPostHttps(url, params,
                    new BaseTextHttpResponseHandler() {

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            // Rolling back the page keeps current_page pointing at the last page
                            // that loaded. For example, if page 3 fails, the counter returns to 2,
                            // so the next request asks for 3 again; page 1 is never lowered.
                            if (current_page > 1) {
                                current_page--;
                            }
                            footerView.setVisibility(View.GONE);
                            dataListView.onRefreshComplete();
                            // With nothing loaded yet, a full error view with a retry action
                            // replaces the list. When rows are already shown, the overlay is just
                            // hidden so those rows stay visible.
                            if (dlist.size() == 0) {
                                loadingLayout.showEmptyView(R.string.network_interface_error_refresh,
                                        onRefreshUIListener());
                            } else {
                                loadingLayout.hideLoading();
                            }
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers,
                                              String responseString) {
                            try {
                                // Page 1 covers both the first load and a pull-to-refresh, so
                                // clearing here keeps old rows from staying at the top.
                                if (current_page == 1) {
                                    dlist.clear();
                                }
                                JSONArray json = new JSONArray(responseString);

                                if (json.length() > 0) {
                                    for (int i = 0; i < json.length(); i++) {
                                        MyFollow info = GsonUtils.fromJson(json.getJSONObject(i).toString(), MyFollow.class);
                                        // Follower, fans and friend entries are marked "person" on
                                        // load, so tapping them always opens user details,
                                        // whatever type the server sent.
                                        if (type.equals("tfans") || type.equals("fans")
                                                || type.equals("tfriend") || type.equals("friend")) {
                                            info.setType("person");
                                        }
                                        dlist.add(info);
                                    }
                                    hasMoreData = true;
                                    if (chatHistoryAdapter != null)
                                        chatHistoryAdapter.notifyDataSetChanged();
                                    if (likeUserAdapter != null)
                                        likeUserAdapter.notifyDataSetChanged();
                                } else {
                                    hasMoreData = false;
                                    footerView.setVisibility(View.GONE);
                                }
                                // Chooses between the empty-state layout and the list based on the
                                // total in dlist, not on this page alone, so an empty later page
                                // still leaves the earlier rows showing.
                                if (dlist.size() > 0) {
                                    emp_layout.setVisibility(View.GONE);
                                    dataListView.setVisibility(View.VISIBLE);
                                } else {
                                    emp_layout.setVisibility(View.VISIBLE);
                                    dataListView.setVisibility(View.GONE);
                                }
                                dataListView.onRefreshComplete();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                emp_layout.setVisibility(View.VISIBLE);
                                dataListView.setVisibility(View.GONE);
                            }
                            loadingLayout.hideLoading();
                        }
                    }, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The retry action from the error view shows the refresh state and asks again for the current
     * page, which onFailure has already rolled back.
     */
    private View.OnClickListener onRefreshUIListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showRefreshView();
                AddItemToContainer();
            }
        };
    }

    /**
     * 关注取消关注
     */
    private void requestHttpAddFollow(final String pfid, String iffollow) {

        try {
            showProgressDialog();
            String sessionId = preferenceConfig.getSessionId();
            String userpfid = preferenceConfig.getPfprofileId();
            String userId = "";
            String type = "person";
            // An iffollow of "false" sends "0" (follow), and any other non-empty value sends "1"
            // (unfollow). A null or empty value keeps the default "0", so the request becomes a
            // follow.
            String iffollow1 = "0";// 0：关注，1：取消
            if (!StringUtil.isEmpty(iffollow)) {
                if (iffollow.equals("false")) {
                    iffollow1 = "0";
                } else {
                    iffollow1 = "1";
                }
            }
            // The progress dialog shown above is closed in both callbacks. On success, the
            // server's optional message is shown as a toast and a "followRefresh" event is posted,
            // which this fragment's own subscriber uses to update the row.
            PostHttpClient.getInstance().addFollow(sessionId, userId, type, userpfid, "", pfid, iffollow1, new UIListener<LikeResultEntity>() {
                @Override
                public void callBack(LikeResultEntity obj, boolean isSuccess) {
                    if (isSuccess) {
                        String tag = obj.getTag();
                        String msg = obj.getMsg();
                        if (!StringUtil.isEmpty(msg)) {
                            ToastUtil.show(getActivity(), msg);


                        }
                        Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
                        event.setTag("followRefresh");
                        event.setPfid(pfid);
                        // A server tag of "1" means the account is now followed and "2" means it
                        // no longer is. Any other tag leaves iffollow unset on the event.
                        if (tag.equals("1")) {
                            event.setIffollow("1");
                        } else if (tag.equals("2")) {
                            event.setIffollow("0");
                        }
                        org.greenrobot.eventbus.EventBus.getDefault().post(event);
                    }
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }

                @Override
                public void callFailBack(int code, String msg, Throwable e) {
                    if (mypDialog != null && mypDialog.isShowing()) {
                        mypDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 跳转店铺详情
     */
    private void openStoreDetil(final MyFollow item) {
        // Passes the store's id, name, background, url, description and image to the theme page.
        // The id and name go out twice, under the "umeng" keys and under the plain "storeid" and
        // "name" keys, and "tag" is set to "store".
        Intent intent = new Intent(getActivity(), CategoryThemeActivity.class);
        intent.putExtra("umengTag", "brand");
        intent.putExtra("umengId", item.getStoreid());
        intent.putExtra("umengName", item.getStorename());
        intent.putExtra("storeid", item.getStoreid());
        intent.putExtra("name", item.getStorename());
        intent.putExtra("tag", "store");

        intent.putExtra("bgimg", item.getSbackground());
        intent.putExtra("storeurl", item.getUrl());
        intent.putExtra("storedesc", item.getStoredesc());
        intent.putExtra("imgurl", item.getStoreimg());
        startActivity(intent);
    }

}
