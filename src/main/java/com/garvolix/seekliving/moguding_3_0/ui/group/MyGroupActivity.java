/*
 * Lists the user's advanced teams from the NIM TeamService, with a member-count header and loading
 * and empty states. initData registers with EventBus first and then builds the loading wrapper,
 * the title bar, the list and the click handling. initView starts the first query. Each query
 * refills dlist in place, and the adapter reads that same list. resetLoadingView then picks the
 * empty view or the count. Group edit, member, delete and create events, and a successful create
 * result, re-run the query. onDestroy drops the EventBus registration.
 */
package com.garvolix.seekliving.moguding_3_0.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.moguding_3_0.base.TitleBarXActivity;
import com.garvolix.seekliving.moguding_3_0.ui.group.adapter.MyGroupAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.widget.ActionItem;
import com.garvolix.seekliving.util.widget.ListPopupwindow;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGroupActivity extends TitleBarXActivity {
    /**
     * Serves as the request code for the create screen, and onActivityResult also expects it as
     * the result code before it refreshes.
     */
    public static final int RESULT_CODE_GROUP_CREATE = 0x1110;

    private ListPopupwindow listPopupwindow;
    private LoadingLayout loadingLayout;
    private ListView lv_my_group;
    private TextView group_count_tv;
    private MyGroupAdapter adapter;
    /**
     * The adapter holds this exact list, so it must be changed in place (clear/addAll) and never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<Team> dlist = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_group_layout;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        EventBus.getDefault().register(this);
        // The loading wrapper must exist before initView starts the first query, because every
        // query callback ends in resetLoadingView, which uses loadingLayout.
        initLoadingLayout();
        initTitleView();
        initView();
        initListener();
    }

    private void initTitleView() {
        showBackImage(true);
        setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyGroupActivity.this.finish();
            }
        });
        setTitleName(R.string.group_title);
        showOtherText(true);
        setOtherText(R.string.create_text);
        // The create action opens the member search with tag "createGroup" and waits for a result
        // under RESULT_CODE_GROUP_CREATE.
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyGroupActivity.this, AddGroupMemberSearchActivity.class);
                intent.putExtra("tag", "createGroup");
                startActivityForResult(intent, RESULT_CODE_GROUP_CREATE);
            }
        });
        showTitleLine(true);
    }

    private void initView() {
        group_count_tv = (TextView) findViewById(R.id.group_count_tv);
        // The count reads 0 until a query returns at least one team.
        group_count_tv.setText(getString(R.string.group_my_count, "0"));
        lv_my_group = (ListView) findViewById(R.id.lv_my_group);
        adapter = new MyGroupAdapter(dlist, this);
        lv_my_group.setAdapter(adapter);

        getMyGroup();
    }

    private void initLoadingLayout() {
        if (loadingLayout == null) {
            // The wrapper keeps showing its spinner until resetLoadingView swaps it for the empty
            // view or hides it.
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.my_group_content_sv));
            loadingLayout.showLoading();
        }
    }

    private void initListener() {
        lv_my_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes dlist directly, which works because the adapter's rows map
                // one to one onto the same list.
                String teamId = dlist.get(position).getId();
                NimUIKit.startTeamSession(MyGroupActivity.this, teamId);
            }
        });
    }

    /**
     * Builds a fresh popup on each call. Position 0 starts the same create flow as the title bar,
     * position 1 only shows a toast, and either choice dismisses the popup.
     */
    private void showPopupWindow(View view) {//显示PopupWindow
        listPopupwindow = new ListPopupwindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupwindow.addAction(new ActionItem(this, "创建群组"));
        listPopupwindow.setItemOnClickListener(new ListPopupwindow.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                if (position == 0) {
                    Intent intent = new Intent(MyGroupActivity.this, AddGroupMemberSearchActivity.class);
                    intent.putExtra("tag", "createGroup");
                    startActivityForResult(intent, RESULT_CODE_GROUP_CREATE);
                    listPopupwindow.dismiss();
                } else if (position == 1) {
                    ToastUtil.show(MyGroupActivity.this, "加入群组");
                    listPopupwindow.dismiss();
                }
            }
        });
        listPopupwindow.show(view);
    }

    /**
     * 获取我的群组
     */
    private void getMyGroup() {
        try {
            // Queries only advanced-type teams. Both onSuccess and onFailed end in
            // resetLoadingView, so the spinner is cleared whether or not the query succeeds.
            NIMClient.getService(TeamService.class).queryTeamListByType(TeamTypeEnum.Advanced).
                    setCallback(new RequestCallback<List<Team>>() {
                        @Override
                        public void onSuccess(List<Team> teams) {
                            // Replacing the contents instead of appending keeps repeat refreshes
                            // from duplicating teams; notifyDataSetChanged must follow so the
                            // ListView rebinds.
                            dlist.clear();
                            dlist.addAll(teams);
                            adapter.notifyDataSetChanged();
                            resetLoadingView();
                        }

                        @Override
                        public void onFailed(int code) {
                            ToastUtil.show(MyGroupActivity.this, R.string.msg_no_network);
                            resetLoadingView();
                        }

                        @Override
                        public void onException(Throwable throwable) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetLoadingView() {
        // With no teams it shows the empty icon and text. Otherwise it fills the count, so 3 teams
        // format group_my_count with "3", and then removes the loading overlay.
        if (adapter.getCount() == 0) {
            loadingLayout.showEmptyView(R.drawable.empty_default_icon, R.string.group_empty_text);
        } else {
            group_count_tv.setText(getString(R.string.group_my_count, String.valueOf( adapter.getCount())));
            loadingLayout.hideLoading();
        }
    }

    /**
     * Runs on the main thread. Each of the four known tags re-queries the team list, and any other
     * tag is ignored; an exception from a null tag is caught and printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GroupInfoEvent event) {
        try {
            if (event.getTag().equals("groupNameEditSuccess")) {
                getMyGroup();
            } else if (event.getTag().equals("updateGroupMember")) {
                getMyGroup();
            } else if (event.getTag().equals("groupDel")) {
                getMyGroup();
            } else if (event.getTag().equals("createGroup")) {
                getMyGroup();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when both codes equal RESULT_CODE_GROUP_CREATE and the returned "success"
        // extra is true; a missing extra counts as false.
        if (RESULT_CODE_GROUP_CREATE == requestCode) {
            if (RESULT_CODE_GROUP_CREATE == resultCode) {
                if (data.getBooleanExtra("success", false)) {
                    getMyGroup();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData, so the destroyed activity stops receiving
        // group events.
        EventBus.getDefault().unregister(this);
    }
}
