/*
 * Shows a paged, pull-to-refresh staggered grid of posts fetched from the server, filtered by the
 * pfid, tag, keyword and formtype extras of the launching intent. Every list request goes through
 * getHttpOrLocalHomeinfomation, which clears isCallBack and numbers the request with requestSeq. A
 * reply is applied only if it is still the newest, and then bindAdapterData turns each
 * HomeAttention into a one-picture or three-picture item in itemList, the list the adapter was
 * built over. Scrolling to the end or pulling up raises current_page and fetches the next page,
 * while pulling down goes back to page 1. Item callbacks open detail, topic, user, map and file
 * screens or send likes, and EventBus events patch follow state, likes, comment counts and
 * deletions in place between registration in onCreate and unregistration in onDestroy.
 */
package com.garvolix.seekliving.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.moguding_3_0.ui.file.DynamicFilesActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.FormTypeEnum;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.network.entity.PostCommentEntity;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.dynamic.TopicPlateActivity;
import com.garvolix.seekliving.ui.me.adapter.ReadTaskDynamicAdapter;
import com.garvolix.seekliving.ui.me.item.ReadTaskOnePictureItem;
import com.garvolix.seekliving.ui.me.item.ReadTaskThreePictureItem;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.gridlist.PullToRefreshGridListView;
import com.garvolix.seekliving.util.gridlist.StaggeredGridView;
import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadTaskDynamicActivity extends TitleBarActivity {
    /**
     * Filter values read from the intent in getBundleData and passed to each list request;
     * getStringExtra returns null for a missing extra, so formtype's initial empty string is
     * replaced by null when that extra is absent.
     */
    private String pfid;
    private String keyword;
    private String dataname;
    private String tag;
    private String formtype = "";
    /**
     * One-based page number sent with each list request; bindAdapterData clears itemList only when
     * this is 1, so any reload from scratch must set it back to 1 before requesting.
     */
    private int current_page = 1;
    /**
     * Wraps the content container; it shows the loading state until the first reply, then either
     * the empty view (adapter count 0) or the content.
     */
    private LoadingLayout loadingLayout;

    /**
     * Footer row added to the grid; its progress bar and text switch between the loading string
     * while a page is requested and the empty-content string once no more data arrives.
     */
    private LinearLayout footerView;
    private ProgressBar foot_pb;
    private TextView foot_txt;
    /**
     * Back-to-top button, shown only while the last visible position is past 10.
     */
    private ImageView button_top;

    /**
     * Shared with the adapter, which was constructed over this same list; the activity adds,
     * clears and removes entries itself and then calls notifyDataSetChanged, and click positions
     * index straight into it.
     */
    public List<BaseAdapterItem> itemList = new ArrayList<BaseAdapterItem>();
    private ReadTaskDynamicAdapter dynamicAdapter;
    private PullToRefreshGridListView dynamic_grid_lv;
    /**
     * Cleared when a page comes back empty or a request fails, which stops both scroll paging and
     * pull-up paging; set again by a non-empty page, by pull-down, or by deleteRefresh when rows
     * remain.
     */
    private boolean hasMoreData = true;

    /**
     * False while a list request is in flight; both next-page triggers check it, so at most one
     * next-page request runs at a time. Pull-down does not check it, and the sequence check drops
     * the older reply instead.
     */
    private boolean isCallBack = true;
    /**
     * Number of the latest list request. Responses from older requests are dropped.
     */
    private int requestSeq;
    /**
     * Set when a scroll reaches the end and starts the next page, so repeated onScroll calls
     * during the same gesture don't start more; cleared when a new scroll gesture begins, when a
     * non-empty page is bound, or when a deletion leaves rows.
     */
    private boolean mHasRequestedMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the first request so events posted while this screen is open
        // reach the subscriber methods; onDestroy unregisters.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_read_task_dynamic);

        // Order matters: the intent extras must be read before initTitle uses dataname and before
        // initViews sends the first request with the filters, and loadingLayout must exist before
        // that request's callbacks call it.
        getBundleData();
        initLoadingLayout();
        initTitle();
        initViews();
    }

    private void getBundleData() {
        Intent intent = getIntent();
        pfid = intent.getStringExtra("pfid");
        keyword = intent.getStringExtra("keyword");
        dataname = intent.getStringExtra("dataname");
        tag = intent.getStringExtra("tag");
        formtype = intent.getStringExtra("formtype");
    }

    private void initLoadingLayout() {
        // Guards against wrapping the container twice if this runs again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.dynamic_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initTitle() {
        showBackImage(true);
        showOtherImage(false);
        setTitleName(dataname);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initViews() {
        button_top = (ImageView) findViewById(R.id.button_top);
        dynamic_grid_lv = (PullToRefreshGridListView) findViewById(R.id.dynamic_grid_lv);
        //加载栏
        LayoutInflater lf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated without a parent and attached to the grid before the adapter is
        // set below.
        footerView = (LinearLayout) lf.inflate(R.layout.layout_loading_footer_margin, null);
        foot_pb = (ProgressBar) footerView.findViewById(R.id.foot_pb);
        foot_txt = (TextView) footerView.findViewById(R.id.foot_txt);
        dynamic_grid_lv.getRefreshableView().addFooterView(footerView);
        //开启下拉刷新
        dynamic_grid_lv.setPullRefreshEnabled(true);
        //设置不需要上拉刷新
        dynamic_grid_lv.setPullLoadEnabled(false);
        // The universal-image-loader PauseOnScrollListener pauses image loading while scrolling
        // and flinging (the two true flags) and forwards every scroll event to the inner listener,
        // which holds the paging logic.
        dynamic_grid_lv.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true, new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any non-idle state means a new drag or fling has started, so one more
                // end-of-list trigger is allowed; isCallBack still blocks it while the previous
                // page is loading.
                if (scrollState != SCROLL_STATE_IDLE) {
                    mHasRequestedMore = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // 滑到底部时加载下一页
                if (!mHasRequestedMore && itemList.size() > 0) {
                    // End reached when the last visible position covers the total, e.g.
                    // firstVisibleItem 20 and visibleItemCount 6 with totalItemCount 26 gives 26
                    // >= 26. The itemList.size() check above keeps the still-empty first screen
                    // from paging.
                    if (firstVisibleItem + visibleItemCount >= totalItemCount && hasMoreData) {
                        if (isCallBack) {
                            if (footerView.getVisibility() == View.GONE) {
                                footerView.setVisibility(View.VISIBLE);
                            }
                            foot_pb.setVisibility(View.VISIBLE);
                            foot_txt.setText(R.string.data_loading_text);
                            mHasRequestedMore = true;
                            // The page number is raised before the request, so bindAdapterData
                            // sees a value above 1 and appends rather than replaces.
                            current_page += 1;
                            getHttpOrLocalHomeinfomation(false);
                        }
                    }
                }
                // 下面判断按钮的出现
                if (firstVisibleItem + visibleItemCount > 10) {
                    // Example: firstVisibleItem 5 and visibleItemCount 6 gives 11, above 10, so
                    // the button appears; scrolling back until the sum is 10 or less hides it.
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
        /** 刷新事件接口 */
        dynamic_grid_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StaggeredGridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
                // 下拉刷新
                current_page = 1;
                hasMoreData = true;
                getHttpOrLocalHomeinfomation(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {
                // 上拉加载更多
                if (hasMoreData && isCallBack) {
                    // Same steps as the scroll trigger, minus mHasRequestedMore, guarded only by
                    // hasMoreData and isCallBack.
                    footerView.setVisibility(View.VISIBLE);
                    foot_pb.setVisibility(View.VISIBLE);
                    foot_txt.setText(R.string.data_loading_text);
                    current_page += 1;
                    getHttpOrLocalHomeinfomation(false);
                }
            }
        });

        dynamic_grid_lv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Positions outside itemList are ignored, and any exception while reading the
                    // row or opening the details screen is printed instead of ending the activity.
                    if (position < 0 || position >= itemList.size()) {
                        return;
                    }
                    BaseAdapterItem itemObj = itemList.get(position);
                    HomeAttention homeAttentionObj = null;// 获取选择的条目的对象
                    // Both item types carry a HomeAttention; other item types yield null and open
                    // nothing.
                    if (itemObj instanceof ReadTaskOnePictureItem) {
                        homeAttentionObj = ((ReadTaskOnePictureItem) itemObj).getHomeAttention();
                    } else if (itemObj instanceof ReadTaskThreePictureItem) {
                        homeAttentionObj = ((ReadTaskThreePictureItem) itemObj).getHomeAttention();
                    }
                    if (homeAttentionObj != null) {
                        openDynamicDetail(homeAttentionObj, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dynamicAdapter = new ReadTaskDynamicAdapter(this, itemList);
        dynamic_grid_lv.getRefreshableView().setAdapter(dynamicAdapter);

        button_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((StaggeredGridView) dynamic_grid_lv.getRefreshableView()).resetToTop();
                dynamicAdapter.notifyDataSetChanged();
            }
        });
        // First load: current_page is still 1, so the reply replaces the empty list.
        getHttpOrLocalHomeinfomation(false);
    }

    private void openDynamicDetail(HomeAttention homeAttention, boolean fromCommentTag) {
        // isAddComment is true only when the comment button of an item opened the details screen,
        // and false for a plain row tap.
        Intent detailsIntent = new Intent(ReadTaskDynamicActivity.this,
                DynamicDetailsActivity.class);
        detailsIntent.putExtra("homeAttention", homeAttention);
        detailsIntent.putExtra("isAddComment", fromCommentTag);
        startActivity(detailsIntent);
    }
    /**
     * 按条件查询的动态列表
     */
    private void getHttpOrLocalHomeinfomation(boolean httpTag) {
        // Marks a request as in flight before sending; requestHttpGetHomeInfomation sets the same
        // flag again, and the callbacks set it back once the newest reply is handled.
        isCallBack = false;
        requestHttpGetHomeInfomation();
    }

    /**
     * 获取服务器动态信息
     */
    private void requestHttpGetHomeInfomation() {
        isCallBack = false;
        // Example: a next-page request gets seq 5 and a pull-down then gets seq 6; when reply 5
        // arrives, 5 != 6 so it is dropped and isCallBack stays false until reply 6 is handled.
        final int seq = ++requestSeq;
        final String sessionId = PreferenceConfig.getInstance(this).getSessionId();
        String businessid = PreferenceConfig.getInstance(this).getBusinessid();
        // The session id and business id come from stored preferences; the six empty strings fill
        // the remaining filter arguments of the client call.
        PostHttpClient.getInstance().getHomeInfomation(sessionId, pfid, businessid, current_page, tag, keyword, formtype,
                "", "", "", "", "", "", new UIListener<List<HomeAttention>>() {

                    @Override
                    public void callBack(List<HomeAttention> result, boolean canLoadMore) {
                        if (seq != requestSeq) {
                            return;
                        }
                        bindAdapterData(result);
                        isCallBack = true;
                    }

                    @Override
                    public void callFailBack(int statusCode, String message, Throwable error) {
                        if (seq != requestSeq) {
                            return;
                        }
                        // A failure stops further paging until a pull-down resets hasMoreData,
                        // completes both refresh indicators, and shows the empty view only if
                        // nothing has been loaded yet.
                        hasMoreData = false;
                        dynamic_grid_lv.setHasMoreData(hasMoreData);
                        dynamic_grid_lv.onPullDownRefreshComplete();
                        dynamic_grid_lv.onPullUpRefreshComplete();
                        if (dynamicAdapter.getCount() == 0) {
                            loadingLayout.showEmptyView();
                        } else {
                            loadingLayout.hideLoading();
                        }
                        isCallBack = true;
                    }
                });
    }

    /**
     * 绑定数据给Adapter适配器
     */

    private void bindAdapterData(List<HomeAttention> list) {

        // Page 1 replaces the list and later pages append; rows come from the reply in server
        // order.
        if (current_page == 1) {
            itemList.clear();
        }
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                HomeAttention homeAttention = list.get(i);
                // StringUtil.filterDynamicList sorts the post's attachments into a map; only its
                // "pic" entry is read to choose the layout.
                Map picmlistMap = StringUtil.filterDynamicList(
                        homeAttention.getPicmlist());
                ArrayList<Picmlist> picmlistArrayList = (ArrayList<Picmlist>) picmlistMap.get("pic");
                if (picmlistArrayList != null && picmlistArrayList.size() > 0) {
                    // Layout choice: two or more pictures give a three-picture item, exactly one
                    // gives a one-picture item, and no pictures or a missing "pic" entry also give
                    // a three-picture item.
                    if (picmlistArrayList.size() > 1) {
                        itemList.add(getThreePictureItem(homeAttention));
                    } else {//一张的情况
                        itemList.add(getOnePictureItem(homeAttention));
                    }
                }else{
                    itemList.add(getThreePictureItem(homeAttention));
                }
            }
            // A non-empty page re-enables paging and lets the next scroll to the end request
            // another page.
            hasMoreData = true;
            mHasRequestedMore = false;
            dynamicAdapter.notifyDataSetChanged();
        } else {
            // An empty page, either the first or a later one, stops paging and turns the footer
            // into the empty-content message with no spinner.
            hasMoreData = false;
            footerView.setVisibility(View.VISIBLE);
            foot_pb.setVisibility(View.GONE);
            foot_txt.setText(R.string.empty_content_text);
            dynamicAdapter.notifyDataSetChanged();
        }

        // Checked after the list is updated: an empty first page shows the empty view, while an
        // empty later page keeps the rows already shown.
        if (dynamicAdapter.getCount() == 0) {
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.hideLoading();
        }
        // Both refresh indicators are completed whichever direction started the request, so
        // neither spinner stays visible.
        dynamic_grid_lv.setHasMoreData(hasMoreData);
        dynamic_grid_lv.onPullDownRefreshComplete();
        dynamic_grid_lv.onPullUpRefreshComplete();

        isCallBack = true;
    }

    private ReadTaskDynamicAdapter.OnDynamicActionListener onActionListener() {
        // A new listener object is built for every item; each one calls back into this activity
        // for navigation and likes.
        return new ReadTaskDynamicAdapter.OnDynamicActionListener() {
            @Override
            public void onTopicNameClick(String dataname) {
                Intent intentTopic = new Intent(ReadTaskDynamicActivity.this, TopicPlateActivity.class);
                intentTopic.putExtra("dataname", dataname);
                // The tapped topic name is passed as both title and keyword, with an empty tag and
                // the signed-in user's profile id from preferences.
                intentTopic.putExtra("tag", "");
                intentTopic.putExtra("keyword", dataname);
                intentTopic.putExtra("pfid", PreferenceConfig.getInstance(ReadTaskDynamicActivity.this).getPfprofileId());
                startActivity(intentTopic);
            }

            @Override
            public void onMoreClick(HomeAttention homeAttention) {
                new DynamicCommonUtil(ReadTaskDynamicActivity.this).showOperatorDialog(homeAttention);
            }

            @Override
            public void onAddComment(HomeAttention homeAttention) {
                openDynamicDetail(homeAttention, true);
            }

            @Override
            public void onLikeClick(HomeAttention homeAttention, int position) {
                // The adapter supplies the post and its position; the current islike value is sent
                // so the server can decide whether this is a like or an unlike.
                String islike = homeAttention.getIslike();
                String ppkid = homeAttention.getPpkid();
                String pkid = homeAttention.getPkid();
                onclickLike(islike, ppkid, pkid, position);
            }

            @Override
            public void onItemSubList(HomeAttention homeAttention) {
                String formPkid = homeAttention.getPkid();
                String title = "";
                String type = "";
                FormMataData formData = homeAttention.getFormdata();
                // The first metadata property whose form type equals FormTypeEnum.SELECT's value
                // gives the title (its single value) and the type (first element of its array
                // value, or empty if the array is empty); the loop stops at that first match.
                List<FormMetaProperty> metaData = formData.getMetadata();
                if (metaData != null) {
                    for (int i = 0; i < metaData.size(); i++) {
                        FormMetaProperty property = metaData.get(i);
                        if (property.getFormType().equals(FormTypeEnum.SELECT.getValue())) {
                            title = property.getSigleValue();
                            String[] typeArray = property.getArrayValue();
                            if (typeArray.length > 0) {
                                type = typeArray[0];
                            }
                            break;
                        }
                    }
                }
                // The post's own pkid is passed on as the detail screen's form pkid.
                openReadTaskDetailDynamicActivity(title, formPkid, type);
            }

            @Override
            public void onAddressClickShowMap(HomeAttention homeAttention) {
                openShowMap(homeAttention);
            }

            @Override
            public void onHeadImgClick(String pfid) {
                openUserInfoDetail(pfid);
            }

            @Override
            public void onLookMoreFileClick(String pkid, ArrayList<Picmlist> pmList) {
                // The post pkid and its attachment list are passed to the files screen under
                // homePkid and fileList.
                Intent intent = new Intent(ReadTaskDynamicActivity.this, DynamicFilesActivity.class);
                intent.putExtra("homePkid", pkid);
                intent.putExtra("fileList", pmList);
                startActivity(intent);
            }
        };
    }

    private ReadTaskOnePictureItem getOnePictureItem(HomeAttention homeAttention) {
        // Each item gets its own action listener before it is given its post.
        ReadTaskOnePictureItem item = new ReadTaskOnePictureItem();
        item.setOnDynamicActionListener(onActionListener());
        item.setHomeAttention(homeAttention);
        return item;
    }

    private ReadTaskThreePictureItem getThreePictureItem(HomeAttention homeAttention) {
        ReadTaskThreePictureItem item = new ReadTaskThreePictureItem();
        item.setOnDynamicActionListener(onActionListener());
        item.setHomeAttention(homeAttention);
        return item;
    }

    /**
     * 打开阅读计划详情
     */
    public void openReadTaskDetailDynamicActivity(String title, String readTaskFormPkid, String type) {
        Intent intent = new Intent(this, ReadTaskDetailDynamicActivity.class);
        // The form pkid travels in the formtype extra, with keyword and tag empty and pfid taken
        // from the signed-in user's profile.
        intent.putExtra("keyword", "");
        intent.putExtra("dataname", title);
        intent.putExtra("tag", "");
        intent.putExtra("formtype", readTaskFormPkid);
        intent.putExtra("pfid", PreferenceConfig.getInstance(this).getPfprofileId());
        intent.putExtra("type", type);
        startActivity(intent);
    }
    private void openUserInfoDetail(String pfid) {
        Intent intent = new Intent(this, UserDetailsActivity.class);
        intent.putExtra("pfid", pfid);
        // Opens another user's profile screen; the literal "ta" is the type value passed for it.
        intent.putExtra("type", "ta");
        startActivity(intent);
    }
    private void openShowMap(HomeAttention homeAttention) {
        // Location fields are read from the post's form metadata; address takes whichever of
        // workAddress or address comes last in the list, and the coordinates start at 0.
        double longitude = 0;
        double latitude = 0;
        String address = "";
        if (homeAttention != null) {
            FormMataData formMataData = homeAttention.getFormdata();
            if (formMataData != null) {
                List<FormMetaProperty> metaData = formMataData.getMetadata();
                if (metaData != null) {
                    for (int i = 0; i < metaData.size(); i++) {
                        FormMetaProperty property = metaData.get(i);
                        String formPhysicsName = property.getFormPhysicsName();
                        String singleVale = property.getSigleValue();
                        // A null physics name becomes an empty string because switching on a null
                        // String throws NullPointerException; unknown names fall through without a
                        // match.
                        switch (formPhysicsName == null ? "" : formPhysicsName) {
                            case "workAddress"://文本
                                address = singleVale;
                                break;
                            case "address"://文本
                                address = singleVale;
                                break;
                            case "latitude"://纬度
                                // Both coordinates are parsed with Double.parseDouble. A
                                // non-numeric value skips the map.
                                if (!StringUtil.isEmpty(singleVale)) {
                                    try {
                                        latitude = Double.parseDouble(singleVale);
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                }
                                break;
                            case "longitude"://经度
                                if (!StringUtil.isEmpty(singleVale)) {
                                    try {
                                        longitude = Double.parseDouble(singleVale);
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
        // A latitude of 0, whether missing, empty or parsed as 0, means no map is opened;
        // longitude is not checked, so a post with only a latitude opens the map with longitude 0.
        if (latitude == 0) {
            return;
        }
        Intent showMapIntent = new Intent(ReadTaskDynamicActivity.this, ShowMapActivity.class);
        showMapIntent.putExtra("latitude", latitude);
        showMapIntent.putExtra("longitude", longitude);
        showMapIntent.putExtra("address", address);
        startActivity(showMapIntent);
    }

    private void smooto() {
        // Reload from the first page for the "refresh" event; the visible rows are replaced only
        // when the reply reaches bindAdapterData.
        current_page = 1;
        getHttpOrLocalHomeinfomation(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so no events are delivered to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.HometItemPayClickEvent event) {
        // The event tag selects the action; tags not listed here are ignored.
        switch (event.getTag()) {
            case "followRefresh":  //关注某人时,刷新关注字段
                // 得到要关注的pfid;搜索itemList中的有没是这个pfid的对象，有的话，设置为关注或者取消关注
                String pfid = event.getPfid();
                // The loop does not stop at the first match, so every row by the same author gets
                // the new follow state.
                for (int i = 0; i < dynamicAdapter.getCount(); i++) {
                    BaseAdapterItem adapterItem = dynamicAdapter.getItem(i);
                    if (adapterItem instanceof ReadTaskOnePictureItem) {
                        HomeAttention homeAttentionItem = ((ReadTaskOnePictureItem) adapterItem).getHomeAttention();
                        String forObjPfid = homeAttentionItem.getPfid();
                        if (forObjPfid.equals(pfid)) {
                            homeAttentionItem.setIffollow(event.getIffollow());
                        }
                    } else if (adapterItem instanceof ReadTaskThreePictureItem) {
                        HomeAttention homeAttentionItem = ((ReadTaskThreePictureItem) adapterItem).getHomeAttention();
                        String forObjPfid = homeAttentionItem.getPfid();
                        if (forObjPfid.equals(pfid)) {
                            homeAttentionItem.setIffollow(event.getIffollow());
                        }
                    }
                }
                dynamicAdapter.notifyDataSetChanged();
                break;
            case "likeRefresh": //点赞事件刷新值
                // Every row whose post pkid matches gets the like flag and count; onclickLike
                // posts this same event, so the liked row is set again here with the same values.
                for (int i = 0; i < dynamicAdapter.getCount(); i++) {
                    BaseAdapterItem adapterItem = dynamicAdapter.getItem(i);
                    if (adapterItem instanceof ReadTaskOnePictureItem) {
                        HomeAttention homeAttentionItem = ((ReadTaskOnePictureItem) adapterItem).getHomeAttention();
                        String itemHomePkid = homeAttentionItem.getPkid();
                        if (itemHomePkid.equals(event.getPkid())) {
                            homeAttentionItem.setIslike(event.getLiketag());
                            homeAttentionItem.setLiknenum(event.getLiknenum());
                        }
                    } else if (adapterItem instanceof ReadTaskThreePictureItem) {
                        HomeAttention homeAttentionItem = ((ReadTaskThreePictureItem) adapterItem).getHomeAttention();
                        String itemHomePkid = homeAttentionItem.getPkid();
                        if (itemHomePkid.equals(event.getPkid())) {
                            homeAttentionItem.setIslike(event.getLiketag());
                            homeAttentionItem.setLiknenum(event.getLiknenum());
                        }
                    }
                }
                dynamicAdapter.notifyDataSetChanged();
                break;
            case "refresh":
                // A full reload from page 1.
                smooto();
                break;
            case "deleteRefresh":
                // Removes the deleted post's row, if present.
                deleteRefresh(event.getPkid());
                break;
            default:
                break;
        }
    }

    //处理评论的刷新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.CommentClickEvent event) {
        // Comment events carry the post pkid and the comment entity; unknown tags are ignored.
        switch (event.getTag()) {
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

    /**
     * 处理评论删除的回调
     */
    private void deleteCommentRefresh(Event.CommentClickEvent event) {
        PostCommentEntity postCommentEntity = event.getPostCommentEntity();
        String homePkid = event.getHomePkid();
        // Nothing happens without a comment entity; otherwise only the first row with the post's
        // pkid is updated, and the loop then stops.
        if (postCommentEntity != null) {
            for (int i = 0; i < dynamicAdapter.getCount(); i++) {
                BaseAdapterItem adapterItem = dynamicAdapter.getItem(i);
                HomeAttention homeAttentionObj = null;
                if (adapterItem instanceof ReadTaskThreePictureItem) {
                    homeAttentionObj = ((ReadTaskThreePictureItem) adapterItem).getHomeAttention();
                } else if (adapterItem instanceof ReadTaskOnePictureItem) {
                    homeAttentionObj = ((ReadTaskOnePictureItem) adapterItem).getHomeAttention();
                }
                if (homeAttentionObj != null && homeAttentionObj.getPkid().equals(homePkid)) {
                    String discussNum = homeAttentionObj.getDicussnum();
                    int num = 0;
                    if (!StringUtil.isEmpty(discussNum)) {
                        num = Integer.parseInt(discussNum) - 1;
                    }
                    // The new count is clamped at zero: "3" becomes "2", "0" would give -1 and is
                    // stored as "0", and an empty count is stored as "0".
                    homeAttentionObj.setDicussnum(num < 0 ? 0 + "" : num + "");
                    break;
                }
            }
            dynamicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 处理评论添加的回调
     */
    private void addCommentRefresh(Event.CommentClickEvent event) {
        PostCommentEntity postCommentEntity = event.getPostCommentEntity();
        String homePkid = event.getHomePkid();
        if (postCommentEntity != null) {
            for (int i = 0; i < dynamicAdapter.getCount(); i++) {
                BaseAdapterItem adapterItem = dynamicAdapter.getItem(i);
                HomeAttention homeAttentionObj = null;
                if (adapterItem instanceof ReadTaskThreePictureItem) {
                    homeAttentionObj = ((ReadTaskThreePictureItem) adapterItem).getHomeAttention();
                } else if (adapterItem instanceof ReadTaskOnePictureItem) {
                    homeAttentionObj = ((ReadTaskOnePictureItem) adapterItem).getHomeAttention();
                }
                if (homeAttentionObj != null && homeAttentionObj.getPkid().equals(homePkid)) {
                    String discussNumText = homeAttentionObj.getDicussnum();
                    // An empty count counts as 0, so "" becomes "1" and "4" becomes "5"; only the
                    // first matching row is updated.
                    int discussNum = StringUtil.isEmpty(discussNumText) ? 0 : Integer.parseInt(discussNumText);
                    homeAttentionObj.setDicussnum((discussNum + 1) + "");
                    break;
                }
            }
            dynamicAdapter.notifyDataSetChanged();
        }
    }

    private void deleteRefresh(String pkid) {
        // An empty pkid cannot match a row, so the method returns without touching the list.
        if (StringUtil.isEmpty(pkid)) return;
        for (int i = 0; i < itemList.size(); i++) {
            BaseAdapterItem itemObj = itemList.get(i);
            HomeAttention homeAttentionObj = null;// 获取选择的条目的对象
            if (itemObj instanceof ReadTaskOnePictureItem) {
                homeAttentionObj = ((ReadTaskOnePictureItem) itemObj).getHomeAttention();
            } else if (itemObj instanceof ReadTaskThreePictureItem) {
                homeAttentionObj = ((ReadTaskThreePictureItem) itemObj).getHomeAttention();
            }
            if (homeAttentionObj != null && homeAttentionObj.getPkid().equals(pkid)) {
                // At most one row is removed, and the loop stops right after, so the changing
                // indices are never read again.
                itemList.remove(i);
                break;
            }
        }
        dynamicAdapter.notifyDataSetChanged();
        // If nothing remains, paging stops and the footer shows the empty-content text; otherwise
        // paging is re-enabled. The loading layout itself is left as it was.
        if (dynamicAdapter.getCount() == 0) {
            hasMoreData = false;
            footerView.setVisibility(View.VISIBLE);
            foot_pb.setVisibility(View.GONE);
            foot_txt.setText(R.string.empty_content_text);
        } else {
            hasMoreData = true;
            mHasRequestedMore = false;
        }
    }

    /**
     * 点赞
     */
    private void onclickLike(final String isLike, String ppkid, String pkid, final int position) {
        // The progress dialog is dismissed on every callback path below, on failure, on a rejected
        // reply and on success.
        showProgressDialog();
        // The row tapped is kept from the click, so a list reloaded before the reply gets no other
        // post updated.
        final BaseAdapterItem likedItem = itemList.get(position);
        String sessionId = PreferenceConfig.getInstance(this).getSessionId();
        String pfid = PreferenceConfig.getInstance(this).getPfprofileId();
        // The request carries the current like state, the post's ppkid and pkid, the literal type
        // "publish" and the signed-in user's profile id.
        PostHttpClient.getInstance().likeService(sessionId, isLike, ppkid, pkid, "publish", pfid, new UIListener<LikeResultEntity>() {

            @Override
            public void callFailBack(int statusCode, String message, Throwable error) {
                ToastUtil.show(ReadTaskDynamicActivity.this, R.string.msg_no_network);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callBack(LikeResultEntity result, boolean isSuccess) {

                // On success the server's tag chooses the outcome and its number becomes the new
                // like count; a reply that is not successful only shows the interface-error toast.
                if (isSuccess) {
                    String tag = result.getTag();
                    String number = result.getNumber();
                    HomeAttention homeAttention = null;
                    // 0：已经赞过，只提示用户  1：点赞成功  其他：取消点赞成功
                    switch (tag) {
                        case "0":
                            ToastUtil.show(ReadTaskDynamicActivity.this, "你已经赞过该发布了");
                            break;
                        case "1":
                            ToastUtil.show(ReadTaskDynamicActivity.this, "赞成功");
                            // The row captured at click time gets islike "1" and the server's
                            // count; its post pkid is then passed to UmengUtils.onPostLikeEvent.
                            BaseAdapterItem itemObj_1 = likedItem;
                            if (itemObj_1 instanceof ReadTaskOnePictureItem) {
                                homeAttention = ((ReadTaskOnePictureItem) itemObj_1).getHomeAttention();
                                homeAttention.setIslike("1");
                                homeAttention.setLiknenum(number);
                            }
                            if (itemObj_1 instanceof ReadTaskThreePictureItem) {
                                homeAttention = ((ReadTaskThreePictureItem) itemObj_1).getHomeAttention();
                                homeAttention.setIslike("1");
                                homeAttention.setLiknenum(number);
                            }
                            if (homeAttention != null) {
                                UmengUtils.onPostLikeEvent(getApplicationContext(), "", "", "", homeAttention.getPkid());
                                dynamicAdapter.notifyDataSetChanged();
                                Event.HometItemPayClickEvent event = new Event.HometItemPayClickEvent();
                                event.setPkid(homeAttention.getPkid());
                                event.setLiketag("1");
                                event.setLiknenum(number);
                                event.setTag("likeRefresh");
                                // Broadcasts the new like state so other subscribers holding the
                                // same post can update; this activity's own likeRefresh handler
                                // receives it too.
                                EventBus.getDefault().post(event);
                            }
                            break;
                        default:
                            ToastUtil.show(ReadTaskDynamicActivity.this, "取消赞成功");
                            // Any tag other than "0" or "1" is taken as an unlike: the captured
                            // row gets islike "0" and the server's count, and the change is
                            // broadcast the same way.
                            BaseAdapterItem itemObj_2 = likedItem;
                            if (itemObj_2 instanceof ReadTaskOnePictureItem) {
                                homeAttention = ((ReadTaskOnePictureItem) itemObj_2).getHomeAttention();
                                homeAttention.setIslike("0");
                                homeAttention.setLiknenum(number);
                            }
                            if (itemObj_2 instanceof ReadTaskThreePictureItem) {
                                homeAttention = ((ReadTaskThreePictureItem) itemObj_2).getHomeAttention();
                                homeAttention.setIslike("0");
                                homeAttention.setLiknenum(number);
                            }
                            if (homeAttention != null) {
                                UmengUtils.onPostLikeEvent(getApplicationContext(), "", "", "", homeAttention.getPkid());

                                dynamicAdapter.notifyDataSetChanged();
                                Event.HometItemPayClickEvent event1 = new Event.HometItemPayClickEvent();
                                event1.setPkid(homeAttention.getPkid());
                                event1.setLiketag("0");
                                event1.setLiknenum(number);
                                event1.setTag("likeRefresh");
                                EventBus.getDefault().post(event1);
                            }
                            break;

                    }
                } else {
                    ToastUtil.show(ReadTaskDynamicActivity.this, R.string.network_interface_error);
                }
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

}
