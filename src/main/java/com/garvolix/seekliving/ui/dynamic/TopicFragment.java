/*
 * Shows a paged, pull-to-refresh list of HomeAttention posts loaded through
 * postHttpClient.getHomeInfomation, filtered by values read from the fragment's arguments. Every
 * load goes through AddItemToContainer, and bindAdapterData either replaces the list (page 1) or
 * appends to it, then switches the footer between its loading, end-of-list and empty states.
 * Scrolling near the end requests the next page, but only while mHasRequestedMore is false and
 * hasMoreData and isCallBack are true. EventBus events patch like, follow and comment counts in
 * place, remove posts, or reload from page 1, and scroll and touch positions are reported through
 * OnTopicActionListener.
 */
package com.garvolix.seekliving.ui.dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.moguding_3_0.ui.file.DynamicFilesActivity;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.network.entity.PostCommentEntity;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.dynamic.adapter.HomeAttentionAdapter;
import com.garvolix.seekliving.ui.message.SupplementSignNoticeActivity;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * newInstance creates an instance with no arguments, so the pfid, keyword, tag, formtype, group,
 * isDownRefresh and type filters must be set as arguments before onInitView calls getBundleData.
 */
@SuppressLint("ValidFragment")
public class TopicFragment extends BaseFragment {
    private PullToRefreshListView dataListView;
    private LoadingLayout loadingLayout;
    private ProgressBar foot_pb;
    private TextView foot_txt;
    /**
     * Footer row added below the list, holding the foot_pb spinner, the foot_txt status text, and
     * two inner layouts: loading_layout is shown while posts exist and follow_now_layout is shown
     * when the list is empty.
     */
    private View footerView;
    private LinearLayout loading_layout;
    private LinearLayout follow_now_layout;
    private ImageView follow_empty_img;
    /**
     * Back-to-top button, shown once the scroll passes the tenth row.
     */
    private ImageView button_top;

    /**
     * Holds every post on screen; created in loadListView, and each event handler below searches
     * its items by pkid or pfid.
     */
    private HomeAttentionAdapter chatHistoryAdapter;
    /**
     * True while a next-page request started by scrolling is pending. A successful non-empty bind,
     * any scroll-state change away from idle, and a deletion that leaves items all reset it to
     * false.
     */
    private boolean mHasRequestedMore;
    /**
     * Page number sent to the server, starting at 1; a full reload resets it to 1, which also
     * makes bindAdapterData clear the adapter first.
     */
    private int current_page = 1;

    private String tag;
    private String keyword;
    private String group;
    private String pfid;
    /**
     * Cleared after an empty page or a failed request, which stops scroll-triggered paging until a
     * later bind returns posts.
     */
    private boolean hasMoreData;
    private String formtype;
    private PreferenceConfig preferenceConfig;

    private static final String TAG = "TopicFragment";
    private OnTopicActionListener onTopicActionListener;
    /**
     * Read from the "isDownRefresh" argument; false turns off pull-to-refresh in loadListView.
     */
    private boolean isDownRefreshData = true;
    /**
     * False from the moment a request is sent until either callback runs, so onScroll cannot start
     * a second page load while one is in flight.
     */
    private boolean isCallBack = true;
    /**
     * Y position of the last ACTION_DOWN on the empty view, compared against later ACTION_MOVE
     * events in loadTouch.
     */
    private float vdownLasY = 0f;
    private String type;
    /**
     * True while the list is in a non-idle scroll state; onScroll uses it to report reaching the
     * first item only during an actual scroll.
     */
    private boolean isRefreshChanged = false;

