/*
 * Shows a list of posts handed over in the launching Intent, titled from the extras, with a
 * subtitle built from the month of the selected date and a running post count. onCreate registers
 * with EventBus, reads the extras, wraps the content in a loading layout, sets the title, builds
 * the list adapter, and then fills it. That order is required: initTitle needs selectDate and
 * dynamicCount from getBundleData, and bindAdapterData needs both the adapter from initView and
 * loadingLayout. EventBus events for deletes, likes and comment changes update matching rows by
 * pkid. Row actions open detail, user, map, topic, file, share or report screens.
 */
package com.garvolix.seekliving.ui.me.sign;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.dataobject.Picmlist;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.FormMataData;
import com.garvolix.seekliving.network.entity.FormMataType;
import com.garvolix.seekliving.network.entity.FormMetaProperty;
import com.garvolix.seekliving.network.entity.HomeAttention;
import com.garvolix.seekliving.network.entity.LikeResultEntity;
import com.garvolix.seekliving.network.entity.PostCommentEntity;
import com.garvolix.seekliving.network.entity.SendPublishTypeEnum;
import com.garvolix.seekliving.tab.framentTab.adapter.HomeAttentionAdapter;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicFilesActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicTopicActivity;
import com.garvolix.seekliving.ui.group.ChatGroupAndFriendActivity;
import com.garvolix.seekliving.ui.publish.PublishActivity;
import com.garvolix.seekliving.ui.publish.ShowMapActivity;
import com.garvolix.seekliving.ui.setting.ReportPostActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.UmengUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.ImageLoaderUtil;
import com.garvolix.seekliving.utils.ShareUtils;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.OperatorButtonDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SignDynamicActivity extends TitleBarActivity {
    
    /**
     * Wraps the content_ll view and switches between the loading spinner, the empty view and the
     * list; bindAdapterData and deleteRefresh pick which one to show.
     */
    private LoadingLayout loadingLayout;
    private String dataname;
    /**
     * Date string from the extras, parsed by TimesUtils.getDate in initTitle only to find the
     * month shown in the subtitle.
     */
    private String selectDate;
    private HomeAttentionAdapter chatHistoryAdapter;
    /**
     * One-based month of selectDate, kept so event handlers can rebuild the subtitle without
     * parsing the date again.
     */
    private int month;
    private PreferenceConfig preferenceConfig;
    private OperatorButtonDialog operatorDialog;
    private ArrayList<HomeAttention> postlist;
    /**
     * Starts at the size of postlist and drops by one on each deleteRefresh event, stopping at
     * zero; the subtitle shows it.
     */
    private int dynamicCount = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before any setup means posted events can reach the handlers below as soon as
        // the activity exists; onDestroy undoes this.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_base_listview);
        preferenceConfig = PreferenceConfig.getInstance(this);
        getBundleData();
        initLoadingLayout();
        initTitle();
        initView();
        bindAdapterData();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so a destroyed activity no longer receives
        // events or touches its adapter.
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Receives post-level events on the main thread and routes them by tag; "refresh" and unknown
     * tags do nothing.
     */
    public void onEventMainThread(Event.HometItemPayClickEvent evt) {
        String tag = evt.getTag();
        switch (tag) {
        case "deleteRefresh":
            deleteRefresh(evt.getPkid());
            // The guard keeps the count from going negative: at 0 it stays 0, at 3 it becomes 2
            // before the subtitle is rebuilt.
            if(dynamicCount != 0){
                dynamicCount--;
            }
            setSubTitleName(month + "月累计签到"+dynamicCount+"次");
            break;
        case "refresh":
            break;
        case "likeRefresh":
            // Finds the first row whose pkid matches and updates its like flag and count in place.
            // onclickLike also posts this event, so a like made here updates the row a second time
            // with the same values.
            for (int i = 0; i < chatHistoryAdapter.getCount(); i++) {
                HomeAttention homeAttention = chatHistoryAdapter.getItem(i);
                if (homeAttention.getPkid().equals(evt.getPkid())) {
                    homeAttention.setIslike(evt.getLiketag());
                    homeAttention.setLiknenum(evt.getLiknenum());
                    break;
                }
            }
            chatHistoryAdapter.notifyDataSetChanged();
            break;
        case "openUserInfoByID":
            openUserInfoDetail(evt.getPkid());
            break;
        default:
            break;
        }
    }
    
    /**
     * Receives comment events on the main thread and adjusts the comment count of the post named
     * by getHomePkid.
     */
    public void onEventMainThread(Event.CommentClickEvent evt) {
        String tag = evt.getTag();
        switch (tag) {
        case "commentRefresh":
            addCommentRefresh(evt);
            break;
        case "commentDeleteRefresh":
            deleteCommentRefresh(evt);
            break;
        default:
            break;
        }
    }
    
    /**
     * Lowers the matching post's discussion count by one, but only when the event carries a
     * comment entity. For example "5" becomes "4", while "0" gives -1 and is clamped back to "0".
     * An empty count stays 0.
     */
    private void deleteCommentRefresh(Event.CommentClickEvent evt) {
        PostCommentEntity commnetentity = evt.getPostCommentEntity();
        String pkid = evt.getHomePkid();
        if (commnetentity != null) {
            for (int i = 0; i < chatHistoryAdapter.getCount(); i++) {
                HomeAttention homeAttention = chatHistoryAdapter.getItem(i);
                if (homeAttention.getPkid().equals(pkid)) {
                    String dicussnum = homeAttention.getDicussnum();
                    int commentCount = 0;
                    if (!StringUtils.isEmpty(dicussnum)) {
                        commentCount = Integer.parseInt(dicussnum);
                        commentCount--;
                    }
                    if (commentCount < 0) {
                        commentCount = 0;
                    }
                    homeAttention.setDicussnum(String.valueOf(commentCount));
                    break;
                }
            }
            chatHistoryAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Raises the matching post's discussion count by one when the event carries a comment entity;
     * for example "3" becomes "4", and an empty count becomes "1".
     */
    private void addCommentRefresh(Event.CommentClickEvent evt) {
        PostCommentEntity commnetentity = evt.getPostCommentEntity();
        String pkid = evt.getHomePkid();
        if (commnetentity != null) {
            for (int i = 0; i < chatHistoryAdapter.getCount(); i++) {
                HomeAttention homeAttention = chatHistoryAdapter.getItem(i);
                if (homeAttention.getPkid().equals(pkid)) {
                    String dicussnum = homeAttention.getDicussnum();
                    int commentCount = StringUtils.isEmpty(dicussnum) ? 0 : Integer.parseInt(dicussnum);
                    homeAttention.setDicussnum(String.valueOf(commentCount + 1));
                    break;
                }
            }
            chatHistoryAdapter.notifyDataSetChanged();
        }
    }
    
    /**
     * Removes the first row whose pkid matches, then shows the empty view if that was the last
     * row. Otherwise it hides the loading state. An empty pkid leaves the list untouched.
     */
    private void deleteRefresh(String pkid) {
        if(StringUtils.isEmpty(pkid)){
            return ;
        }
        for (int i = 0; i < chatHistoryAdapter.getCount(); i++) {
            HomeAttention homeattention = chatHistoryAdapter.getItem(i);
            if (homeattention.getPkid().equals(pkid)) {
                chatHistoryAdapter.removeModel(homeattention);
                break;
            }
        }
        chatHistoryAdapter.notifyDataSetChanged();
        if (chatHistoryAdapter.getCount() == 0) {
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.hideLoading();
        }
    }
    
    /**
     * Reads the title, the date and the serialized post list from the Intent; the list's size
     * seeds dynamicCount, which initTitle needs next.
     */
    private void getBundleData() {
        Intent intent = this.getIntent();
        dataname = intent.getStringExtra("dataname");
        selectDate = intent.getStringExtra("selectDate");
        postlist = (ArrayList)intent.getSerializableExtra("postlist") ;
        dynamicCount = postlist.size();
    }
    
    /**
     * Wraps the content only once and starts in the loading state until bindAdapterData decides
     * between the list and the empty view.
     */
    private void initLoadingLayout() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.content_ll));
            loadingLayout.showLoading();
        }
    }
    
    private void initTitle() {
        showBackImage(true);
        setBackListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setTitleName(dataname);
        // Calendar.MONTH is zero-based, hence the +1: a selectDate in March gives MONTH 2 and
        // month 3.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(TimesUtils.getDate(selectDate));
        month = calendar.get(Calendar.MONTH) + 1;
        setSubTitleName(month + "月累计签到"+dynamicCount+"次");
    }
    
    /**
     * Creates the adapter and routes every row action to a screen or a request, then sets up taps
     * on whole rows. Any exception during setup is printed and swallowed.
     */
    private void initView() {
        try {
            ListView listView = (ListView)findViewById(R.id.list_lv);
            chatHistoryAdapter = new HomeAttentionAdapter(this, "");
            chatHistoryAdapter.setOnDynamicActionListener(new HomeAttentionAdapter.OnDynamicActionListener() {
                @Override
                public void onAddressClickShowMap(HomeAttention homeAttention) {
                    openShowMap(homeAttention);
                }
                
                @Override
                public void onTopicNameClick(String tagName) {
                    // Opens the topic screen with the tag as both keyword and title, and passes
                    // the current user's profile id.
                    Intent intent = new Intent(SignDynamicActivity.this, DynamicTopicActivity.class);
                    intent.putExtra("keyword", tagName);
                    intent.putExtra("dataname", tagName);
                    intent.putExtra("tag", "");
                    intent.putExtra("pfid", PreferenceConfig.getInstance(SignDynamicActivity.this).getPfprofileId());
                    startActivity(intent);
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
                    // Sends the row's current like flag along with its ids, using the type
                    // "publish"; onclickLike turns the server's answer into a like or an unlike.
                    onclickLike(homeAttention.getIslike(),
                            homeAttention.getPpkid(), homeAttention.getPkid(),
                            "publish", homeAttention);
                }
    
                @Override
                public void onMoreClick(HomeAttention homeAttention) {
                    showOperatorDialog(homeAttention);
                }

                @Override
                public void onLookMoreFileClick(String fromdata, ArrayList<Picmlist> picmlist) {
                    Intent intent = new Intent(SignDynamicActivity.this, DynamicFilesActivity.class);
                    intent.putExtra("homePkid", fromdata);
                    intent.putExtra("fileList", picmlist);
                    startActivity(intent);
                }

                @Override
                public void onSourceClick(String sourcePkid) {
                    Intent intent = new Intent(SignDynamicActivity.this, DynamicDetailsActivity.class);
                    intent.putExtra("sourcePkid", sourcePkid);
                    startActivity(intent);
                }
            });
            listView.setAdapter(chatHistoryAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Both checks make sure getItem gets an index inside the adapter's current
                    // range before a tap opens the detail screen.
                    int count = chatHistoryAdapter.getCount();
                    if (count == 0) {
                        return;
                    }
                    
                    if (position < 0 || position >= chatHistoryAdapter.getCount()) {
                        return;
                    }
                    
                    HomeAttention homeAttention = (HomeAttention)chatHistoryAdapter.getItem(position);
                    if (null != homeAttention) {
                        openDynamicDetail(homeAttention, false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Clearing first means a second call shows postlist once rather than appending a duplicate
     * copy. With no posts, the empty view replaces the loading state.
     */
    private void bindAdapterData() {
        chatHistoryAdapter.clearModel();
        if (null != postlist && postlist.size() > 0) {
            chatHistoryAdapter.addModels(postlist);
            chatHistoryAdapter.notifyDataSetChanged();
        }
        if (chatHistoryAdapter.getCount() == 0) {
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.hideLoading();
        }
    }

    /**
     * Looks through the post's form metadata for an address and coordinates to hand to the map
     * screen. Both "address" and "workAddress" fill the address, and a later entry of the same
     * name overwrites an earlier one.
     */
    private void openShowMap(HomeAttention homeattention) {
        double latitude = 0;
        double longitude = 0;
        String address = "";
        if (homeattention != null) {
            FormMataData formdata = homeattention.getFormdata();
            if (formdata != null) {
                List<FormMetaProperty> metadata = formdata.getMetadata();
                if (metadata != null) {
                    for (int i = 0; i < metadata.size(); i++) {
                        FormMetaProperty formMetaProperty = metadata.get(i);
                        String formPhysicsName = formMetaProperty.getFormPhysicsName();
                        String sigleValue = formMetaProperty.getSigleValue();
                        // A null physics name matches no case and an empty latitude or longitude
                        // is skipped; a non-numeric one skips the map.
                        switch (formPhysicsName == null ? "" : formPhysicsName) {
                            case "address":
                            case "workAddress":
                                address = sigleValue;
                                break;
                            case "latitude":
                                if (!StringUtils.isEmpty(sigleValue)) {
                                    try {
                                        latitude = Double.parseDouble(sigleValue);
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                }
                                break;
                            case "longitude":
                                if (!StringUtils.isEmpty(sigleValue)) {
                                    try {
                                        longitude = Double.parseDouble(sigleValue);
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
        // Latitude is still zero when no usable latitude entry was found, and in that case no map
        // is opened. Longitude is not checked.
        if (latitude == 0.000000) {
            return;
        }
        Intent intent = new Intent(this, ShowMapActivity.class);
        intent.putExtra("latitude", latitude);
        intent.putExtra("longitude", longitude);
        intent.putExtra("address", address);
        startActivity(intent);
    }
    
    // 详情
    private void openDynamicDetail(HomeAttention homeattention, boolean isAddComment) {
        Intent intent = new Intent(this, DynamicDetailsActivity.class);
        intent.putExtra("homeAttention", homeattention);
        intent.putExtra("isAddComment", isAddComment);
        startActivity(intent);
    }
    
    /**
     * Opens the user detail screen for the given profile id with the type marker "ta"; row avatar
     * taps and "openUserInfoByID" events both come here.
     */
    private void openUserInfoDetail(String pfid) {
        Intent intent = new Intent(this, UserDetailsActivity.class);
        intent.putExtra("pfid", pfid);
        intent.putExtra("type", "ta");
        startActivity(intent);
    }
    
    /**
     * 弹出操作框
     * 
     * @param homeAttention
     */
    private void showOperatorDialog(final HomeAttention homeAttention) {
        ArrayList<OperatorButtonDialog.OperatorType> list = new ArrayList<OperatorButtonDialog.OperatorType>();
        homeAttention.getPfid();
        homeAttention.getFormtype();
        preferenceConfig.getPfprofileId();
        list.add(OperatorButtonDialog.OperatorType.Share);
        list.add(OperatorButtonDialog.OperatorType.Report);
        operatorDialog = new OperatorButtonDialog(this, list);
        operatorDialog.setOnOperatorButtonListener(new OperatorButtonDialog.OnOperatorButtonListener() {
            @Override
            public void onButtonClick(OperatorButtonDialog.OperatorType operatorType) {
                if (operatorType == OperatorButtonDialog.OperatorType.Share) {
                    // 点击分享
                    ShareUtils shareUtils = new ShareUtils(SignDynamicActivity.this, 1);
                    shareUtils.setOnActionShareListener(new ShareUtils.OnActionShareListener() {
                        
                        @Override
                        public void onShareFriendClick() {
                            openChatTeamAndFriendActivity(homeAttention);
                        }
                        
                        @Override
                        public void onShareDynamicClick() {
                            openPublishActivity(homeAttention);
                        }
                    });
                    String content = homeAttention.getTitle();
                    // filterDynamicList returns a map, and only its "pic" entry is used. The first
                    // entry with a non-empty URL that is not "/upload/null" or "/upload/" becomes
                    // the share image, requested at size 200.
                    ArrayList<Picmlist> picmlist = (ArrayList) StringUtils.filterDynamicList(homeAttention.getPicmlist()).get("pic");
                    if (picmlist != null && picmlist.size() > 0) {
                        for (int i = 0; i < picmlist.size(); i++) {
                            Picmlist md = picmlist.get(i);
                            if (md == null) {
                                continue;
                            }
                            String imgUrl = md.getImgurl();
                            if (!StringUtils.isEmpty(imgUrl) && !imgUrl.equals("/upload/null") && !imgUrl.equals("/upload/")) {
                                shareUtils.setImageUrl(ImageLoaderUtil.getInstance().getQiniuImageSizeUrl(imgUrl, 200));
                                break;
                            }
                        }
                    }
                    // The share title is the first ten characters of the post title: a
                    // 25-character title is cut to 10, a 6-character one is kept whole. With no
                    // title, the app name is used instead.
                    String shareTitle = "";
                    if (!StringUtils.isEmpty(content)) {
                        int lenth = content.length();
                        if (lenth > 10) {
                            lenth = 10;
                        }
                        shareTitle = content.substring(0, lenth);
                    }
                    // The share link is ShareUtils.shareUrl followed by the post's pkid, and the
                    // full title text is sent as the content.
                    shareUtils.showShareMenuBoard(TextUtils.isEmpty(shareTitle) ? getString(R.string.app_name) : shareTitle, content, ShareUtils.shareUrl + homeAttention.getPkid());
                }
                if (operatorType == OperatorButtonDialog.OperatorType.Report) {
                    // 点击举报
                    ReportPostActivity.openReport(SignDynamicActivity.this,homeAttention.getPfid(), homeAttention.getPkid());
                }
            }
        });
        operatorDialog.showDialog();
    }
    
    /**
     * Opens the friend and group picker with the whole post and the type "shareFriend", for
     * sharing it into a chat.
     */
    private void openChatTeamAndFriendActivity(HomeAttention homeAttention) {
        // 分享到好友
        Intent shareIntent = new Intent(this, ChatGroupAndFriendActivity.class);
        shareIntent.putExtra("type", "shareFriend");
        shareIntent.putExtra("homeAttention", homeAttention);
        startActivity(shareIntent);
    }
    
    /**
     * Builds a FormMetaProperty that describes the source post: its pkid, the poster's name as the
     * title, its text, its form type, and the raw URL of its first picture with no filtering. It
     * then opens PublishActivity as a Moments post in forward mode.
     */
    private void openPublishActivity(HomeAttention homeAttention) {
        // 分享朋友圈
        // 分享数据给动态，则从formdataFromForward里面去取数据
        String pkid = homeAttention.getPkid();
        String pfName = homeAttention.getPfname();
        String content = homeAttention.getTitle();
        String fromtype = homeAttention.getFormtype();
        List<Picmlist> picmlist = homeAttention.getPicmlist();
        String imgUrl = "";
        if (picmlist != null && picmlist.size() > 0) {
            imgUrl = picmlist.get(0).getImgurl();
        }
        FormMetaProperty formdataForForward = new FormMetaProperty();
        formdataForForward.setSourcePkid(pkid);
        formdataForForward.setSourceTitle(pfName);
        formdataForForward.setSourceContent(content);
        formdataForForward.setSourceFormType(fromtype);
        formdataForForward.setSourceImage(imgUrl);
        Intent intent = new Intent(this, PublishActivity.class);
        intent.putExtra("type", FormMataType.Moments);
        intent.putExtra("formdataFromForward", formdataForForward);
        intent.putExtra("publishType", SendPublishTypeEnum.Forward.getValue());
        startActivity(intent);
    }
    
    /**
     * The callback updates the tapped post itself, so a list reloaded while the request is pending
     * gets no other row changed; the likeRefresh event then updates the reloaded row by pkid.
     */
    private void onclickLike(String isLike, String ppkid, String pkid, String type, final HomeAttention likedItem) {
        // The progress dialog is dismissed in both callbacks, on network failure as well as on any
        // reply.
        showProgressDialog();
        final String sessionId = preferenceConfig.getSessionId();
        String pfprofileId = preferenceConfig.getPfprofileId();
        postHttpClient.likeService(sessionId, isLike, ppkid, pkid, type, pfprofileId, new UIListener<LikeResultEntity>() {
            @Override
            public void callFailBack(int statusCode, String strResult, Throwable error) {
                ToastUtil.show(SignDynamicActivity.this, R.string.msg_no_network);
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
            
            @Override
            public void callBack(LikeResultEntity result, boolean success) {
                if (success) {
                    // A tag of "0" means the post was already liked and nothing changes, and "1"
                    // means a like was added. Any other tag is treated as an unlike. number is the
                    // new like count from the server and replaces the local count.
                    String tag = result.getTag();
                    String number = result.getNumber();
                    switch (tag) {
                        case "0":// 不动
                            ToastUtil.show(SignDynamicActivity.this, "你已经赞过该发布了");
                            break;
                        case "1":// 成功添加点赞
                            ToastUtil.show(SignDynamicActivity.this, "赞成功");
                            HomeAttention homeAttention = likedItem;
                            homeAttention.setIslike("1");// 更新本地数据
                            homeAttention.setLiknenum(number);
                            chatHistoryAdapter.notifyDataSetChanged();
                            // 友盟统计
                            UmengUtils.onPostLikeEvent(getApplicationContext(), "", "", "", homeAttention.getPkid());
                            
                            Event.HometItemPayClickEvent payClickEvent = new Event.HometItemPayClickEvent();
                            payClickEvent.setPkid(homeAttention.getPkid());
                            payClickEvent.setLiketag("1");
                            payClickEvent.setLiknenum(number);
                            payClickEvent.setTag("likeRefresh");
                            // Posting the event updates other subscribers, and it also reaches
                            // this activity's own likeRefresh handler.
                            EventBus.getDefault().post(payClickEvent);
                            break;
                        default:
                            ToastUtil.show(SignDynamicActivity.this, "取消赞成功");
                            HomeAttention homeAttention2 = likedItem;
                            homeAttention2.setIslike("0");// 更新本地数据
                            homeAttention2.setLiknenum(number);
                            chatHistoryAdapter.notifyDataSetChanged();
                            // 友盟统计
                            UmengUtils.onPostUnLikeEvent(getApplicationContext(), "", "", "", homeAttention2.getPkid());
                            
                            // Same as the like branch, but the like flag is set to "0" for the
                            // unlike.
                            Event.HometItemPayClickEvent payClickEvent1 = new Event.HometItemPayClickEvent();
                            payClickEvent1.setPkid(homeAttention2.getPkid());
                            payClickEvent1.setLiketag("0");
                            payClickEvent1.setLiknenum(number);
                            payClickEvent1.setTag("likeRefresh");
                            EventBus.getDefault().post(payClickEvent1);
                            break;
                    }
                } else {
                    ToastUtil.show(SignDynamicActivity.this, "点赞失败");
                }
                // Runs after every reply, whether success or not, so the progress dialog never
                // stays on screen after the request ends.
                if (mypDialog != null && mypDialog.isShowing()) {
                    mypDialog.dismiss();
                }
            }
        });
    }
}
