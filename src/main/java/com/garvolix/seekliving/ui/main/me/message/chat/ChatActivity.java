/*
 * Shows one conversation, either with a single friend or with a group, chosen by intent extras,
 * and lets the user send text, emoji, pictures, files and hold-to-talk voice clips. onCreate wires
 * the chat engine, the conversation and a NewMessageCenter listener first, then builds the title
 * bar, the message list and the footer panels. The footer panels hide and show each other through
 * shared view fields. Every send method picks the single or group call from the chat type, tags
 * the returned message with user attributes and refreshes the adapter. Incoming messages arrive
 * through callback, and older ones load page by page when the list rests at its top.
 */
package com.garvolix.seekliving.ui.main.me.message.chat;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.IChatEngine;
import com.sm.lib.chat.IChatManager;
import com.sm.lib.chat.IConversation;
import com.sm.lib.chat.IMessage;
import com.sm.lib.chat.IMessage.SMChatType;
import com.sm.lib.chat.IMessageManager;
import com.sm.lib.util.IVoiceRecorder;
import com.sm.lib.util.IVoiceRecorderManager.VoiceRecorderCallBack;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment.Builder;
import com.garvolix.seekliving.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.seekliving.ui.main.me.message.FriendCenter;
import com.garvolix.seekliving.ui.main.me.message.GroupCenter;
import com.garvolix.seekliving.ui.main.me.message.NewMessageCenter;
import com.garvolix.seekliving.ui.main.me.message.NewMessageCenter.OnReceivedMessageListener;
import com.garvolix.seekliving.ui.main.me.message.chat.ChatAdapter.OnChatActionListener;
import com.garvolix.seekliving.ui.main.me.team.create.MeTeamCreateActivity;
import com.garvolix.seekliving.utils.SmileUtils;
import com.garvolix.seekliving.utils.StringUtils;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.GridViewForScrollView;
import com.garvolix.seekliving.views.pulltorefresh.PullToRefreshListView;
import com.garvolix.seekliving.views.pulltorefresh.TouchListView;
import com.garvolix.seekliving.views.pulltorefresh.internal.PullToRefreshBase;
import com.garvolix.seekliving.widget.PhotoDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnReceivedMessageListener so NewMessageCenter can deliver new messages through
 * callback, and OnPageChangeListener so the emoji pager can move the page-indicator dots in
 * onPageSelected.
 */
public class ChatActivity extends BaseActivity implements OnReceivedMessageListener, OnPageChangeListener {

    /**
     * Emoji names "ee_1" to "ee_102", built in initExpression before any page is made;
     * getGridChildView slices it twenty at a time.
     */
    private List<String> reslist;

    private LinearLayout faceKeyboard;

    /**
     * Index of the indicator dot now drawn as focused; it starts at 0 to match the pager's first
     * page.
     */
    private int mOldPosition = 0;

    /**
     * Six indicator dots, one per emoji page, so the list index equals the pager position passed
     * to onPageSelected.
     */
    private ArrayList<View> points;

    // 显示表情
    private ViewPager expressionViewpager;

    /**
     * Toggles the emoji panel; the text field's focus and click listeners reset its icon to the
     * face image.
     */
    private Button openFace;

    /**
     * Grid of extra actions (image, file); it is hidden whenever the emoji panel, the text field
     * or voice mode takes over the footer.
     */
    private GridView actionGV;

    /**
     * Switches the footer between the text field and the hold-to-talk bar, and its background
     * shows which mode a tap will switch to.
     */
    private Button openVioce;

    /**
     * Only one of add and send is visible at a time; the text watcher swaps them by whether the
     * field is empty.
     */
    private Button add;

    private Button send;

    private EditText contentET;

    /**
     * The inner list of refreshListView; the scroll listener and callback move its selection to
     * keep a given row in view.
     */
    private TouchListView messageLV;

    private PullToRefreshListView refreshListView;

    /**
     * Built over conversation, so each send method and callback only has to call
     * notifyDataSetChanged to show new rows.
     */
    private ChatAdapter chatAdapter;

    /**
     * Set in initChat before any view is built, since the adapter and all send methods need these.
     */
    private IChatManager chatManager;

    private IConversation conversation;

    private IMessageManager messageManager;

    /**
     * The same key strings serve twice: to read the launching intent and as attribute names on
     * outgoing messages in addSinglAttribute and addAttribute.
     */
    public static final String KEY_FRIEND_CHAT_ID = "chatID";

    public static final String KEY_FRIEND_CHAT_TO_USER_ID = "toUserID";

    public static final String KEY_FRIEND_CHAT_TO_USER_NAME = "toUserName";

    public static final String KEY_FRIEND_CHAT_TO_HEADER = "toHeader";

    public static final String KEY_FRIEND_CHAT_USER_NAME = "userName";

    public static final String KEY_FRIEND_CHAT_USER_ID = "userID";

    public static final String KEY_FRIEND_CHAT_HEADER = "header";

    public static final String KEY_FRIEND_CHAT_TYPE = "chatType";

