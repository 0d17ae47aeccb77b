/*
 * Shows a paged, pull-to-refresh list of the current profile's notifications and keeps it in step
 * with events posted on the EventBus. onInitView reads the profile id, wraps the content in a
 * loading layout, wires the list's listeners and then asks for page 1. Each response either
 * replaces the rows (page 1) or appends to them. A tap routes each notification type to a detail
 * screen and, for an unread item, fetches it so that an "updateIsRead" event is posted. A long
 * press stores the row in delNotificationEntity and opens a menu; the deletion itself runs only
 * when a "deleteNotification" event arrives, so that field links the press to the event.
 */
package com.garvolix.seekliving.ui.message;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.network.entity.NotificationDetailEntity;
import com.garvolix.seekliving.network.entity.NotificationType;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshBase;
import com.garvolix.seekliving.pullToRefreshList.PullToRefreshListView;
import com.garvolix.seekliving.ui.base.BaseFragment;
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

public class NoticeListFragment extends BaseFragment {

    /**
     * Loading footer added below the list rows. It is made visible when a next page is requested
     * and hidden again only when a page comes back with no items.
     */
    private View footerView;
    /**
     * 1-based page number sent with the list request. It is reset to 1 for a refresh, raised by a
     * scroll to the end, and lowered by restorePage on failure, but never below 1.
     */
    private int current_page = 1;
    /**
     * Becomes false once a page returns an empty array, which stops further scroll loads. Only a
     * later non-empty page sets it back to true.
     */
    private boolean hasMoreData = true;
    /**
     * Prevents overlapping next-page requests. It is set before the request and cleared at the
     * start of both callbacks, so any outcome unblocks the next scroll.
     */
    private boolean loadingMore = false;
    private PullToRefreshListView notice_lv;
    private LoadingLayout loadingLayout;
    private NoticeListAdapter noticeListAdapter;
    /**
     * Taken from the fragment arguments and passed unchanged to the list request; stays null when
     * no arguments are given.
     */
    private String vispage;
    /**
     * Read once in onInitView and used for the list and single-item requests; delNotification
     * reads the preference again instead.
     */
    private String currentPfid;
    private String badgeKey;
    /**
     * The row last long-pressed. It is null until a long press and is read when a
     * "deleteNotification" event arrives.
     */
    private NotificationDetailEntity delNotificationEntity;


