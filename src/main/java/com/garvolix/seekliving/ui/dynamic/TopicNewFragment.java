/*
 * Shows a paged feed of posts for the topic, user or keyword passed in the fragment arguments. It
 * can also show a header of pinned posts taken from a TopicEntity, and a footer that shows
 * loading, end-of-list or empty states. onInitView reads the arguments, wraps the content in a
 * loading layout, builds the recycler with its header and footer, and requests page 1. Scrolling
 * to the end raises current_page and requests the next page. Every response goes through
 * bindAdapterData, which replaces the list on page 1 and appends on later pages, and sets the
 * hasMoreData, mHasRequestedMore and isCallBack flags that gate further loads. EventBus
 * subscriptions, held from onCreate to onDestroy, change adapter items in place so they match
 * likes, follows, comments, deletions, essence and pin changes made elsewhere.
 */
package com.garvolix.seekliving.ui.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.garvolix.seekliving.network.entity.PublishTypeEnum;
import com.garvolix.seekliving.network.entity.TopicEntity;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.dynamic.adapter.TopicRecyclerAdapter;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.views.recycler.OnRecyclerLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TopicNewFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LoadingLayout loadingLayout;

    /**
     * pfid, keyword, tag and formtype come from the arguments and are passed as filters to every
     * feed request. tag also configures the adapter, and keyword is compared with topic-name
     * clicks.
     */
    private String pfid;
    private String keyword;
    private String tag;
    private String formtype;
    private TopicRecyclerAdapter topicRecyclerAdapter;

    /**
     * One-based page index. Refreshes reset it to 1, which makes bindAdapterData replace the list
     * rather than append to it.
     */
    private int current_page = 1;
    private String group;
    /**
     * An empty string means the pinned-post header may be shown, and any other value keeps it
     * hidden. The "" default lets the equals checks run even without arguments.
     */
    private String publishType = "";
    private boolean isDownRefreshData = true;
    /**
     * False while a feed request is in flight. The scroll listener only asks for more when it is
     * true, so scrolling never starts a second request on top of one still pending.
     */
    private boolean isCallBack = true;

    /**
     * Pinned posts shown in the header, derived from topicEntity by
     * dynamicCommonUtil.getTopList().
     */
    private ArrayList<HomeAttention> topList;
    private TopicEntity topicEntity;
    private PreferenceConfig preferenceConfig;
    private DynamicCommonUtil dynamicCommonUtil;
    /**
     * The host is told setRefresh(false) after every feed response, whether it succeeded or
     * failed.
     */
    private OnTopicActionListener onTopicActionListener;

    public void setOnTopicActionListener(OnTopicActionListener onTopicActionListener) {
        this.onTopicActionListener = onTopicActionListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stays registered until onDestroy. The subscriber methods use topicRecyclerAdapter, which
        // exists only after onInitView has run.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.HometItemPayClickEvent payClickEvent) {
        String homePkid;
        // Dispatches on the event's tag string, and tags not listed are ignored.
        switch (payClickEvent.getTag()) {
            // "deleteRefresh" and "notrecommend" take the same path: the post leaves both the
            // pinned header and the feed.
            case "deleteRefresh":
                homePkid = payClickEvent.getPkid();
                deleteRefresh(homePkid);
                break;
            case "publishRefresh":
                try {
                    // Pauses the main thread for 500 ms before reloading page 1. An interrupt is
                    // only printed, and the reload still happens.
                    Thread.sleep(500);//延迟
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Going back to page 1 makes the response replace the whole list.
                current_page = 1;
                AddItemToContainer();
                break;
            case "reservationFill":
                current_page = 1;
                AddItemToContainer();
                break;
            case "followRefresh":
                // This local pfid shadows the field. The loop has no break, so every post by that
                // author gets the new follow state, because one user can own many posts.
                String pfid = payClickEvent.getPfid();
                for (int i = 0; i < topicRecyclerAdapter.getItemCount(); i++) {
                    HomeAttention item = (HomeAttention) topicRecyclerAdapter.getItem(i);
                    if (item.getPfid().equals(pfid)) {
                        item.setIffollow(payClickEvent.getIffollow());
                    }
                }
                topicRecyclerAdapter.notifyDataSetChanged();
                break;
            case "essenceRefersh":
                String type = payClickEvent.getType();
                homePkid = payClickEvent.getPkid();
                essenceRefersh(type, homePkid);
                break;
            case "likeRefresh":
                homePkid = payClickEvent.getPkid();
                for (int i = 0; i < topicRecyclerAdapter.getItemCount(); i++) {
                    HomeAttention item = (HomeAttention) topicRecyclerAdapter.getItem(i);
                    if (item.getPkid().equals(homePkid)) {
                        // Only the first post with this pkid is updated. This fragment also
                        // receives the likeRefresh event it posts itself in onclickLike, which
                        // re-applies the same values.
                        item.setIslike(payClickEvent.getLiketag());
                        item.setLiknenum(payClickEvent.getLiknenum());
                        break;
                    }
                }
                topicRecyclerAdapter.notifyDataSetChanged();
                break;
            case "setTopRefresh":
                String returnMsg = payClickEvent.getTopPubs();
                // An empty pinned-post payload is ignored. Otherwise topicEntity must already be
                // set, and the header is rebuilt from the parsed list.
                if (!StringUtil.isEmpty(returnMsg)) {
                    topicEntity.setTopPubs(returnMsg);
                    dynamicCommonUtil.setTopicEntity(topicEntity);
                    topList = dynamicCommonUtil.getTopList();
                    refreshRecyclerViewHead();
                }
                break;
            case "refresh":
                // "refresh" reloads from page 1 through smooto.
                smooto();
                break;
            case "notrecommend":
                homePkid = payClickEvent.getPkid();
                deleteRefresh(homePkid);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.CommentClickEvent commentPayClickEvent) {
        switch (commentPayClickEvent.getTag()) {
            case "commentRefresh":
                addCommentRefresh(commentPayClickEvent);
                break;
            case "commentDeleteRefresh":
                deleteCommentRefresh(commentPayClickEvent);
                break;
        }
    }

    /**
     * Lowers the discussion count of the first matching post, but only when the event carries a
     * PostCommentEntity. The result is clamped at zero: "3" becomes "2", "0" becomes "0", and an
     * empty count becomes "0".
     */
    private void deleteCommentRefresh(Event.CommentClickEvent commentPayClickEvent) {
        PostCommentEntity postCommentEntity = commentPayClickEvent.getPostCommentEntity();
        String homePkid = commentPayClickEvent.getHomePkid();
        if (postCommentEntity != null) {
            for (int i = 0; i < topicRecyclerAdapter.getItemCount(); i++) {
                HomeAttention item = (HomeAttention) topicRecyclerAdapter.getItem(i);
                if (item.getPkid().equals(homePkid)) {
                    String dicussnum = item.getDicussnum();
                    int commentCount = 0;
                    if (!StringUtil.isEmpty(dicussnum)) {
                        commentCount = Integer.parseInt(dicussnum);
                        commentCount--;
                    }
                    item.setDicussnum(String.valueOf(commentCount < 0 ? 0 : commentCount));
                    break;
                }
            }
            topicRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Raises the discussion count of the first post whose pkid matches, only when the event
     * carries a PostCommentEntity. For example, "4" becomes "5".
     */
    private void addCommentRefresh(Event.CommentClickEvent commentPayClickEvent) {
        PostCommentEntity postCommentEntity = commentPayClickEvent.getPostCommentEntity();
        String homePkid = commentPayClickEvent.getHomePkid();
        if (postCommentEntity != null) {
            for (int i = 0; i < topicRecyclerAdapter.getItemCount(); i++) {
                HomeAttention item = (HomeAttention) topicRecyclerAdapter.getItem(i);
                if (item.getPkid().equals(homePkid)) {
                    // An empty count is treated as zero, as in the delete path, so it becomes "1";
                    // a non-numeric discussion count still stops the increment with an exception.
                    String dicussnum = item.getDicussnum();
                    int commentCount = 0;
                    if (!StringUtil.isEmpty(dicussnum)) {
                        commentCount = Integer.parseInt(dicussnum);
                    }
                    item.setDicussnum(String.valueOf(commentCount + 1));
                    break;
                }
            }
            topicRecyclerAdapter.notifyDataSetChanged();
        }
    }

    private void deleteRefresh(String homePkid) {
        //判断是否为置顶贴
        deleteOneTopPub(homePkid);
        if (!StringUtil.isEmpty(homePkid)) {
            HomeAttention item;
            for (int i = 0; i < topicRecyclerAdapter.getItemCount(); i++) {
                item = (HomeAttention) topicRecyclerAdapter.getItem(i);
                if (item.getPkid().equals(homePkid)) {
                    topicRecyclerAdapter.removeItem(i);
                    break;
                }
            }
            topicRecyclerAdapter.notifyDataSetChanged();

            // When the list is now empty, the footer shows the empty text and follow layout and
            // paging stops. Otherwise both paging flags are reset so scrolling can request the
            // next page again.
            if (topicRecyclerAdapter.getItemCount() == 0) {
                hasMoreData = false;
                footerView.setVisibility(View.VISIBLE);
                foot_pb.setVisibility(View.GONE);
                foot_txt.setText(R.string.empty_content_text);

                loading_layout.setVisibility(View.GONE);
                follow_now_layout.setVisibility(View.VISIBLE);
                follow_empty_img.setVisibility(View.GONE);
            } else {
                hasMoreData = true;
                mHasRequestedMore = false;
            }
        }

    }

    /**
     * A type of "1" marks the post as Essence and "2" marks it Normal. Any other value leaves the
     * post unchanged but still notifies the adapter. type must not be null.
     */
    public void essenceRefersh(String type, String pkid) {
        for (int i = 0; i < topicRecyclerAdapter.getItemCount(); i++) {
            HomeAttention item = (HomeAttention) topicRecyclerAdapter.getItem(i);
            if (item.getPkid().equals(pkid)) {
                if (type.equals("1")) {
                    item.setPublishType(PublishTypeEnum.Essence.getValue());
                } else if (type.equals("2")) {
                    item.setPublishType(PublishTypeEnum.Normal.getValue());
                }
                break;
            }
        }
        topicRecyclerAdapter.notifyDataSetChanged();
    }


    /**
     * 删除置顶贴信息
     */
    private void deleteOneTopPub(String homePkid) {
        // When topList has entries, the entity and header are rewritten even if no pinned post
        // matched the pkid.
        if (topList != null && topList.size() != 0) {
            for (int i = 0; i < topList.size(); i++) {
                if (topList.get(i).getPkid().equals(homePkid)) {
                    topList.remove(i);
                    break;
                }
            }
            // Writes the remaining pins back into topicEntity as JSON. This keeps the entity that
            // is passed to detail screens and to dynamicCommonUtil in line with the header.
            topicEntity.setTopPubs(GsonUtils.toJson(topList));
            dynamicCommonUtil.setTopicEntity(topicEntity);
            refreshRecyclerViewHead();
        }
    }

    /**
     * Reloads the feed from the first page, and the response replaces the current items.
     */
    public void smooto() {
        current_page = 1;
        AddItemToContainer();
    }

    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_topic;
    }

    @Override
    public void onInitView(View contentView) {
        // The order matters here. dynamicCommonUtil must exist before getBundleData uses it.
        // topList starts empty so the header checks work without arguments. initContentView runs
        // last because it needs tag, publishType and loadingLayout.
        preferenceConfig = PreferenceConfig.getInstance(getActivity());
        dynamicCommonUtil = new DynamicCommonUtil(getActivity());
        topList = new ArrayList<>();
        getBundleData();
        initLoadingLayout();
        initContentView();
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            pfid = bundle.getString("pfid");
            keyword = bundle.getString("keyword");
            tag = bundle.getString("tag");
            formtype = bundle.getString("formtype");
            // Optional keys keep the field defaults when they are absent.
            if (bundle.containsKey("publishType")) {
                publishType = bundle.getString("publishType", "");
            }
            if (bundle.containsKey("group")) {
                group = bundle.getString("group");
            }
            if (bundle.containsKey("isDownRefresh")) {
                isDownRefreshData = bundle.getBoolean("isDownRefresh", true);
            }
            if (bundle.containsKey("topicEntity")) {
                // The pinned posts inside the serialized entity become topList through the
                // utility.
                topicEntity = (TopicEntity) bundle.getSerializable("topicEntity");
                dynamicCommonUtil.setTopicEntity(topicEntity);
                topList = dynamicCommonUtil.getTopList();
            }
        }
    }

    private void initLoadingLayout() {
        // The layout is wrapped only once. Its loading state lasts until the first response hides
        // it or swaps in an empty or error view.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.dyanmic_topic_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        recyclerView = (RecyclerView) getLayoutView().findViewById(R.id.recyclerview);
        recyclerView.addOnScrollListener(new OnRecyclerLoadMoreListener() {
            @Override
            protected void onLoading(int countItem, int lastItem) {
                // The next page is loaded only when all of these hold: no scroll request is
                // pending, the list is non-empty, the last response had items, and no request is
                // in flight. For example, with page 2 shown, reaching the end shows the footer
                // progress, moves current_page to 3 and fetches.
                if (!mHasRequestedMore && topicRecyclerAdapter.getItemCount() > 0) {
                    if (hasMoreData && isCallBack) {
                        footerView.setVisibility(View.VISIBLE);
                        foot_pb.setVisibility(View.VISIBLE);
                        foot_txt.setText(R.string.data_loading_text);
                        // Set before the request so repeated scroll callbacks cannot ask again.
                        // bindAdapterData clears it when a page arrives with items.
                        mHasRequestedMore = true;
                        current_page++;
                        AddItemToContainer();
                    }
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        topicRecyclerAdapter = new TopicRecyclerAdapter(getActivity(), tag);
        topicRecyclerAdapter.setOnDynamicActionListener(new TopicRecyclerAdapter.OnDynamicActionListener() {
            @Override
            public void onTopicNameClick(String topicName) {
                // Tapping the topic that is already being shown only shows a toast. topicName must
                // not be null.
                if (topicName.equals(keyword)) {
                    ToastUtil.show(getActivity(), R.string.topic_exits);
                } else {
                    Intent intent = new Intent(getActivity(), TopicPlateActivity.class);
                    intent.putExtra("keyword", topicName);
                    intent.putExtra("dataname", topicName);
                    intent.putExtra("tag", "");
                    // The pfid extra is the signed-in user's profile id from preferences, not this
                    // fragment's pfid field.
                    intent.putExtra("pfid", PreferenceConfig.getInstance(getActivity()).getPfprofileId());
                    startActivity(intent);
                }
            }

            @Override
            public void onMoreClick(HomeAttention homeAttention) {
                dynamicCommonUtil.showTopicMoreOperatorDialog(homeAttention);
            }

            @Override
            public void onAddComment(HomeAttention homeAttention) {
                // Adding a comment opens the detail screen with isAddComment set to true.
                openDynamicDetail(homeAttention, true);
            }

            @Override
            public void onHeadImgClick(String pfid) {
                //用户详情页面
                UserDetailsActivity.start(getActivity(), pfid, "ta");
            }

            @Override
            public void onLikeClick(HomeAttention homeAttention, int position) {
                String iflike = homeAttention.getIslike();
                String ppkid = homeAttention.getPpkid();
                String pkid = homeAttention.getPkid();
                // The adapter position is passed along so the like response can update that same
                // item.
                onclickLike(iflike, ppkid, pkid, position);
            }

            @Override
            public void onAddressClickShowMap(HomeAttention homeAttention) {
                openShowMap(homeAttention);
            }

            @Override
            public void onLookMoreFileClick(String homePkid, ArrayList<Picmlist> picmlist) {
                Intent intent = new Intent(getActivity(), DynamicFilesActivity.class);
                intent.putExtra("homePkid", homePkid);
                intent.putExtra("fileList", picmlist);
                startActivity(intent);
            }

            @Override
            public void onSourceClick(String sourcePkid) {
                Intent intent = new Intent(getActivity(), DynamicDetailsActivity.class);
                intent.putExtra("sourcePkid", sourcePkid);
                startActivity(intent);
            }

            @Override
            public void onItemClick(View view, int position) {
                HomeAttention homeAttention = (HomeAttention) topicRecyclerAdapter.getItem(position);
                openDynamicDetail(homeAttention, false);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }

        });
        // The adapter must be attached before the header and footer are added and before the first
        // fetch.
        recyclerView.setAdapter(topicRecyclerAdapter);

        // The header and footer are built before the first request, because bindAdapterData writes
        // to the footer views.
        setRecyclerViewHead();
        setRecyclerViewFoot();
        AddItemToContainer();
    }

    /**
     * The header and footer views are inflated once and then reused by paging, deletion and the
     * empty-state logic.
     */
    private View footerView;
    private View topView;
    private LinearLayout top_content_ll, loading_layout;
    private LinearLayout follow_now_layout;
    private ImageView follow_empty_img;
    private ProgressBar foot_pb;
    private TextView foot_txt;

    private void setRecyclerViewHead() {
        // topView is always inflated, even with no pins, so refreshRecyclerViewHead can attach it
        // later.
        topView = getLayoutInflater().inflate(R.layout.layout_item_home_top, recyclerView, false);
        top_content_ll = (LinearLayout) topView.findViewById(R.id.top_content_ll);
        // Pin rows are built only when pins exist and publishType is empty. Each row opens that
        // post's details.
        if (topList.size() != 0 && publishType.equals("")) {
            top_content_ll.removeAllViews();
            for (int i = 0; i < topList.size(); i++) {
                final HomeAttention homeAttention = topList.get(i);
                View topLayout = getLayoutInflater().inflate(R.layout.layout_item_home_top_item, top_content_ll, false);
                TextView top_content_tv = (TextView) topLayout.findViewById(R.id.top_content_tv);
                String title = homeAttention.getTitle();
                if (!StringUtil.isEmpty(title)) {
                    top_content_tv.setText(title);
                }
                topLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDynamicDetail(homeAttention, false);
                    }
                });
                top_content_ll.addView(topLayout);
            }
            // The header view is added at most once.
            if (topicRecyclerAdapter.getHeaderView() == null)
                topicRecyclerAdapter.addHeaderView(topView);
        }
    }

    private void setRecyclerViewFoot() {
        footerView = getLayoutInflater().inflate(R.layout.layout_loading_footer, recyclerView, false);
        loading_layout = (LinearLayout) footerView.findViewById(R.id.loading_layout);
        follow_now_layout = (LinearLayout) footerView.findViewById(R.id.follow_now_layout);
        follow_empty_img = (ImageView) footerView.findViewById(R.id.follow_empty_img);
        foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
        foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
        // The footer stays hidden until a response or a scroll load sets its state.
        footerView.setVisibility(View.GONE);
        if (topicRecyclerAdapter.getFooterView() == null)
            topicRecyclerAdapter.addFooterView(footerView);
    }

    /**
     * Single entry point for every load. The caller must set current_page first: 1 for a refresh,
     * or incremented for paging.
     */
    private void AddItemToContainer() {
        isCallBack = false;
        requestHttpGetHomeinfoMation();
    }

    private void requestHttpGetHomeinfoMation() {
        isCallBack = false;
        String businessid = preferenceConfig.getBusinessid();
        String sessionId = preferenceConfig.getSessionId();

        // The filters are positional, and the empty strings fill unused slots. The request uses
        // the current session and business id from preferences.
        postHttpClient.getHomeInfomation(sessionId, pfid, businessid, current_page, tag, keyword, formtype, "", "", group, "", "", publishType, new UIListener<List<HomeAttention>>() {
            @Override
            public void callBack(List<HomeAttention> attentions, boolean isSuccess) {
                bindAdapterData(attentions);

                // An empty result after binding shows the loading layout's empty view. Any items
                // simply hide the loading state.
                if (topicRecyclerAdapter.getItemCount() == 0) {
                    loadingLayout.showEmptyView(R.string.network_interface_empty);
                } else {
                    loadingLayout.hideLoading();
                }
                isCallBack = true;
                if (onTopicActionListener != null) {
                    onTopicActionListener.setRefresh(false);
                }
            }

            @Override
            public void callFailBack(int statusCode, String message, Throwable t) {
                // A failure stops scroll paging until a later response with items sets hasMoreData
                // again. With nothing loaded, an error view offers tap-to-retry.
                hasMoreData = false;
                if (topicRecyclerAdapter.getItemCount() == 0) {
                    loadingLayout.showEmptyView(R.string.network_interface_error_refresh, onRefreshUIListener());
                } else {
                    loadingLayout.hideLoading();
                }
                isCallBack = true;
                if (onTopicActionListener != null) {
                    onTopicActionListener.setRefresh(false);
                }
            }
        });
    }

    /**
     * Retry shows the refresh view and reloads the current_page unchanged.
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
     * hasMoreData is true after a response with items and false after an empty response or a
     * failure. mHasRequestedMore is true from a scroll-triggered load until a page with items
     * arrives or a deletion resets it.
     */
    private boolean hasMoreData;
    private boolean mHasRequestedMore;

    /**
     * For a non-empty response, page 1 replaces the list and later pages append. An empty or null
     * response on page 1 clears the list, while on later pages it keeps what is shown. In both
     * empty cases the footer shows the end text and paging stops. For example, if page 3 returns
     * no items, the list stays as it was, hasMoreData becomes false, and the footer reads the
     * empty text.
     */
    private void bindAdapterData(List<HomeAttention> attentions) {
        if (attentions != null && attentions.size() > 0) {
            hasMoreData = true;
            mHasRequestedMore = false;
            if (current_page == 1) {
                topicRecyclerAdapter.setDatas(attentions);
            } else {
                topicRecyclerAdapter.addItems(attentions);
            }
            topicRecyclerAdapter.notifyDataSetChanged();
        } else {
            if (current_page == 1) {
                topicRecyclerAdapter.setDatas(attentions);
            }
            hasMoreData = false;
            footerView.setVisibility(View.VISIBLE);
            foot_pb.setVisibility(View.GONE);
            foot_txt.setText(R.string.empty_content_text);
            topicRecyclerAdapter.notifyDataSetChanged();
        }

        // getDataCount is checked here. When it is zero, the footer swaps its loading area for
        // follow_now_layout without the image.
        if (topicRecyclerAdapter.getDataCount() == 0) {
            footerView.setVisibility(View.VISIBLE);
            loading_layout.setVisibility(View.GONE);
            follow_now_layout.setVisibility(View.VISIBLE);
            follow_empty_img.setVisibility(View.GONE);
        } else {
            loading_layout.setVisibility(View.VISIBLE);
            follow_now_layout.setVisibility(View.GONE);
        }

        // Marks the request as finished. The success callback sets this again after updating the
        // loading layout.
        isCallBack = true;
    }

    /**
     * Passes the post, whether to open comment input, formtype, and topicEntity when one is set.
     */
    private void openDynamicDetail(HomeAttention homeAttention, boolean isAddComment) {
        Intent intent = new Intent(getActivity(), DynamicDetailsActivity.class);
        intent.putExtra("homeAttention", homeAttention);
        intent.putExtra("isAddComment", isAddComment);
        intent.putExtra("formtype", formtype);
        if (topicEntity != null) {
            intent.putExtra("topicEntity", topicEntity);
        }
        startActivity(intent);
    }

    /**
     * Shows a progress dialog that every outcome dismisses. iflike is the post's current like
     * state as sent to the server. A reply tag of "0" means the post was already liked and nothing
     * changes. "1" means it is now liked, and any other tag means it is now unliked. The reply
     * number is the new like count.
     */
    private void onclickLike(String iflike, String ppkid, String pkid, final int position) {
        showProgressDialog();

        String sessionId = preferenceConfig.getSessionId();
        String pfprofileId = preferenceConfig.getPfprofileId();

        postHttpClient.likeService(sessionId, iflike, ppkid, pkid, "publish", pfprofileId, new UIListener<LikeResultEntity>() {
            @Override
            public void callBack(LikeResultEntity entity, boolean isSuccess) {
                if (isSuccess) {
                    String tag = entity.getTag();
                    String liknenum = entity.getNumber();
                    switch (tag) {
                        case "0":
                            makeText("你已经赞过该发布了");
                            break;
                        case "1":
                            makeText("赞成功");
                            // The item is looked up by the position captured at click time, at the
                            // moment the response arrives.
                            HomeAttention homeAttention = (HomeAttention) topicRecyclerAdapter.getItem(position);
                            homeAttention.setIslike("1");
                            homeAttention.setLiknenum(liknenum);
                            topicRecyclerAdapter.notifyDataSetChanged();

                            // Records the like with the post's pkid through the utility.
                            UmengUtils.onPostLikeEvent(getActivity().getApplicationContext(), "", "", "", homeAttention.getPkid());

                            //通知其他列表同步点赞状态
                            Event.HometItemPayClickEvent hometItemPayClickEvent = new Event.HometItemPayClickEvent();
                            hometItemPayClickEvent.setPkid(homeAttention.getPkid());
                            hometItemPayClickEvent.setLiketag("1");
                            hometItemPayClickEvent.setLiknenum(liknenum);
                            hometItemPayClickEvent.setTag("likeRefresh");
                            // Lets other subscribed lists copy the new like state. This fragment
                            // also receives this event and re-applies the same values.
                            EventBus.getDefault().post(hometItemPayClickEvent);
                            break;
                        default:
                            makeText("取消赞成功");
                            HomeAttention homeAttention1 = (HomeAttention) topicRecyclerAdapter.getItem(position);
                            homeAttention1.setIslike("0");
                            homeAttention1.setLiknenum(liknenum);
                            topicRecyclerAdapter.notifyDataSetChanged();

                            UmengUtils.onPostUnLikeEvent(getActivity().getApplicationContext(), "", "", "", homeAttention1.getPkid());

                            //通知其他列表同步点赞状态
                            Event.HometItemPayClickEvent hometItemPayClickEvent2 = new Event.HometItemPayClickEvent();
                            hometItemPayClickEvent2.setPkid(homeAttention1.getPkid());
                            hometItemPayClickEvent2.setLiketag("0");
                            hometItemPayClickEvent2.setLiknenum(liknenum);
                            hometItemPayClickEvent2.setTag("likeRefresh");
                            EventBus.getDefault().post(hometItemPayClickEvent2);
                            break;
                    }
                } else {
                    ToastUtil.show(getActivity(), R.string.network_interface_error);
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callFailBack(int statusCode, String message, Throwable t) {
                ToastUtil.show(getActivity(), R.string.msg_no_network);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * Scans the post's form metadata for latitude, longitude and an address or workAddress value,
     * where a later entry overwrites an earlier one. For example, "31.2", "121.5" and an address
     * open the map. A missing post or form data, a zero or missing latitude, or a non-numeric
     * coordinate does nothing.
     */
    private void openShowMap(HomeAttention homeAttention) {
        double latitude = 0;
        double longitude = 0;
        String address = "";
        FormMataData formdata;
        if (homeAttention == null || (formdata = homeAttention.getFormdata()) == null) {
            return;
        }
        List<FormMetaProperty> metadata = formdata.getMetadata();
        for (int i = 0; metadata != null && i < metadata.size(); i++) {
            FormMetaProperty formMetaProperty = metadata.get(i);
            String formPhysicsName = formMetaProperty.getFormPhysicsName();
            String sigleValue = formMetaProperty.getSigleValue();
            // A null field name is mapped to "", because a switch on a null String throws a
            // NullPointerException.
            switch (formPhysicsName == null ? "" : formPhysicsName) {
                case "latitude":
                    // An empty value is skipped; a non-numeric value skips the map.
                    if (!StringUtil.isEmpty(sigleValue)) {
                        try {
                            latitude = Double.parseDouble(sigleValue);
                        } catch (NumberFormatException e) {
                            return;
                        }
                    }
                    break;
                case "longitude":
                    if (!StringUtil.isEmpty(sigleValue)) {
                        try {
                            longitude = Double.parseDouble(sigleValue);
                        } catch (NumberFormatException e) {
                            return;
                        }
                    }
                    break;
                case "address":
                case "workAddress":
                    // The address is passed as it is, so it can be null or empty.
                    address = sigleValue;
                    break;
            }
        }
        // A latitude of 0 is taken to mean no location. Longitude is not checked.
        if (latitude == 0) {
            return;
        }

        Intent intent = new Intent(getActivity(), ShowMapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        startActivity(intent);
    }

    /**
     * Rebuilds the pin rows into the existing topView. setRecyclerViewHead must have run first so
     * topView and top_content_ll exist. The header is removed when there are no pins or
     * publishType is set.
     */
    private void refreshRecyclerViewHead() {
        if (topList.size() != 0 && publishType.equals("")) {
            top_content_ll.removeAllViews();
            for (int i = 0; i < topList.size(); i++) {
                final HomeAttention homeAttention = topList.get(i);
                View topLayout = getLayoutInflater().inflate(R.layout.layout_item_home_top_item, top_content_ll, false);
                TextView top_content_tv = (TextView) topLayout.findViewById(R.id.top_content_tv);
                String title = homeAttention.getTitle();
                if (!StringUtil.isEmpty(title)) {
                    top_content_tv.setText(title);
                }
                topLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openDynamicDetail(homeAttention, false);
                    }
                });
                top_content_ll.addView(topLayout);
            }
            if (topicRecyclerAdapter.getHeaderView() == null)
                topicRecyclerAdapter.addHeaderView(topView);
        } else {
            if (topicRecyclerAdapter.getHeaderView() != null)
                topicRecyclerAdapter.removeHeaderView();
        }
    }

    /**
     * The list is at the bottom when the visible extent plus the scroll offset reaches the range.
     * For example, extent 800 plus offset 1200 is at least a range of 2000, which gives true. It
     * returns false before the view exists.
     */
    public boolean isSlideToBottom() {
        if (recyclerView == null)
            return false;

        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange()) {
            return true;
        }
        return false;
    }

    public boolean isSlideToTop() {
        if (recyclerView == null)
            return false;

        // An offset of zero or less means the list is at the top.
        if (recyclerView.computeVerticalScrollOffset() <= 0) {
            return true;
        }
        return false;
    }

    /**
     * Lets the host end its own refresh indicator once a feed request completes.
     */
    public interface OnTopicActionListener {
        void setRefresh(boolean refresh);

    }

}
