/*
 * Shows which team members have and have not read a team message, split across two swipeable tabs.
 * The message arrives serialized in the launching Intent. onCreate reads it, wires the header tabs
 * and wraps the content in a loading view, then asks the team service for the receipt detail. On
 * success the counts go into the tab labels, and two fragments (unread first, read second) are
 * built from the account lists and given to the pager; failures replace the loading view with an
 * error text. Tab clicks and page swipes both keep the header selection and the pager position in
 * step.
 */
package com.garvolix.seekliving.nim.session.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.TeamMsgAckInfo;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.adapter.FragmentTabAdapter;
import com.garvolix.seekliving.nim.session.fragment.AckMsgFragment;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 群消息的已读未读查看
 */
public class AckMsgInfoActivity extends BaseActivity {
    private IMMessage message;
    private TextView unread_tab_tv, readed_tab_tv;
    private RelativeLayout unread_tab_rl, readed_tab_rl;
    private ViewPager ack_viewpager;
    private LoadingLayout loadingLayout;
    /**
     * Account lists and counts are filled only by the receipt callback, and getTitles reads the
     * counts back when labelling the pager.
     */
    private ArrayList<String> ackAccountList = new ArrayList<>();
    private ArrayList<String> unAckAccountList = new ArrayList<>();
    private int ackCount;
    private int unAckCount;

    /**
     * The message travels as a serializable extra under the key "message", which getBundleData
     * reads back under the same key.
     */
    public static void start(Context context, IMMessage message) {
        Intent intent = new Intent(context, AckMsgInfoActivity.class);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_ack_msg_tab_activity);
        // The order matters: the message must be loaded before initData fetches receipts for it,
        // and the tab views and loading layout must exist before the callback writes to them.
        getBundleData();
        initTitle();
        initLoadingLayout();
        initContentView();
        initData();
    }

    private void getBundleData() {
        message = (IMMessage) getIntent().getSerializableExtra("message");
    }

    private void initLoadingLayout() {
        // The null check means repeated calls wrap the content only once; the view stays in the
        // loading state until the fetch callback replaces it.
        if (loadingLayout == null) {
            View content_bg = findViewById(R.id.ack_content_ll);
            loadingLayout = LoadingLayout.wrap(content_bg);
            loadingLayout.showLoading();
        }
    }

    private void initTitle() {
        ((ImageView) findViewById(R.id.back_iv)).setOnClickListener(onClick());
        unread_tab_rl = (RelativeLayout) findViewById(R.id.unread_tab_rl);
        unread_tab_tv = (TextView) findViewById(R.id.unread_tab_tv);
        unread_tab_rl.setOnClickListener(onClick());
        // Starts with the unread tab selected, matching page 0 of the pager.
        unread_tab_rl.setSelected(true);
        readed_tab_rl = (RelativeLayout) findViewById(R.id.readed_tab_rl);
        readed_tab_tv = (TextView) findViewById(R.id.readed_tab_tv);
        readed_tab_rl.setOnClickListener(onClick());
    }

    /**
     * Each call builds a new listener that dispatches on the view id, so the back button and both
     * tabs share one handler.
     */
    private View.OnClickListener onClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.back_iv:
                        finish();
                        break;
                    case R.id.unread_tab_rl:
                        unread_tab_rl.setSelected(true);
                        readed_tab_rl.setSelected(false);
                        // ack_viewpager is assigned in initContentView, which runs in onCreate
                        // before any click can arrive.
                        ack_viewpager.setCurrentItem(0);
                        break;
                    case R.id.readed_tab_rl:
                        unread_tab_rl.setSelected(false);
                        readed_tab_rl.setSelected(true);
                        ack_viewpager.setCurrentItem(1);
                        break;
                }
            }
        };
    }

    private void initContentView() {
        ack_viewpager = (ViewPager) findViewById(R.id.ack_viewpager);

        // 翻页时同步顶部标签的选中状态
        ack_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the unread list and page 1 the read list, the same order in which
                // initData adds the fragments.
                if (position == 0) {
                    unread_tab_rl.setSelected(true);
                    readed_tab_rl.setSelected(false);
                    ack_viewpager.setCurrentItem(0);
                } else if (position == 1) {
                    unread_tab_rl.setSelected(false);
                    readed_tab_rl.setSelected(true);
                    ack_viewpager.setCurrentItem(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Labels use the current counts, so this is meaningful only after the callback has set them;
     * for example, an unAckCount of 3 gives the unread label followed by "(3)".
     */
    private String[] getTitles() {
        return new String[]{
                getResources().getString(R.string.text_ack_msg_unread) + "(" + unAckCount + ")",
                getResources().getString(R.string.text_ack_msg) + "(" + ackCount + ")",
        };
    }

    private void initData() {

        NIMSDK.getTeamService().fetchTeamMessageReceiptDetail(message)
                .setCallback(new RequestCallback<TeamMsgAckInfo>() {
                    @Override
                    public void onSuccess(TeamMsgAckInfo teamMsgAckInfo) {
                        // A null result leaves the pager without an adapter, but the loading view
                        // is still hidden below.
                        if (teamMsgAckInfo != null) {
                            // Clearing before addAll keeps the lists from growing if the callback
                            // is delivered more than once.
                            ackAccountList.clear();
                            ackAccountList.addAll(teamMsgAckInfo.getAckAccountList());
                            ackCount = teamMsgAckInfo.getAckCount();
                            unAckAccountList.clear();
                            unAckAccountList.addAll(teamMsgAckInfo.getUnAckAccountList());
                            unAckCount = teamMsgAckInfo.getUnAckCount();

                            unread_tab_tv.setText(getResources().getString(R.string.text_ack_msg_unread) + "(" + unAckCount + ")");
                            readed_tab_tv.setText(getResources().getString(R.string.text_ack_msg) + "(" + ackCount + ")");
                            List<BaseFragment> fragmentList = new ArrayList<>();
                            AckMsgFragment fragment1 = new AckMsgFragment();
                            Bundle bundle1 = new Bundle();
                            // Both fragments read the same key; the first receives the
                            // unacknowledged accounts, so page 0 lists the unread members.
                            bundle1.putStringArrayList("ackAccountList", unAckAccountList);
                            fragment1.setArguments(bundle1);
                            fragmentList.add(fragment1);

                            AckMsgFragment fragment2 = new AckMsgFragment();
                            Bundle bundle2 = new Bundle();
                            bundle2.putStringArrayList("ackAccountList", ackAccountList);
                            fragment2.setArguments(bundle2);
                            fragmentList.add(fragment2);


                            // The pager titles come from the same counts as the header texts set
                            // above, so both show identical numbers.
                            FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager(), getTitles(), fragmentList);
                            ack_viewpager.setAdapter(adapter);
                        }
                        loadingLayout.hideLoading();
                    }

                    @Override
                    public void onFailed(int code) {
                        // The error code is ignored; failures and exceptions both show the same
                        // empty-view message.
                        loadingLayout.showEmptyView(R.string.text_ack_data_faile);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        loadingLayout.showEmptyView(R.string.text_ack_data_faile);
                    }
                });
    }

}
