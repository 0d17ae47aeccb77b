/*
 * Shows the message list with two fixed rows followed by one row per chat conversation. The fixed
 * rows are pending tasks at index 0 and notices at index 1, with counts read from
 * PreferenceConfig. onCreate gets the chat engine, adds a connection listener and registers two
 * NewMessageCenter listeners keyed by this class's simple name. onInitView builds the title bar,
 * the list adapter and the update receiver, and onResume reloads every conversation. A received
 * chat message moves or adds its conversation row at index 2, and a command message re-reads both
 * counts. onDestroy removes the keyed listeners and the connection listener.
 */
package com.garvolix.seekliving.ui.main.me.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.listener.IConnectionListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.network.http.base.MessageListType;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.base.UpdateBroadcastReceiver;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.TabBarActivity;
import com.garvolix.seekliving.ui.main.me.message.chat.ChatActivity;
import com.garvolix.seekliving.ui.main.me.message.friend.MeFriendLetterFragment;
import com.garvolix.seekliving.ui.main.me.message.group.MeTeamLetterFragment;
import com.garvolix.seekliving.ui.main.me.message.notice.MessageNoticeActivity;
import com.garvolix.seekliving.ui.main.me.message.waitdone.MessageWaitDoneActivity;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.MessagePopupWindow;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * @描述 ：消息
 */
public class MeMessageFragment extends AnimationFragment {

    /**
     * Holds the two fixed rows at indices 0 and 1 and conversation rows from index 2 on;
     * deleteRefreshChat and refreshConversationMessage both rely on this layout.
     */
    private MeMessageAdapter messageAdapter;

    private IChatEngine chatEngine;

    /**
     * Set in onCreate and not cleared anywhere in this class; read through isCreateView().
     */
    private boolean isCreateView;
    private PreferenceConfig preferenceConfig;

    /**
     * Created once by setMessageNotice and then reused, so count updates from the command listener
     * and onActivityResult change the same row the adapter shows.
     */
    private MeMessageAdapter.MeMessageModel noticeModel;
    private MeMessageAdapter.MeMessageModel waitDoneModel;

    /**
     * Rebuilt on every popup show; the popup click handler resolves the chosen row by comparing
     * the label at that position with the MessageListType strings.
     */
    private ArrayList<String> arrays;
    /**
     * Built on the first show and reused afterwards; its click handler reads the arrays field,
     * which holds the list from the latest show.
     */
    private MessagePopupWindow messageWindow;

    public boolean isCreateView() {
        return isCreateView;
    }

    // 跳转到聊天界面
    public final static int REQUEST_CODE_CHAT = 200;

    /**
     * initChat runs here, before onInitView creates the adapter and models, which is why the
     * command listener checks them for null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAnimation(false);
        isCreateView = true;
        initChat();
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_message_layout;
    }

    @Override
    public void onInitView(View view) {
        initTitleBar();
        initContentView();
        initUpdateBroadcastReceiver();
    }

    /**
     * Registers for message broadcasts only while attached to an activity, because registration
     * needs the activity as its context.
     */
    private void initUpdateBroadcastReceiver() {
        if (getActivity() == null || !isAdded()) {
            return;
        }
        UpdateBroadcastReceiver.getIntance().registerReceive(getActivity(),
                UpdateBroadcastReceiver.messageAction);
        // Only Chat updates are handled; their value is passed to deleteRefreshChat as the chat
        // user name whose rows are removed.
        UpdateBroadcastReceiver.getIntance().setOnMessageRefreshUpdateListener(
                new UpdateBroadcastReceiver.OnRefreshUpdateListener() {
                    @Override
                    public void callBack(UpdateBroadcastReceiver.UpdateType bindType, String value) {
                        if (bindType == UpdateBroadcastReceiver.UpdateType.Chat) {
                            deleteRefreshChat(value);
                        }
                    }
                });
        // Fires one Chat update right after the listener is set up.
        UpdateBroadcastReceiver.sendReceive(getActivity(),
                UpdateBroadcastReceiver.UpdateType.Chat, "");
    }

