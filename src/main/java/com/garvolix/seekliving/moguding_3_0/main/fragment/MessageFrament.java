package com.garvolix.seekliving.moguding_3_0.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.activity.NoticeGroupTabActivity;
import com.garvolix.seekliving.moguding_3_0.base.BaseXFragment;
import com.garvolix.seekliving.moguding_3_0.entity.MessageTypeObj;
import com.garvolix.seekliving.moguding_3_0.main.adapter.MessageAdapter;
import com.garvolix.seekliving.moguding_3_0.main.adapter.MessageTypeAdapter;
import com.garvolix.seekliving.moguding_3_0.main.adapter.MessageTypeViewPagerAdapter;
import com.garvolix.seekliving.moguding_3_0.network3.GongXueYunApi;
import com.garvolix.seekliving.moguding_3_0.network3.entity.NoticeEntity;
import com.garvolix.seekliving.moguding_3_0.ui.group.MyGroupActivity;
import com.garvolix.seekliving.moguding_3_0.ui.practice.affiche.AfficheListActivity;
import com.garvolix.seekliving.moguding_3_0.utils.NoticeGroupUtils;
import com.garvolix.seekliving.network.UIListener;
import com.garvolix.seekliving.ui.message.NoticeTabActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages page of the messages tab: a paged grid of message categories (to-do, notices,
 * announcements, groups) above the latest notices; tapping a notice marks it read and opens the
 * screen its type names. (3.x successor of tab.framentTab.MessageFrament.)
 */
public class MessageFrament extends BaseXFragment {
    /**
     * Category cells per ViewPager page. With the four grid columns set in initTypes, a full page
     * holds two rows.
     */
    private static final int PAGE_SIZE = 8;

    ImageView titlebar_back_img;
    TextView titlebar_title;
    View title_line_view;
    RefreshLayout srl_refreshLayout;
    TextView message_title_tv;
    RecyclerView message_rlv_view;
    ViewPager mPager;
    LinearLayout mLlDot;

    private MessageAdapter messageAdapter;
    /**
     * Holds every category in insertion order. The grid adapters and the click handler both index
     * into this single list, so the page-offset arithmetic depends on that order.
     */
    private final List<MessageTypeObj> types = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_home;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected void lazyLoad() {
        loadNotices();
    }

    @Override
    protected void stopLoad() {
    }

