/*
 * Shows one topic's feed of posts with three parts: a header built from intent extras (name,
 * creator JSON, introduction, and an image with a blurred copy), a paged pull-to-refresh list
 * backed by HomeAttentionAdapter, and an optional publish button. Pages are requested from
 * PostHttpClient by current_page with the topic's tag, keyword, formtype and an optional essence
 * filter. bindAdapterData clears the adapter on page 1 and appends otherwise, while isCallBack,
 * mHasRequestedMore and hasMoreData keep scrolling from requesting a new page while one is
 * pending. The post total in the header comes from a separate count request and is then adjusted
 * locally on publish and delete events. EventBus events delivered on the main thread patch single
 * items in place (likes, comments, follow state, deletion) or trigger a reload from page 1.
 */
package com.garvolix.seekliving.ui.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.moguding_3_0.ui.file.DynamicFilesActivity;
import com.garvolix.seekliving.moguding_3_0.weight.OperatorButtonDialog;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.network.entity.PostCommentEntity;
import com.garvolix.seekliving.network.entity.PublishTypeEnum;
import com.garvolix.seekliving.network.entity.RoleTypeEnum;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.base.BottomMenuOpeator;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.dynamic.adapter.HomeAttentionAdapter;
import com.garvolix.seekliving.ui.publish.PublishActivity;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.OperatorType;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ExpandTopicActivity extends TitleBarActivity {
    private PullToRefreshListView dataListView;
    private HomeAttentionAdapter chatHistoryAdapter;
    /**
     * Profile id taken from the intent and sent as the owner filter of every page request; the
     * count request uses currentPfid instead.
     */
    private String pfid;
    /**
     * Topic name from the intent; it filters both the page and count requests, hides the bottom
     * menu when empty, and is compared in onTopicNameClick to stop reopening the same topic.
     */
    private String keyword;
    private String dataname;
    private String tag;
    private String formtype;
    private String imageUrl;
    /**
     * JSON text from the intent; initHreadView reads its "pfname" and "pfid" fields to show the
     * creator and to fill createTopicPfid.
     */
    private String jsondata;
    private String introduction;
    /**
     * Only the exact value "0" hides the publish menu; null or any other value shows it.
     */
    private String sendEnabled;
    /**
     * Sent with every essence set or clear request in requestHttpOperatePublishBoard.
     */
    private String topicId;

    private View footerView;
    // 加载更多ui
    private TextView foot_txt;
    private ProgressBar foot_pb;
    private LinearLayout loading_layout;
    private LinearLayout follow_now_layout;
    private ImageView follow_empty_img;
    private ImageView button_top;
    /**
     * One-based page index: scrolling to the end increments it before a request, while refresh,
     * reload and publish set it back to 1, and page 1 makes bindAdapterData replace the list
     * instead of appending.
     */
    private int current_page = 1;
    /**
     * False from the moment a page request starts until its success or failure callback runs;
     * onScroll only loads the next page while it is true.
     */
    private boolean isCallBack = true;
    /**
     * Set true when a page returns items or a deletion leaves items, and false on an empty page, a
     * failed request or an emptied list; onScroll stops paging while it is false.
     */
    private boolean hasMoreData;
    /**
     * Keeps repeated onScroll calls at the list end from asking for the same next page twice; it
     * is cleared when a non-idle scroll starts, when a non-empty page arrives, or when a deletion
     * leaves items.
     */
    private boolean mHasRequestedMore;
    /**
     * Header total: set by getDynamicCount (0 on failure), raised by one per publishRefresh and
     * lowered by one per deleteRefresh, never below 0.
     */
    private int dynamicCount = 0;
    /**
     * Role string from preferences; publishing is allowed only when it is non-empty and does not
     * contain the PROFILE role value.
     */
    private String currentRoleType = "";
    private PreferenceConfig preferenceConfig;
    private String currentPfid;
    /**
     * Filter sent with page requests: empty for all posts or the Essence value, switched through
     * showOperatorDialog.
     */
    private String publishtype = "";
    /**
     * Creator id parsed from jsondata, passed to the per-item operator dialog; it stays null when
     * jsondata is empty or lacks the field.
     */
    private String createTopicPfid;
    //HeadView
    private ImageView blur_img_iv;
    private ImageView back_iv;
    private ImageView other_iv;
    private TextView topic_count_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: preferences and intent extras must be loaded before initTitle,
        // initView and initBottomMenu read dataname, tag, keyword and jsondata, and initView
        // starts the first page and count requests.
        super.onCreate(savedInstanceState);
        // Registration is undone in onDestroy, so the subscriber methods below only run while this
        // activity exists.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_expand_topic);
        preferenceConfig = PreferenceConfig.getInstance(this);
        currentRoleType = preferenceConfig.getRoletype();
        currentPfid = preferenceConfig.getPfprofileId();
        getBundleData();
        initTitle();
        initView();
        initBottomMenu();
        UmengUtils.onDynamicTopicEvent(this, PreferenceConfig.getInstance(this).getPfprofileId(), dataname);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.HometItemPayClickEvent hometitemclickevent) {
        // Tags other than the five handled here are ignored.
        switch (hometitemclickevent.getTag()) {
            case "refresh":
                smooto();
                break;
            case "likeRefresh":
                // Stops at the first item whose pkid matches, so a like change updates one row.
                for (int i = 0; i < chatHistoryAdapter.getCount(); i++) {
                    HomeAttention model = chatHistoryAdapter.getItem(i);
                    if (model.getPkid().equals(hometitemclickevent.getPkid())) {
                        model.setIslike(hometitemclickevent.getLiketag());
                        model.setLiknenum(hometitemclickevent.getLiknenum());
                        break;
                    }
                }
                chatHistoryAdapter.notifyDataSetChanged();
                break;
            case "publishRefresh": //发布
                try {
                    // Blocks the main thread for 500 ms before reloading the first page.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                current_page = 1;
                // A true flag reloads page 1 without showing the progress dialog.
                AddItemToContainer(true);
                dynamicCount = dynamicCount + 1;
                topic_count_tv.setText(getString(R.string.publish_go_count, String.valueOf(dynamicCount)));
                break;
            case "deleteRefresh": //删除
                deleteRefresh(hometitemclickevent.getPkid());
                // Guards the count against going negative when it was already 0 or never loaded.
                if (dynamicCount != 0) {
                    dynamicCount = dynamicCount - 1;
                }
                topic_count_tv.setText(getString(R.string.publish_go_count, String.valueOf(dynamicCount)));
                break;
            case "reservationFill": //预约申报
                current_page = 1;
                AddItemToContainer(false);
                break;
            case "followRefresh": //关注或取消关注
                String pfid = hometitemclickevent.getPfid();
                // No break here: every post by the followed or unfollowed author gets the new
                // follow state, because one author can have several posts in the list.
                for (int i = 0; i < this.chatHistoryAdapter.getCount(); i++) {
                    HomeAttention model = this.chatHistoryAdapter.getItem(i);
                    if (model.getPfid().equals(pfid)) {
                        model.setIffollow(hometitemclickevent.getIffollow());
                    }
                }
                chatHistoryAdapter.notifyDataSetChanged();
                break;
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.CommentClickEvent comment) {
        switch (comment.getTag()) {
            case "commentRefresh":
                addCommentRefresh(comment);
                break;
            case "commentDeleteRefresh":
                deleteCommentRefresh(comment);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    private void deleteCommentRefresh(Event.CommentClickEvent comment) {
        // Nothing changes when the event carries no comment entity.
        PostCommentEntity postCommentEntity = comment.getPostCommentEntity();
        String pkid = comment.getHomePkid();
        if (postCommentEntity != null) {
            for (int i = 0; i < this.chatHistoryAdapter.getCount(); i++) {
                HomeAttention model = this.chatHistoryAdapter.getItem(i);
                if (model.getPkid().equals(pkid)) {
                    String dicussnum = model.getDicussnum();
                    int commentNumber = 0;
                    if (!StringUtil.isEmpty(dicussnum)) {
                        // An empty count is treated as 0, and the result is clamped below, so "3"
                        // becomes "2" and "0" stays "0"; a non-numeric value makes parseInt throw.
                        commentNumber = Integer.parseInt(dicussnum) - 1;
                    }
                    model.setDicussnum(String.valueOf(commentNumber < 0 ? 0 : commentNumber));
                    break;
                }
            }
            chatHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    private void addCommentRefresh(Event.CommentClickEvent comment) {
        PostCommentEntity postCommentEntity = comment.getPostCommentEntity();
        String pkid = comment.getHomePkid();
        // Only the first item with the event's post pkid gets its comment count raised; for
        // example "3" becomes "4" and an empty count becomes "1".
        if (postCommentEntity != null) {
            for (int i = 0; i < this.chatHistoryAdapter.getCount(); i++) {
                HomeAttention model = this.chatHistoryAdapter.getItem(i);
                if (model.getPkid().equals(pkid)) {
                    // An empty count is treated as 0; Integer.parseInt throws
                    // NumberFormatException on a non-numeric value.
                    String dicussnum = model.getDicussnum();
                    int commentNumber = 1;
                    if (!StringUtil.isEmpty(dicussnum)) {
                        commentNumber = Integer.parseInt(dicussnum) + 1;
                    }
                    model.setDicussnum(String.valueOf(commentNumber));
                    break;
                }
            }
            chatHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the first adapter item with this pkid. If the list becomes empty, it shows the
     * empty-state footer and stops paging; otherwise it allows paging again.
     */
    private void deleteRefresh(String pkid) {
        // An empty or null pkid leaves the list and the footer untouched.
        if (!StringUtil.isEmpty(pkid)) {
            for (int i = 0; i < chatHistoryAdapter.getCount(); i++) {
                HomeAttention attention = chatHistoryAdapter.getItem(i);
                if (attention.getPkid().equals(pkid)) {
                    chatHistoryAdapter.removeModel(attention);
                    break;
                }
            }
            chatHistoryAdapter.notifyDataSetChanged();
            if (chatHistoryAdapter.getCount() == 0) {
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

    private void getBundleData() {
        // Each extra is null when the caller did not put it; the later code treats null and empty
        // the same for keyword, jsondata, sendEnabled and imageUrl through StringUtil.isEmpty.
        Intent intent = getIntent();
        pfid = intent.getStringExtra("pfid");
        keyword = intent.getStringExtra("keyword");
        dataname = intent.getStringExtra("dataname");
        tag = intent.getStringExtra("tag");
        formtype = intent.getStringExtra("formtype");
        imageUrl = intent.getStringExtra("imageUrl");
        jsondata = intent.getStringExtra("jsondata");
        introduction = intent.getStringExtra("introduction");
        sendEnabled = intent.getStringExtra("sendEnabled");
        topicId = intent.getStringExtra("topicId");
    }

    /**
     * The title bar starts transparent with its layout hidden, because the header's own back and
     * more icons stand in for it; onScroll shows and recolours it once the header scrolls away.
     */
    private void initTitle() {
        showBackImage(true);
        setTitleName(dataname);
        setTitleSizeColor(R.color.app_white_color);
        setBackgroundRes(R.color.transparent3);
        setLineBackgroundRes(R.color.transparent3);
        findViewById(R.id.expand_topic_title_ll).setVisibility(View.GONE);
        setOtherImg(R.drawable.more_right_icon);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOperatorDialog();
            }
        });
    }

    /**
     * Builds the list in a fixed order: the header, then the footer, then the adapter, then the
     * first page request and count request, then the scroll, refresh and click listeners. Any
     * exception during setup is only printed.
     */
    private void initView() {
        try {
            dataListView = (PullToRefreshListView) findViewById(R.id.list_view);
            button_top = (ImageView) findViewById(R.id.button_top);
            dataListView.getRefreshableView().setCacheColorHint(0);// 去黑影
            // The header and the footer are both added before setAdapter, which ListView required
            // on older platform versions for them to show.
            initHreadView();
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            footerView = inflater.inflate(R.layout.layout_loading_footer, null);
            loading_layout = (LinearLayout) footerView.findViewById(R.id.loading_layout);
            follow_now_layout = (LinearLayout) footerView.findViewById(R.id.follow_now_layout);
            follow_empty_img = (ImageView) footerView.findViewById(R.id.follow_empty_img);
            dataListView.getRefreshableView().addFooterView(footerView);
            foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
            foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
            // The footer stays hidden until a page load, an empty result or a deletion needs it.
            footerView.setVisibility(View.GONE);
            // The adapter's listener routes row actions back into this activity's helpers.
            chatHistoryAdapter = new HomeAttentionAdapter(this, tag);
            chatHistoryAdapter.setOnDynamicActionListener(new HomeAttentionAdapter.OnDynamicActionListener() {
                @Override
                public void onTopicNameClick(String tagName) {
                    // Tapping the current topic only shows a toast; any other topic opens
                    // TopicPlateActivity with an empty tag and the current user's profile id.
                    if (tagName.equals(keyword)) {
                        ToastUtil.show(ExpandTopicActivity.this, R.string.topic_exits);
                    } else {
                        Intent intent = new Intent(ExpandTopicActivity.this, TopicPlateActivity.class);
                        intent.putExtra("keyword", tagName);
                        intent.putExtra("dataname", tagName);
                        intent.putExtra("tag", "");
                        intent.putExtra("pfid", PreferenceConfig.getInstance(ExpandTopicActivity.this).getPfprofileId());
                        startActivity(intent);
                    }
                }

                @Override
                public void onMoreClick(HomeAttention model) {
                    // 更多操作对话框
                    DynamicCommonUtil commonUtil = new DynamicCommonUtil(ExpandTopicActivity.this);
                    // Only the essence choice sends a request; the set-top callback is left with
                    // no action.
                    commonUtil.showOperatorDialog(model, createTopicPfid, new DynamicCommonUtil.DynamicCommonListener() {
                        @Override
                        public void onSetTopOperator(String pubId, String actionType) {

                        }

                        @Override
                        public void onEssenceOperator(String pubId, String actionType) {
                            requestHttpOperatePublishBoard(pubId, actionType);
                        }
                    });
                }

                @Override
                public void onAddComment(HomeAttention model) {
                    openDynamicDetail(model, true);
                }

                @Override
                public void onHeadImgClick(String pfid) {
                    openUserInfoDetail(pfid);
                }

                @Override
                public void onLikeClick(HomeAttention model, int position) {
                    // The post's ppkid fills onclickLike's pkid parameter and its pkid fills
                    // modelpkid.
                    onclickLike(model.getIslike(), model.getPpkid(), model.getPkid(), position);
                }

                @Override
                public void onAddressClickShowMap(HomeAttention mapPosition) {
                    openShowMap(mapPosition);
                }

                @Override
                public void onLookMoreFileClick(String pkid, ArrayList<Picmlist> fileList) {
                    Intent intent = new Intent(ExpandTopicActivity.this, DynamicFilesActivity.class);
                    intent.putExtra("homePkid", pkid);
                    intent.putExtra("fileList", fileList);
                    startActivity(intent);
                }

                @Override
                public void onSourceClick(String ppkid) {
                    Intent intent = new Intent(ExpandTopicActivity.this, DynamicDetailsActivity.class);
                    intent.putExtra("sourcePkid", ppkid);
                    startActivity(intent);
                }
            });
            dataListView.getRefreshableView().setAdapter(chatHistoryAdapter);
            AddItemToContainer(false);
            getDynamicCount();
            // PauseOnScrollListener pauses image loading while the list is scrolled or flung and
            // passes every scroll event on to the inner listener.
            dataListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    if (scrollState != SCROLL_STATE_IDLE) {
                        mHasRequestedMore = false;
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // A next page is requested only when all five hold: no request is flagged for
                    // this scroll, the list has items, the last row is visible, more data is
                    // expected, and no request is pending.
                    if (!mHasRequestedMore) {
                        if (chatHistoryAdapter.getCount() > 0 && (firstVisibleItem + visibleItemCount >= totalItemCount)) {
                            if (hasMoreData) {
                                if (isCallBack) {
                                    // 滑到底部时加载下一页数据
                                    if (footerView.getVisibility() == View.GONE) {
                                        footerView.setVisibility(View.VISIBLE);
                                    }
                                    foot_pb.setVisibility(View.VISIBLE);
                                    foot_txt.setText(R.string.data_loading_text);
                                    mHasRequestedMore = true;
                                    // The page number rises before the request, so the callback
                                    // knows it is appending; a failed request leaves it raised and
                                    // sets hasMoreData false, which stops further paging.
                                    current_page++;
                                    AddItemToContainer(false);
                                }
                            }
                        }
                    }

                    // The back-to-top button appears once the rows up to the last visible one
                    // exceed 10; for example first 8 plus 4 visible is 12, so it shows.
                    if (visibleItemCount + firstVisibleItem > 10) {
                        if (button_top.getVisibility() != View.VISIBLE) {
                            button_top.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (button_top.getVisibility() != View.GONE) {
                            button_top.setVisibility(View.GONE);
                        }
                    }
                    // Position 0 shows the header's own back icon, position 1 shows the title bar
                    // with transparent text, and position 2 or beyond shows it in full with white
                    // background and black title.
                    if (firstVisibleItem == 0) {
                        findViewById(R.id.expand_topic_title_ll).setVisibility(View.GONE);
                        back_iv.setVisibility(View.VISIBLE);
                    } else if (firstVisibleItem == 1) {
                        setTitleSizeColor(R.color.transparent);
                        setBackgroundRes(R.color.transparent3);
                        setLineBackgroundRes(R.color.transparent3);
                        findViewById(R.id.expand_topic_title_ll).setVisibility(View.VISIBLE);
                        back_iv.setVisibility(View.GONE);
                    } else if (firstVisibleItem >= 2) {
                        setTitleSizeColor(R.color.app_black_content_color);
                        setBackgroundRes(R.color.app_white_color);
                        setLineBackgroundRes(R.color.app_bg_color);
                        findViewById(R.id.expand_topic_title_ll).setVisibility(View.VISIBLE);
                        back_iv.setVisibility(View.GONE);
                    }
                }
            }));

            dataListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-to-refresh restarts from page 1 without the progress dialog; the list's
                    // own refresh indicator is closed in the request callbacks.
                    current_page = 1;
                    AddItemToContainer(true);
                }
            });
            dataListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (chatHistoryAdapter.getCount() != 0) {
                        // The list position minus 2 gives the adapter index, skipping the header
                        // rows ahead of the items, the topic header among them. Position 2 opens
                        // item 0, and positions 0, 1 or past the end are ignored.
                        int position = i - 2;
                        if (position >= 0 && position < chatHistoryAdapter.getCount()) {
                            HomeAttention model = chatHistoryAdapter.getItem(position);
                            if (model != null) {
                                openDynamicDetail(model, false);
                            }
                        }
                    }
                }
            });
            //listview 添加回到顶部方法
            button_top.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ListView listview = dataListView.getRefreshableView();
                    // Turning stack-from-bottom on and then off again, and then notifying the
                    // adapter, makes the ListView lay out again from its first row, bringing the
                    // list back to the top.
                    if (!listview.isStackFromBottom()) {
                        listview.setStackFromBottom(true);
                    }
                    listview.setStackFromBottom(false);
                    chatHistoryAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initHreadView() {
        // Builds the topic header from the intent extras: its name, creator, introduction, image
        // and a blurred background.
        LayoutInflater ll = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headView = ll.inflate(R.layout.hread_expand_topic_view, null);
        //模糊背景
        blur_img_iv = (ImageView) headView.findViewById(R.id.blur_img_iv);
        back_iv = (ImageView) headView.findViewById(R.id.back_iv);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        other_iv = (ImageView) headView.findViewById(R.id.other_iv);
        other_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showOperatorDialog();
            }
        });
        ImageView topicImg = (ImageView) headView.findViewById(R.id.topic_iv); //话题图片
        TextView topicTitle = (TextView) headView.findViewById(R.id.topic_name_tv); //话题名称
        topicTitle.setText(getString(R.string.topic_name_text, dataname));
        TextView topicCreate = (TextView) headView.findViewById(R.id.topic_create_tv); //话题创建人
        TextView topicRemarks = (TextView) headView.findViewById(R.id.topic_desc_tv);
        if (!StringUtil.isEmpty(jsondata)) {
            // The creator label is set first with an empty name, so it keeps that blank value if
            // jsondata fails to parse or lacks "pfname" or "pfid".
            topicCreate.setText(getString(R.string.topic_create_text, ""));
            try {
                JSONObject object = new JSONObject(jsondata);
                String pfname = object.getString("pfname");
                String pfid = object.getString("pfid");
                // The creator id is saved only after both fields are read, so a missing "pfname"
                // leaves createTopicPfid null.
                createTopicPfid = pfid;
                topicCreate.setText(getString(R.string.topic_create_text, pfname));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        topic_count_tv = (TextView) headView.findViewById(R.id.topic_count_tv);
        // Shows 0 until getDynamicCount answers.
        topic_count_tv.setText(getString(R.string.publish_go_count, "0"));
        topicRemarks.setText(getString(R.string.topic_remarks_text, introduction));
        if (!StringUtil.isEmpty(imageUrl)) {
            Glide.with(this)
                    .load(ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imageUrl, 240, 240))
                    .into(topicImg);
            // The same 240 by 240 image is loaded again with BlurTransformation (radius 25,
            // sampling 3) and a cross-fade to form the blurred background.
            Glide.with(this).load(ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imageUrl, 240, 240))
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                    .transition(DrawableTransitionOptions.withCrossFade()).into(blur_img_iv);
        }
        dataListView.getRefreshableView().addHeaderView(headView);
    }

    /**
     * Hides the publish menu when no keyword is known or when sendEnabled is "0"; otherwise it
     * shows a single Publish_go entry.
     */
    private void initBottomMenu() {
        View bottom_menu_view = findViewById(R.id.bottom_menu_view);
        if (StringUtil.isEmpty(keyword)) {
            bottom_menu_view.setVisibility(View.GONE);
            return;
        }
        if (!StringUtil.isEmpty(sendEnabled) && sendEnabled.equals("0")) {
            bottom_menu_view.setVisibility(View.GONE);
        } else {
            bottom_menu_view.setVisibility(View.VISIBLE);
            ArrayList<BottomMenuOpeator.BottomMenuType> menuList = new ArrayList<>();
            menuList.add(BottomMenuOpeator.BottomMenuType.Publish_go);
            BottomMenuOpeator bottomMenuOpeator = new BottomMenuOpeator(this, menuList, bottom_menu_view,
                    (LinearLayout) findViewById(R.id.bottom_menu_ll));
            bottomMenuOpeator.setItemBg(R.drawable.item_gray_selector);
            bottomMenuOpeator.showBottomMenuOpeator();
            bottomMenuOpeator.setBottomMenuActionListener(new BottomMenuOpeator.BottomMenuActionListener() {

                @Override
                public void bottomMenuItemClick(BottomMenuOpeator.BottomMenuType menuType) {
                    if (menuType == BottomMenuOpeator.BottomMenuType.Publish_go) {
                        // Users whose role is empty or contains the PROFILE role value get the
                        // authorisation prompt instead of the publish screen, which receives the
                        // topic name.
                        if (!StringUtil.isEmpty(currentRoleType) && !currentRoleType.contains(RoleTypeEnum.PROFILE
                                .getValue())) {
                            Intent intent = new Intent(ExpandTopicActivity.this, PublishActivity.class);
                            intent.putExtra("topicName", keyword);
                            startActivity(intent);
                        } else {
                            showAuthHintDialog();
                        }
                    }
                }
            });
        }
    }

    private void showAuthHintDialog() {
        HintDialog mDialog = new HintDialog(this);
        mDialog.setCancelText(R.string.cancel_text);
        mDialog.setConfirmText(R.string.auth_go_text);
        mDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Confirming asks getForwordUrl for the "authurl" target with the current profile
                // id.
                getForwordUrl("authurl", currentPfid);
            }

            @Override
            public void onCancel() {
            }
        });
        mDialog.showBtn(R.string.auth_publish_dynamic, R.string.warm_tips_title, true, true);
    }

    /**
     * 列表获取数据的方法
     *
     * @param flagrefresh 是否执行刷新操作
     */
    private void AddItemToContainer(boolean flagrefresh) {
        // Cleared here and again in the request method, then set back to true in both callbacks.
        isCallBack = false;
        // Shows the progress dialog only for a first-page load that is not a pull-to-refresh;
        // paging shows the footer spinner instead.
        if (current_page == 1 && !flagrefresh) {
            showProgressDialog();
        }
        requestHttpGetHomeinfoMation();
    }

    /**
     * 首页动态数据请求
     */
    private void requestHttpGetHomeinfoMation() {
        isCallBack = false;
        String businessid = preferenceConfig.getBusinessid();
        String sessionId = preferenceConfig.getSessionId();
        // The empty string arguments leave the other filters of the request unset, while
        // publishtype applies the all or essence choice from showOperatorDialog.
        PostHttpClient.getInstance().getHomeInfomation(sessionId, pfid, businessid, current_page, tag, keyword, formtype, "", "",
                "", "", "", publishtype, new UIListener<List<HomeAttention>>() {
                    @Override
                    public void callBack(List<HomeAttention> result, boolean flag) {
                        bindAdapterData(result);
                        isCallBack = true;
                    }

                    @Override
                    public void callFailBack(int errCode, String errInfo, Throwable ex) {
                        // A failure ends paging until the next reload, closes the refresh
                        // indicator and dismisses the progress dialog; the list keeps its items.
                        hasMoreData = false;
                        dataListView.onRefreshComplete();
                        if (mypDialog != null && mypDialog.isShowing()) {
                            mypDialog.dismiss();
                        }
                        isCallBack = true;
                    }
                });
    }

    /**
     * 为adapter数据集合添加数据
     *
     * @param dataList 新增的数据集合
     */
    private void bindAdapterData(List<HomeAttention> dataList) {
        // Page 1 replaces the list, so a reload after a deletion or a filter change does not keep
        // old rows.
        if (current_page == 1) {
            chatHistoryAdapter.clearModel();
        }
        if (dataList != null && dataList.size() > 0) {
            hasMoreData = true;
            mHasRequestedMore = false;
            chatHistoryAdapter.addModels(dataList);
            chatHistoryAdapter.notifyDataSetChanged();
        } else {
            // An empty page, on any page number, marks the end: it shows the footer with the empty
            // text and hides its spinner.
            hasMoreData = false;
            footerView.setVisibility(View.VISIBLE);
            foot_pb.setVisibility(View.GONE);
            foot_txt.setText(R.string.empty_content_text);
            chatHistoryAdapter.notifyDataSetChanged();
        }
        // With no items at all, the footer swaps its loading area for the empty-state layout;
        // otherwise the loading area comes back.
        if (chatHistoryAdapter.getCount() == 0) {
            footerView.setVisibility(View.VISIBLE);
            loading_layout.setVisibility(View.GONE);
            follow_now_layout.setVisibility(View.VISIBLE);
            follow_empty_img.setVisibility(View.GONE);
        } else {
            loading_layout.setVisibility(View.VISIBLE);
            follow_now_layout.setVisibility(View.GONE);
        }
        dataListView.onRefreshComplete();
        if (mypDialog != null && mypDialog.isShowing()) {
            mypDialog.dismiss();
        }
        isCallBack = true;
    }

    // 回到第一页重新加载
    private void smooto() {
        current_page = 1;
        AddItemToContainer(false);
    }

    /**
     * 打开地图页面
     *
     * @param model 动态实体类
     */
    private void openShowMap(HomeAttention model) {
        // Walks the post's form metadata, taking latitude, longitude and an address from "address"
        // or "workAddress"; when both address fields are present, the later one in the list wins.
        double latitude = 0, longitude = 0;
        String address = "";
        if (null == model) {
            return;
        }
        FormMataData formdata = model.getFormdata();
        if (formdata != null) {
            List<FormMetaProperty> metadatalist = formdata.getMetadata();
            if (metadatalist != null) {
                for (int i = 0; i < metadatalist.size(); i++) {
                    FormMetaProperty metapl = metadatalist.get(i);
                    String formPhysicsName = metapl.getFormPhysicsName();
                    String sigleValue = metapl.getSigleValue();
                    // A property without a physics name matches no case.
                    switch (formPhysicsName == null ? "" : formPhysicsName) {
                        case "latitude":
                            // An empty coordinate is skipped; a non-numeric one skips the map.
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
                            address = sigleValue;
                            break;
                        case "workAddress":
                            address = sigleValue;
                            break;
                    }
                }
            }
        }
        // A latitude that is missing, empty or exactly 0 opens no map; a longitude of 0 is still
        // passed on.
        if (latitude == 0) {
            return;
        }
        Intent newIntent = new Intent(this, ShowMapActivity.class);
        newIntent.putExtra("latitude", latitude);
        newIntent.putExtra("longitude", longitude);
        newIntent.putExtra("address", address);
        startActivity(newIntent);
    }

    /**
     * 打开动态详情
     *
     * @param model         动态实体类
     * @param isAddComment: true 携带进入标识符到详情页面
     */
    private void openDynamicDetail(HomeAttention model, boolean isAddComment) {
        Intent intent = new Intent(this, DynamicDetailsActivity.class);
        // HomeAttention is passed as an extra; a true isAddComment flag marks that the comment
        // button, not the row, opened the details.
        intent.putExtra("homeAttention", model);
        intent.putExtra("isAddComment", isAddComment);
        startActivity(intent);
    }

    private void openUserInfoDetail(String pfid) {
        Intent openItemUserInfoDetails = new Intent(this, UserDetailsActivity.class);
        openItemUserInfoDetails.putExtra("pfid", pfid);
        // The "ta" type is passed with the profile id to UserDetailsActivity.
        openItemUserInfoDetails.putExtra("type", "ta");
        startActivity(openItemUserInfoDetails);
    }

    /**
     * 图标点击选择显示
     */
    private void showOperatorDialog() {
        // Offers two list filters; both reload from page 1 through smooto.
        ArrayList<OperatorType> buttonTypes = new ArrayList<>();
        buttonTypes.add(new OperatorType(R.drawable.listview_item_selector, R.string.read_all_text, R.color.app_black_content_color, "all"));
        buttonTypes.add(new OperatorType(R.drawable.listview_item_selector, R.string.essence_text, R.color.app_black_content_color, "essence"));
        OperatorButtonDialog buttonDialog = new OperatorButtonDialog(this, buttonTypes);
        buttonDialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorType item) {
                switch (item.getType()) {
                    case "all": // 查看全部
                        publishtype = "";
                        smooto();
                        break;
                    case "essence": // 查看精华
                        publishtype = PublishTypeEnum.Essence.getValue();
                        smooto();
                        break;
                }
            }
        });
        buttonDialog.showDialog();
    }

    /**
     * 点赞
     *
     * @param liketag   当前点赞状态
     * @param modelpkid 动态的pkid
     * @param pkid      动态的ppkid
     * @param position  动态在列表中的位置
     */
    private void onclickLike(String liketag, String pkid, String modelpkid, final int position) {
        // The progress dialog is dismissed in both callbacks, whatever the outcome.
        showProgressDialog();
        String sessionId = preferenceConfig.getSessionId();
        String pfid = currentPfid;
        PostHttpClient.getInstance().likeService(sessionId, liketag, pkid, modelpkid, "publish", pfid, new UIListener<LikeResultEntity>() {
            @Override
            public void callFailBack(int errCode, String errInfo, Throwable ex) {
                ToastUtil.show(ExpandTopicActivity.this, R.string.msg_no_network);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callBack(LikeResultEntity result, boolean flag) {
                if (flag) {
                    String tag = result.getTag();
                    String number = result.getNumber();
                    // The server's tag decides the new state: "0" means the post was already liked
                    // and nothing changes, "1" means it is now liked, and any other value means
                    // the like was removed.
                    switch (tag) {
                        case "0":
                            ToastUtil.show(ExpandTopicActivity.this, "你已经赞过该发布了");
                            break;
                        case "1":
                            ToastUtil.show(ExpandTopicActivity.this, "赞成功");
                            // The item is looked up by the adapter position from the row callback,
                            // so a list reload before the response arrives could update a
                            // different row.
                            HomeAttention model = chatHistoryAdapter.getItem(position);
                            model.setIslike("1");
                            model.setLiknenum(number);
                            chatHistoryAdapter.notifyDataSetChanged();
                            UmengUtils.onPostLikeEvent(getApplicationContext(), "", "", "", model.getPkid());
                            Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
                            event.setPkid(model.getPkid());
                            event.setLiketag("1");
                            event.setLiknenum(number);
                            event.setTag("likeRefresh");
                            // This activity is subscribed too, so its own likeRefresh case
                            // receives this event and writes the same values again; other
                            // subscribers get the new like state and count.
                            EventBus.getDefault().post(event);
                            break;
                        default:
                            ToastUtil.show(ExpandTopicActivity.this, "取消赞成功");
                            HomeAttention model2 = chatHistoryAdapter.getItem(position);
                            model2.setIslike("0");
                            model2.setLiknenum(number);
                            chatHistoryAdapter.notifyDataSetChanged();
                            UmengUtils.onPostUnLikeEvent(getApplicationContext(), "", "", "", model2.getPkid());
                            Event.HometItemPayClickEvent event2 = new Event.HometItemPayClickEvent();
                            event2.setPkid(model2.getPkid());
                            event2.setLiketag("0");
                            event2.setLiknenum(number);
                            event2.setTag("likeRefresh");
                            EventBus.getDefault().post(event2);
                            break;
                    }
                } else {
                    // A response with flag false only shows an error toast and leaves the item
                    // unchanged.
                    ToastUtil.show(ExpandTopicActivity.this, R.string.network_interface_error);
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取话题发布动态总数
     */
    private void getDynamicCount() {
        String businessid = preferenceConfig.getBusinessid();
        String sessionId = preferenceConfig.getSessionId();
        // Counts posts for the keyword and formtype using the logged-in user's id and page 0,
        // independent of the page filter and of publishtype.
        PostHttpClient.getInstance().getHomeInfomationCount(sessionId, currentPfid, businessid, 0, "", keyword, formtype, "",
                "", "", new UIListener<Integer>() {
                    @Override
                    public void callBack(Integer result, boolean flag) {
                        // A result with flag false and a failed request both reset the header
                        // total to 0.
                        if (flag) {
                            dynamicCount = result;
                            topic_count_tv.setText(getString(R.string.publish_go_count, String.valueOf(result)));
                        } else {
                            dynamicCount = 0;
                            topic_count_tv.setText(getString(R.string.publish_go_count, "0"));
                        }
                    }

                    @Override
                    public void callFailBack(int errCode, String errInfo, Throwable error) {
                        dynamicCount = 0;
                        topic_count_tv.setText(getString(R.string.publish_go_count, "0"));
                    }
                });
    }

    /**
     * 设置或取消精华
     *
     * @param pubid      动态id
     * @param actionType 1为加精华 2为取消精华
     */
    private void requestHttpOperatePublishBoard(final String pubid, final String actionType) {
        try {
            // actionType "1" marks the post as essence and "2" returns it to normal; the topicId
            // from the intent is sent along.
            PostHttpClient.getInstance().operatePublishBoard(pubid, actionType, topicId,
                    new UIListener<String>() {
                        @Override
                        public void callBack(String result, boolean flag) {
                            if (flag) {
                                if (actionType.equals("1")) {
                                    ToastUtil.show(ExpandTopicActivity.this, "加精华成功");
                                } else if (actionType.equals("2")) {
                                    ToastUtil.show(ExpandTopicActivity.this, "去精华成功");
                                }
                                // Only the first item with the matching pkid is updated in place,
                                // so the list keeps its order and filter until the next reload.
                                for (int i = 0; i < chatHistoryAdapter.getCount(); i++) {
                                    HomeAttention itemModel = chatHistoryAdapter.getItem(i);
                                    if (itemModel.getPkid().equals(pubid)) {
                                        if (actionType.equals("1")) {
                                            itemModel.setPublishType(PublishTypeEnum.Essence.getValue());
                                        } else if (actionType.equals("2")) {
                                            itemModel.setPublishType(PublishTypeEnum.Normal.getValue());
                                        }
                                        break;
                                    }
                                }
                                chatHistoryAdapter.notifyDataSetChanged();
                            } else {
                                // With flag false the error toast only shows when a result string
                                // came back.
                                if (result != null) {
                                    ToastUtil.show(ExpandTopicActivity.this, R.string.network_interface_exception);
                                }
                            }
                        }

                        @Override
                        public void callFailBack(int errCode, String errInfo, Throwable ex) {
                            ToastUtil.show(ExpandTopicActivity.this, R.string.network_interface_exception);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