    @Override
    protected void onLoadData() {
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        replaceFragment(
                R.id.fl_message_title,
                DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
                        .setTitleRes(R.string.me_message_text)
                        .setRightItemLeftImageRes(R.drawable.icon_message_add)
                        .setRightOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showMessagePopWindow(v);
                            }
                        })));
    }

    /**
     * 显示popupWindow，选择好友或群组私信
     *
     * @param v
     */
    @SuppressLint("RtlHardcoded")
    private void showMessagePopWindow(View v) {
        // Order fixes the popup positions: friends at 0, teams at 1.
        arrays = new ArrayList<>();
        arrays.add(MessageListType.FRIEND_LIST.getType());
        arrays.add(MessageListType.TEAM_LIST.getType());
        // The popup width is 180 dp converted to pixels for this device.
        if (messageWindow == null) {
            int popWidth = Tools.dip2px(getActivity(), 180);
            messageWindow = new MessagePopupWindow(getActivity(), v, popWidth, arrays,
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            messageWindow.dismiss();
                            if (arrays.get(position).equals(MessageListType.FRIEND_LIST.getType())) {
                                startFragment(new MeFriendLetterFragment());
                            } else if (arrays.get(position).equals(MessageListType.TEAM_LIST.getType())) {
                                startFragment(new MeTeamLetterFragment());
                            }
                        }
                    });
        }
        messageWindow.show(-1,
                Tools.getWindowSize(getActivity()).widthPixels, v.getMeasuredHeight() / 2);
    }

    /**
     * 初始化内容视图
     */
    private void initContentView() {
        // Must be set before setMessageWaitDone and setMessageNotice below, which read their
        // counts from it.
        preferenceConfig = PreferenceConfig.getInstance(getActivity());
        ListView meLV = (ListView) findViewById(R.id.lv_list);
        messageAdapter = new MeMessageAdapter(getActivity());
        // Adding wait-done first and notice second gives them indices 0 and 1, so conversation
        // rows added later start at index 2.
        messageAdapter.addModel(setMessageWaitDone());
        messageAdapter.addModel(setMessageNotice());
        meLV.setAdapter(messageAdapter);
        // Only chat rows react to a long press; returning true consumes the event even for fixed
        // rows.
        meLV.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                MeMessageAdapter.MeMessageModel messageModel = (MeMessageAdapter.MeMessageModel) messageAdapter.getItem(position);
                Class<?> clazz = messageModel.getClazz();
                // Rows are told apart by the simple name of their target class rather than by view
                // type.
                if (clazz != null
                        && clazz.getSimpleName().equals(ChatActivity.class.getSimpleName())) {
                    showHintDialog(position, messageModel.getConversation().getUserName());
                }
                return true;
            }
        });
        meLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MeMessageAdapter.MeMessageModel messageModel = (MeMessageAdapter.MeMessageModel) messageAdapter.getItem(position);
                Class<?> clazz = messageModel.getClazz();
                if (clazz != null) {
                    if (clazz.getSimpleName().equals(ChatActivity.class.getSimpleName())) {
                        IMessage.SMChatType chatType = messageModel.getMessage().getChatType();
                        String chatId = "";
                        String userId = "";
                        String userName = "";
                        String header = "";
                        // Group chats use the recipient of the last message as the chat id. Single
                        // chats use the conversation user name plus the peer's id, name and header
                        // from message attributes. A received message supplies the sender
                        // attributes, and a sent one supplies the to-prefixed attributes, so the
                        // peer is the other party either way.
                        if (chatType == IMessage.SMChatType.CHATTYPE_GROUP) {
                            chatId = messageModel.getMessage().getTo();
                        } else {
                            chatId = messageModel.getConversation().getUserName();
                            if (messageModel.getMessage().getDirect() == IMessage.Direct.RECEIVE) {
                                userId = messageModel.getMessage().getStringAttribute("userID", "");
                                userName = messageModel.getMessage().getStringAttribute("userName", "");
                                header = messageModel.getMessage().getStringAttribute("header", "");
                            } else {
                                userId = messageModel.getMessage().getStringAttribute("toUserID", "");
                                userName = messageModel.getMessage().getStringAttribute("toUserName", "");
                                header = messageModel.getMessage().getStringAttribute("toHeader", "");
                            }
                        }
                        startChatActivity(chatId, chatType.name(), userId, userName, header);
                    } else if (clazz.getSimpleName().equals(MessageWaitDoneActivity.class.getSimpleName())
                            || clazz.getSimpleName().equals(MessageNoticeActivity.class.getSimpleName())) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), clazz);
                        // Request code 1006 is the one onActivityResult checks before refreshing
                        // the two counts.
                        startActivityForResult(intent, 1006);
                    }
                }
            }
        });
    }

    /**
     * 显示提示删除聊天内容对话框
     */
    private void showHintDialog(final int position, final String imUserName) {
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {

            @Override
            public void onConfirm() {
                // Deletes the conversation in the chat library first, then removes the row at the
                // position captured when the long press happened.
                chatEngine.getChatManager().deleteConversation(
                        imUserName);
                messageAdapter.removeModel(position);
                messageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {

            }
        });
        hintDialog.show(R.string.delete_chat_hint_text, 0, false);
    }

    /**
     * 待办列表item
     */
    private MeMessageAdapter.MeMessageModel setMessageWaitDone() {
        // The model is created once, but its count is re-read from preferences on every call.
        if (waitDoneModel == null) {
            waitDoneModel = new MeMessageAdapter.MeMessageModel(MeMessageAdapter.ViewType.ImageText,
                    R.string.message_waitdone_text, R.drawable.icon_message_wait, 0,
                    MessageWaitDoneActivity.class);
        }
        // The count comes from preferences, not from the chat library.
        int count = preferenceConfig.getNotificationWaitCount();
        waitDoneModel.setNotificationCount(count);
        return waitDoneModel;
    }

    /**
     * 通知列表item
     */
    private MeMessageAdapter.MeMessageModel setMessageNotice() {
        if (noticeModel == null) {
            noticeModel = new MeMessageAdapter.MeMessageModel(MeMessageAdapter.ViewType.ImageText,
                    R.string.message_notice_text, R.drawable.icon_message_notice, 0,
                    MessageNoticeActivity.class);
        }
        int count = preferenceConfig.getNotificationNoticeCount();
        noticeModel.setNotificationCount(count);
        return noticeModel;
    }

    /**
     * Uses the activity as context, so this must run while the fragment is attached, as it is in
     * onCreate.
     */
    private void initChat() {
        chatEngine = ChatFactory.getInstance()
                .getDefaultChatEngine(getActivity());
        registeConnectionListener();
        NewMessageCenter newMessageCenter = NewMessageCenter.getInstance();
        onReceivedMessageListener = new NewMessageCenter.OnReceivedMessageListener() {

            @Override
            public void callback(String userId, IMessage message) {
                // Skips null messages and users that map to a non-empty entry in the chat system
                // user table, so system accounts never get a row.
                if (message != null
                        && TextUtils.isEmpty(FriendCenter.getInstance()
                        .getChatSystemUsers().get(userId))) {
                    String chatID = userId;
                    // Group messages are keyed by the group id in getTo, matching the user name of
                    // the group's conversation row.
                    if (message.getChatType() == IMessage.SMChatType.CHATTYPE_GROUP) {
                        chatID = message.getTo();
                    }
                    ((TabBarActivity) getActivity()).resetMessageCount();
                    refreshConversationMessage(true, chatID, message);
                }
            }
        };
        // Registration is keyed by class name and the center ignores a key that is already
        // present, so a new instance cannot replace a listener still registered by an earlier one.
        newMessageCenter.addOnReceivedMessageListener(MeMessageFragment.class.getSimpleName(), onReceivedMessageListener);

        // Command messages only refresh the two fixed-row counts and the tab badge; they never
        // touch conversation rows.
        newMessageCenter.addCmdOnReceivedMessageListener(MeMessageFragment.class.getSimpleName(), new NewMessageCenter.OnReceivedMessageListener() {
            @Override
            public void callback(String userId, IMessage message) {
                // This can run before initContentView has set preferenceConfig, because the
                // listener is registered from onCreate.
                if (preferenceConfig == null) {
                    preferenceConfig = PreferenceConfig.getInstance(getActivity());
                }
                if (waitDoneModel == null || noticeModel == null || messageAdapter == null) {
                    return;
                }
                int waitcount = preferenceConfig.getNotificationWaitCount();
                waitDoneModel.setNotificationCount(waitcount);
                int noticecount = preferenceConfig.getNotificationNoticeCount();
                noticeModel.setNotificationCount(noticecount);
                Log.i("MeMessageFragment", "waitCount:" + waitcount + "noticeCount" + noticecount);
                messageAdapter.notifyDataSetChanged();
                ((TabBarActivity) getActivity()).resetMessageCount();
            }
        });
    }

    private NewMessageCenter.OnReceivedMessageListener onReceivedMessageListener;

    /**
     * Scans only from index 2, past the fixed rows, and removes each conversation row whose user
     * name equals imUserName. The list is refreshed only when at least one conversation row
     * exists.
     */
    public void deleteRefreshChat(String imUserName) {
        List<MeMessageAdapter.MeMessageModel> models = messageAdapter.getModels();
        if (models.size() > 2) {
            for (int i = 2; i < models.size(); i++) {
                MeMessageAdapter.MeMessageModel meMessageModel = models.get(i);
                String userName = meMessageModel.getConversation().getUserName();
                if (userName.equals(imUserName)) {
                    messageAdapter.removeModel(meMessageModel);
                }
            }
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 注册连接监听
     */
    private void registeConnectionListener() {
        ChatFactory
                .getInstance()
                .getDefaultChatEngine(getActivity())
                .getChatManager()
                .addConnectionListener(new IConnectionListener() {
                    @Override
                    public void onDisconnected(IConnectionListener.SMError error) {
                        // The disconnect callback is handled on the UI thread, because showing a
                        // dialog needs that thread.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only user removal and login conflict show the exit dialog; other
                                // errors are ignored.
                                if (error == IConnectionListener.SMError.USER_REMOVED) {
                                    showHintDialog(R.string.em_user_remove);
                                } else if (error == IConnectionListener.SMError.CONNECTION_CONFLICT) {
                                    showHintDialog(R.string.connect_conflict);
                                }
                            }
                        });
                    }

                    @Override
                    public void onConnected() {
                    }
                });
    }

    /**
     * 显示连接断开提示对话框，关闭后退出应用
     */
    private void showHintDialog(int hintRes) {
        // Both confirming and cancelling exit the application, so every path out of this dialog
        // ends the app.
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                SLApplication.getApplication()
                        .exit(getActivity());
            }

            @Override
            public void onCancel() {
                SLApplication.getApplication()
                        .exit(getActivity());
            }
        });
        // Unlike the delete dialog, this one passes true as the last flag.
        hintDialog.show(hintRes, 0, true);
    }

    /**
     * 跳转到聊天界面
     *
     * @param chatID   用户或群Id
     * @param chatType
     */
    private void startChatActivity(String chatID, String chatType, String userId, String userName, String header) {
        // ChatActivity reads these five extras by their keys; for group chats the three user
        // extras stay empty strings.
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        intent.putExtra("chatID", chatID);
        intent.putExtra("chatType", chatType);
        intent.putExtra("userID", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("header", header);
        startActivityForResult(intent, REQUEST_CODE_CHAT);
    }

    /**
     * 加载所有会话列表
     */
    private void loadConversation() {
        // Walks every conversation the chat manager holds, skipping system users and conversations
        // with no messages. Each one goes through refreshConversationMessage with isReciver false,
        // so an existing row is updated in place and a new one is appended.
        Hashtable<String, IConversation> conversations = chatEngine
                .getChatManager().getAllConversations();
        if (conversations != null) {
            for (String userId : conversations.keySet()) {
                if (TextUtils.isEmpty(FriendCenter.getInstance()
                        .getChatSystemUsers().get(userId))) {
                    IConversation conversation = conversations.get(userId);
                    if (conversation.getMsgCount() > 0) {
                        refreshConversationMessage(false,
                                conversation.getUserName(),
                                conversation.getLastMessage());
                    }
                }
            }
            // One more refresh runs after the loop, although refreshConversationMessage already
            // refreshes after each conversation.
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 跟新会话列表，接收消息后使用
     *
     * @param isReciver 是否立即接收的消息
     * @param userId
     * @param message
     */
    private void refreshConversationMessage(boolean isReciver, String userId, IMessage message) {
        // Searches conversation rows linearly for one whose user name equals userId and gives it
        // the new message. Example: rows [wait, notice, A, B] and a live message for B find B at
        // 3, remove it and insert it at 2, giving [wait, notice, B, A]. With isReciver false, B
        // stays at index 3. When no row matches, addConversationMessage appends a new row.
        boolean isExist = false;
        MeMessageAdapter.MeMessageModel messageModel = null;
        for (int i = 0; i < messageAdapter.getCount(); i++) {
            messageModel = messageAdapter.getItem(i);
            if (messageModel.getViewType() == MeMessageAdapter.ViewType.Conversation) {
                String from = messageModel.getConversation().getUserName();
                if (from != null && userId != null && userId.equals(from)) {
                    messageModel.setMessage(message);
                    isExist = true;
                    if (isReciver) {
                        messageAdapter.removeModel(i);
                    }
                    break;
                }
            }
        }
        if (!isExist) {
            addConversationMessage(userId);
        } else if (isReciver && messageModel != null) {
            // Index 2 is the first slot after the fixed rows, so the newest conversation sits
            // directly beneath them.
            messageAdapter.addModel(2, messageModel);
        }
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * 添加新的会话消息
     *
     * @param conversationId
     */
    private void addConversationMessage(String conversationId) {
        // Adds a row only for a non-system user whose conversation holds at least one message;
        // otherwise nothing changes.
        if (TextUtils.isEmpty(FriendCenter.getInstance()
                .getChatSystemUsers().get(conversationId))) {
            IConversation conversation = chatEngine.getChatManager()
                    .getConversation(conversationId);
            if (conversation.getMsgCount() > 0) {
                MeMessageAdapter.MeMessageModel meMessageModel = new MeMessageAdapter.MeMessageModel(MeMessageAdapter.ViewType.Conversation,
                        ChatActivity.class, conversation.getLastMessage(), getApplication());
                meMessageModel.setConversation(conversation);
                messageAdapter.addModel(meMessageModel);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The conversation list is rebuilt from the chat library on every resume, not only on the
        // first.
        if (chatEngine != null) {
            /// 更新会话列表
            loadConversation();
        }
        // Runs on every resume. If the host intent carries a Param bundle whose NotificationType
        // is AddFriendNotification, that same intent is retargeted to MessageWaitDoneActivity and
        // started.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("Param");
            if (bundle != null) {
                String notificationType = bundle.getString("NotificationType");
                if (!TextUtils.isEmpty(notificationType)
                        && NewNotificationCenter.NotificationType.AddFriendNotification.name().equals(notificationType)) {
                    intent.setClass(getActivity(), MessageWaitDoneActivity.class);
                    startActivityForResult(intent, 1006);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listeners are removed by class name, which frees the key for the next instance of
        // this fragment to register; the connection listener is detached from the chat manager.
        NewMessageCenter.getInstance().removeOnReceivedMessageListener(MeMessageFragment.class.getSimpleName());
        NewMessageCenter.getInstance().removeCmdOnReceivedMessageListener(MeMessageFragment.class.getSimpleName());
        chatEngine.getChatManager().removeConnectionListener();
    }

    @Override
    public void onFragmentResult(int requestCode, Bundle bundle) {
        super.onFragmentResult(requestCode, bundle);
    }

    /**
     * Both the request and result codes must be 1006. Counts are then re-read from preferences
     * into the two fixed rows, and the tab badge is reset.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1006
                && resultCode == 1006) {
            int waitcount = preferenceConfig.getNotificationWaitCount();
            waitDoneModel.setNotificationCount(waitcount);
            int noticecount = preferenceConfig.getNotificationNoticeCount();
            noticeModel.setNotificationCount(noticecount);
            messageAdapter.notifyDataSetChanged();
            ((TabBarActivity) getActivity()).resetMessageCount();
            return;
        }
    }
}