    /**
     * isAdded alone is not enough. A null view field means the views are not bound, so touching
     * them would throw.
     */
    private boolean alive() {
        return isAdded() && message_rlv_view != null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        titlebar_back_img.setVisibility(View.GONE);
        titlebar_title.setVisibility(View.GONE);
        title_line_view.setVisibility(View.GONE);
        message_title_tv.setText("最新消息");
        initTypes();
        loginNim();
        messageAdapter = new MessageAdapter(myActivity);
        message_rlv_view.setLayoutManager(new LinearLayoutManager(myActivity));
        message_rlv_view.setAdapter(messageAdapter);
        // The position indexes the adapter's current data, which each loadNotices replaces
        // wholesale.
        messageAdapter.setOnItemClickListener((adapter, view, position) -> openNotice((NoticeEntity) adapter.getData().get(position)));
        srl_refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadNotices();
            }
        });
    }

    /** Logs in to the chat service with the account and token the server hands out (as the 2.x page did). */
    private void loginNim() {
        // A session that is already logged in skips the token request entirely.
        if (NIMClient.getStatus() == StatusCode.LOGINED) return;
        GongXueYunApi.getInstance().getNimIMToken(new UIListener<String>() {
            @Override
            public void callBack(String s, boolean ok) {
                // A failed call, null body or missing data object ends the login silently. The
                // login callbacks below are also empty, so no error ever reaches the user.
                if (!ok || s == null) return;
                JSONObject data = JSON.parseObject(s).getJSONObject("data");
                if (data == null) return;
                // The account id is cached before the login call, so it stays stored even if the
                // login itself fails.
                SPUtils.getInstance().put("neteaseImId", data.getString("neteaseImId"));
                GongXueYunApi.getInstance().loginToNim(data.getString("neteaseImId"), data.getString("token"), new UIListener<String>() {
                    @Override
                    public void callBack(String r, boolean done) {
                    }

                    @Override
                    public void callFailBack(int code, String msg, Throwable tr) {
                    }
                });
            }

            @Override
            public void callFailBack(int code, String msg, Throwable tr) {
            }
        });
    }

    private void addType(String name, int icon, String type) {
        MessageTypeObj obj = new MessageTypeObj();
        obj.setMessageTypeName(name);
        obj.setMessageTypeImg(icon);
        obj.setType(type);
        types.add(obj);
    }

    private void initTypes() {
        addType("待办", R.drawable.icon_message_wait, "todo");
        addType("通知", R.drawable.icon_message_notice, "notice");
        addType("公告", R.drawable.notice_icon_school, "affiche");
        addType("群聊", R.drawable.me_group_icon, "group");
        // Ceiling division gives the page count. The four types here give (4 + 7) / 8 = 1 page;
        // nine types would give (9 + 7) / 8 = 2.
        int pages = (types.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        List<View> views = new ArrayList<>();
        for (int i = 0; i < pages; i++) {
            GridView grid = new GridView(myActivity);
            grid.setNumColumns(4);
            // Each grid receives the full list plus its page index and size, so it can show only
            // its own slice.
            grid.setAdapter(new MessageTypeAdapter(myActivity, types, i, PAGE_SIZE));
            final int page = i;
            // pos is local to this page's grid, so the list index adds the page offset: pos 2 on
            // page 1 gives 2 + 1 * 8 = 10.
            grid.setOnItemClickListener((parent, v, pos, id) -> openType(types.get(pos + page * PAGE_SIZE).getType()));
            views.add(grid);
        }
        mPager.setAdapter(new MessageTypeViewPagerAdapter(views));
        mLlDot.removeAllViews();
        // The indicator row is shown only when there is more than one page; one dot is built per
        // page.
        mLlDot.setVisibility(pages > 1 ? View.VISIBLE : View.GONE);
        for (int i = 0; i < pages; i++) {
            ImageView dot = new ImageView(myActivity);
            dot.setImageResource(i == 0 ? R.drawable.dot_selected : R.drawable.dot_normal);
            dot.setPadding(6, 0, 6, 0);
            mLlDot.addView(dot);
        }
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Every dot is repainted, so exactly the dot at the selected position shows as
                // selected.
                for (int i = 0; i < mLlDot.getChildCount(); i++) {
                    ((ImageView) mLlDot.getChildAt(i)).setImageResource(i == position ? R.drawable.dot_selected : R.drawable.dot_normal);
                }
            }
        });
    }

    /**
     * An unrecognised type string opens nothing.
     */
    private void openType(String type) {
        if ("todo".equals(type)) {
            startActivity(new Intent(myActivity, NoticeGroupTabActivity.class));
        } else if ("notice".equals(type)) {
            NoticeTabActivity.start(myActivity, "");
        } else if ("affiche".equals(type)) {
            startActivity(new Intent(myActivity, AfficheListActivity.class));
        } else if ("group".equals(type)) {
            startActivity(new Intent(myActivity, MyGroupActivity.class));
        }
    }

    private void loadNotices() {
        if (!alive()) return;
        // Always page 1 with 20 items, so each load or refresh replaces the list rather than
        // appending to it.
        GongXueYunApi.getInstance().msgNoticeList(1, 20, null, null, "1", new UIListener<String>() {
            @Override
            public void callBack(String s, boolean ok) {
                if (!alive()) return;
                // The refresh spinner stops before the success check, so a failed answer also ends
                // the refresh.
                srl_refreshLayout.finishRefresh();
                if (!ok || s == null) return;
                // The data field is re-serialised to a string by fastjson, then parsed by Gson
                // into notice entities.
                List<NoticeEntity> list = new Gson().fromJson(JSON.parseObject(s).getString("data"),
                        new TypeToken<List<NoticeEntity>>() {
                        }.getType());
                // A null parse result becomes an empty list, which clears the shown notices
                // instead of leaving stale ones.
                messageAdapter.setNewData(list == null ? new ArrayList<>() : list);
            }

            @Override
            public void callFailBack(int code, String msg, Throwable tr) {
                if (alive()) srl_refreshLayout.finishRefresh();
            }
        });
    }

    private void openNotice(NoticeEntity notice) {
        // The read flag flips and the list redraws at once. The server callbacks do nothing, so
        // the local read state stays set whatever the server answers.
        if (!notice.isRead()) {
            notice.setRead(true);
            messageAdapter.notifyDataSetChanged();
            GongXueYunApi.getInstance().msgNoticeSetAllRead(notice.getId(), new UIListener<String>() {
                @Override
                public void callBack(String s, boolean ok) {
                }

                @Override
                public void callFailBack(int code, String msg, Throwable tr) {
                }
            });
        }
        // Navigation happens for every tap, whether or not the notice was already read.
        NoticeGroupUtils.toDoAudit(myActivity, notice.getType(), notice.getObjectId(), notice.getContent());
    }
}