    public static TopicFragment newInstance() {
        return new TopicFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public String getFragmentName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with unregister in onDestroy. Both @Subscribe methods run on
        // the main thread, so they can change the adapter and views directly.
        EventBus.getDefault().register(this);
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
            case "likeRefresh":
                for (int i = 0; i < chatHistoryAdapter.getCount(); i++) {
                    HomeAttention homeAttention = chatHistoryAdapter.getItem(i);
                    // A pkid identifies a single post, so the loop stops at the first match.
                    // onclickLike in this class posts this same event after it has already updated
                    // the item, so here the update writes the same values again.
                    if (homeAttention.getPkid().equals(event.getPkid())) {
                        homeAttention.setIslike(event.getLiketag());
                        homeAttention.setLiknenum(event.getLiknenum());
                        break;
                    }
                }
                chatHistoryAdapter.notifyDataSetChanged();
                break;
            case "followRefresh":
                String pfid = event.getPfid();
                // There is no break, because every post by the same profile must show the new
                // follow state.
                for (int i = 0; i < chatHistoryAdapter.getCount(); i++) {
                    HomeAttention homeAttention = chatHistoryAdapter.getItem(i);
                    if (homeAttention.getPfid().equals(pfid)) {
                        homeAttention.setIffollow(event.getIffollow());
                    }
                }
                chatHistoryAdapter.notifyDataSetChanged();
                break;
            case "refresh":
                smooto();
                break;
            case "publishRefresh":
                // Resets to page 1, then pauses half a second on the delivering thread before
                // sending the request.
                current_page = 1;
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                AddItemToContainer();
                break;
            case "deleteRefresh":
                deleteRefresh(event.getPkid());
                break;
            case "supplementSignRefresh":
                deleteRefresh(event.getPkid());
                break;
            case "reservationFill":
                current_page = 1;
                AddItemToContainer();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.CommentClickEvent event) {
        String tag = event.getTag();
        switch (tag) {
            case "commentRefresh":
                addCommentRefresh(event);
                break;
            case "commentDeleteRefresh":
                deleteCommentRefresh(event);
                break;
        }
    }

