/*
 * Shows the signed-in user's notifications in a pull-to-refresh list, loading them page by page
 * through PostHttpClient with the profile id kept in PreferenceConfig. Pulling down resets to page
 * 1, and reaching the last row asks for the next page. The fields current_page, hasMoreData and
 * loadingMore are shared by those listeners and by the response handler. Tapping a row opens a
 * screen chosen by the notification's type string and, if the row is unread, asks the server to
 * mark it read. That server reply comes back to this activity as an "updateIsRead" bus event. A
 * long press only remembers the row and opens a menu, and the delete request waits for a
 * "deleteNotification" event.
 */
package com.garvolix.seekliving.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.moguding_3_0.ui.employmentReport.EmploymentReportDetailsActivity;
import com.garvolix.seekliving.network.PostHttpClient;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.NotificationDetailEntity;
import com.garvolix.seekliving.network.entity.NotificationType;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.dynamic.DynamicDetailsActivity;
import com.garvolix.seekliving.ui.message.adapter.NoticeListAdapter;
import com.garvolix.seekliving.ui.practicePost.PracticePostDetailsActivity;
import com.garvolix.seekliving.ui.user.UserDetailsActivity;
import com.garvolix.seekliving.util.dialog.ContextMenuDialog;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 通知列表
 */
public class NoticeListActivity extends TitleBarActivity {

