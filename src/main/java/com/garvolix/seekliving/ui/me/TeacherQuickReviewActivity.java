package com.garvolix.seekliving.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.Picmlist;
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
import com.garvolix.seekliving.ui.base.adapter.item.BaseAdapterItem;
import com.garvolix.seekliving.ui.dynamic.DynamicCommonUtil;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.dynamic.TopicPlateActivity;
import com.garvolix.seekliving.ui.me.adapter.TeacherQuickReviewAdapter;
import com.garvolix.seekliving.ui.me.item.QuickReviewDynamicItem;
import com.garvolix.seekliving.ui.me.item.QuickReviewEmptyItem;
import com.garvolix.seekliving.ui.me.item.QuickReviewWeekTimeItem;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherQuickReviewActivity extends TitleBarActivity {

    private PullToRefreshListView dynamic_grid_lv;
    private View footerView;
    private ProgressBar foot_pb;
    private TextView foot_txt;
    private boolean isCallBack = true;
    private String pfid;
    private String keyword;
    private String dataname;
    private String tag;
    private String formtype = "";
    private String group = "";
    private TeacherQuickReviewAdapter quickReviewAdapter;
    private List<BaseAdapterItem> itemList = new ArrayList<>();
    private LoadingLayout loadingLayout;

    private String startTime;
    private String endTime;
    private boolean mHasRequestedMore;

    public static void start(Context context, String keyword, String dataname,
                             String tag, String formtype, String pfid, String group) {
        Intent intent = new Intent(context, TeacherQuickReviewActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("dataname", dataname);
        intent.putExtra("tag", tag);
        intent.putExtra("formtype", formtype);
        intent.putExtra("pfid", pfid);
        intent.putExtra("group", group);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_teacher_quick_review);
        getBundleData();
        initLoadingLayout();
        initTitle();
        initViews();
        initData();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getBundleData(){
        Intent intent = getIntent();
        pfid = intent.getStringExtra("pfid");
        keyword = intent.getStringExtra("keyword");
        dataname = intent.getStringExtra("dataname");
        tag = intent.getStringExtra("tag");
        formtype = intent.getStringExtra("formtype");
        if (intent.hasExtra("group")) {
            group = intent.getStringExtra("group");
        }
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.dynamic_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initTitle() {
        this.setTitleName(R.string.quick_review);
        this.showBackImage(true);
        this.showOtherImage(false);
        this.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 返回键
                finish();
            }
        });
    }

    private void initViews() {
        dynamic_grid_lv = (PullToRefreshListView) findViewById(R.id.dynamic_grid_lv);

        footerView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_loading_footer, null);
        foot_pb = (ProgressBar)footerView.findViewById(R.id.foot_pb);
        foot_txt = (TextView)footerView.findViewById(R.id.foot_txt);
        foot_txt.setText(R.string.updown_refresh_pre_week);//上拉加载上一周
        dynamic_grid_lv.getRefreshableView().addFooterView(footerView);
        dynamic_grid_lv.setMode(PullToRefreshBase.Mode.DISABLED);
        dynamic_grid_lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (isCallBack) {
                    if (footerView.getVisibility() == View.GONE)
                        footerView.setVisibility(View.VISIBLE);
                    foot_pb.setVisibility(View.VISIBLE);
                    foot_txt.setText(R.string.updown_refresh_pre_week);

                    //获取上一周时间
                    preWeek();
                    //加载首页上拉数据
                    requestHttpGetHomeInfomation();
                }
            }
        });

        dynamic_grid_lv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    position = position - 1;
                    if (position >= 0 && position < itemList.size()) {
                        HomeAttention homeAttention = null;
                        BaseAdapterItem item = itemList.get(position);
                        if (item instanceof QuickReviewDynamicItem) {
                            homeAttention = ((QuickReviewDynamicItem) item).getHomeAttention();
                        }

                        if (homeAttention != null) {
                            openDynamicDetail(homeAttention,false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initData() {
        quickReviewAdapter = new TeacherQuickReviewAdapter(this, itemList);
        dynamic_grid_lv.getRefreshableView().setAdapter(quickReviewAdapter);

        //获取本周时间
        getLocalWeek();

        //加载首页第一页数据
        requestHttpGetHomeInfomation();
    }

    /**
     * 获取本周开始和结束时间
     */
    private void getLocalWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        //如果是周日，则获取上周到这周天的数据
        if (weekDay == Calendar.SUNDAY) {
            endTime = TimesUtils.getDateLong(calendar.getTimeInMillis());

            calendar.add(Calendar.DAY_OF_MONTH, -6);
            startTime = TimesUtils.getDateLong(calendar.getTimeInMillis());
        } else {
            //如果不是周日，则获取本周一到这周天的数据
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            startTime = TimesUtils.getDateLong(calendar.getTimeInMillis());

            calendar.add(Calendar.DAY_OF_MONTH, 6);
            endTime = TimesUtils.getDateLong(calendar.getTimeInMillis());
        }
    }

    /**
     * 获取上一周时间
     */
    private void preWeek() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TimesUtils.getDate(startTime).getTime());

        calendar.add(Calendar.DAY_OF_MONTH, -1);
        endTime = TimesUtils.getDateLong(calendar.getTimeInMillis());

        calendar.add(Calendar.DAY_OF_MONTH, -6);
        startTime = TimesUtils.getDateLong(calendar.getTimeInMillis());
    }


    /**
     * 网络请求
     */
    private void requestHttpGetHomeInfomation(){
        isCallBack = false;
        final String sessionId = PreferenceConfig.getInstance(this).getSessionId();
        String businessid = PreferenceConfig.getInstance(this).getBusinessid();

        PostHttpClient.getInstance().getHomeInfomation(sessionId, pfid, businessid, 0, tag, keyword,
                formtype, "", "", group, startTime + " 00:00:00", endTime + " 23:59:59", "", new UIListener<List<HomeAttention>>() {
                    @Override
                    public void callBack(List<HomeAttention> homeAttentionList, boolean isSuccess) {
                        //绑定数据
                        bindAdapterData(homeAttentionList);
                        isCallBack = true;
                    }

                    @Override
                    public void callFailBack(int code, String msg, Throwable e) {
                        dynamic_grid_lv.onRefreshComplete();
                        if (quickReviewAdapter.getCount() == 0) {
                            loadingLayout.showEmptyView();
                        } else {
                            loadingLayout.hideLoading();
                        }
                        isCallBack = true;
                    }
                });
    }

    private void bindAdapterData(List<HomeAttention> homeAttentionList) {
        ArrayList<HomeAttention> noReviewList = new ArrayList<>();
        if (homeAttentionList != null && homeAttentionList.size() > 0) {
            for (int i = 0; i < homeAttentionList.size(); i++) {
                HomeAttention homeAttention = homeAttentionList.get(i);
                String isLike = homeAttention.getIslike();
                //1表示已阅
                if (!isLike.equals("1")) {
                    noReviewList.add(homeAttention);
                }
            }
        }

        int totalSize = homeAttentionList == null ? 0 : homeAttentionList.size();
        itemList.add(new QuickReviewWeekTimeItem(startTime, endTime,noReviewList.size(),totalSize));

        if (noReviewList.size() > 0) {
            for (HomeAttention homeAttention : noReviewList) {
                itemList.add(getQuickReviewDynamicItem(homeAttention));
            }
        } else {
            itemList.add(new QuickReviewEmptyItem());
        }

        quickReviewAdapter.notifyDataSetChanged();
        if (quickReviewAdapter.getCount() == 0) {
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.hideLoading();
        }

        dynamic_grid_lv.onRefreshComplete();
        footerView.setVisibility(View.GONE);
        isCallBack = true;
    }

    private QuickReviewDynamicItem getQuickReviewDynamicItem(HomeAttention homeAttention) {
        QuickReviewDynamicItem quickReviewDynamicItem = new QuickReviewDynamicItem();
        quickReviewDynamicItem.setOnDynamicActionListener(onActionListener());
        quickReviewDynamicItem.setHomeAttention(homeAttention);
        return quickReviewDynamicItem;
    }

    private TeacherQuickReviewAdapter.OnDynamicActionListener onActionListener() {
        return new TeacherQuickReviewAdapter.OnDynamicActionListener() {
            @Override
            public void onTopicNameClick(String name) {
                Intent intent = new Intent(TeacherQuickReviewActivity.this, TopicPlateActivity.class);
                intent.putExtra("dataname",name);
                intent.putExtra("tag","");
                intent.putExtra("keyword",name);
                intent.putExtra("pfid",PreferenceConfig.getInstance(TeacherQuickReviewActivity.this).getPfprofileId());
                startActivity(intent);
            }

            @Override
            public void onMoreClick(HomeAttention homeAttention) {
                //点击“更多”
                DynamicCommonUtil dynamicCommonUtil = new DynamicCommonUtil(TeacherQuickReviewActivity.this);
                dynamicCommonUtil.showOperatorDialog(homeAttention);
            }

            @Override
            public void onAddComment(HomeAttention homeAttention) {
                //打开帖子详情
                openDynamicDetail(homeAttention,true);
            }

            @Override
            public void onLikeClick(HomeAttention homeAttention, int position) {
                String islike = homeAttention.getIslike();
                String formname = homeAttention.getPpkid();
                String businessId = homeAttention.getPkid();
                onclickLike(islike, formname, businessId, position);
            }

            @Override
            public void onAddressClickShowMap(HomeAttention item) {
                openShowMap(item);
            }

            @Override
            public void onHeadImgClick(String pfid) {
                UserDetailsActivity.start(TeacherQuickReviewActivity.this, pfid, "ta");
            }

            @Override
            public void onLookMoreFileClick(String pkid, ArrayList<Picmlist> picmlist) {
                Intent intent = new Intent(TeacherQuickReviewActivity.this, DynamicFilesActivity.class);
                intent.putExtra("homePkid", pkid);
                intent.putExtra("fileList", picmlist);
                startActivity(intent);
            }
        };
    }

    /**
     * 点击点赞
     */
    private void onclickLike(String islike, String formName, String pkid, final int position) {
        showProgressDialog();
        // The row tapped is kept from the click, so a list reloaded before the reply gets no other
        // post updated.
        final BaseAdapterItem likedItem = itemList.get(position);
        String sessionId = PreferenceConfig.getInstance(this).getSessionId();
        String pfid = PreferenceConfig.getInstance(this).getPfprofileId();
        PostHttpClient.getInstance().likeService(sessionId, islike, formName, pkid, "publish", pfid, new UIListener<LikeResultEntity>() {
            @Override
            public void callFailBack(int code, String msg, Throwable e) {
                ToastUtil.show(TeacherQuickReviewActivity.this, R.string.msg_no_network);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }

            @Override
            public void callBack(LikeResultEntity result, boolean isSuccess) {
                if (isSuccess) {
                    String tag = result.getTag();
                    String number = result.getNumber();
                    HomeAttention homeAttention = null;
                    switch (tag) {
                        case "0":
                            ToastUtil.show(TeacherQuickReviewActivity.this, "你已经阅过了");
                            break;

                        case "1": {
                            ToastUtil.show(TeacherQuickReviewActivity.this, "阅成功");

                            BaseAdapterItem item = likedItem;
                            if (item instanceof QuickReviewDynamicItem) {
                                homeAttention = ((QuickReviewDynamicItem) item).getHomeAttention();
                                homeAttention.setIslike("1");
                                homeAttention.setLiknenum(number);
                            }

                            if (homeAttention != null) {
                                UmengUtils.onPostLikeEvent(getApplicationContext(), "", "", "", homeAttention.getPkid());
                                quickReviewAdapter.notifyDataSetChanged();

                                Event.HometItemPayClickEvent iPayClickEvent = new Event.HometItemPayClickEvent();
                                iPayClickEvent.setPkid(homeAttention.getPkid());
                                iPayClickEvent.setLiketag("1");
                                iPayClickEvent.setLiknenum(number);
                                iPayClickEvent.setTag("likeRefresh");
                                EventBus.getDefault().post(iPayClickEvent);
                            }
                        }
                        break;

                        default: {
                            ToastUtil.show(TeacherQuickReviewActivity.this, "取消阅成功");

                            BaseAdapterItem item = likedItem;
                            if (item instanceof QuickReviewDynamicItem) {
                                homeAttention = ((QuickReviewDynamicItem) item).getHomeAttention();
                                homeAttention.setIslike("0");
                                homeAttention.setLiknenum(number);
                            }

                            if (homeAttention != null) {
                                UmengUtils.onPostLikeEvent(getApplicationContext(), "", "", "", homeAttention.getPkid());
                                quickReviewAdapter.notifyDataSetChanged();

                                Event.HometItemPayClickEvent iPayClickEvent = new Event.HometItemPayClickEvent();
                                iPayClickEvent.setPkid(homeAttention.getPkid());
                                iPayClickEvent.setLiketag("0");
                                iPayClickEvent.setLiknenum(number);
                                iPayClickEvent.setTag("likeRefresh");
                                EventBus.getDefault().post(iPayClickEvent);
                            }
                        }
                        break;
                    }

                } else {
                    ToastUtil.show(TeacherQuickReviewActivity.this, R.string.network_interface_error);
                }

                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }

    private void openShowMap(HomeAttention item) {
        double latitude = 0f;
        double longitude = 0f;
        String address = "";
        FormMataData formdata = null;
        if (item != null) {
            formdata = item.getFormdata();
            if (formdata != null) {
                List<FormMetaProperty> metadata = formdata.getMetadata();
                if (metadata != null && metadata.size() > 0) {
                    for (int i = 0; i < metadata.size(); i++) {
                        FormMetaProperty formMetaProperty = metadata.get(i);
                        String formPhysicsName = formMetaProperty.getFormPhysicsName();
                        String sigleValue = formMetaProperty.getSigleValue();
                        switch (formPhysicsName == null ? "" : formPhysicsName) {
                            case "workAddress":
                            case "address":
                                address = sigleValue;
                                break;

                            case "latitude":
                                try {
                                    latitude = StringUtil.isEmpty(sigleValue) ? 0 : Double.parseDouble(sigleValue);
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                break;

                            case "longitude":
                                try {
                                    longitude = StringUtil.isEmpty(sigleValue) ? 0 : Double.parseDouble(sigleValue);
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                break;
                        }
                    }
                }
            }
        }

        if (latitude != 0) {
            Intent intent = new Intent(this, ShowMapActivity.class);
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("address", address);
            startActivity(intent);
        }
    }

    private void openDynamicDetail(HomeAttention homeAttention, boolean isAddComment) {
        Intent intent = new Intent(this, DynamicDetailsActivity.class);
        intent.putExtra("homeAttention", homeAttention);
        intent.putExtra("isAddComment", isAddComment);
        intent.putExtra("formtype", formtype);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.HometItemPayClickEvent iPayClickEvent) {
        String liketag = iPayClickEvent.getTag();
        int i, size;
        switch (liketag) {
            case "followRefresh":
                String pfid = iPayClickEvent.getPfid();
                for (i = 0, size = quickReviewAdapter.getCount(); i < size; i++) {
                    BaseAdapterItem item = quickReviewAdapter.getItem(i);
                    if (item instanceof QuickReviewDynamicItem) {
                        HomeAttention homeAttention = ((QuickReviewDynamicItem) item).getHomeAttention();
                        if (homeAttention.getPfid().equals(pfid)) {
                            homeAttention.setIffollow(iPayClickEvent.getIffollow());
                        }
                    }
                }
                quickReviewAdapter.notifyDataSetChanged();
                break;

            case "likeRefresh":
                for (i = 0, size = quickReviewAdapter.getCount(); i < size; i++) {
                    BaseAdapterItem item = quickReviewAdapter.getItem(i);
                    if (item instanceof QuickReviewDynamicItem) {
                        HomeAttention homeAttention = ((QuickReviewDynamicItem) item).getHomeAttention();
                        if (homeAttention.getPkid().equals(iPayClickEvent.getPkid())) {
                            homeAttention.setIslike(iPayClickEvent.getLiketag());
                            homeAttention.setLiknenum(iPayClickEvent.getLiknenum());
                        }
                    }
                }
                quickReviewAdapter.notifyDataSetChanged();
                break;

            case "deleteRefresh":
                deleteRefresh(iPayClickEvent.getPkid());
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    private void deleteCommentRefresh(Event.CommentClickEvent event) {
        PostCommentEntity postCommentEntity = event.getPostCommentEntity();
        String homePkid = event.getHomePkid();
        if (postCommentEntity != null) {

            for (int i = 0, size = quickReviewAdapter.getCount(); i < size; i++) {
                BaseAdapterItem item = quickReviewAdapter.getItem(i);
                HomeAttention homeAttention = null;
                if (item instanceof QuickReviewDynamicItem) {
                    homeAttention = ((QuickReviewDynamicItem) item).getHomeAttention();
                }

                if (homeAttention != null && homeAttention.getPkid().equals(homePkid)) {

                    int commentLength = 0;
                    String discussnum = homeAttention.getDicussnum();
                    if (!StringUtil.isEmpty(discussnum)) {
                        commentLength = Integer.parseInt(discussnum);
                        commentLength = commentLength - 1;
                    }
                    if (commentLength < 0) {
                        commentLength = 0;
                    }

                    homeAttention.setDicussnum(String.valueOf(commentLength));
                    break;
                }
            }
            quickReviewAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    private void addCommentRefresh(Event.CommentClickEvent event) {
        PostCommentEntity postCommentEntity = event.getPostCommentEntity();
        String homePkid = event.getHomePkid();
        if (postCommentEntity != null) {
            //添加评论
            for (int i = 0, size = quickReviewAdapter.getCount(); i < size; i++) {
                BaseAdapterItem item = quickReviewAdapter.getItem(i);
                HomeAttention dataBean = null;
                if (item instanceof QuickReviewDynamicItem) {
                    dataBean = ((QuickReviewDynamicItem) item).getHomeAttention();
                }

                if (dataBean != null && dataBean.getPkid().equals(homePkid)) {
                    String dicussnum = dataBean.getDicussnum();
                    int commentLength = 0;
                    if (!StringUtil.isEmpty(dicussnum)) {
                        commentLength = Integer.parseInt(dicussnum);
                    }
                    commentLength = commentLength + 1;
                    dataBean.setDicussnum(String.valueOf(commentLength));
                    break;
                }
            }
            quickReviewAdapter.notifyDataSetChanged();
        }
    }

    private void deleteRefresh(String pkid) {
        if (!StringUtil.isEmpty(pkid)) {
            for (int i = 0; i < itemList.size(); i++) {
                BaseAdapterItem item = itemList.get(i);
                HomeAttention homeAttention = null;
                if (item instanceof QuickReviewDynamicItem) {
                    homeAttention = ((QuickReviewDynamicItem) item).getHomeAttention();
                }

                if (homeAttention != null && homeAttention.getPkid().equals(pkid)) {
                    itemList.remove(i);
                    break;
                }
            }
            quickReviewAdapter.notifyDataSetChanged();
            if (quickReviewAdapter.getCount() == 0 ){
                footerView.setVisibility(View.VISIBLE);
                foot_pb.setVisibility(View.GONE);
                foot_txt.setText(R.string.empty_content_text);
            }
        }
    }
}