    /**
     * Finds the post whose pkid equals the event's homePkid and lowers its dicussnum by one. An
     * empty count is treated as 0. Nothing changes when the event carries no comment entity.
     */
    private void deleteCommentRefresh(Event.CommentClickEvent event) {
        PostCommentEntity postCommentEntity = event.getPostCommentEntity();
        String homePkid = event.getHomePkid();
        if (postCommentEntity == null) {
            return;
        }
        for (int i = 0; i < chatHistoryAdapter.getCount(); i++) {
            HomeAttention homeAttention = chatHistoryAdapter.getItem(i);
            if (homeAttention.getPkid().equals(homePkid)) {
                String dicussnum = homeAttention.getDicussnum();
                int discountNumber = 0;
                if (!StringUtil.isEmpty(dicussnum)) {
                    discountNumber = Integer.parseInt(dicussnum) - 1;
                }
                // Keeps the count from going negative: "3" becomes "2", while "0" or an empty
                // value gives -1 or 0 and is stored as "0".
                discountNumber = discountNumber < 0 ? 0 : discountNumber;
                homeAttention.setDicussnum(String.valueOf(discountNumber));
                break;
            }
        }
        chatHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Raises the matching post's dicussnum by one, with an empty count read as 0. For example, ""
     * becomes "1" and "4" becomes "5". The method returns early when the event carries no comment
     * entity.
     */
    private void addCommentRefresh(Event.CommentClickEvent event) {
        PostCommentEntity postCommentEntity = event.getPostCommentEntity();
        String homePkid = event.getHomePkid();
        if (postCommentEntity == null) {
            return;
        }
        for (int i = 0; i < chatHistoryAdapter.getCount(); i++) {
            HomeAttention homeAttention = chatHistoryAdapter.getItem(i);
            if (homeAttention.getPkid().equals(homePkid)) {
                String dicussnum = homeAttention.getDicussnum();
                int discussNumber = StringUtil.isEmpty(dicussnum) ? 0 : Integer.parseInt(dicussnum);
                homeAttention.setDicussnum(String.valueOf(discussNumber + 1));
                break;
            }
        }
        chatHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the first post with this pkid, if present, and refreshes the list. An empty pkid
     * returns at once, and an unknown pkid only triggers a redraw before the empty check below.
     */
    private void deleteRefresh(String pkid) {
        if (StringUtil.isEmpty(pkid)) {
            return;
        }
        HomeAttention data = null;
        for (int i = 0; i < chatHistoryAdapter.getCount(); i++) {
            HomeAttention homeAttention = chatHistoryAdapter.getItem(i);
            if (homeAttention.getPkid().equals(pkid)) {
                data = homeAttention;
                break;
            }
        }
        if (data != null) {
            chatHistoryAdapter.removeModel(data);
        }
        chatHistoryAdapter.notifyDataSetChanged();
        // Deleting the last remaining post switches the footer to its empty state and sets
        // hasMoreData to false, so scrolling cannot request more pages for an empty list.
        if (chatHistoryAdapter.getCount() == 0) {
            hasMoreData = false;
            footerView.setVisibility(View.VISIBLE);
            foot_pb.setVisibility(View.GONE);
            foot_txt.setText(R.string.empty_content_text);
            loading_layout.setVisibility(View.GONE);
            follow_now_layout.setVisibility(View.VISIBLE);
            follow_empty_img.setVisibility(View.GONE);
        } else {
            // Posts remain, so scroll-triggered paging is allowed again.
            hasMoreData = true;
            mHasRequestedMore = false;
        }
    }

    @Override
    public void onInitView(View view) {
        // Must be set before initViews, because loadListView sends the first request, which reads
        // the session id from it.
        preferenceConfig = PreferenceConfig.getInstance(getActivity());
        // Arguments are read before the views are built, since the adapter is constructed with tag
        // and type and the first request uses the filter fields.
        getBundleData();

        initViews(view);

    }

    /**
     * Copies the filters from the arguments. Missing pfid, keyword, tag and formtype keys come
     * back as null. group, isDownRefresh and type keep their field defaults unless their keys are
     * present. Without arguments, nothing is read.
     */
    private void getBundleData() {
        final Bundle arguments = getArguments();
        if (arguments != null) {
            pfid = arguments.getString("pfid");
            keyword = arguments.getString("keyword");
            tag = arguments.getString("tag");
            formtype = arguments.getString("formtype");
            if (arguments.containsKey("group")) {
                group = arguments.getString("group");
            }
            if (arguments.containsKey("isDownRefresh")) {
                isDownRefreshData = arguments.getBoolean("isDownRefresh", true);
            }
            if (arguments.containsKey("type")) {
                type = arguments.getString("type", "");
            }
        }
    }

    /**
     * Single entry point for every load (first load, pull, scroll paging, retry and events). It
     * clears isCallBack before sending so onScroll waits for this request.
     */
    private void AddItemToContainer() {
        isCallBack = false;
        requestHttpGetHomeinfoMation();
    }

    /**
     * Sends current_page together with the tag, keyword, formtype and group filters, passing empty
     * strings for the remaining parameters. On success the list is bound, then the empty view
     * (with the drag listener) or the list is shown. On failure, paging stops and the retry view
     * appears if nothing is loaded. Both callbacks set isCallBack back to true.
     */
    private void requestHttpGetHomeinfoMation() {
        isCallBack = false;

        final String businessid = preferenceConfig.getBusinessid();
        String sessionId = preferenceConfig.getSessionId();

        postHttpClient.getHomeInfomation(sessionId, pfid, businessid, current_page, tag, keyword, formtype,
                "", "", group, "", "", "", new UIListener<List<HomeAttention>>() {
                    @Override
                    public void callBack(List<HomeAttention> modelList, boolean isOriginal) {
                        // 绑定数据
                        bindAdapterData(modelList);
                        if (chatHistoryAdapter.getCount() == 0) {
                            loadingLayout.showEmptyView(R.string.network_interface_empty);
                            loadTouch();
                        } else {
                            loadingLayout.hideLoading();
                        }
                        isCallBack = true;
                    }

                    @Override
                    public void callFailBack(int code, String errorMsg, Throwable e) {
                        // A failure stops automatic paging and ends the pull animation. Posts
                        // already loaded stay on screen, and only the loading overlay is hidden.
                        hasMoreData = false;
                        dataListView.onRefreshComplete();
                        if (chatHistoryAdapter.getCount() == 0) {
                            // The retry listener reloads whatever page current_page holds at that
                            // moment.
                            loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                            loadTouch();
                        } else {
                            loadingLayout.hideLoading();
                        }
                        isCallBack = true;
                    }
                });
    }

    /**
     * Consumes every touch on the loading layout and calls onVisiableFristItem for each move more
     * than 10 px below the last press. For example, a press at y=100 and a move to y=115 gives 15
     * > 10 and fires the callback. Each call replaces the previous touch listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void loadTouch() {
        loadingLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        vdownLasY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float currentY = event.getY();
                        if (currentY - vdownLasY > 10 && onTopicActionListener != null) {
                            onTopicActionListener.onVisiableFristItem();
                        }
                        break;
                }
                return true;
            }
        });
    }

    /**
     * True when no posts are loaded, including after an empty or failed first page.
     */
    public boolean isEmptyView() {
        return chatHistoryAdapter.getCount() == 0;
    }

    /**
     * Retry handler for the error view: it shows the refreshing state and repeats the request for
     * the current page.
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
     * Page 1 replaces the adapter contents, and later pages append. A non-empty result re-enables
     * paging. A null or empty result sets hasMoreData to false and puts the end-of-content text in
     * the footer.
     */
    private void bindAdapterData(List<HomeAttention> modelList) {
        if (current_page == 1) {
            chatHistoryAdapter.clearModel();
        }
        final int currentCount = chatHistoryAdapter.getCount();
        if (modelList != null && modelList.size() > 0) {
            hasMoreData = true;
            mHasRequestedMore = false;
            chatHistoryAdapter.addModels(modelList);
            chatHistoryAdapter.notifyDataSetChanged();
        } else {
            hasMoreData = false;
            footerView.setVisibility(View.VISIBLE);
            foot_pb.setVisibility(View.GONE);
            foot_txt.setText(R.string.empty_content_text);
            chatHistoryAdapter.notifyDataSetChanged();
        }
        // Chooses the footer layout from the final count. Page 1 returning nothing leaves 0 items
        // and shows follow_now_layout. Page 3 returning nothing after 40 posts keeps
        // loading_layout with the end text.
        if (chatHistoryAdapter.getCount() == 0) {
            footerView.setVisibility(View.VISIBLE);
            loading_layout.setVisibility(View.GONE);
            follow_now_layout.setVisibility(View.VISIBLE);
            follow_empty_img.setVisibility(View.GONE);
        } else {
            loading_layout.setVisibility(View.VISIBLE);
            follow_now_layout.setVisibility(View.GONE);
        }
        // Ends the pull-to-refresh animation. This is needed for both pull reloads and paging
        // results.
        dataListView.onRefreshComplete();
        isCallBack = true;
    }

    /**
     * Public way to reload from the first page; the "refresh" event also uses it.
     */
    public void smooto() {
        current_page = 1;
        AddItemToContainer();
    }

    /**
     * The loading layout must wrap the content before loadListView starts the first request, whose
     * callbacks call loadingLayout. Any exception is only printed.
     */
    private void initViews(View view) {
        try {
            initLoadingLayout();
            loadListView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the content view once; on later calls the existing loadingLayout is kept. It stays in
     * the loading state until a request callback hides it or shows the empty view.
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            View content = findViewById(R.id.dyanmic_topic_content_ll);
            loadingLayout = LoadingLayout.wrap(content);
            loadingLayout.showLoading();
        }
    }

    /**
     * Finds the list and button, builds the footer and adapter, sends the first request, then
     * attaches the scroll, pull, item-click and back-to-top listeners. Exceptions are printed and
     * not rethrown.
     */
    private void loadListView(View view) {
        try {
            dataListView = (PullToRefreshListView) view.findViewById(R.id.list_view);
            button_top = (ImageView) view.findViewById(R.id.button_top);
            // With pull-to-refresh disabled, reloads come only from events, retries and smooto.
            if (!isDownRefreshData) {
                dataListView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
            // A cache color hint of 0 is transparent, so the list background shows through while
            // scrolling.
            dataListView.getRefreshableView().setCacheColorHint(0);

            //下滑加载更多
            final LayoutInflater layoutInflater =
                    (LayoutInflater) getActivity().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // The footer is inflated without a parent and kept hidden until there is something to
            // show (loading text, end text or empty state).
            footerView = layoutInflater.inflate(R.layout.layout_loading_footer, null);
            loading_layout = (LinearLayout) footerView.findViewById(R.id.loading_layout);
            follow_now_layout = (LinearLayout) footerView.findViewById(R.id.follow_now_layout);
            follow_empty_img = (ImageView) footerView.findViewById(R.id.follow_empty_img);
            // The footer is added before setAdapter, which older ListView versions require. It
            // also counts as a row in totalItemCount and in item-click positions.
            dataListView.getRefreshableView().addFooterView(footerView);
            foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
            foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
            footerView.setVisibility(View.GONE);

            // The adapter receives the tag and type arguments, so bundle data must already be
            // loaded.
            chatHistoryAdapter = new HomeAttentionAdapter(getActivity(), tag);
            chatHistoryAdapter.setType(type);
            chatHistoryAdapter.setOnDynamicActionListener(new HomeAttentionAdapter.OnDynamicActionListener() {
                @Override
                public void onTopicNameClick(String topicName) {
                    // Tapping the topic this list is already filtered by shows a toast instead of
                    // opening the same topic again.
                    if (topicName.equals(keyword)) {
                        ToastUtil.show(getActivity(), R.string.topic_exits);
                        return;
                    }
                    Intent intent = new Intent(getActivity(), TopicPlateActivity.class);
                    intent.putExtra("keyword", topicName);
                    intent.putExtra("dataname", topicName);
                    intent.putExtra("tag", "");
                    // The new screen is filtered by the signed-in user's profile id from
                    // preferences, not by this fragment's pfid.
                    intent.putExtra("pfid", PreferenceConfig.getInstance(getActivity()).getPfprofileId());
                    startActivity(intent);
                }

                @Override
                public void onMoreClick(HomeAttention homeAttention) {
                    DynamicCommonUtil dynamicCommonUtil = new DynamicCommonUtil(getActivity());
                    dynamicCommonUtil.showOperatorDialog(homeAttention);
                }

                @Override
                public void onAddComment(HomeAttention homeAttention) {
                    openDynamicDetail(homeAttention, true);
                }

                @Override
                public void onHeadImgClick(String pfid) {
                    openUserInfoDetail(pfid);
                }

                @Override
                public void onLikeClick(HomeAttention homeAttention, int position) {
                    // Sends the post's current islike value, and the server's reply tag decides
                    // whether it was liked or unliked. position is the adapter index used to
                    // update the row afterwards.
                    onclickLike(homeAttention.getIslike(), homeAttention.getPpkid(), homeAttention.getPkid(), position);
                }

                @Override
                public void onAddressClickShowMap(HomeAttention homeAttention) {
                    openShowMap(homeAttention);
                }

                @Override
                public void onLookMoreFileClick(String pkid, ArrayList<Picmlist> fileList) {
                    Intent dynamicFilesIntent = new Intent(getActivity(), DynamicFilesActivity.class);
                    dynamicFilesIntent.putExtra("homePkid", pkid);
                    dynamicFilesIntent.putExtra("fileList", fileList);
                    startActivity(dynamicFilesIntent);
                }

                @Override
                public void onSourceClick(String sourcePkid) {
                    Intent DynamicDetailsIntent = new Intent(getActivity(), DynamicDetailsActivity.class);
                    DynamicDetailsIntent.putExtra("sourcePkid", sourcePkid);
                    startActivity(DynamicDetailsIntent);
                }
            });
            // The adapter is set after the footer is added.
            dataListView.getRefreshableView().setAdapter(chatHistoryAdapter);

            // 默认加载数据
            AddItemToContainer();
            // PauseOnScrollListener pauses image loading during both touch scrolling and flinging,
            // and forwards every event to the inner listener.
            dataListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true,
                    new AbsListView.OnScrollListener() {
                        // Leaving idle re-allows a page request and marks an active scroll. On
                        // every state change, a first row flush with the top edge is reported as
                        // reaching the first item.
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                            if (scrollState != SCROLL_STATE_IDLE) {
                                mHasRequestedMore = false;
                                isRefreshChanged = true;
                            } else {
                                isRefreshChanged = false;
                            }
                            ListView refreshableView = dataListView.getRefreshableView();
                            View topView = refreshableView.getChildAt(0);
                            int itop = topView.getTop();
                            if (itop == 0 && onTopicActionListener != null) {
                                onTopicActionListener.onVisiableFristItem();
                            }
                        }

                        public void onScroll(AbsListView view, int firstVisibleItem,
                                             int visibleItemCount, int totalItemCount) {
                            // Reports to the listener only while no page request is pending. A
                            // scroll that shows row 0 reports the first item; otherwise the number
                            // of visible rows is reported.
                            if (mHasRequestedMore == false && onTopicActionListener != null) {
                                if (firstVisibleItem == 0 && isRefreshChanged) {
                                    onTopicActionListener.onVisiableFristItem();
                                } else {
                                    onTopicActionListener.onVisableItemCount(visibleItemCount);
                                }
                            }

                            // Loads the next page when the last row is visible, posts exist, more
                            // data is expected, no request is pending and the previous callback
                            // has run. For example, firstVisibleItem 14 plus 7 visible rows
                            // reaches totalItemCount 21.
                            if (mHasRequestedMore == false &&
                                    chatHistoryAdapter.getCount() > 0 && firstVisibleItem + visibleItemCount >=
                                    totalItemCount && hasMoreData && isCallBack) {
                                if (footerView.getVisibility() == View.GONE) {
                                    footerView.setVisibility(View.VISIBLE);
                                }
                                // Shows the spinner and loading text in the footer before the page
                                // counter is raised and the request is sent.
                                foot_pb.setVisibility(View.VISIBLE);
                                foot_txt.setText(R.string.data_loading_text);

                                // 设置是否加载数据
                                mHasRequestedMore = true;
                                // 自动加载加1
                                current_page++;
                                // 加载数据
                                AddItemToContainer();
                            }
                            // The back-to-top button appears once the last visible row is past the
                            // tenth. For example, 5 + 6 = 11 shows it and 3 + 6 = 9 hides it.
                            if (firstVisibleItem + visibleItemCount > 10) {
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
            // Pull-to-refresh restarts from page 1, so bindAdapterData clears the old posts.
            dataListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(
                        final PullToRefreshBase<ListView> refreshView) {
                    current_page = 1;
                    AddItemToContainer();
                }
            });
            // List positions are one ahead of adapter indexes, so position 1 opens item 0.
            // Position 0 and footer positions fall outside the range and are ignored.
            dataListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (chatHistoryAdapter.getCount() == 0) {
                        return;
                    }
                    int indext = position - 1;
                    if (!(indext < 0 || indext >= chatHistoryAdapter.getCount())) {
                        HomeAttention homeAttention = chatHistoryAdapter.getItem(indext);
                        if (homeAttention != null) {
                            // In the "supplementSignReview" list type a tap opens the
                            // supplement-sign notice for the post; in every other type it opens
                            // the post's detail screen.
                            if (!StringUtil.isEmpty(type) && type.equals("supplementSignReview")) {
                                SupplementSignNoticeActivity.start(getActivity(), "", homeAttention.getPkid());
                            } else {
                                openDynamicDetail(homeAttention, false);
                            }
                        }
                    }
                }
            });
            // Turning stack-from-bottom on and then off, followed by a data refresh, makes the
            // ListView lay out again from its first row, which brings the list back to the top.
            button_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ListView refreshableView = dataListView.getRefreshableView();
                    if (!refreshableView.isStackFromBottom()) {
                        refreshableView.setStackFromBottom(true);
                    }
                    refreshableView.setStackFromBottom(false);
                    chatHistoryAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the location from the post's form metadata by formPhysicsName. "address" or
     * "workAddress" give the label (the last one wins), and "longitude" and "latitude" are parsed
     * as doubles. The map opens only when a latitude other than 0 was found.
     */
    private void openShowMap(HomeAttention homeAttention) {
        double latitude = 0;
        double longitude = 0;
        String address = "";
        if (homeAttention != null) {
            FormMataData formdata = homeAttention.getFormdata();
            if (formdata != null) {
                List<FormMetaProperty> metadata = formdata.getMetadata();
                if (metadata != null) {
                    for (int i = 0; i < metadata.size(); i++) {
                        FormMetaProperty formMetaProperty = metadata.get(i);
                        String formPhysicsName = formMetaProperty.getFormPhysicsName();
                        String sigleValue = formMetaProperty.getSigleValue();
                        // A null formPhysicsName matches no case.
                        switch (formPhysicsName == null ? "" : formPhysicsName) {
                            case "address":
                            case "workAddress":
                                address = sigleValue;
                                break;
                            case "longitude":
                                // An empty value is skipped; a non-numeric one skips the map.
                                if (!StringUtil.isEmpty(sigleValue)) {
                                    try {
                                        longitude = Double.parseDouble(sigleValue);
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                }
                                break;
                            case "latitude":
                                if (!StringUtil.isEmpty(sigleValue)) {
                                    try {
                                        latitude = Double.parseDouble(sigleValue);
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                }
                                break;
                        }
                    }
                }
            }
        }
        // Latitude 0 is taken to mean no location. Longitude is not checked, so latitude "30.5"
        // with an empty longitude still opens the map at longitude 0.
        if (latitude == 0) {
            return;
        }
        Intent showMapIntent = new Intent(getActivity(), ShowMapActivity.class);
        showMapIntent.putExtra("latitude", latitude);
        showMapIntent.putExtra("longitude", longitude);
        showMapIntent.putExtra("address", address);
        startActivity(showMapIntent);
    }

    /**
     * isAddComment is true from the comment button and false from a row tap. formtype from the
     * arguments is passed on unchanged.
     */
    private void openDynamicDetail(HomeAttention homeAttention, boolean isAddComment) {
        Intent detailIntent = new Intent(getActivity(), DynamicDetailsActivity.class);
        detailIntent.putExtra("homeAttention", homeAttention);
        detailIntent.putExtra("isAddComment", isAddComment);
        detailIntent.putExtra("formtype", formtype);
        startActivity(detailIntent);
    }

    /**
     * Opens another user's profile, marked with type "ta".
     */
    private void openUserInfoDetail(String pfid) {
        Intent intent = new Intent(getActivity(), UserDetailsActivity.class);
        intent.putExtra("pfid", pfid);
        intent.putExtra("type", "ta");
        startActivity(intent);
    }

    /**
     * Shows a progress dialog, then sends the like toggle with the post's current islike state.
     * Reply tag "1" marks the item liked; "0" only shows a message; any other tag marks it
     * unliked. Each change records an analytics event and posts a likeRefresh event, and the
     * dialog is dismissed on every path.
     */
    private void onclickLike(String isLike, String ppkid, String pkid, final int position) {
        showProgressDialog();
        String sessionId = preferenceConfig.getSessionId();
        String userId = preferenceConfig.getPfprofileId();
        postHttpClient.likeService(sessionId, isLike, ppkid, pkid,
                "publish", userId,
                new UIListener<LikeResultEntity>() {
                    @Override
                    public void callFailBack(int code, String errorMsg, Throwable e) {
                        ToastUtil.show(getActivity(), R.string.msg_no_network);
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }

                    @Override
                    public void callBack(LikeResultEntity resultEntity, boolean isOriginal) {
                        // When isOriginal is false, nothing on the item changes and a network
                        // error toast is shown.
                        if (isOriginal) {
                            String tag = resultEntity.getTag();
                            String number = resultEntity.getNumber();
                            switch (tag) {
                                case "1":
                                    makeText("赞成功");
                                    // The item is fetched again by the position captured at click
                                    // time, once the reply arrives.
                                    HomeAttention homeAttention = (HomeAttention) chatHistoryAdapter.getItem(position);
                                    homeAttention.setIslike("1");
                                    homeAttention.setLiknenum(number);
                                    chatHistoryAdapter.notifyDataSetChanged();

                                    UmengUtils.onPostLikeEvent(getActivity().getApplicationContext(), "", "", "", homeAttention.getPkid());

                                    Event.HometItemPayClickEvent clickEvent = new Event.HometItemPayClickEvent();
                                    clickEvent.setPkid(homeAttention.getPkid());
                                    clickEvent.setLiketag("1");
                                    clickEvent.setLiknenum(number);
                                    clickEvent.setTag("likeRefresh");
                                    // Other listening screens receive this event so they can
                                    // update the same post; this fragment receives it too.
                                    EventBus.getDefault().post(clickEvent);
                                    break;
                                case "0":
                                    makeText("你已经赞过该发布了");
                                    break;
                                // Any tag other than "1" and "0" is treated as a successful
                                // unlike.
                                default:
                                    makeText("取消赞成功");
                                    HomeAttention model = (HomeAttention) chatHistoryAdapter.getItem(position);
                                    model.setIslike("0");
                                    model.setLiknenum(number);
                                    chatHistoryAdapter.notifyDataSetChanged();
                                    UmengUtils.onPostUnLikeEvent(getActivity().getApplicationContext(), "", "", "", model.getPkid());

                                    Event.HometItemPayClickEvent clickCancelEvent = new Event.HometItemPayClickEvent();
                                    clickCancelEvent.setPkid(model.getPkid());
                                    clickCancelEvent.setLiketag("0");
                                    clickCancelEvent.setLiknenum(number);
                                    clickCancelEvent.setTag("likeRefresh");
                                    EventBus.getDefault().post(clickCancelEvent);
                                    break;
                            }
                        } else {
                            ToastUtil.show(getActivity(), R.string.network_interface_error);
                        }
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * The listener may stay null; every call site checks for null before using it.
     */
    public void setOnTopicActionListener(OnTopicActionListener onTopicActionListener) {
        this.onTopicActionListener = onTopicActionListener;
    }

    /**
     * Layout for this fragment; it must contain list_view, button_top and
     * dyanmic_topic_content_ll, which are looked up during view setup.
     */
    @Override
    public int onCreateLayout() {
        return R.layout.fragment_me_topic;
    }

    /**
     * Callbacks for the hosting screen, driven by list scrolling and by drags on the empty view.
     */
    public interface OnTopicActionListener {
        /**
         * Fired when the list's first row is at the top or when the empty view is dragged down
         * more than 10 px.
         */
        void onVisiableFristItem();

        /**
         * Receives the number of visible rows on scrolls that do not report the first item.
         */
        void onVisableItemCount(int visableCount);

        void onTotalHeight(int countHeight);
    }
}
