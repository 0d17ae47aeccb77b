/*
 * Shows a paged, pull-to-refresh feed of HomeAttention posts from
 * PostHttpClient.getHomeInfomation, filtered by the pfid, keyword, tag, formtype and group extras
 * in the launching intent. onCreate reads those extras before building the views. initViews then
 * starts the first load in one of two ways: it requests the feed directly, or it first fetches the
 * student list, caches it locally and turns the students' pfids into a group filter. The fields
 * current_page, hasMoreData, mHasRequestedMore and isCallBack are shared by the scroll listener,
 * the request callbacks and bindAdapterData, and together they decide when the next page is
 * fetched. Events posted through EventBus by other screens, or by this one after a like, patch
 * like counts, follow flags and comment counts, or remove rows, in place without refetching.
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

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.db.StudentDbEntity;
import com.garvolix.seekliving.db.StudentDbTable;
import com.garvolix.seekliving.moguding_3_0.ui.file.DynamicFilesActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.network.entity.PostCommentEntity;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.dynamic.adapter.HomeAttentionAdapter;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gosn.GsonUtils;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;

/**
 * Stays registered with the default EventBus from onCreate until onDestroy, so feed events are
 * delivered on the main thread for the whole life of the screen.
 */
public class DynamicReviewActivity extends TitleBarActivity {
    private PreferenceConfig preferenceConfig;
    private String keyword;
    /**
     * One-based page number sent with each feed request. Refresh, publish and reservation events
     * reset it to 1, and onScroll raises it by one before each next-page request. bindAdapterData
     * treats page 1 as a replacement of the list and any later page as an append.
     */
    private int current_page = 1;
    private PullToRefreshListView dataListView;
    /**
     * Feed filter sent to the server. getStudentDBList overwrites it with "group" after the
     * adapter has already been built with the value from the intent.
     */
    private String tag;
    private String pfid;
    private HomeAttentionAdapter chatHistoryAdapter;
    private String dataname;
    private ImageView button_top;
    /**
     * True after a non-empty page, false after an empty page, a failed request, or a delete that
     * leaves no rows. onScroll fetches another page only while this is true, and pull-to-refresh
     * sets it back to true.
     */
    private boolean hasMoreData;
    private View footerView;
    private ProgressBar foot_pb;
    private TextView foot_txt;
    private LinearLayout loading_layout;
    private LinearLayout follow_now_layout;
    private ImageView follow_empty_img;
    /**
     * False while a feed request is in flight and true once either callback has run, so onScroll
     * cannot start a second page request while one is still running. It starts as true so that the
     * first scroll to the bottom can load more.
     */
    private boolean isCallBack = true;
    private String formtype;
    /**
     * Set when onScroll fires a page request so that repeated onScroll calls at the bottom do not
     * fire again. It is cleared when a non-empty page arrives, when the scroll state leaves idle,
     * or when a delete still leaves rows.
     */
    private boolean mHasRequestedMore;
    /**
     * Either the group extra from the intent or the serialized list of student pfids built by
     * getStudentDBList. At init, an empty value means the student list must be fetched first,
     * unless tag is "pra".
     */
    private String group;
    private StudentDbTable studentDbTable;
    /**
     * Wraps dynamic_content_ll. It shows the loading state until the first feed result arrives,
     * then either the empty view or the content.
     */
    private LoadingLayout loadingLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_dynamic_review);
        preferenceConfig = PreferenceConfig.getInstance(this);
        studentDbTable = new StudentDbTable(this);
        // Extras must be read before initTitle, which uses dataname, and before initViews, which
        // uses tag, group and keyword for the adapter and for the first request.
        getBundleData();
        initLoadingLayout();
        initTitle();
        initViews();
    }

    /**
     * 首页对某条信息打点击事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.HometItemPayClickEvent event) {
        String flag = event.getTag();
        int nums;
        // An unknown tag is ignored. Each handled case either reloads from page 1 or edits the
        // loaded rows in place and redraws them.
        switch (flag) {
            case "refresh":
                smooto();
                break;
            case "publishRefresh":
                try {
                    // Waits half a second before reloading page 1 after a publish.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                current_page = 1;
                requestHttpGetHomeinfoMation();
                break;
            case "likeRefresh":
                // 要进行定位
                nums = chatHistoryAdapter.getCount();
                for (int i = 0; i < nums; i++) {
                    HomeAttention homeAttention = chatHistoryAdapter.getItem(i);
                    String pkid = homeAttention.getPkid();
                    if (pkid.equals(event.getPkid())) {
                        chatHistoryAdapter.getItem(i).setIslike(event.getLiketag());
                        chatHistoryAdapter.getItem(i).setLiknenum(event.getLiknenum());
                        break;
                    }
                }
                chatHistoryAdapter.notifyDataSetChanged();
                break;
            case "followRefresh":
                String pfid = event.getPfid();
                nums = chatHistoryAdapter.getCount();
                // Unlike likeRefresh, this loop has no break. Every loaded post by the same author
                // pfid gets the new follow state, because one author can have several rows.
                for (int i = 0; i < nums; i++) {
                    HomeAttention homeAttention = chatHistoryAdapter.getItem(i);
                    String pkid = homeAttention.getPfid();
                    if (pkid.equals(pfid)) {
                        chatHistoryAdapter.getItem(i).setIffollow(event.getIffollow());
                    }
                }
                chatHistoryAdapter.notifyDataSetChanged();
                break;
            case "reservationFill":
                current_page = 1;
                requestHttpGetHomeinfoMation();
                break;
            case "deleteRefresh":
                deleteRefresh(event.getPkid());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.CommentClickEvent event) {
        // The local tag shadows the field, so the feed filter is not changed here.
        String tag = event.getTag();
        switch (tag) {
            case "commentRefresh":
                addCommentRefresh(event);
                break;
            case "commentDeleteRefresh":
                deleteCommentRefresh(event);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    private void deleteCommentRefresh(Event.CommentClickEvent event) {
        PostCommentEntity mPostCommentEntity = event.getPostCommentEntity();
        String mHomePkid = event.getHomePkid();
        // Nothing changes unless the event carries a comment entity. The first row whose pkid
        // matches has its dicussnum lowered by one and clamped at zero, so "3" becomes "2" and "0"
        // becomes -1 and is then stored as "0". An empty count also becomes "0".
        if (mPostCommentEntity != null) {
            int nums = chatHistoryAdapter.getCount();
            for (int i = 0; i < nums; i++) {
                HomeAttention homeAttention = chatHistoryAdapter.getItem(i);
                String pkid = homeAttention.getPkid();
                if (pkid.equals(mHomePkid)) {
                    String dicussnum = homeAttention.getDicussnum();
                    int intdicussnum;
                    if (!StringUtil.isEmpty(dicussnum)) {
                        // Integer.parseInt throws NumberFormatException if dicussnum is not a
                        // whole number.
                        intdicussnum = Integer.parseInt(dicussnum) - 1;
                    } else {
                        intdicussnum = 0;
                    }
                    if (intdicussnum < 0) {
                        intdicussnum = 0;
                    }
                    homeAttention.setDicussnum(String.valueOf(intdicussnum));
                    break;
                }
            }
            chatHistoryAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    private void addCommentRefresh(Event.CommentClickEvent event) {
        PostCommentEntity mPostCommentEntity = event.getPostCommentEntity();
        String mHomePkid = event.getHomePkid();
        // Only acts when the event carries a comment entity. The matching row's dicussnum goes up
        // by one, so "4" becomes "5" and an empty value becomes "1".
        if (mPostCommentEntity != null) {
            int nums = chatHistoryAdapter.getCount();
            for (int i = 0; i < nums; i++) {
                HomeAttention homeAttention = chatHistoryAdapter.getItem(i);
                String pkid = homeAttention.getPkid();
                if (pkid.equals(mHomePkid)) {
                    String dicussnumText = homeAttention.getDicussnum();
                    int dicussnum = StringUtil.isEmpty(dicussnumText) ? 0 : Integer.parseInt(dicussnumText);
                    homeAttention.setDicussnum(String.valueOf(dicussnum + 1));
                    break;
                }
            }
            chatHistoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除通知
     */
    private void deleteRefresh(String pkid) {
        // An empty pkid does nothing. Otherwise the first row with that pkid is removed and the
        // footer is updated to match whatever remains.
        if (!StringUtil.isEmpty(pkid)) {
            int nums = chatHistoryAdapter.getCount();
            for (int i = 0; i < nums; i++) {
                HomeAttention homeAttention = chatHistoryAdapter.getItem(i);
                String tpkid = homeAttention.getPkid();
                if (tpkid.equals(pkid)) {
                    chatHistoryAdapter.removeModel(homeAttention);
                    break;
                }
            }
            chatHistoryAdapter.notifyDataSetChanged();
            // When the last row is gone, paging stops and the footer shows the empty text with
            // follow_now_layout. Otherwise paging is turned back on by setting hasMoreData and
            // clearing mHasRequestedMore.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取数据
     */
    private void getBundleData() {
        Intent intent = this.getIntent();
        pfid = intent.getStringExtra("pfid");
        keyword = intent.getStringExtra("keyword");
        dataname = intent.getStringExtra("dataname");
        tag = intent.getStringExtra("tag");
        formtype = intent.getStringExtra("formtype");
        // group is set only when the extra exists. Otherwise it stays null, which makes initViews
        // take the student-list path unless tag is "pra".
        if (intent.hasExtra("group")) {
            group = intent.getStringExtra("group");
        }
    }

    /**
     * 初始化通知加载布局
     */
    private void initLoadingLayout() {
        // The guard makes sure the content view is wrapped only once.
        if (loadingLayout == null) {
            View dynamicContentLayout = findViewById(R.id.dynamic_content_ll);
            loadingLayout = LoadingLayout.wrap(dynamicContentLayout);
            loadingLayout.showLoading();
        }
    }

    /**
     * 设置标题栏
     */
    private void initTitle() {
        showBackImage(true);
        showOtherImage(false);
        // The title comes from the dataname extra.
        setTitleName(dataname);
    }

    /**
     * 获取学生列表
     */
    private void requestHttpGetStudentList() {
        try {
            String pfId = PreferenceConfig.getInstance(this).getPfprofileId();
            // Fetches the current user's student list. Either callback finishes by calling
            // getStudentDBList, so once the request is issued the feed load goes ahead with
            // whatever student data is stored locally. If getStudentList itself throws, the outer
            // catch only prints the stack trace.
            PostHttpClient.getInstance().getStudentList(pfId, new UIListener<String>() {

                @Override
                public void callBack(String resultData, boolean isSuccess) {
                    try {
                        if (isSuccess) {
                            try {
                                Gson gson = new Gson();
                                Type type = new TypeToken<ArrayList<StudentDbEntity>>() {
                                }.getType();
                                // On a JsonSyntaxException the local cache is left as it was and
                                // the older stored list is used instead.
                                ArrayList<StudentDbEntity> studentBeanList = gson.fromJson(resultData, type);
                                cacheStudentList(studentBeanList);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    getStudentDBList();
                }

                @Override
                public void callFailBack(int errorType, String resultMsg, Throwable error) {
                    getStudentDBList();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存学生列表
     */
    private void cacheStudentList(ArrayList<StudentDbEntity> studentBeanList) {
        try {
            // Replaces the cache: the student_data table is emptied if it exists, and each fetched
            // entity is then saved with the current time as its timestamp. A null or empty list
            // still empties the table, so no students remain stored afterwards.
            TableEntity<StudentDbEntity> studentDbTable = this.studentDbTable.getDbManager().getTable(StudentDbEntity.class);
            if (studentDbTable != null && studentDbTable.tableIsExist()) {
                this.studentDbTable.deleteAll("student_data");
            }
            if (studentBeanList != null && studentBeanList.size() > 0) {
                for (StudentDbEntity studentBean : studentBeanList) {
                    studentBean.setTimestamp(System.currentTimeMillis());
                    this.studentDbTable.saveStudentDbEntity(studentBean);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本地学生列表
     */
    public void getStudentDBList() {
        List<StudentDbEntity> studentlist = studentDbTable.findAllStudentDbEntity();
        List<String> pfidList = new ArrayList<>();
        // Keeps only non-empty student pfids. With no stored students the list stays empty, and
        // the empty list is still serialized and sent as the group filter.
        if (studentlist != null && studentlist.size() > 0) {
            for (StudentDbEntity studentBean : studentlist) {
                String studentPfid = studentBean.getStudentPfId();
                if (!StringUtil.isEmpty(studentPfid)) {
                    pfidList.add(studentPfid);
                }
            }
        }
        // Switches the request into group mode. The pfids are serialized by GsonUtils.toJson into
        // group, and the first feed page is then requested.
        tag = "group";
        group = GsonUtils.toJson(pfidList);
        requestHttpGetHomeinfoMation();
    }

    /**
     * 通知列表信息
     */
    private void requestHttpGetHomeinfoMation() {
        // Marks a request as in flight for the scroll guard. The call sends current_page together
        // with the intent filters, group, and several empty-string parameters.
        isCallBack = false;
        String businessid = preferenceConfig.getBusinessid();
        String sessionId = preferenceConfig.getSessionId();
        PostHttpClient.getInstance().getHomeInfomation(sessionId, pfid, businessid, current_page, tag, keyword, formtype, "", "", group, "", "", "", new UIListener<List<HomeAttention>>() {
            @Override
            public void callFailBack(int errorType, String resultMsg, Throwable error) {
                // On failure, paging stops until pull-to-refresh sets hasMoreData again and the
                // footer is hidden. The empty view appears only if no rows were loaded before, and
                // the inherited mypDialog is dismissed if it is showing.
                hasMoreData = false;
                dataListView.onRefreshComplete();
                footerView.setVisibility(View.GONE);
                if (chatHistoryAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView();
                } else {
                    loadingLayout.hideLoading();
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
                isCallBack = true;
            }

            @Override
            public void callBack(List<HomeAttention> resultData, boolean isSuccess) {
                // The result may be null or empty; bindAdapterData handles both cases and also
                // resets isCallBack.
                bindAdapterData(resultData);
                isCallBack = true;
            }

        });
    }

    private void bindAdapterData(List<HomeAttention> datas) {
        // Page 1 replaces the rows and later pages are appended. For example, a refresh that
        // returns 10 items leaves 10 rows, and a non-empty page 2 with 10 more leaves 20.
        if (current_page == 1) {
            chatHistoryAdapter.clearModel();
        }
        // A non-empty page keeps paging open and clears the request guard so the next bottom
        // scroll can load page current_page + 1.
        if (datas != null && datas.size() > 0) {
            hasMoreData = true;
            mHasRequestedMore = false;
            chatHistoryAdapter.addModels(datas);
            chatHistoryAdapter.notifyDataSetChanged();
        } else {
            // An empty page ends paging. The footer stays visible with its spinner hidden and
            // shows empty_content_text.
            hasMoreData = false;
            footerView.setVisibility(View.VISIBLE);
            foot_pb.setVisibility(View.GONE);
            foot_txt.setText(R.string.empty_content_text);
            chatHistoryAdapter.notifyDataSetChanged();
        }
        // Inside the footer, follow_now_layout is shown when the list has no rows and
        // loading_layout is shown otherwise.
        if (chatHistoryAdapter.getCount() == 0) {
            footerView.setVisibility(View.VISIBLE);
            loading_layout.setVisibility(View.GONE);
            follow_now_layout.setVisibility(View.VISIBLE);
            follow_empty_img.setVisibility(View.GONE);
        } else {
            loading_layout.setVisibility(View.VISIBLE);
            follow_now_layout.setVisibility(View.GONE);
        }
        // Ends the pull-to-refresh indicator whether or not rows arrived, and then swaps the
        // wrapper between its empty view and the content.
        dataListView.onRefreshComplete();
        if (chatHistoryAdapter.getCount() == 0) {
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.hideLoading();
        }
        isCallBack = true;
    }

    /**
     * 加载最新通知
     */
    private void smooto() {
        // Reloads from the first page, and bindAdapterData clears the current rows when the result
        // arrives.
        current_page = 1;
        requestHttpGetHomeinfoMation();
    }

    /**
     * 初始化通知列表数据信息
     */
    private void initViews() {
        try {
            dataListView = (PullToRefreshListView) findViewById(R.id.list_view);
            button_top = (ImageView) findViewById(R.id.button_top);
            // A cache color hint of 0 makes the list's scrolling cache transparent.
            dataListView.getRefreshableView().setCacheColorHint(0);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            footerView = inflater.inflate(R.layout.layout_loading_footer, null);
            loading_layout = (LinearLayout) footerView.findViewById(R.id.loading_layout);
            follow_now_layout = (LinearLayout) footerView.findViewById(R.id.follow_now_layout);
            follow_empty_img = (ImageView) footerView.findViewById(R.id.follow_empty_img);
            // The footer is added before setAdapter further down, because ListView expects footer
            // views to be registered before the adapter is set.
            dataListView.getRefreshableView().addFooterView(footerView);
            foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
            foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
            // Kept hidden until a page load or an empty result needs it.
            footerView.setVisibility(View.GONE);
            // The adapter receives the tag from the intent at this point. The later rewrite of tag
            // to "group" in getStudentDBList does not reach the adapter.
            chatHistoryAdapter = new HomeAttentionAdapter(this, tag);
            chatHistoryAdapter.setOnDynamicActionListener(new HomeAttentionAdapter.OnDynamicActionListener() {
                @Override
                public void onTopicNameClick(String topicName) {
                    // Tapping the topic that this screen is already showing gives a toast instead
                    // of opening the same topic again.
                    if (topicName.equals(keyword)) {
                        ToastUtil.show(DynamicReviewActivity.this, R.string.topic_exits);
                        return;
                    }
                    Intent topicPlateIntent = new Intent(DynamicReviewActivity.this, TopicPlateActivity.class);
                    topicPlateIntent.putExtra("keyword", topicName);
                    topicPlateIntent.putExtra("dataname", topicName);
                    topicPlateIntent.putExtra("tag", "");
                    // Passes the signed-in user's pfid from preferences, not the pfid extra this
                    // screen received.
                    topicPlateIntent.putExtra("pfid", preferenceConfig.getPfprofileId());
                    startActivity(topicPlateIntent);
                }

                @Override
                public void onMoreClick(HomeAttention model) {
                    DynamicCommonUtil dynamicCommonUtil = new DynamicCommonUtil(DynamicReviewActivity.this);
                    dynamicCommonUtil.showOperatorDialog(model);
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
                    // Sends the type "publish" together with the row position. The like callback
                    // later uses that position to update the same row.
                    onclickLike(model.getIslike(), model.getPpkid(), model.getPkid(), "publish", position);
                }

                @Override
                public void onAddressClickShowMap(HomeAttention model) {
                    openShowMap(model);
                }

                @Override
                public void onLookMoreFileClick(String pkid, ArrayList<Picmlist> piclist) {
                    Intent filesIntent = new Intent(DynamicReviewActivity.this, DynamicFilesActivity.class);
                    filesIntent.putExtra("homePkid", pkid);
                    filesIntent.putExtra("fileList", piclist);
                    startActivity(filesIntent);
                }

                @Override
                public void onSourceClick(String sourcePkid) {
                    Intent homeResourceIntent = new Intent(DynamicReviewActivity.this, DynamicDetailsActivity.class);
                    homeResourceIntent.putExtra("sourcePkid", sourcePkid);
                    startActivity(homeResourceIntent);
                }
            });
            dataListView.getRefreshableView().setAdapter(chatHistoryAdapter);
            // Chooses the first load. A group extra, or the tag "pra", requests the feed at once.
            // Any other case fetches the student list first, and that request then filters the
            // feed by the students' pfids.
            if (StringUtil.isEmpty(group)) {
                if (!StringUtil.isEmpty(tag) && tag.equals("pra")) {
                    requestHttpGetHomeinfoMation();
                } else {
                    requestHttpGetStudentList();
                }
            } else {
                requestHttpGetHomeinfoMation();
            }
            // 状态监听
            dataListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // A state other than 0 (idle) means a new scroll gesture has started, so the
                    // single-request guard is cleared.
                    if (scrollState != 0) {
                        mHasRequestedMore = false;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    if (!mHasRequestedMore) {
                        if (chatHistoryAdapter.getCount() > 0) {
                            // Treats the list as at the bottom when the visible range reaches
                            // totalItemCount, which also counts the footer view. For example,
                            // first 15 plus 6 visible equals a total of 21, which triggers a load.
                            int lastInScreen = firstVisibleItem + visibleItemCount;
                            if (lastInScreen >= totalItemCount) {// 判断是否滚动到底部
                                // Requires the last page to have been non-empty and no request to
                                // be in flight. The footer then shows the spinner and the loading
                                // text while the next page is fetched.
                                if (hasMoreData && isCallBack) {
                                    if (footerView.getVisibility() == View.GONE) {
                                        footerView.setVisibility(View.VISIBLE);
                                    }
                                    foot_pb.setVisibility(View.VISIBLE);
                                    foot_txt.setText(R.string.data_loading_text);
                                    mHasRequestedMore = true;
                                    current_page = current_page + 1;
                                    requestHttpGetHomeinfoMation();
                                }
                            }
                        }
                    }
                    // The back-to-top button appears once the visible range passes 10 rows, for
                    // example first 5 plus 6 visible gives 11, and it is hidden again below that.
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
            // 下来刷新监听
            dataListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // A pull resets to page 1 and turns paging back on, even after an empty or
                    // failed page.
                    current_page = 1;
                    hasMoreData = true;// 上拉加载
                    requestHttpGetHomeinfoMation();
                }
            });
            // 点击事件
            dataListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    int count = chatHistoryAdapter.getCount();
                    if (count != 0) {
                        // Position 0 is treated as a row in front of the adapter's first item, so
                        // the item index is position - 1. Positions outside the adapter's range,
                        // such as the footer, are ignored.
                        int newpos = position - 1;
                        if (newpos >= 0 && newpos < chatHistoryAdapter.getCount()) {
                            HomeAttention homeAttention = chatHistoryAdapter.getItem(newpos);
                            if (homeAttention != null) {
                                openDynamicDetail(homeAttention, false);
                            }
                        }
                    }
                }
            });
            // 回到顶部
            button_top.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sets stackFromBottom to true if it is not already, switches it straight back
                    // to false, and then notifies the adapter, which forces the rows to be laid
                    // out again.
                    ListView mylistView = dataListView.getRefreshableView();
                    if (!mylistView.isStackFromBottom()) {
                        mylistView.setStackFromBottom(true);
                    }
                    mylistView.setStackFromBottom(false);
                    chatHistoryAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开地址显示界面
     */
    private void openShowMap(HomeAttention model) {
        FormMataData formmodel;
        // Defaults used when the form has no matching fields: an empty address and coordinates of
        // 0.
        String address = "";
        double latitude = 0;
        double longitude = 0;
        if (model != null) {
            formmodel = model.getFormdata();
            if (formmodel != null) {
                List<FormMetaProperty> formMetaPropertylist = formmodel.getMetadata();
                if (formMetaPropertylist != null) {
                    // Scans the form fields for coordinates and address. An empty coordinate is
                    // skipped; Double.parseDouble throws on a malformed value.
                    for (int q = 0; q < formMetaPropertylist.size(); q++) {
                        FormMetaProperty formMetaProperty = formMetaPropertylist.get(q);
                        String formPhysicsName = formMetaProperty.getFormPhysicsName();
                        String sigleValue = formMetaProperty.getSigleValue();
                        // A null field name is mapped to "" so the switch on the string does not
                        // throw. Field names that are not listed here are ignored.
                        switch (formPhysicsName == null ? "" : formPhysicsName) {
                            case "latitude":
                                if (!StringUtil.isEmpty(sigleValue)) {
                                    try {
                                        latitude = Double.parseDouble(sigleValue);
                                    } catch (NumberFormatException e) {
                                        // A malformed latitude or longitude abandons the whole map
                                        // request instead of opening the map with a partial
                                        // location.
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
                            // Both address and workAddress feed the same value, so whichever of
                            // them comes later in the metadata wins.
                            case "workAddress":
                                address = sigleValue;
                                break;
                        }
                    }
                }
            }
        }
        // A latitude of exactly 0 is treated as no location and the map is not opened. Longitude
        // is not checked.
        if (latitude == 0) {
            return;
        }
        Intent intent = new Intent(this, ShowMapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        startActivity(intent);
    }

    /**
     * 打开动态详情
     */
    private void openDynamicDetail(HomeAttention homeattention, boolean isAddComment) {
        Intent dynamicDetailsIntent = new Intent(this, DynamicDetailsActivity.class);
        // Passes the whole row as an extra. isAddComment is true when the comment button was used
        // and false when the row itself was tapped.
        dynamicDetailsIntent.putExtra("homeAttention", homeattention);
        dynamicDetailsIntent.putExtra("isAddComment", isAddComment);
        startActivity(dynamicDetailsIntent);
    }

    /**
     * 打开个人信息详情
     */
    private void openUserInfoDetail(String pfid) {
        Intent userContentIntent = new Intent(DynamicReviewActivity.this, UserDetailsActivity.class);
        userContentIntent.putExtra("pfid", pfid);
        // "ta" is the type value sent when opening another user's details from this feed.
        userContentIntent.putExtra("type", "ta");
        startActivity(userContentIntent);
    }

    private void onclickLike(String islike, final String ppkid, final String pkid, final String type, final int index) {
        // The progress dialog opened here is dismissed in both the failure and the success
        // callback.
        showProgressDialog();
        String mSessionId = preferenceConfig.getSessionId();
        String pfid = preferenceConfig.getPfprofileId();
        PostHttpClient.getInstance().likeService(mSessionId, islike, ppkid, pkid, type, pfid, new UIListener<LikeResultEntity>() {
            @Override
            public void callFailBack(int errorType, String resultMsg, Throwable error) {
                ToastUtil.show(DynamicReviewActivity.this, R.string.msg_no_network);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callBack(LikeResultEntity resultData, boolean isSuccess) {
                if (isSuccess) {
                    String likeTag = resultData.getTag();
                    String number = resultData.getNumber();
                    HomeAttention homeAttention;
                    // Going by the toast texts, tag "0" means the post was already liked and
                    // nothing changes. Tag "1" means the like succeeded. Any other tag is handled
                    // as a successful unlike.
                    switch (likeTag) {
                        case "0":
                            ToastUtil.show(DynamicReviewActivity.this, "你已经赞过该动态了");
                            break;
                        case "1":
                            ToastUtil.show(DynamicReviewActivity.this, "赞成功");
                            // Updates the row at the position captured when the like was clicked,
                            // redraws it, reports the like through UmengUtils, and posts
                            // likeRefresh so other subscribers can show the same count.
                            homeAttention = chatHistoryAdapter.getItem(index);
                            homeAttention.setIslike("1");
                            homeAttention.setLiknenum(number);
                            chatHistoryAdapter.notifyDataSetChanged();
                            UmengUtils.onPostLikeEvent(getApplicationContext(), "", "", "", homeAttention.getPkid());
                            Event.HometItemPayClickEvent mEvent = new Event.HometItemPayClickEvent();
                            mEvent.setPkid(homeAttention.getPkid());
                            mEvent.setLiketag("1");
                            mEvent.setLiknenum(number);
                            mEvent.setTag("likeRefresh");
                            EventBus.getDefault().post(mEvent);
                            break;
                        default:
                            ToastUtil.show(DynamicReviewActivity.this, "取消赞成功");
                            // The unlike path mirrors the like path, setting islike to "0" and
                            // posting the same event with liketag "0".
                            homeAttention = chatHistoryAdapter.getItem(index);
                            homeAttention.setIslike("0");
                            homeAttention.setLiknenum(number);
                            chatHistoryAdapter.notifyDataSetChanged();
                            UmengUtils.onPostUnLikeEvent(getApplicationContext(), "", "", "", homeAttention.getPkid());
                            mEvent = new Event.HometItemPayClickEvent();
                            mEvent.setPkid(homeAttention.getPkid());
                            mEvent.setLiketag("0");
                            mEvent.setLiknenum(number);
                            mEvent.setTag("likeRefresh");
                            EventBus.getDefault().post(mEvent);
                            break;
                    }
                } else {
                    // The server answered but reported no success, so only the interface error
                    // toast is shown and no row changes.
                    ToastUtil.show(DynamicReviewActivity.this, R.string.network_interface_error);
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }
}