    /**
     * Request code for the file chooser; onActivityResult also handles 2000 (gallery) and 1000
     * (camera).
     */
    public static final int CHOOSE_FILE_REQUEST_CODE = 101;

    public String playMsgId;

    /**
     * Read from the intent on every call rather than cached, so it returns null if the extra was
     * never set.
     */
    private String getChatID() {
        String chatID = getIntent().getStringExtra(KEY_FRIEND_CHAT_ID);
        return chatID;
    }

    /**
     * Expected to hold an SMChatType name such as CHATTYPE_SINGLE; branches compare it with name()
     * and never parse it.
     */
    private String getChatType() {
        return getIntent().getStringExtra(KEY_FRIEND_CHAT_TYPE);
    }

    /**
     * The intent's user extras describe the other party: addSinglAttribute writes them under the
     * TO keys of outgoing single-chat messages.
     */
    private String getUserIdData() {
        return getIntent().getStringExtra(KEY_FRIEND_CHAT_USER_ID);
    }

    private String getUserNameData() {
        return getIntent().getStringExtra(KEY_FRIEND_CHAT_USER_NAME);
    }

    private String getUserHeaderData() {
        return getIntent().getStringExtra(KEY_FRIEND_CHAT_HEADER);
    }

    /**
     * Only the exact group name counts; null or any other value yields false, so getConversation
     * then opens a single conversation.
     */
    private boolean isGroupChat() {
        String chatType = getIntent().getStringExtra(KEY_FRIEND_CHAT_TYPE);
        return SMChatType.CHATTYPE_GROUP.name().equals(chatType);
    }

    /**
     * Created by open() on each image action; onActivityResult reads its image path when request
     * 1000 returns.
     */
    private PhotoDialog photoDialog;

    /**
     * Title text lookup: a single chat uses the friend's name from FriendCenter keyed by chat ID,
     * and a group chat uses the team name from GroupCenter. Either one falls back to the intent's
     * user name when no model is found. A type that is neither name returns null.
     */
    private String getUserName() {
        String chatId = getChatID();
        String chatType = getChatType();
        String s = null;
        if (SMChatType.CHATTYPE_SINGLE.name().equals(chatType)) {
            FriendModel friendModel = FriendCenter.getInstance().getFriendModels().get(chatId);
            if (friendModel != null) {
                s = friendModel.getUserName();
            } else {
                s = getUserNameData();
            }
        } else if (SMChatType.CHATTYPE_GROUP.name().equals(chatType)) {
            TeamChatModel teamChatModel = GroupCenter.getInstance().getGroupModels().get(chatId);
            if (teamChatModel != null) {
                s = teamChatModel.getTeamName();
            } else {
                s = getUserNameData();
            }

        }
        return s;

    }