    /**
     * Registration happens here and unregistration in onDestroy, so events can arrive before
     * onInitView has created the adapter; in that case the cases that touch the adapter throw, and
     * the handler's catch absorbs it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Dispatches on the event tag on the main thread. A null tag makes the String switch throw,
     * and the catch below absorbs it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.MessageEvent messageEvent) {
        try {
            String tag = messageEvent.getTag();

            switch (tag) {
                // 申请开启朋友圈已处理的事件
                case "privacyApplication":
                    // Every row whose id matches gets the new dataJson and message; the loop does
                    // not stop at the first match. Rows with an empty id are skipped.
                    for (int i = 0; i < noticeListAdapter.getCount(); i++) {
                        if (!StringUtil.isEmpty(noticeListAdapter.getItem(i).getNotificationId())) {
                            if (messageEvent.getMsgid().equals(noticeListAdapter
                                    .getItem(i).getNotificationId())) {
                                noticeListAdapter.getItem(i).setDataJson(messageEvent.getDataJson());
                                noticeListAdapter.getItem(i).setMessage(messageEvent.getMessage());
                                noticeListAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                // 更新和刷新
                case "updateIsRead":
                    updateIsRead(messageEvent.getMsgid());
                    break;
                case "refreshNotification":
                    // Going back to page 1 makes the response clear the adapter before adding
                    // rows, so the list is replaced instead of extended.
                    current_page = 1;
                    requestHttpGetNoticeList();
                    break;
                case "deleteNotification":
                    // Deletes the row chosen by the last long press. With no prior long press,
                    // delNotificationEntity is null, and the resulting exception is caught by this
                    // handler.
                    delNotification();
                    break;
                case "noticeAllRead":
                    // Marks rows as read only locally; no request is sent.
                    for (int i = 0; i < noticeListAdapter.getCount(); i++) {
                        noticeListAdapter.getItem(i).setIsRead("1");
                    }
                    noticeListAdapter.notifyDataSetChanged();
                    break;
                default:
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

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_notice_list;
    }

    @Override
    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onInitView(View view) {
        // Order matters: currentPfid must be set before initData sends the first request, and
        // initView must create notice_lv before initData attaches the adapter to it.
        currentPfid = PreferenceConfig.getInstance(getActivity()).getPfprofileId();
        initLoadingLayout();
        initView();
        initData();
    }

    private void delNotification() {
        String pfprofileId = PreferenceConfig.getInstance(getActivity()).getPfprofileId();
        String notificationId = delNotificationEntity.getNotificationId();
        // On success the row is removed locally and an "updateIsRead" event is posted with the
        // badge key and the row's category. Any failure only shows a toast.
        postHttpClient.delNotification(pfprofileId, notificationId, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                if (isSuccess) {
                    ToastUtil.show(getActivity(), R.string.delete_success_text);
                    noticeListAdapter.removeModel(delNotificationEntity);
                    noticeListAdapter.notifyDataSetChanged();
                    Event.MessageEvent messageEvent = new Event.MessageEvent();
                    messageEvent.setTag("updateIsRead");
                    // This fragment also receives this event; updateIsRead then finds no row with
                    // this id, because it was removed above, and only refreshes the list.
                    messageEvent.setMsgid(delNotificationEntity.getNotificationId());
                    messageEvent.setBadgeKey(badgeKey);
                    messageEvent.setCategory(delNotificationEntity.getCategory());
                    EventBus.getDefault().post(messageEvent);
                } else {
                    ToastUtil.show(getActivity(), "删除失败");
                }
            }

            @Override
            public void callFailBack(int stateCode, String message, Throwable e) {
                ToastUtil.show(getActivity(), R.string.msg_no_network);
            }
        });
    }

    /**
     * Marks only the first row whose id equals msgid and skips rows with an empty id. The list is
     * refreshed even when nothing matched.
     */
    private void updateIsRead(String msgid) {
        for (int i = 0; i < noticeListAdapter.getCount(); i++) {

            NotificationDetailEntity noticeListEntity = noticeListAdapter.getItem(i);
            if (!StringUtil.isEmpty(noticeListEntity.getNotificationId())) {
                if (msgid.equals(noticeListEntity.getNotificationId())) {
                    noticeListAdapter.getItem(i).setIsRead("1");
                    break;
                }
            }
        }
        noticeListAdapter.notifyDataSetChanged();
    }

