/*
 * Shows the messaging page: a notice summary row, an entry to the user's groups, and an embedded
 * NIM UIKit recent-contacts list. On view init it logs into NIM if the client is not already
 * logged in. For that it first fetches an IM id and token from the backend, then logs in, then
 * syncs data, registers the NIM observers and attaches the recent-contacts fragment. EventBus
 * events refresh the notice row, and the list's unread counts are forwarded to ReminderManager.
 * Users whose role type is "profile" get no recent-contacts list and see a dialog instead of the
 * group list.
 */
package com.garvolix.seekliving.tab.framentTab;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.moguding_3_0.network3.entity.NotificationEntity;
import com.garvolix.seekliving.nim.NimUtils;
import com.garvolix.seekliving.nim.reminder.ReminderManager;
import com.garvolix.seekliving.nim.session.SessionHelper;
import com.garvolix.seekliving.nim.session.extension.GuessAttachment;
import com.garvolix.seekliving.nim.session.extension.RTSAttachment;
import com.garvolix.seekliving.nim.session.extension.RedPacketAttachment;
import com.garvolix.seekliving.nim.session.extension.RedPacketOpenedAttachment;
import com.garvolix.seekliving.nim.session.extension.SnapChatAttachment;
import com.garvolix.seekliving.nim.session.extension.StickerAttachment;
import com.garvolix.seekliving.ui.base.TitleBarFragment;
import com.garvolix.seekliving.ui.group.MyGroupActivity;
import com.garvolix.seekliving.ui.message.NoticeListActivity;
import com.garvolix.seekliving.ui.message.UserSearchActivity;
import com.garvolix.seekliving.util.LogUtils;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.widget.HintDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFrament extends TitleBarFragment {

    /**
     * The three notice-row views are bound in initViews and stay null until then.
     * setNotificationView wraps its work in try/catch, so an early event does not crash the
     * fragment.
     */
    private TextView notice_number;
    private TextView message_time;
    private TextView notice_txt;
    //session总数
    int totalSessionCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events reach this fragment for
        // its whole lifetime, not only while its view is visible.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * ************************ Observer ********************************
     */

    @Override
    public void onDestroy() {
        // 注销观察者
        NimUtils.getInstance(getActivity()).registerObservers(false);
        // 注销未读消息观察者
        NimUtils.getInstance(getActivity()).registerMsgUnreadInfoObserver(false);
        // NIM observers are unregistered before super.onDestroy while getActivity() is still
        // usable; the EventBus unregister pairs with the register in onCreate.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because greenrobot EventBus picks handlers by the
     * onEventMainThread name. The two read/unread tags reset the row to its placeholder and
     * recompute the badge from preferences. A push shows the pushed entity, and any other tag is
     * ignored.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(Event.MessageEvent event) {
        switch (event.getTag()) {
            case "changUnReadNum":
                setNotificationView(null);
                break;

            case "updateIsRead":
                setNotificationView(null);
                break;
            case "notificationPush":
                setNotificationView(event.getNotificationEntity());
                break;
            default:
        }
    }

    @Override
    public String getFragmentName() {
        // Returns "MessageFrament" from the class literal, so the name stays fixed even for a
        // subclass.
        return MessageFrament.class.getSimpleName();
    }

    @Override
    public void onInitView(View view) {
        // The login request is asynchronous, so initTitle and initViews finish before the contacts
        // list is attached. The list is inserted later into recent_contacts_rl, which initViews
        // may already have hidden.
        super.onInitView(view);
        requestHttpGetNimToken();
        initTitle();
        initViews(view);
    }

    /**
     * 云信登录
     */
    protected void requestHttpGetNimToken() {
        // When already logged in, the else branch runs the same sync, register and attach sequence
        // immediately; both branches must be kept in step. Otherwise the IM id and token are
        // fetched for the stored pfprofileId.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            String pfprofileId = PreferenceConfig.getInstance(getActivity()).getPfprofileId();
            postHttpClient.getNimToken(pfprofileId, new UIListener<String>() {


                @Override
                public void callBack(String data, boolean success) {
                    if (success) {
                        try {
                            LogUtils.i("Message", "getNimToken");
                            // The response must carry both "neteaseImId" and "token". If either
                            // key is missing, a JSONException is thrown and caught below, and no
                            // NIM login is attempted.
                            JSONObject jsonObject = new JSONObject(data);
                            final String neteaseImId = jsonObject.getString("neteaseImId");
                            final String token = jsonObject.getString("token");
                            // Token and IM id are saved before the login call, so they persist
                            // even if the login itself fails.
                            PreferenceConfig.getInstance(getActivity()).setNimToken(token);
                            PreferenceConfig.getInstance(getActivity()).setNimId(neteaseImId);
                            postHttpClient.loginToNim(neteaseImId, token, new UIListener<String>() {
                                @Override
                                public void callBack(String data, boolean success) {
                                    LogUtils.i("Message", data);
                                    if (success) {
                                        LogUtils.i("Message", "loginToNim");
                                        // Data is synced first, then observers are registered,
                                        // then the list is attached. This is the same order as the
                                        // already-logged-in branch.
                                        NimUtils.getInstance(getActivity()).syncData();
                                        // 注册观察者
                                        NimUtils.getInstance(getActivity()).registerObservers(true);
                                        // 注册未读消息观察者
                                        NimUtils.getInstance(getActivity()).registerMsgUnreadInfoObserver(true);
                                        addRecentContactsFragment();
                                    }
                                }

                                @Override
                                public void callFailBack(int statusCode, String errorMessage, Throwable error) {
                                    // A failed NIM login is only logged; nothing retries, and the
                                    // recent-contacts list is never added.
                                    LogUtils.i("Message", "loginToNimstatusCode" + statusCode);
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void callFailBack(int statusCode, String errorMessage, Throwable error) {
                    // A failed token request is only logged, so the page shows no contact list
                    // until the view is initialised again.
                    LogUtils.i("Message", "statusCode" + statusCode);
                }
            });
        } else {
            NimUtils.getInstance(getActivity()).syncData();
            // 注册观察者
            NimUtils.getInstance(getActivity()).registerObservers(true);
            // 注册未读消息观察者
            NimUtils.getInstance(getActivity()).registerMsgUnreadInfoObserver(true);
            addRecentContactsFragment();
        }
    }

    /**
     * ****************************** 添加最近联系人列表 ***************************************
     */
    private void addRecentContactsFragment() {
        // The login callbacks can arrive after the fragment has been detached, and this guard
        // stops a fragment transaction on a detached fragment.
        if (!isAdded()) {
            return;
        }
        RecentContactsFragment fragment = new RecentContactsFragment();
        fragment.setOnActionSessionListerer(new RecentContactsFragment.OnActionSessionListerer() {
            @Override
            public void onUnReadSession(int count) {
                // An unread report replaces the running total, and a read report subtracts from
                // it. For example, an unread report of 5 followed by reading a session with 2
                // sends 3 to the reminder badge.
                totalSessionCount = count;
                ReminderManager.getInstance().updateSessionUnreadNum(totalSessionCount);

            }

            @Override
            public void onReadSession(int count) {
                totalSessionCount = totalSessionCount - count;
                ReminderManager.getInstance().updateSessionUnreadNum(totalSessionCount);
            }

        });

        fragment.setCallback(new RecentContactsCallback() {


            @Override
            public void onRecentContactsLoaded() {
                // 最近联系人列表加载完毕
                LogUtils.i("Message", "加载完毕");
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // This callback also writes the badge directly, so the last of the three callbacks
                // to fire decides the shown number.
                ReminderManager.getInstance().updateSessionUnreadNum(unreadCount);
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // 回调函数，某项被点击
                switch (recent.getSessionType()) {
                    // Only P2P and Team sessions open a chat; a click on any other session type
                    // does nothing.
                    case P2P:
                        SessionHelper.startP2PSession(getActivity(), recent.getContactId());
                        break;
                    case Team:
                        SessionHelper.startTeamSession(getActivity(), recent.getContactId());
                        break;
                    default:
                        break;
                }
            }

            // Returns a fixed bracketed label for whiteboard, sticker, snap-chat and red-packet
            // attachments. A guess attachment uses its value's description, and an opened red
            // packet builds text from the session type and contact id. Any other attachment type
            // gets null.
            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                // 设置自定义消息的摘要消息，展示在最近联系人列表的消息缩略栏上
                if (attachment instanceof GuessAttachment) {
                    GuessAttachment guess = (GuessAttachment) attachment;
                    return guess.getValue().getDesc();
                } else if (attachment instanceof RTSAttachment) {
                    return "[白板]";
                } else if (attachment instanceof StickerAttachment) {
                    return "[贴图]";
                } else if (attachment instanceof SnapChatAttachment) {
                    return "[阅后即焚]";
                } else if (attachment instanceof RedPacketAttachment) {
                    return "[红包]";
                } else if (attachment instanceof RedPacketOpenedAttachment) {
                    return ((RedPacketOpenedAttachment) attachment).getDesc(recent.getSessionType(), recent.getContactId());
                }
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                // Looks up the contact's latest message by its uuid with a blocking query. It
                // returns the "content" entry of that message's remote extension, or null when the
                // message is not found or has no extension.
                String msgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(msgId);
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    Map<String, Object> content = msg.getRemoteExtension();
                    if (content != null && !content.isEmpty()) {
                        return (String) content.get("content");
                    }
                }
                return null;
            }
        });

        // Replacing rather than adding means a second call swaps the list instead of stacking
        // another copy in the container.
        replaceFragment(R.id.recent_contacts_rl, fragment);
    }

    /**
     * Confirming requests the "authurl" forward target for the current pfprofileId; cancelling
     * does nothing.
     */
    private void showBanChatDialog() {
        final HintDialog dialog = new HintDialog(getActivity());
        dialog.showBtn(getActivity().getString(R.string.cannot_team_chat_because_no_bind), null, true, true);
        dialog.setConfirmText(R.string.auth_go_text);
        dialog.setCancelText(R.string.cancel_text);
        dialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                getForwordUrl("authurl", PreferenceConfig.getInstance(getActivity()).getPfprofileId());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void initTitle() {
        // The layout's own title block is hidden in favour of the base class title bar. Its extra
        // icon opens user search.
        findViewById(R.id.message_title_ll).setVisibility(View.GONE);
        showTitleNormal(false);
        showBackImage(false);
        showOtherImage(true);
        setTitleName("消息");
        setOtherImg(R.drawable.icon_add_friend);
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initViews(View view) {
        // Every view lookup and listener sits in one try/catch. An exception, such as a missing
        // view, is printed, and the remaining setup is skipped.
        try {
            RelativeLayout recent_contacts_rl = (RelativeLayout) view.findViewById(R.id.recent_contacts_rl);
            notice_number = (TextView) view.findViewById(R.id.notice_number);
            message_time = (TextView) view.findViewById(R.id.message_time);
            notice_txt = (TextView) view.findViewById(R.id.notice_txt);
            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.notice_ll);

            relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), NoticeListActivity.class);
                    startActivity(intent);
                }
            });
            // Shows the placeholder text with the current time until a notification event supplies
            // real content.
            setNotificationView(null);
            LinearLayout ll_my_groups = (LinearLayout) findViewById(R.id.ll_my_groups);
            ll_my_groups.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 绑定不能群聊
                    String roleType = PreferenceConfig.getInstance(getActivity()).getRoletype();
                    // The role is read at click time, so a role change in preferences takes effect
                    // on the next click without rebuilding the view.
                    if (!StringUtils.isEmpty(roleType) && roleType.equals("profile")) {
                        showBanChatDialog();
                        return;
                    }
                    openGroupList();
                }
            });
            // 绑定不能私聊
            String roleType = PreferenceConfig.getInstance(getActivity()).getRoletype();
            // The same "profile" role check as for groups hides the recent-contacts container
            // once, at view setup.
            if (!StringUtils.isEmpty(roleType) && roleType.equals("profile")) {
                recent_contacts_rl.setVisibility(View.GONE);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Observers are registered again on every resume, and onDestroy unregisters them once.
        NimUtils.getInstance(getActivity()).registerObservers(true);
        super.onResume();
    }

    private void setNotificationView(NotificationEntity notificationEntity) {
        try {
            // The title is prepended only when the text does not already contain it. For example,
            // title "Notice" with text "Notice: meeting" is shown as is, while text "meeting"
            // becomes "Noticemeeting". A null text or title throws and is caught below.
            if (notificationEntity != null) {
                message_time.setText(notificationEntity.getSendTime());
                String text = notificationEntity.getText();
                String title = notificationEntity.getTitle();
                if (text.contains(title)) {
                    notice_txt.setText(text);
                } else {
                    notice_txt.setText(title + text);

                }
            } else {
                // With no entity, the time shown is the current moment in "yyyy-MM-dd HH:mm:ss"
                // format.
                message_time.setText(TimesUtils.getDateLong(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                notice_txt.setText(R.string.notice_empty);
            }
            // Badge visibility depends only on the stored "notification_count", not on whether an
            // entity was passed.
            if (PreferenceConfig.getInstance(getActivity()).getInt("notification_count") > 0) {
                notice_number.setVisibility(View.VISIBLE);
            } else {
                notice_number.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached only from the groups row, after the "profile" role check has passed.
     */
    private void openGroupList() {
        Intent intent = new Intent(getActivity(), MyGroupActivity.class);
        startActivity(intent);
    }

    @Override
    public int onCreateLayout() {
        return R.layout.message_fragment;
    }
}