    /**
     * Reuses this screen only when the new intent's "userId" extra equals the current chat ID;
     * otherwise it closes this chat and starts the requested one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String username = intent.getStringExtra("userId");
        if (getChatID().equals(username))
            super.onNewIntent(intent);
        else {
            // The listener is removed and the flag set here, before the new screen starts, so this
            // instance's later onDestroy does not remove the new screen's registration under the
            // same key.
            finish();
            NewMessageCenter.getInstance().removeOnReceivedMessageListener(
                    ChatActivity.class.getSimpleName());
            listenerRemoved = true;
            startActivity(intent);
        }
    }

    /**
     * Order matters: initChat must run before initBodyView because the adapter is built over
     * conversation. The footer, action and emoji setups store the views that each other's click
     * listeners touch.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_message_chat_layout);
        // For a group chat, asks GroupCenter to prepare the member list before the screen is
        // built.
        if (SMChatType.CHATTYPE_GROUP.name().equals(getChatType())) {
            GroupCenter.getInstance().initGroupMemberList(ChatActivity.this, getChatID());
        }
        initChat();
        initTitleBar();
        initBodyView();
        initFooterView();
        initChatAction();
        initExpression();
        initVoice();
    }

    // 初始化语音相关的view
    private void initVoice() {
        // Fetches the same default engine as initChat, this time for its voice recorder manager.
        IChatEngine chatEngine = ChatFactory.getInstance().getDefaultChatEngine(this);
        // The callback uses msg.what as an index into micImages, so the recorder must report
        // levels 0 to 13. micImages is filled later in this method, before any recording can
        // start.
        voiceRecorder = chatEngine.getVoiceRecorderManager().createVoiceRecorder(
                new VoiceRecorderCallBack() {

                    @Override
                    public void callBack(Message msg) {
                        micImage.setImageDrawable(micImages[msg.what]);
                    }
                });
        // 录音时保持屏幕唤醒
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
        // 录音显示的动画图
        recordingContainer = findViewById(R.id.recording_container);
        // micImage shows the volume frame, and recordingHint switches between the move-up and
        // release-to-cancel texts while the finger is down.
        micImage = (ImageView) findViewById(R.id.mic_image);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        pressToTalk = (TextView) findViewById(R.id.press_talk);
        // All recording start, cancel and send logic lives in PressToSpeakListen.
        pressToTalk.setOnTouchListener(new PressToSpeakListen());

        // Fourteen frames, indices 0 to 13, one per volume level from the recorder callback.
        micImages = new Drawable[] {
                getResources().getDrawable(R.drawable.record_animate_01),
                getResources().getDrawable(R.drawable.record_animate_02),
                getResources().getDrawable(R.drawable.record_animate_03),
                getResources().getDrawable(R.drawable.record_animate_04),
                getResources().getDrawable(R.drawable.record_animate_05),
                getResources().getDrawable(R.drawable.record_animate_06),
                getResources().getDrawable(R.drawable.record_animate_07),
                getResources().getDrawable(R.drawable.record_animate_08),
                getResources().getDrawable(R.drawable.record_animate_09),
                getResources().getDrawable(R.drawable.record_animate_10),
                getResources().getDrawable(R.drawable.record_animate_11),
                getResources().getDrawable(R.drawable.record_animate_12),
                getResources().getDrawable(R.drawable.record_animate_13),
                getResources().getDrawable(R.drawable.record_animate_14), };
    }

    // 初始化聊天界面
    private void initChat() {
        IChatEngine chatEngine = ChatFactory.getInstance().getDefaultChatEngine(this);
        chatManager = chatEngine.getChatManager();
        messageManager = chatEngine.getMessageManager();
        // Registering here lets callback reach this screen once NewMessageCenter delivers;
        // onDestroy and onNewIntent undo it.
        registerNewMessageListener();
        // The group flag picks which kind of conversation the engine opens for this chat ID.
        conversation = chatManager.getConversation(getChatID(), isGroupChat());
        // Opening the screen counts as reading the conversation; callback does the same for each
        // new message in it.
        conversation.resetUnreadMsgCount();
    }

    private void registerNewMessageListener() {
        NewMessageCenter newMessageCenter = NewMessageCenter.getInstance();
        // The listener is registered under the class name, so only one ChatActivity is registered
        // at a time; a second one replaces the first. onDestroy removes it under the same key,
        // unless onNewIntent already removed it before starting another chat screen.
        newMessageCenter.addOnReceivedMessageListener(ChatActivity.class.getSimpleName(), this);
    }

    /**
     * Builds the title bar with a back button that closes the screen, and for group chats a right
     * button that opens the team screen.
     */
    private void initTitleBar() {
        Builder builder = new Builder().setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setTitleText(getUserName()).setLeftOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatActivity.this.finish();
                    }
                });
        if (SMChatType.CHATTYPE_GROUP.name().equals(getChatType())) {
            builder.setRightItemLeftImageRes(R.drawable.icon_jobshow_team_img);
            builder.setRightOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The group model is looked up at click time, not at setup, and its team ID
                    // and name are passed to MeTeamCreateActivity.
                    String chatId = getChatID();
                    TeamChatModel teamChatModel = GroupCenter.getInstance().getGroupModels()
                            .get(chatId);
                    Intent intent = new Intent();
                    intent.putExtra("teamID", teamChatModel.getTeamID());
                    intent.putExtra("teamName", teamChatModel.getTeamName());
                    intent.setClass(ChatActivity.this, MeTeamCreateActivity.class);
                    startActivity(intent);
                }
            });
        }
        // Puts the title bar fragment into the title container; replaceFragment comes from
        // BaseActivity.
        replaceFragment(R.id.fl_message_chat_title,
                DefaultTitleBarFragment.newInstance(builder));
    }

    /**
     * Sets up the message list. Pull-to-refresh is turned off in both directions, and its listener
     * bodies are empty, so older history loads only through ListScrollListener.
     */
    private void initBodyView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.lv_refresh);
        messageLV = refreshListView.getRefreshableView();
        messageLV.setDivider(getResources().getDrawable(R.drawable.photo_transparent)); // 设置颜色
        messageLV.setDividerHeight(0);
        refreshListView.setPullRefreshEnabled(false);
        refreshListView.setPullLoadEnabled(false);
        refreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<TouchListView>() {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<TouchListView> refreshView) {
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<TouchListView> refreshView) {
                    }
                });
        // Always-scroll transcript mode keeps the list pinned to the newest row when the adapter's
        // data grows, for example after a send.
        messageLV.setTranscriptMode(TouchListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        chatAdapter = new ChatAdapter(this, conversation);
        messageLV.setAdapter(chatAdapter);
        messageLV.setOnScrollListener(new ListScrollListener());
        // A tap on a sender's avatar opens the profile screen, with "isGroup" telling it whether
        // the tap came from a group chat; an empty user ID does nothing.
        chatAdapter.setOnChatActionListener(new OnChatActionListener() {

            @Override
            public void onUserHeadClick(String userId) {
                if (!StringUtils.isEmpty(userId)) {
                    Intent intent = new Intent();
                    intent.setClass(ChatActivity.this, FindMasterDetailActivity.class);
                    if (SMChatType.CHATTYPE_GROUP.name().equals(getChatType())) {
                        intent.putExtra("isGroup", true);
                    } else {
                        intent.putExtra("isGroup", false);
                    }
                    intent.putExtra("userID", userId);
                    startActivity(intent);
                }
            }
        });
        // Jumps to the last row on open: with 35 messages, row 34 is selected; an empty list is
        // left alone.
        int count = messageLV.getCount();
        if (count > 0) {
            messageLV.setSelection(count - 1);
        }
    }

    /**
     * 初始化表情布局
     */
    private void initExpression() {
        expressionViewpager = (ViewPager) findViewById(R.id.vPager);
        faceKeyboard = (LinearLayout) findViewById(R.id.face_keyborad);
        openFace = (Button) findViewById(R.id.bt_expression_keyboard);
        // Before showing the emoji panel, a tap leaves voice mode and closes the action grid. A
        // second tap on an open panel just hides it.
        openFace.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v1) {
                if (pressToTalk.getVisibility() == View.VISIBLE) {
                    contentET.setVisibility(View.VISIBLE);
                    pressToTalk.setVisibility(View.GONE);
                    openVioce.setBackgroundResource(R.drawable.chat_voice);
                }
                actionGV.setVisibility(View.GONE);
                // With a window present, the keyboard is hidden first and the panel shown after
                // 400 ms, so the two do not take the footer space at once. Without a decor view it
                // shows at once.
                if (faceKeyboard.getVisibility() == View.GONE) {
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) ChatActivity.this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                faceKeyboard.setVisibility(View.VISIBLE);
                            }
                        }, 400);
                    } else {
                        faceKeyboard.setVisibility(View.VISIBLE);
                    }
                } else {
                    faceKeyboard.setVisibility(View.GONE);
                }
            }
        });
        // 底部小点
        points = new ArrayList<View>();
        // Six dots match the six pages added below; onPageSelected indexes this list by pager
        // position.
        points.add(findViewById(R.id.point_one));
        points.add(findViewById(R.id.point_two));
        points.add(findViewById(R.id.point_three));
        points.add(findViewById(R.id.point_four));
        points.add(findViewById(R.id.point_five));
        points.add(findViewById(R.id.point_six));
        // 获取表情图标
        reslist = getExpressionRes(102);
        // With 102 names, pages 1 to 5 get 20 emoji each and page 6 gets the last two. Each page
        // also gets a delete key.
        List<View> views = new ArrayList<View>();
        views.add(getGridChildView(1));
        views.add(getGridChildView(2));
        views.add(getGridChildView(3));
        views.add(getGridChildView(4));
        views.add(getGridChildView(5));
        views.add(getGridChildView(6));

        expressionViewpager.setAdapter(new ExpressionPagerAdapter(views));

        expressionViewpager.setOnPageChangeListener(this);

    }

    /**
     * 获取表情布局
     * 
     * @param i 表情页码（1-6）
     * @return 通过i区别，返回不同的view对象
     */
    private View getGridChildView(int i) {
        // Builds one emoji page from a grid layout, fills it with that page's names plus a delete
        // key, and handles taps by inserting or deleting text in contentET.
        View view = View.inflate(this, R.layout.expression_gridview, null);
        GridViewForScrollView gv = (GridViewForScrollView) view.findViewById(R.id.gridview);
        // Page i takes names (i-1)*20 up to i*20, and page 6 takes index 100 to the end. A value
        // outside 1 to 6 adds no names, leaving only the delete key.
        List<String> list = new ArrayList<String>();
        if (i == 1) {
            List<String> list1 = reslist.subList(0, 20);
            list.addAll(list1);
        } else if (i == 2) {
            List<String> list2 = reslist.subList(20, 40);
            list.addAll(list2);
        } else if (i == 3) {
            List<String> list2 = reslist.subList(40, 60);
            list.addAll(list2);
        } else if (i == 4) {
            List<String> list2 = reslist.subList(60, 80);
            list.addAll(list2);
        } else if (i == 5) {
            List<String> list2 = reslist.subList(80, 100);
            list.addAll(list2);
        } else if (i == 6) {
            List<String> list2 = reslist.subList(100, reslist.size());
            list.addAll(list2);
        }

        // The delete key is always the last cell of a page, after that page's emoji.
        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(ChatActivity.this,
                1, list);
        gv.setAdapter(expressionAdapter);

        gv.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = (String) expressionAdapter.getItem(position);
                try {
                    // Taps do nothing in voice mode, when contentET is hidden.
                    if (contentET.getVisibility() == View.VISIBLE) {
                        if (filename != "delete_expression") { // 不是删除键，显示表情
                            // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                            Class<?> clz = Class.forName("com.garvolix.seekliving.utils.SmileUtils");
                            // Reads the public static field of SmileUtils named after the tapped
                            // file name, for example "ee_1". Its String value goes to
                            // getSmiledText. Any failure, such as a missing field, is caught by
                            // the empty catch and inserts nothing.
                            Field field = clz.getField(filename);
                            int selectionStart = contentET.getSelectionStart();// 获取光标的位置
                            CharSequence cs = SmileUtils.getSmiledText(ChatActivity.this, (String) field.get(null));
                            // Inserts the emoji text at the cursor rather than at the end, so
                            // typing between emoji works.
                            contentET.getEditableText().insert(selectionStart, cs);
                        } else { // 删除文字或者表情
                            // Delete removes a whole emoji token when the text before the cursor
                            // ends in one, else a single character. For "ab[xy]" with the cursor
                            // at 6, '[' is found at 2, and "[xy]" is tested with containsKey: if
                            // it is a key, chars 2 to 6 go, leaving "ab"; otherwise only "]" goes.
                            if (!TextUtils.isEmpty(contentET.getText())) {
                                int selectionStart = contentET.getSelectionStart();// 获取光标的位置
                                // With the cursor at 0 there is nothing before it, so nothing is
                                // deleted.
                                if (selectionStart > 0) {
                                    String tempStr = contentET.getText().toString()
                                            .substring(0, selectionStart);
                                    int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                                    if (i != -1) {
                                        CharSequence cs = tempStr.substring(i, selectionStart);
                                        if (SmileUtils.containsKey(cs.toString()))
                                            contentET.getEditableText().delete(i, selectionStart);
                                        else
                                            contentET.getEditableText().delete(selectionStart - 1,
                                                    selectionStart);
                                    } else
                                        contentET.getEditableText().delete(selectionStart - 1,
                                                selectionStart);
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                }

            }
        });
        return view;
    }

    /**
     * 获取表情文件名列表
     * 
     * @param getSum 表情的总数
     */
    public List<String> getExpressionRes(int getSum) {
        // Names run from "ee_1" to "ee_" plus getSum, in order; a getSum of 0 or less gives an
        // empty list.
        List<String> reslist = new ArrayList<String>();
        for (int x = 1; x <= getSum; x++) {
            String filename = "ee_" + x;

            reslist.add(filename);

        }
        return reslist;

    }

    // ini控件事件
    private void initFooterView() {
        // Wires the footer: the text field, the voice toggle, the add button and the send button.
        contentET = (EditText) findViewById(R.id.et_content);
        // Gaining focus closes both panels so the keyboard has the footer to itself.
        contentET.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    faceKeyboard.setVisibility(View.GONE);
                    actionGV.setVisibility(View.GONE);
                    openFace.setBackgroundResource(R.drawable.chat_face);
                }
            }
        });
        contentET.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                actionGV.setVisibility(View.GONE);
                faceKeyboard.setVisibility(View.GONE);
                openFace.setBackgroundResource(R.drawable.chat_face);
            }
        });
        // onTextChanged sees the whole new text: an empty field shows add and hides send, and any
        // content does the reverse. Clearing the field after a send therefore brings add back.
        contentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 0) {
                    send.setVisibility(View.GONE);
                    add.setVisibility(View.VISIBLE);
                } else {
                    send.setVisibility(View.VISIBLE);
                    add.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        openVioce = (Button) findViewById(R.id.bt_voice);

        openVioce.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // From voice mode: the text field returns, takes focus and the keyboard is toggled
                // up. toggleSoftInput flips the keyboard's state rather than forcing it open.
                if (pressToTalk.getVisibility() == View.VISIBLE) {
                    contentET.setVisibility(View.VISIBLE);
                    pressToTalk.setVisibility(View.GONE);
                    openVioce.setBackgroundResource(R.drawable.chat_voice);
                    contentET.setFocusable(true);
                    contentET.requestFocus();
                    InputMethodManager imm = (InputMethodManager) ChatActivity.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    v.setBackgroundResource(R.drawable.chat_voice);
                } else {
                    // Into voice mode: the panels close and the keyboard is hidden before the
                    // hold-to-talk bar replaces the text field.
                    actionGV.setVisibility(View.GONE);
                    faceKeyboard.setVisibility(View.GONE);
                    View view = getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) ChatActivity.this
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    contentET.setVisibility(View.GONE);
                    pressToTalk.setVisibility(View.VISIBLE);
                    v.setBackgroundResource(R.drawable.chat_keyboard);
                }
            }
        });
        add = (Button) findViewById(R.id.bt_add);
        // Hides the keyboard and the emoji panel, then toggles the action grid: open becomes
        // closed and closed becomes open.
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputmanger = (InputMethodManager) ChatActivity.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                faceKeyboard.setVisibility(View.GONE);
                if (actionGV.getVisibility() == View.VISIBLE) {
                    actionGV.setVisibility(View.GONE);

                } else {
                    actionGV.setVisibility(View.VISIBLE);

                }
            }
        });
        send = (Button) findViewById(R.id.bt_send);
        // The field is cleared even when sendTextMessage returns early on empty text.
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                sendTextMessage();
                contentET.setText("");
            }
        });
    }

    /**
     * Sets up the action grid. Any tap closes the grid first: Image opens the photo dialog, and
     * File opens a chooser for openable content with request code CHOOSE_FILE_REQUEST_CODE. If the
     * chooser cannot start, a toast appears and nothing is sent.
     */
    private void initChatAction() {
        actionGV = (GridView) findViewById(R.id.gv_action);
        final ChatActionAdapter chatActionAdapter = new ChatActionAdapter(this);
        actionGV.setAdapter(chatActionAdapter);
        actionGV.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                actionGV.setVisibility(View.GONE);
                if (chatActionAdapter.getItem(position) == ChatActionAdapter.Action.Image) {
                    open();
                } else if (chatActionAdapter.getItem(position) == ChatActionAdapter.Action.File) {

                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("file/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);

                    try {
                        startActivityForResult(
                                Intent.createChooser(intent, "请选择一个要上传的文件"),
                                CHOOSE_FILE_REQUEST_CODE);
                    } catch (Exception ex) {
                        Toast.makeText(ChatActivity.this, "无文件浏览器", Toast.LENGTH_SHORT).show();
                    }

                }

            }
        });

    }

    /**
     * A new dialog is made on each call and kept in photoDialog, since the camera branch of
     * onActivityResult asks it for the captured image path.
     */
    private void open() {
        photoDialog = new PhotoDialog(this);
        photoDialog.show();

    }

    /**
     * Empty text shows a hint toast and sends nothing. Any chat type other than the single name
     * takes the group branch, which attaches only sender attributes.
     */
    private void sendTextMessage() {
        String content = contentET.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, R.string.me_profile_edit_hint_text);
            return;
        }
        IMessage msg;
        String chatType = getChatType();
        if (SMChatType.CHATTYPE_SINGLE.name().equals(chatType)) {
            msg = messageManager.sendSingleTextMessage(conversation, getChatID(), content);
            addSinglAttribute(msg);

        } else {
            msg = messageManager.sendGroupTextMessage(conversation, getChatID(), content);
            addAttribute(msg);

        }
        // The adapter is refreshed after the send call returns, so the new row appears without
        // waiting for any reply.
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Sends a picture by file path, used for the camera result from photoDialog.
     */
    private void sendImageMessage(String path) {
        IMessage msg;
        String chatType = getChatType();
        if (SMChatType.CHATTYPE_SINGLE.name().equals(chatType)) {
            msg = messageManager.sendSinglePictureMessage(conversation, getChatID(), path);
            addSinglAttribute(msg);
        } else {
            msg = messageManager.sendGroupPictureMessage(conversation, getChatID(), path);
            addAttribute(msg);
        }
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Sends a picture by content Uri, used for the gallery result; one library call takes the chat
     * type as an argument.
     */
    private void sendImageUriMessage(Uri path) {
        IMessage msg = null;
        String chatType = getChatType();
        if (SMChatType.CHATTYPE_SINGLE.name().equals(chatType)) {
            msg = messageManager.sendPicByUriMessage(this, conversation, getChatID(),
                    SMChatType.CHATTYPE_SINGLE, path);
            addSinglAttribute(msg);
        } else {
            msg = messageManager.sendPicByUriMessage(this, conversation, getChatID(),
                    SMChatType.CHATTYPE_GROUP, path);
            addAttribute(msg);
        }
        chatAdapter.notifyDataSetChanged();
    }

    // 发送语音
    private void sendVoice(String filePath, int length) {
        String chatType = getChatType();
        IMessage msg = null;
        if (SMChatType.CHATTYPE_SINGLE.name().equals(chatType)) {
            msg = messageManager.sendSingleVoiceMessage(conversation, getChatID(), filePath, length);
            addSinglAttribute(msg);
        } else {
            msg = messageManager.sendGroupVoiceMessage(conversation, getChatID(), filePath, length);
            addAttribute(msg);
        }
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Resolves a file path only to check that the file exists and its size; the message itself is
     * sent with the original Uri. A content Uri is queried for its "_data" column, and a file Uri
     * uses its path. Any other scheme, or a failed query, leaves the path null and shows the
     * missing-file toast.
     */
    private void SendFile(Uri uri) {

        String filePath = null;

        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] projection = {
                    "_data"
            };
            Cursor cursor = null;

            try {
                cursor = getContentResolver().query(uri, projection, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(column_index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        }
        File file = filePath != null ? new File(filePath) : null;
        if (file == null || !file.exists()) {
            String noFileMessage = getResources().getString(R.string.File_does_not_exist);
            Toast.makeText(this, noFileMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        // The limit is 10 * 1024 * 1024 = 10,485,760 bytes; a file of that exact size still
        // passes, and one byte more is refused.
        if (file.length() > 10 * 1024 * 1024) {
            String tooLargeMessage = getResources().getString(R.string.The_file_is_not_greater_than_10_m);
            Toast.makeText(this, tooLargeMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        IMessage msg = null;
        String chatType = getChatType();
        if (SMChatType.CHATTYPE_SINGLE.name().equals(chatType)) {
            msg = messageManager.sendSingleFileMessage(this, conversation, getChatID(), uri);
            addSinglAttribute(msg);
        } else {
            msg = messageManager.sendGroupFileMessage(this, conversation, getChatID(), uri);
            addAttribute(msg);
        }
        chatAdapter.notifyDataSetChanged();
    }

    /**
     * Sender details come from UserConfig under the USER and HEADER keys; peer details come from
     * the launching intent under the TO keys. An intent with userID "u2" thus tags the message
     * with toUserID "u2" and userID set to the logged-in user.
     */
    private void addSinglAttribute(IMessage msg) {
        msg.setAttribute(KEY_FRIEND_CHAT_USER_ID,
                UserConfig.getInstance(this).getUserID());
        msg.setAttribute(KEY_FRIEND_CHAT_HEADER,
                UserConfig.getInstance(this).getUserImgUrl());
        msg.setAttribute(KEY_FRIEND_CHAT_USER_NAME,
                UserConfig.getInstance(this).getUserName());
        msg.setAttribute(KEY_FRIEND_CHAT_TO_HEADER,
                getUserHeaderData());
        msg.setAttribute(KEY_FRIEND_CHAT_TO_USER_NAME, getUserNameData());
        msg.setAttribute(KEY_FRIEND_CHAT_TO_USER_ID,
                getUserIdData());
    }

    /**
     * Group messages carry only the sender's ID, name and avatar; no TO attributes are set.
     */
    private void addAttribute(IMessage msg) {
        msg.setAttribute(KEY_FRIEND_CHAT_HEADER,
                UserConfig.getInstance(this).getUserImgUrl());
        msg.setAttribute(KEY_FRIEND_CHAT_USER_NAME,
                UserConfig.getInstance(this).getUserName());
        msg.setAttribute(KEY_FRIEND_CHAT_USER_ID,
                UserConfig.getInstance(this).getUserID());
    }

    /**
     * Loads older messages a page at a time when scrolling stops at the top of the list.
     */
    private class ListScrollListener implements OnScrollListener {
        private boolean isloading;

        // 每页展示20条新信息
        private int pagesize = 20;

        private boolean haveMoreData = true;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                case OnScrollListener.SCROLL_STATE_IDLE:
                    // Older messages load only when the list rests at its very top, no load is
                    // running and the last page was full. haveMoreData starts true and turns false
                    // once a short or empty page comes back.
                    if (view.getFirstVisiblePosition() == 0 && !isloading && haveMoreData) {
                        List<IMessage> messages = null;
                        try {
                            // The oldest message shown, adapter item 0, anchors the query, and up
                            // to pagesize older messages are asked for through the single or the
                            // group loader.
                            if (SMChatType.CHATTYPE_SINGLE.name().equals(getChatType())) {
                                // 从db获取更多messages
                                messages = conversation
                                        .loadMoreMsgFromDB(
                                                chatAdapter.getItem(0).getMsgId(),
                                                pagesize);
                            } else {
                                messages = conversation.loadMoreGroupMsgFromDB(
                                        chatAdapter.getItem(0).getMsgId(), pagesize);
                            }

                        } catch (Exception e1) {
                            // Any failure in the load abandons this attempt without touching the
                            // flags, so the next stop at the top tries again.
                            return;
                        }
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                        }

                        // setSelection(messages.size() - 1) scrolls to that row, for example row
                        // 19 after a full page of 20.
                        if (messages.size() != 0) {
                            chatAdapter.notifyDataSetChanged();
                            messageLV.setSelection(messages.size() - 1);
                            // A short page, for example 7 of 20, means the history is used up, so
                            // paging stops for the life of this listener.
                            if (messages.size() != pagesize)
                                haveMoreData = false;
                        } else {
                            haveMoreData = false;
                        }

                        isloading = false;

                    }
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount) {
        }
    }

    // 按住说话listener
    private class PressToSpeakListen implements View.OnTouchListener {
        /**
         * Handles press-and-hold recording: the press starts it, movement above the bar marks it
         * for cancel, and the release either sends or discards it.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Without mounted external storage, a toast appears and false is returned, so
                    // this gesture gets no further events.
                    if (!Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        String noSdcardMessage = getResources().getString(
                                R.string.Send_voice_need_sdcard_support);
                        Toast.makeText(ChatActivity.this, noSdcardMessage, Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    // Starts the recording. If any step throws, each step is undone: pressed state
                    // off, wake lock released, recording discarded and overlay hidden.
                    try {
                        v.setPressed(true);
                        wakeLock.acquire();
                        recordingContainer.setVisibility(View.VISIBLE);
                        recordingHint.setText(getString(R.string.move_up_to_cancel));
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                        // The chat title from getUserName is passed to the recorder along with
                        // this activity and a null third argument.
                        voiceRecorder.startRecording(ChatActivity.this, getUserName(), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        v.setPressed(false);
                        if (wakeLock.isHeld())
                            wakeLock.release();
                        if (voiceRecorder != null)
                            voiceRecorder.discardRecording();
                        recordingContainer.setVisibility(View.INVISIBLE);
                        Toast.makeText(ChatActivity.this, R.string.recoding_fail,
                                Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    return true;
                case MotionEvent.ACTION_MOVE: {
                    // A negative y means the finger is above the bar's top edge. At y = -30 the
                    // hint reads release-to-cancel on its highlighted background; back inside, it
                    // returns to the normal hint.
                    if (event.getY() < 0) {
                        recordingHint.setText(getString(R.string.release_to_cancel));
                        recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
                    } else {
                        recordingHint.setText(getString(R.string.move_up_to_cancel));
                        recordingHint.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return true;
                }
                case MotionEvent.ACTION_UP:
                    // The overlay and wake lock are cleared before the outcome is decided, so both
                    // the send and the cancel path leave them reset.
                    v.setPressed(false);
                    recordingContainer.setVisibility(View.INVISIBLE);
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    if (event.getY() < 0) {
                        // discard the recorded audio.
                        voiceRecorder.discardRecording();

                    } else {
                        // 没有正常录音的时候给出提示
                        String noPermissionMessage = getResources().getString(
                                R.string.Recording_without_permission);
                        String tooShortMessage = getResources().getString(
                                R.string.The_recording_time_is_too_short);
                        String sendFailedMessage = getResources().getString(
                                R.string.send_failure_please);
                        try {
                            // The return value picks the outcome: greater than 0 sends the clip
                            // with that length, -1011 shows the permission message, and anything
                            // else shows the too-short message.
                            int length = voiceRecorder.stopRecoding();
                            if (length > 0) {
                                sendVoice(voiceRecorder.getVoiceFilePath(), length);
                            } else if (length == -1011) {
                                Toast.makeText(getApplicationContext(), noPermissionMessage,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), tooShortMessage,
                                        Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // A failure while stopping or sending shows the send-failure toast;
                            // the clip is not retried.
                            e.printStackTrace();
                            Toast.makeText(ChatActivity.this, sendFailedMessage, Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }
                    return true;
                // Any other action, such as ACTION_CANCEL, hides the overlay and throws the clip
                // away. This branch also releases the wake lock.
                default:
                    recordingContainer.setVisibility(View.INVISIBLE);
                    if (wakeLock.isHeld())
                        wakeLock.release();
                    if (voiceRecorder != null)
                        voiceRecorder.discardRecording();
                    return false;
            }
        }
    }

    /**
     * Group messages are matched by their target, the group ID, instead of targetUserId. Senders
     * with a non-empty entry in the system-user map are ignored. Only a message for the open chat
     * resets the unread count, refreshes the list and scrolls to its last row, so a friend's
     * message arriving while a group is open changes nothing here.
     */
    @Override
    public void callback(String targetUserId, IMessage msg) {
        if (msg != null) {
            if (msg.getChatType() == SMChatType.CHATTYPE_GROUP) {
                targetUserId = msg.getTo();
            }
            if (TextUtils.isEmpty(FriendCenter.getInstance().getChatSystemUsers()
                    .get(targetUserId))) {
                if(targetUserId.equals(getChatID())){
                    conversation.resetUnreadMsgCount();
                    chatAdapter.notifyDataSetChanged();
                    messageLV.setSelection(chatAdapter.getCount() - 1);
                }
                
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2000 carries a gallery Uri, and a null data intent is skipped; 1000 sends the path
        // photoDialog recorded; 101 sends the chosen file. Results other than RESULT_OK send
        // nothing.
        if (resultCode == RESULT_OK && requestCode == 2000) // 系统相册
        {
            if (data != null)
                sendImageUriMessage(data.getData());
        } else if (resultCode == RESULT_OK && requestCode == 1000) // 拍摄照片
            sendImageMessage(photoDialog.getImagePath());
        else if (resultCode == RESULT_OK && requestCode == CHOOSE_FILE_REQUEST_CODE) // 选择文件
            SendFile(data.getData());
        // The base class sees every result, including ones this screen acted on.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag stops this screen from removing a registration that the chat started from
        // onNewIntent now holds under the same key.
        if (!listenerRemoved)
            NewMessageCenter.getInstance().removeOnReceivedMessageListener(
                    ChatActivity.class.getSimpleName());
    }

    /**
     * Set only by onNewIntent, once it has removed the listener itself.
     */
    private boolean listenerRemoved;

    /**
     * Created in initVoice; PressToSpeakListen starts, stops and discards recordings on it.
     */
    private IVoiceRecorder voiceRecorder;

    // 录音音量图标
    private ImageView micImage;

    // 语音效果
    private Drawable[] micImages;

    /**
     * Overlay shown while the talk bar is held, hidden on release, cancel or a start failure.
     */
    private View recordingContainer;

    private TextView recordingHint;

    /**
     * Visible only in voice mode; it and contentET take turns, so exactly one is shown after each
     * toggle.
     */
    private TextView pressToTalk;

    /**
     * Acquired when a press starts recording. Every release is guarded by isHeld, since releasing
     * a reference-counted lock that is not held throws.
     */
    private PowerManager.WakeLock wakeLock;

    /**
     * Moving from page 0 to page 1 focuses dot 1, resets dot 0 to normal and stores 1 as the old
     * position.
     */
    @Override
    public void onPageSelected(int position) {
        points.get(position).setBackgroundResource(R.drawable.point_focused);
        points.get(mOldPosition).setBackgroundResource(R.drawable.point_normal);
        mOldPosition = position;

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Any key pressed while the emoji panel or the action grid is open closes both and is
     * consumed. Back then hides the panel instead of leaving the screen, and a second Back goes to
     * the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag;
        if (faceKeyboard.getVisibility() == View.VISIBLE
                || actionGV.getVisibility() == View.VISIBLE) {
            actionGV.setVisibility(View.GONE);
            faceKeyboard.setVisibility(View.GONE);
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

}
