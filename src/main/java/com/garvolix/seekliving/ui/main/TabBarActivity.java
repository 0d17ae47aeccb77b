package com.garvolix.seekliving.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.PreferenceConfig;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.BaseTabBarFragment;
import com.garvolix.seekliving.ui.base.TabBarItem;
import com.garvolix.seekliving.ui.main.find.master.FindMasterFragment;
import com.garvolix.seekliving.ui.main.jobshow.JobShowFragment;
import com.garvolix.seekliving.ui.main.me.MeFragment;
import com.garvolix.seekliving.ui.main.me.message.GroupCenter;
import com.garvolix.seekliving.ui.main.me.message.MeMessageFragment;
import com.garvolix.seekliving.ui.main.me.message.NewMessageCenter;
import com.garvolix.seekliving.ui.main.me.message.NewNotificationCenter;
import com.garvolix.seekliving.ui.main.me.message.chat.ChatActivity;
import com.sm.iml.hx.chat.ChatFactory;
import com.sm.lib.chat.IMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Home of the 1.x app: the pages job show, find, messages and me under a tab bar. Pages are added
 * once and then shown or hidden. It receives chat messages for the whole app, keeps the unread
 * badge of the messages tab and opens the chat a message notification points to.
 */
public class TabBarActivity extends BaseActivity implements BaseTabBarFragment.OnTabBarItemClickListener {

    private final List<TabBarItem> tabs = new ArrayList<TabBarItem>();
    private final List<BaseTabBarFragment.TabBarItem> barItems = new ArrayList<BaseTabBarFragment.TabBarItem>();
    private BaseTabBarFragment tabBarFragment;
    private BaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab_bar);
        tabs.add(new TabBarItem(R.string.job_show_text, 1, new JobShowFragment()));
        tabs.add(new TabBarItem(R.string.tab_find, 2, new FindMasterFragment()));
        tabs.add(new TabBarItem(R.string.me_message_text, 3, new MeMessageFragment()));
        tabs.add(new TabBarItem(R.string.tab_me, 4, new MeFragment()));
        for (TabBarItem tab : tabs) {
            tab.setTag(tab.getFragment().getClass().getSimpleName());
            barItems.add(new BaseTabBarFragment.TabBarItem(tab.getTabBartextRes(), tab.getTabBarId(), tab.getFragment()));
        }
        tabBarFragment = new BaseTabBarFragment(barItems);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_tab_bar, tabBarFragment).commit();
        onClickTab(tabs.get(0).getFragment());

        NewMessageCenter.getInstance().registerNewMessageReceiver(this);
        NewMessageCenter.OnReceivedMessageListener countListener = new NewMessageCenter.OnReceivedMessageListener() {
            @Override
            public void callback(String userName, IMessage message) {
                resetMessageCount();
            }
        };
        NewMessageCenter.getInstance().addOnReceivedMessageListener(TabBarActivity.class.getSimpleName(), countListener);
        NewMessageCenter.getInstance().addCmdOnReceivedMessageListener(TabBarActivity.class.getSimpleName(), countListener);
        openNotification(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openNotification(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetMessageCount();
    }

    /** Shows the page of the tapped tab (a tab without a page changes nothing). */
    @Override
    public void onClickTab(BaseFragment fragment) {
        if (fragment == null || fragment == currentFragment) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        String tag = tagOf(fragment);
        Fragment added = manager.findFragmentByTag(tag);
        if (added == null) {
            transaction.add(R.id.fl_tab_content, fragment, tag);
        } else {
            transaction.show(added);
        }
        transaction.commitAllowingStateLoss();
        currentFragment = fragment;
    }

    /**
     * Recounts the messages tab badge: unread chat messages plus the pending to-dos and notices.
     */
    public void resetMessageCount() {
        int count = PreferenceConfig.getInstance(this).getNotificationWaitCount()
                + PreferenceConfig.getInstance(this).getNotificationNoticeCount();
        try {
            count += ChatFactory.getInstance().getDefaultChatEngine(this).getChatManager().getUnreadMsgsCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (BaseTabBarFragment.TabBarItem item : barItems) {
            if (item.getFragment() instanceof MeMessageFragment) {
                item.setHintCount(count);
            }
        }
        // Before the bar has its view, it shows the count itself once built.
        if (tabBarFragment != null && tabBarFragment.getView() != null) {
            tabBarFragment.refreshMessageCount(MeMessageFragment.class.getSimpleName());
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onDestroy() {
        NewMessageCenter.getInstance().removeOnReceivedMessageListener(TabBarActivity.class.getSimpleName());
        NewMessageCenter.getInstance().removeCmdOnReceivedMessageListener(TabBarActivity.class.getSimpleName());
        NewMessageCenter.getInstance().unRegisterNewMessageReceiver(this);
        super.onDestroy();
    }

    private String tagOf(BaseFragment fragment) {
        for (TabBarItem tab : tabs) {
            if (tab.getFragment() == fragment) {
                return tab.getTag();
            }
        }
        return fragment.getClass().getSimpleName();
    }

    /**
     * A tap on a message notification brings the messages tab forward; a chat message also opens
     * its chat (a team chat when the id is a known team group).
     */
    private void openNotification(Intent intent) {
        Bundle param = intent == null ? null : intent.getBundleExtra(NewNotificationCenter.KEY_PARAM);
        if (param == null) {
            return;
        }
        intent.removeExtra(NewNotificationCenter.KEY_PARAM);
        for (TabBarItem tab : tabs) {
            if (tab.getFragment() instanceof MeMessageFragment) {
                onClickTab(tab.getFragment());
            }
        }
        String chatID = param.getString("chatID");
        if (NewNotificationCenter.NotificationType.NewMessageNotification.name()
                .equals(param.getString(NewNotificationCenter.KEY_NOTIFICATION_TYPE)) && !TextUtils.isEmpty(chatID)) {
            boolean group = GroupCenter.getInstance().getGroupModels().containsKey(chatID);
            Intent chat = new Intent(this, ChatActivity.class);
            chat.putExtra(ChatActivity.KEY_FRIEND_CHAT_ID, chatID);
            chat.putExtra(ChatActivity.KEY_FRIEND_CHAT_TYPE, group
                    ? IMessage.SMChatType.CHATTYPE_GROUP.name() : IMessage.SMChatType.CHATTYPE_SINGLE.name());
            startActivity(chat);
        }
    }
}