    /*页码*/
    private int current_page = 1;
    /**
     * The list's inner ListView carries the footer and the click and long-click listeners, and the
     * positions it reports are one higher than adapter indices.
     */
    private PullToRefreshListView notice_lv;
    private NoticeListAdapter noticeListAdapter;
    private LoadingLayout loadingLayout;
    /*是否有更多数据*/
    private boolean hasMoreData = true;
    /*是否正在加载下一页*/
    private boolean loadingMore = false;
    private View footerView;    //列表底部view
    private NotificationDetailEntity delNotificationEntity;  //待删除的NotificationDetailEntity实例

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        // Registered here and unregistered in onDestroy; events posted in between reach
        // onEventMainThread on the main thread.
        EventBus.getDefault().register(this);
        initTitle();
        initLoadingLayout();
        initView();
        initData();
    }


    // This method will be called when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.MessageEvent event) {
        try {
            String tag = event.getTag();
            // A null tag makes the String switch throw a NullPointerException, which the catch
            // below swallows; unknown tags are ignored.
            switch (tag) {
                case "refreshNotification": //刷新通知列表
                    // Resetting to page 1 makes the response handler clear the adapter before
                    // adding rows, so the list is replaced rather than appended.
                    current_page = 1;
                    requestHttpGetNoticeList();
                    break;
                case "privacyApplication":
                    // Every row whose non-empty notification id equals the event's msgid gets the
                    // event's data JSON and message, and the list redraws. Rows with an empty id
                    // are skipped.
                    for (int i = 0; i < noticeListAdapter.getCount(); i++) {
                        if (!StringUtil.isEmpty(noticeListAdapter.getItem(i).getNotificationId())) {
                            if (event.getMsgid().equals(noticeListAdapter.getItem(i).getNotificationId())) {
                                noticeListAdapter.getItem(i).setDataJson(event.getDataJson());
                                noticeListAdapter.getItem(i).setMessage(event.getMessage());
                                noticeListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case "updateIsRead":
                    updateIsRead(event.getMsgid());
                    break;
                case "deleteNotification":
                    delNotification();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除通知
     */
    private void delNotification() {
        // The delete always targets the entity stored by the most recent long press, not anything
        // carried in the event.
        String userId = PreferenceConfig.getInstance(this).getPfprofileId();
        String notificationId = delNotificationEntity.getNotificationId();
        PostHttpClient.getInstance().delNotification(userId, notificationId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean is_success) {
                // Only a successful response removes the stored entity from the adapter; an
                // unsuccessful one leaves the list unchanged and shows a toast.
                if (is_success) {
                    ToastUtil.show(NoticeListActivity.this, R.string.delete_success_text);
                    noticeListAdapter.removeModel(delNotificationEntity);
                    noticeListAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(NoticeListActivity.this, "删除失败");
                }
            }

            @Override
            public void callFailBack(int status_code, String result, Throwable e) {
                ToastUtil.show(NoticeListActivity.this, R.string.msg_no_network);
            }
        });
    }

    /**
     * 更新通知为已读状态
     *
     * @param msgid
     */
    private void updateIsRead(String msgid) {
        // Marks every matching row with "1", the same value requestHttpGetNotification checks to
        // decide that no read request is needed.
        for (int i = 0; i < noticeListAdapter.getCount(); i++) {
            if (!StringUtil.isEmpty(noticeListAdapter.getItem(i).getNotificationId())) {
                if (msgid.equals(noticeListAdapter.getItem(i).getNotificationId())) {
                    noticeListAdapter.getItem(i).setIsRead("1");
                    noticeListAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Posts "changNoticeNum" on the way out, before unregistering. This handler has no case
        // for that tag.
        Event.MessageEvent messageEvent = new Event.MessageEvent();
        messageEvent.setTag("changNoticeNum");
        EventBus.getDefault().post(messageEvent);

        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化Title
     */
    private void initTitle() {
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NoticeListActivity.this.finish();

            }
        });
        setTitleName(R.string.notice_title);
        showOtherText(false);
    }

    private void initLoadingLayout() {
        // The null check wraps notice_content_ll only once, and it shows the loading state until
        // the first list response calls showEmptyView or hideLoading.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.notice_content_ll));
            loadingLayout.showLoading();
        }
    }

    private void initView() {
        notice_lv = findViewById(R.id.notice_lv);
        notice_lv.getRefreshableView().setCacheColorHint(0);//item点击时变成透明色

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent and added as a list footer. It stays hidden until a load-more
        // starts and is hidden again when a page comes back empty.
        footerView = inflater.inflate(R.layout.layout_loading_footer, null);
        notice_lv.getRefreshableView().addFooterView(footerView);
        notice_lv.getRefreshableView().setFooterDividersEnabled(false);
        footerView.setVisibility(View.GONE);

        notice_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull always restarts from page 1, so the response clears the adapter first.
                current_page = 1;
                requestHttpGetNoticeList();
            }
        });
        notice_lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Each time the last row shows, the page number goes up by one while more data is
                // expected and no next-page request is pending. Example: after pages 1 and 2 load,
                // the next call asks for page 3; if it comes back empty, paging stops until a
                // refresh resets to page 1.
                if (hasMoreData && !loadingMore) {
                    // Setting loadingMore before the request blocks repeated last-item callbacks
                    // from sending duplicate requests until endLoadMore clears it.
                    loadingMore = true;
                    footerView.setVisibility(View.VISIBLE);
                    current_page += 1;
                    requestHttpGetNoticeList();
                }
            }
        });
        notice_lv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Subtracting one maps the list position to the adapter index. For example,
                    // position 3 reads adapter item 2.
                    NotificationDetailEntity notificationDetailEntity = noticeListAdapter.getItem(position - 1);
                    String type = notificationDetailEntity.getType();
                    String dataId = notificationDetailEntity.getDataId();
                    String notificationId = notificationDetailEntity.getNotificationId();
                    String dataJsonStr = notificationDetailEntity.getDataJson();

                    // An empty type opens nothing, but the read request below still runs.
                    if (!StringUtil.isEmpty(type)) {
                        // Each branch compares type with a NotificationType value. System, school
                        // notice, web and leave-result rows open the system detail by
                        // notificationId. Like, comment, mention, leave-apply and teacher rows
                        // open the dynamic detail by dataId.
                        if (type.equals(NotificationType.System.getValue())) { //系统消息
                            openSystemDetail(notificationId);

                        } else if (type.equals(NotificationType.SchoolNotice.getValue())) { //校园通知

                            openSystemDetail(notificationId);

                        } else if (type.equals(NotificationType.Web.getValue())) { //校园通知

                            openSystemDetail(notificationId);

                        } else if (type.equals(NotificationType.Follow.getValue())) { //关注我的
                            openUserDetail(dataId);
                        } else if (type.equals(NotificationType.Like.getValue())) {    //赞
                            openDynamicDetail(dataId);

                        } else if (type.equals(NotificationType.Discuss.getValue())) { //评论
                            openDynamicDetail(dataId);

                        } else if (type.equals(NotificationType.AtFriend.getValue())) { //@我
                            openDynamicDetail(dataId);
                        } else if (type.equals(NotificationType.LeaveApply.getValue())) { //请假申请

                            openDynamicDetail(dataId);

                        } else if (type.equals(NotificationType.LeaveApplyResult.getValue())) { //请假申请结果

                            openSystemDetail(notificationId);

                        } else if (type.equals(NotificationType.TeacherNotice.getValue())) { //老师通知
                            openDynamicDetail(dataId);
                        } else if (type.equals(NotificationType.AuditPracticePost.getValue())) {  //实习计划提交后待答辩老师审核消息
                            // Practice-post rows pass dataId as the agreement id together with
                            // their own type string.
                            openPracticePostDetailsActivity(dataId, NotificationType.AuditPracticePost.getValue());
                        } else if (type.equals(NotificationType.ChangeInternshipAgreement.getValue())) { //  变动实习协议消息
                            openPracticePostDetailsActivity(dataId, NotificationType.ChangeInternshipAgreement.getValue());
                        } else if (type.equals(NotificationType.UpdateInternshipAgreement.getValue())) { //变动实习计划(通过校内招聘申请实习)
                            openPracticePostDetailsActivity(dataId, NotificationType.UpdateInternshipAgreement.getValue());
                        } else if (type.equals(NotificationType.UpdatePracticePostApply.getValue())) { //变动实习计划(申请实习)
                            openPracticePostDetailsActivity(dataId, NotificationType.UpdatePracticePostApply.getValue());
                        } else if (type.equals(NotificationType.UpdatePracticePostApplyResult.getValue())) { //变动实习计划(申请实习结果)
                            openPracticePostDetailsActivity(dataId, NotificationType.UpdatePracticePostApplyResult.getValue());
                        } else if (type.equals(NotificationType.PrivacyApply.getValue())) { //相册请求
                            openPrivacyApplyActivity(notificationId);
                        } else if (type.equals(NotificationType.PrivacyApplyResult.getValue())) { //相册结果
                            // getString throws if relatedUserId is absent, and the catch then also
                            // skips the read request at the end of this handler.
                            JSONObject dataJsonObj = new JSONObject(dataJsonStr);
                            if (!StringUtil.isEmpty(dataJsonObj.getString("relatedUserId"))) {
                                String relatedUserId = dataJsonObj.getString("relatedUserId");
                                openUserDetail(relatedUserId);
                            }

                        } else if (type.equals(NotificationType.FriendApply.getValue())) { //添加好友请求
                            openPrivacyApplyActivity(notificationId);
                        } else if (type.equals(NotificationType.UpdateEmploymentReportApply.getValue())) {
                            // The three employment-report types each pass the matched type string,
                            // dataId and an empty string.
                            EmploymentReportDetailsActivity.start(NoticeListActivity.this, type, dataId, "");
                        } else if (type.equals(NotificationType.UpdateEmploymentReportApplyResult.getValue())) {
                            EmploymentReportDetailsActivity.start(NoticeListActivity.this, type, dataId, "");
                            //就业报告
                        } else if (type.equals(NotificationType.AuditEmploymentReport.getValue())) {
                            EmploymentReportDetailsActivity.start(NoticeListActivity.this, type, dataId, "");
                        } else if (type.equals(NotificationType.SupplementSign.getValue())) {  //补签到
                            SupplementSignNoticeActivity.start(NoticeListActivity.this, notificationId, dataId);
                        }
                    }
                    //更新通知为已读
                    requestHttpGetNotification(notificationId, notificationDetailEntity.getIsRead());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        /*菜单功能*/
        //item 长按
        notice_lv.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                // Stores the row for delNotification, which runs only when a "deleteNotification"
                // event arrives.
                delNotificationEntity = noticeListAdapter.getItem(position - 1);
                showDelDialog();

                // Returning true consumes the long press, so the row's click handler does not also
                // fire.
                return true;
            }
        });
    }

    /**
     * 弹出删除框
     */
    private void showDelDialog() {
        // The menu is started as an activity with the delete option type. Nothing is removed here.
        Intent intent = new Intent(this, ContextMenuDialog.class);
        intent.putExtra("type", ContextMenuDialog.MENU_DELETE);
        startActivity(intent);
    }

    private void initData() {
        requestHttpGetNoticeList();
        // The adapter's head-click callback opens the user detail only for a non-empty profile id.
        noticeListAdapter = new NoticeListAdapter(this);
        noticeListAdapter.setOnNotificationActionListener(new NoticeListAdapter.OnNotificationActionListener() {
            @Override
            public void onHeadClick(final String pfId) {
                if (!StringUtil.isEmpty(pfId)) {
                    openUserDetail(pfId);
                }
            }
        });
        notice_lv.setAdapter(noticeListAdapter);
    }

    /**
     * 获取我的通知列表
     */
    private void requestHttpGetNoticeList() {
        String pfprofileId = PreferenceConfig.getInstance(this).getPfprofileId();
        // The page number is sent as a string. current_page is read when the request is built, so
        // later changes do not affect a request already sent.
        PostHttpClient.getInstance().getNotificationList(pfprofileId, String.valueOf(current_page), "", new UIListener<String>() {
            @Override
            public void callBack(String result, boolean is_success) {
                // On success this only clears loadingMore. On an unsuccessful response it also
                // rolls a load-more page back.
                endLoadMore(!is_success);
                if (is_success) {
                    // Page 1 replaces the list. Any other page is appended to the rows already
                    // shown.
                    if (current_page == 1) {
                        noticeListAdapter.clearModel();
                    }
                    try {
                        // The body is parsed twice: once as a JSONArray to test its length, then
                        // by Gson into entities. For example, a page of 10 items appends 10 rows
                        // and keeps hasMoreData true, while an empty array stops further load-more
                        // calls.
                        JSONArray jsonArray = new JSONArray(result);
                        if (jsonArray.length() > 0) {
                            Gson gson = new Gson();
                            Type listType = new TypeToken<ArrayList<NotificationDetailEntity>>() {
                            }.getType();
                            ArrayList<NotificationDetailEntity> dynamicDetailEntityList = gson.fromJson(result, listType);
                            noticeListAdapter.addModels(dynamicDetailEntityList);
                            hasMoreData = true;
                        } else {
                            footerView.setVisibility(View.GONE);
                            hasMoreData = false;
                        }
                        noticeListAdapter.notifyDataSetChanged();
                        notice_lv.onRefreshComplete();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs on both successful and unsuccessful responses. An adapter with no rows
                // shows the empty text, and any rows at all hide the loading view.
                if (noticeListAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView(R.string.notice_empty_text);
                } else {
                    loadingLayout.hideLoading();
                }
            }

            @Override
            public void callFailBack(int status_code, String result, Throwable e) {
                // Stops the pull-to-refresh spinner on network failure. A failed load-more rolls
                // current_page back, so the same page is requested again next time.
                endLoadMore(true);
                notice_lv.onRefreshComplete();
                if (noticeListAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView(R.string.notice_empty_text);
                } else {
                    loadingLayout.hideLoading();
                }
            }
        });
    }

    /**
     * Only a failed load-more moves the page back, and never below 1. For example, loading page 3
     * fails and current_page returns to 2. A failed refresh at page 1 stays at 1.
     */
    private void endLoadMore(boolean failed) {
        if (loadingMore && failed && current_page > 1) {
            current_page -= 1;
        }
        loadingMore = false;
    }

    /**
     * 单个通知设为已读
     */
    private void requestHttpGetNotification(final String notificationId, final String isRead) {
        // A null, empty or other value than "1" counts as unread. Rows already marked "1" send
        // nothing.
        if (StringUtil.isEmpty(isRead) || !isRead.equals("1")) {
            String pfprofileId = PreferenceConfig.getInstance(this).getPfprofileId();
            PostHttpClient.getInstance().getNotification(pfprofileId, notificationId, new UIListener<String>() {
                @Override
                public void callBack(String result, boolean is_success) {
                    if (is_success) {
                        Gson gson = new Gson();
                        Type notificationType = new TypeToken<NotificationDetailEntity>() {
                        }.getType();
                        // The response is parsed as one notification only to read its category for
                        // the event below.
                        NotificationDetailEntity notificationDetail = gson.fromJson(result, notificationType);

                        // This activity receives its own "updateIsRead" event and marks the row
                        // read. The badge key comes from the intent that launched this screen.
                        Event.MessageEvent event = new Event.MessageEvent();
                        event.setTag("updateIsRead");
                        event.setMsgid(notificationId);
                        event.setBadgeKey(getIntent().getStringExtra("badgeKey"));
                        event.setCategory(notificationDetail.getCategory());
                        EventBus.getDefault().post(event);
                    }
                }

                // A network failure is ignored, so the row stays unread and can be retried by
                // tapping it again.
                @Override
                public void callFailBack(int status_code, String result, Throwable e) {

                }
            });
        }
    }


    //实习类通知
    private void openPracticePostDetailsActivity(String agreementId, String messageType) {
        // dataId travels as "agreementId" beside the notification type, so the detail screen can
        // tell the practice notification types apart.
        Intent intent = new Intent(this, PracticePostDetailsActivity.class);
        intent.putExtra("type", messageType);
        intent.putExtra("agreementId", agreementId);
        startActivity(intent);
    }

    //动态详情
    private void openDynamicDetail(String dataId) {
        // The same dataId is sent under both the "pubid" and the "pkid" extra.
        Intent intent = new Intent(this, DynamicDetailsActivity.class);
        intent.putExtra("pubid", dataId);
        intent.putExtra("pkid", dataId);
        startActivity(intent);
    }

    //打开用户详情
    private void openUserDetail(String dataId) {
        // Used for follow rows, photo-album results and adapter head clicks, and each of them
        // passes a profile id as "pfid".
        Intent intent = new Intent(this, UserDetailsActivity.class);
        intent.putExtra("pfid", dataId);
        intent.putExtra("type", "ta");
        startActivity(intent);
    }

    //打开系统通知详情
    private void openSystemDetail(String notificationId) {
        // Detail screen for several notification types, looked up by notification id rather than
        // dataId.
        Intent intent = new Intent(this, NoticeSystemDetailActivity.class);
        intent.putExtra("notificationId", notificationId);
        startActivity(intent);
    }

    //相册请求
    private void openPrivacyApplyActivity(String msgid) {
        // Opened for both album-access and friend requests, and each passes the notification id as
        // "msgid".
        Intent intent = new Intent(this, PrivacyApplyActivity.class);
        intent.putExtra("msgid", msgid);
        startActivity(intent);
    }


}