    private void initLoadingLayout() {
        // Wraps the content only once. The loading state stays until the first list response calls
        // showEmptyView or hideLoading.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.notice_content_ll));
            loadingLayout.showLoading();
        }
    }

    @SuppressLint("InflateParams")
    private void initView() {
        if (getActivity() != null) {
            notice_lv = (PullToRefreshListView) findViewById(R.id.notice_lv);
            // A cache colour hint of 0 is fully transparent.
            notice_lv.getRefreshableView().setCacheColorHint(0);
            LayoutInflater inflaterFoot = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without a parent, which is why InflateParams is suppressed. It is added as
            // a list footer and kept hidden until a next page is requested.
            footerView = inflaterFoot.inflate(R.layout.layout_loading_footer, null);
            notice_lv.getRefreshableView().addFooterView(footerView);
            notice_lv.getRefreshableView().setFooterDividersEnabled(false);
            footerView.setVisibility(View.GONE);

            notice_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pulling down reloads from page 1; hasMoreData is left as it is until that
                    // response arrives.
                    current_page = 1;
                    requestHttpGetNoticeList();
                }
            });

            notice_lv.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    // Example: page 1 is loaded and the user scrolls to the end, so page 2 is
                    // requested. If it returns an empty array, hasMoreData turns false and later
                    // scrolls do nothing, while current_page stays at 2 until a refresh.
                    if (hasMoreData && !loadingMore) {
                        loadingMore = true;
                        footerView.setVisibility(View.VISIBLE);
                        // The page number goes up before the request and is lowered again if the
                        // request fails. The next scroll to the end asks for the same page again.
                        current_page++;
                        requestHttpGetNoticeList();
                    }
                }
            });

            notice_lv.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // List positions are lowered by one to get adapter indexes. The long-press
                        // handler uses the same offset, so both map a row to the same entity.
                        NotificationDetailEntity entity = (NotificationDetailEntity) noticeListAdapter.getItem(position - 1);
                        String type = entity.getType();
                        String publishId = entity.getDataId();
                        String notificationId = entity.getNotificationId();
                        String dataJson = entity.getDataJson();
                        String isRead = entity.getIsRead();
                        // An empty or unknown type opens nothing, but the read check at the end
                        // still runs. Like, comment, mention, leave request and teacher notice all
                        // open the dynamic detail screen with dataId.
                        if (!StringUtil.isEmpty(type)) {
                            if (type.equals(NotificationType.System.getValue()) ||
                                    type.equals(NotificationType.SchoolNotice.getValue()) ||
                                    type.equals(NotificationType.Web.getValue())) {
                                openSystemDetail(notificationId);
                            } else if (type.equals(NotificationType.Follow.getValue())) {
                                UserDetailsActivity.start(getActivity(), publishId, "ta");
                            } else if (type.equals(NotificationType.Like.getValue())) {
                                openDynamicDetail(publishId);
                            } else if (type.equals(NotificationType.Discuss.getValue())) {
                                openDynamicDetail(publishId);
                            } else if (type.equals(NotificationType.AtFriend.getValue())) {
                                openDynamicDetail(publishId);
                            } else if (type.equals(NotificationType.LeaveApply.getValue())) {
                                openDynamicDetail(publishId);
                            } else if (type.equals(NotificationType.LeaveApplyResult.getValue())) {
                                openSystemDetail(notificationId);
                            } else if (type.equals(NotificationType.TeacherNotice.getValue())) {
                                openDynamicDetail(publishId);
                            } else if (type.equals(NotificationType.AuditPracticePost.getValue())) {
                                openPracticePostDetailsActivity(publishId, NotificationType.AuditPracticePost.getValue());
                            } else if (type.equals(NotificationType.ChangeInternshipAgreement.getValue())) {
                                openPracticePostDetailsActivity(publishId, NotificationType.ChangeInternshipAgreement.getValue());
                            } else if (type.equals(NotificationType.UpdateInternshipAgreement.getValue())) {
                                openPracticePostDetailsActivity(publishId, NotificationType.UpdateInternshipAgreement.getValue());
                            } else if (type.equals(NotificationType.UpdatePracticePostApply.getValue())) {
                                openPracticePostDetailsActivity(publishId, NotificationType.UpdatePracticePostApply.getValue());
                            } else if (type.equals(NotificationType.UpdatePracticePostApplyResult.getValue())) {
                                openPracticePostDetailsActivity(publishId, NotificationType.UpdatePracticePostApplyResult.getValue());
                            } else if (type.equals(NotificationType.PrivacyApply.getValue())) {// 申请权限
                                openPrivacyApplyActivity(notificationId);
                            } else if (type.equals(NotificationType.PrivacyApplyResult.getValue())) {// 申请权限处理完成
                                // A malformed dataJson or a missing relatedUserId key throws here.
                                // The catch below then also skips the read check that follows the
                                // dispatch.
                                JSONObject object = new JSONObject(dataJson);
                                if (!StringUtil.isEmpty(object.getString("relatedUserId"))) {
                                    String relatedUserId = object.getString("relatedUserId");
                                    UserDetailsActivity.start(getActivity(), relatedUserId, "ta");
                                }
                            } else if (type.equals(NotificationType.FriendApply.getValue())) {
                                openPrivacyApplyActivity(notificationId);
                            } else if (type.equals(NotificationType.UpdateEmploymentReportApply.getValue())) {
                                // The three employment report types pass their own type string and
                                // dataId, with an empty last argument.
                                EmploymentReportDetailsActivity.start(getActivity(), type, publishId, "");
                            } else if (type.equals(NotificationType.UpdateEmploymentReportApplyResult.getValue())) {
                                EmploymentReportDetailsActivity.start(getActivity(), type, publishId, "");
                            } else if (type.equals(NotificationType.AuditEmploymentReport.getValue())) {
                                EmploymentReportDetailsActivity.start(getActivity(), type, publishId, "");
                            } else if (type.equals(NotificationType.SupplementSign.getValue())) {
                                SupplementSignNoticeActivity.start(getActivity(), notificationId, publishId);
                            }
                        }
                        // Runs after navigation for every type that did not throw. It only makes a
                        // request when the row is not yet read.
                        requestHttpGetNotification(notificationId, isRead);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            notice_lv.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Only remembers the row and opens the menu; the deletion waits for a
                    // "deleteNotification" event. Returning true consumes the long press, so the
                    // item click does not also fire.
                    delNotificationEntity = (NotificationDetailEntity) noticeListAdapter.getItem(position - 1);
                    showDelDialog();
                    return true;
                }
            });
        }
    }

    private void showDelDialog() {
        // The context menu is a separate activity, asked to show its delete entry.
        Intent intent = new Intent(getActivity(), ContextMenuDialog.class);
        intent.putExtra("type", ContextMenuDialog.MENU_DELETE);
        startActivity(intent);
    }

    private void initData() {
        // Arguments are optional; without them vispage and badgeKey stay null.
        if (getArguments() != null) {
            vispage = getArguments().getString("vispage");
            badgeKey = getArguments().getString("badgeKey");
        }
        requestHttpGetNoticeList();
        noticeListAdapter = new NoticeListAdapter(getActivity());
        noticeListAdapter.setOnNotificationActionListener(new NoticeListAdapter.OnNotificationActionListener() {
            @Override
            public void onHeadClick(String pfprofileId) {
                if (!StringUtil.isEmpty(pfprofileId)) {
                    UserDetailsActivity.start(getActivity(), pfprofileId, "ta");
                }
            }
        });
        // Attached after all listeners are set up in initView.
        notice_lv.setAdapter(noticeListAdapter);
    }

    private void requestHttpGetNoticeList() {
        // Sends one request for current_page. Success, parse error and network failure all clear
        // loadingMore, stop the refresh indicator and choose between the empty view and the list.
        postHttpClient.getNotificationList(currentPfid, String.valueOf(current_page), vispage, new UIListener<String>() {
            @Override
            public void callBack(String result, boolean isSuccess) {
                loadingMore = false;
                if (isSuccess) {
                    // The rows are cleared before the response is parsed. If a page-1 response
                    // then fails to parse, the list ends up empty and shows the empty view.
                    if (current_page == 1) {
                        noticeListAdapter.clearModel();
                    }
                    try {
                        // The array is parsed with org.json only to check its length; Gson then
                        // parses the same string again into entities.
                        JSONArray array = new JSONArray(result);
                        if (array.length() > 0) {
                            Type listType = new TypeToken<ArrayList<NotificationDetailEntity>>() {
                            }.getType();
                            Gson gson = new Gson();
                            ArrayList<NotificationDetailEntity> entities = gson.fromJson(result, listType);
                            noticeListAdapter.addModels(entities);
                            hasMoreData = true;
                        } else {
                            // An empty page ends paging: the footer is hidden and current_page
                            // keeps the number of the empty page.
                            footerView.setVisibility(View.GONE);
                            hasMoreData = false;
                        }
                        noticeListAdapter.notifyDataSetChanged();
                        notice_lv.onRefreshComplete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A parse error is treated like a failed request, so the next scroll asks
                        // for the same page again.
                        restorePage();
                    }
                } else {
                    restorePage();
                }
                // Stops the pull indicator on every path of this callback, including failure and
                // parse errors.
                notice_lv.onRefreshComplete();
                // Example: if page 1 returns an empty array, the count is 0 and the empty text is
                // shown; otherwise the loading overlay is hidden.
                if (noticeListAdapter.getCount() == 0) {
                    loadingLayout.showEmptyView(R.string.notice_empty_text);
                } else {
                    loadingLayout.hideLoading();
                }
            }

            @Override
            public void callFailBack(int stateCode, String message, Throwable e) {
                // A network failure gets the same cleanup as an unsuccessful callback, rolling
                // back the page raised by the scroll.
                loadingMore = false;
                restorePage();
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
     * Example: if a page-3 request fails, the page goes back to 2 and the next scroll asks for 3
     * again; page 1 is never lowered.
     */
    private void restorePage() {
        if (current_page > 1) {
            current_page--;
        }
    }

    /**
     * Fetches the notification only when isRead is not "1", which includes null and empty values.
     * On success it posts "updateIsRead", which this fragment also handles to mark the row.
     * Failures are ignored, so the row stays unread.
     */
    private void requestHttpGetNotification(final String notificationId, String isRead) {
        if (StringUtil.isEmpty(isRead) || !isRead.equals("1")) {
            postHttpClient.getNotification(currentPfid, notificationId, new UIListener<String>() {
                @Override
                public void callBack(String result, boolean isSuccess) {
                    if (isSuccess) {
                        Type type = new TypeToken<NotificationDetailEntity>() {
                        }.getType();
                        Gson gson = new Gson();
                        NotificationDetailEntity entities = gson.fromJson(result, type);
                        Event.MessageEvent messageEvent = new Event.MessageEvent();
                        messageEvent.setTag("updateIsRead");
                        messageEvent.setMsgid(notificationId);
                        messageEvent.setBadgeKey(badgeKey);
                        // The category comes from the fetched entity, not from the list row.
                        messageEvent.setCategory(entities.getCategory());
                        EventBus.getDefault().post(messageEvent);
                    }
                }

                @Override
                public void callFailBack(int stateCode, String message, Throwable e) {

                }
            });
        }
    }

    private void openPracticePostDetailsActivity(String agreementId, String type) {
        // The notification's dataId is passed as the agreement id, together with the notification
        // type string.
        Intent intent = new Intent(getActivity(), PracticePostDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("agreementId", agreementId);
        startActivity(intent);
    }

    private void openDynamicDetail(String pubid) {
        // The same id is sent under both the pubid and pkid extras.
        Intent intent = new Intent(getActivity(), DynamicDetailsActivity.class);
        intent.putExtra("pubid", pubid);
        intent.putExtra("pkid", pubid);
        startActivity(intent);
    }

    private void openSystemDetail(String notificationId) {
        Intent intent = new Intent(getActivity(), NoticeSystemDetailActivity.class);
        intent.putExtra("notificationId", notificationId);
        startActivity(intent);
    }

    /**
     * 申请判断
     *
     * @param notificationId
     */
    private void openPrivacyApplyActivity(String notificationId) {
        // Both privacy and friend applications open this screen with the notification id passed as
        // "msgid".
        Intent intent = new Intent(getActivity(), PrivacyApplyActivity.class);
        intent.putExtra("msgid", notificationId);
        startActivity(intent);
    }

}
