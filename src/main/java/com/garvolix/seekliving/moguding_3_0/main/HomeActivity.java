/*
 * Hosts three fragments in a pager that cannot be swiped, driven by a bottom tab bar, with an
 * offscreen limit covering every page. Intent extras are handled both at creation and in
 * onNewIntent, so a push tapped while the screen exists is routed too. Each resume and each
 * DealCustomMessageEvent from EventBus re-fetch the unread notice count to show or hide the
 * messages-tab dot, and fragments can set the badge and dot on the "me" tab through the public
 * methods. Back has to be pressed twice within two seconds to finish.
 */
package com.garvolix.seekliving.moguding_3_0.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.activity.NoticeGroupTabActivity;
import com.garvolix.seekliving.moguding_3_0.base.BaseXActivity;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.entity.event.DealCustomMessageEvent;
import com.garvolix.seekliving.moguding_3_0.enumerate.EnumTodoType;
import com.garvolix.seekliving.moguding_3_0.main.adapter.MessageTabAdapter;
import com.garvolix.seekliving.moguding_3_0.main.fragment.MainTopLayoutFragment;
import com.garvolix.seekliving.moguding_3_0.main.fragment.MessageTabFragment;
import com.garvolix.seekliving.moguding_3_0.main.fragment.MineFragment;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.utils.NoticeGroupUtils;
import com.garvolix.seekliving.moguding_3_0.weight.CustomViewPager;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.utils.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main screen: home, messages and me tabs in a pager under a bottom tab bar. Extra "tab" selects
 * a tab; extra "notice_type" (from a tapped push, with optional "objectId"/"content") opens the
 * object's screen, the to-do list for to-do types, else the messages tab.
 */
public class HomeActivity extends BaseXActivity {
    /**
     * Tab indices match the order in which fragments and titles are added in initData; selectTab
     * rejects anything outside 0 to 2.
     */
    public static final int TAB_HOME = 0, TAB_MESSAGE = 1, TAB_MINE = 2;

    CustomViewPager mViewPager;
    CommonTabLayout tl_commonTabLayout;
    TextView tv_task_num;
    ImageView iv_tab_new;
    ImageView iv_tab_new1;

    /**
     * Time of the last warning in milliseconds; it starts at 0, so the first back press always
     * only warns.
     */
    private long lastBackTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        ArrayList<BaseXFragment> fragments = new ArrayList<>();
        fragments.add(new MainTopLayoutFragment());
        fragments.add(new MessageTabFragment());
        fragments.add(new MineFragment());
        String[] titles = {"首页", "消息", "我的"};
        int[] icons = {R.drawable.home_icon_plan, R.drawable.icon_message_notice, R.drawable.my_avatar_def};
        mViewPager.setAdapter(new MessageTabAdapter(getSupportFragmentManager(), titles, fragments));
        // With three pages, a limit of 2 keeps every page within the retained range.
        mViewPager.setOffscreenPageLimit(titles.length - 1);
        mViewPager.setPagingEnabled(false);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            tabs.add(new Tab(titles[i], icons[i]));
        }
        tl_commonTabLayout.setTabData(tabs);
        tl_commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position, false);
                // Opening the messages tab clears its dot, and refreshNoticeCount keeps it hidden
                // while that tab is current.
                if (position == TAB_MESSAGE) iv_tab_new.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        showTaskNum(0);
        iv_tab_new.setVisibility(View.GONE);
        iv_tab_new1.setVisibility(View.GONE);
        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // repeated initData.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        checkVersion("maintab");
        // Runs last so the tab bar and pager are set up before a tab is selected.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (intent == null) return;
        // The tab extra is applied before any notice is handled, so a notice that falls through to
        // the messages tab overrides it.
        if (intent.hasExtra("tab")) selectTab(intent.getIntExtra("tab", TAB_HOME));
        String noticeType = intent.getStringExtra("notice_type");
        if (noticeType == null) return;
        // Removing the extra means handling this same Intent object again skips the notice.
        intent.removeExtra("notice_type");
        String objectId = intent.getStringExtra("objectId");
        // A notice with an object id goes straight to that object's screen; its content extra may
        // be null.
        if (!TextUtils.isEmpty(objectId)) {
            NoticeGroupUtils.toDoAudit(this, noticeType, objectId, intent.getStringExtra("content"));
            return;
        }
        // Without an object id, a notice type equal to any EnumTodoType key opens the to-do list;
        // the comparison is case-sensitive.
        for (EnumTodoType todo : EnumTodoType.values()) {
            if (todo.getKey().equals(noticeType)) {
                startActivity(new Intent(this, NoticeGroupTabActivity.class));
                return;
            }
        }
        selectTab(TAB_MESSAGE);
    }

    public void selectTab(int index) {
        // Out-of-range indices are ignored; both the tab bar and the pager are set so they stay in
        // step.
        if (index < 0 || index > TAB_MINE) return;
        tl_commonTabLayout.setCurrentTab(index);
        mViewPager.setCurrentItem(index, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshNoticeCount();
    }

    /** Unread notice count from the server: a dot on the messages tab while any are unread. */
    private void refreshNoticeCount() {
        GongXueYunApi.getInstance().msgNoticeAllCount(new UIListener<String>() {
            @Override
            public void callBack(String s, boolean success) {
                // Drops the reply once the activity is destroyed, because its views may be gone.
                if (!success || s == null || isDestroy(HomeActivity.this)) return;
                int count = 0;
                try {
                    // data may be a single number or an object of per-kind counts, which are
                    // summed, e.g. values 2 and 3 give 5; any other shape, or a parse error,
                    // leaves the count at 0 and hides the dot.
                    Object data = JSON.parseObject(s).get("data");
                    if (data instanceof Number) {
                        count = ((Number) data).intValue();
                    } else if (data instanceof JSONObject) {
                        for (Object v : ((JSONObject) data).values()) {
                            if (v instanceof Number) count += ((Number) v).intValue();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The dot never shows while the messages tab is current.
                iv_tab_new.setVisibility(count > 0 && mViewPager.getCurrentItem() != TAB_MESSAGE ? View.VISIBLE : View.GONE);
            }

            @Override
            public void callFailBack(int code, String msg, Throwable tr) {
            }
        });
    }

    /** Pending task count, shown as a badge on the "me" tab (hidden at 0). */
    public void showTaskNum(int num) {
        if (tv_task_num == null) return;
        tv_task_num.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 read 99+; zero and negative counts hide the badge.
        tv_task_num.setText(num > 99 ? "99+" : String.valueOf(num));
    }

    /** Dot on the "me" tab, e.g. while identity is not yet authenticated. */
    public void showMineDot(boolean show) {
        if (iv_tab_new1 != null) iv_tab_new1.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomMessage(DealCustomMessageEvent event) {
        refreshNoticeCount();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The 2000 ms window counts from the last warning, not the last press: a press 1.5 s
            // after it finishes, and one 2.5 s after it warns again and restarts the window.
            if (System.currentTimeMillis() - lastBackTime > 2000) {
                lastBackTime = System.currentTimeMillis();
                ToastUtil.show(this, "再按一次退出程序");
            } else {
                finish();
            }
            // Back is always consumed here, so the base handling never runs for it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private static class Tab implements CustomTabEntity {
        private final String title;
        private final int icon;

        Tab(String title, int icon) {
            this.title = title;
            this.icon = icon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return icon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return icon;
        }
    }
}
