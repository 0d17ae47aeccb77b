package com.garvolix.seekliving.ui.group;

import android.content.Intent;
import com.garvolix.seekliving.moguding_3_0.ui.group.AddGroupMemberSearchActivity;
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
import com.garvolix.seekliving.ui.base.TitleBarActivity;
import com.garvolix.seekliving.ui.group.adapter.MyGroupAdapter;
import com.garvolix.seekliving.util.event.Event;
import com.garvolix.seekliving.util.widget.ActionItem;
import com.garvolix.seekliving.util.widget.ListPopupwindow;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyGroupActivity extends TitleBarActivity {
    private ListView lv_my_group;
    private MyGroupAdapter adapter;
    /**
     * Used as the request code, and onActivityResult also requires the result code to equal this
     * same value.
     */
    public static final int RESULT_CODE_GROUP_CREATE = 0X1110;
    private LoadingLayout loadingLayout;

    private ListPopupwindow listPopupwindow;
    /**
     * The same instance is given to MyGroupAdapter, so clearing and refilling it followed by
     * notifyDataSetChanged updates the list without a new adapter.
     */
    private List<Team> dlist = new ArrayList<Team>();
    private TextView group_count_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group_layout);
        EventBus.getDefault().register(this);
        // The loading layout must exist before initView, because initView calls getMyGroup and its
        // callbacks use loadingLayout. initListener comes after initView, which assigns
        // lv_my_group.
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
                finish();
            }
        });
        setTitleName(R.string.group_title);
        showOtherText(true);
        setOtherText(R.string.create_text);
        // Opening the search screen with the "createGroup" tag and this request code lets
        // onActivityResult refresh the list after a group is created.
        setOtherImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyGroupActivity.this, AddGroupMemberSearchActivity.class);
                intent.putExtra("tag", "createGroup");
                startActivityForResult(intent, RESULT_CODE_GROUP_CREATE);
            }
        });
    }

    private void initView() {
        group_count_tv = (TextView) findViewById(R.id.group_count_tv);
        group_count_tv.setText(getString(R.string.group_my_count, "0"));
        lv_my_group = (ListView) findViewById(R.id.lv_my_group);
        adapter = new MyGroupAdapter(dlist, this);
        lv_my_group.setAdapter(adapter);
        getMyGroup();
    }


    private void initLoadingLayout() {
        // The null check means the content view is wrapped only once. Loading is shown until
        // resetLoadingView runs.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.my_group_content_sv));
            loadingLayout.showLoading();
        }
    }

    private void initListener() {
        lv_my_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes dlist directly, which works because the adapter is backed
                // by that same list.
                String tid = dlist.get(position).getId();
                NimUIKit.startTeamSession(MyGroupActivity.this, tid);
            }
        });
    }

    private void showPopupWindow(View view) {
        // Only one action is added, so it sits at position 0 in the click switch below.
        listPopupwindow = new ListPopupwindow(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupwindow.addAction(new ActionItem(this, "创建群组"));
        listPopupwindow.setItemOnClickListener(new ListPopupwindow.OnItemOnClickListener() {
            @Override
            public void onItemClick(ActionItem item, int position) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent(MyGroupActivity.this, AddGroupMemberSearchActivity.class);
                        intent.putExtra("tag", "createGroup");
                        startActivityForResult(intent, RESULT_CODE_GROUP_CREATE);
                        listPopupwindow.dismiss();
                        break;
                    case 1:
                        ToastUtil.show(MyGroupActivity.this, "加入群组");
                        listPopupwindow.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });
        listPopupwindow.show(view);
    }

    private void getMyGroup() {
        try {
            TeamService teamService = NIMClient.getService(TeamService.class);
            // Only Advanced-type teams are requested. On success the callback replaces the whole
            // list rather than merging into it.
            teamService.queryTeamListByType(TeamTypeEnum.Advanced).setCallback(new RequestCallback<List<Team>>() {
                @Override
                public void onSuccess(List<Team> teams) {
                    dlist.clear();
                    dlist.addAll(teams);
                    adapter.notifyDataSetChanged();
                    // This runs after notifyDataSetChanged, so adapter.getCount() reflects the new
                    // list.
                    resetLoadingView();
                }

                @Override
                public void onFailed(int i) {
                    // On failure the previous list is kept, and resetLoadingView shows the count
                    // or the empty view based on what is already there.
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
        // For example, 3 teams format "3" into group_my_count and hide the loading view. With 0
        // teams the empty view is shown and the count text keeps its previous value.
        if (adapter.getCount() == 0) {
            loadingLayout.showEmptyView(R.drawable.empty_default_icon, R.string.group_empty_text);
        } else {
            group_count_tv.setText(getString(R.string.group_my_count, String.valueOf(adapter.getCount())));
            loadingLayout.hideLoading();
        }
    }

    // 群信息变更事件更新
    public void onEventMainThread(Event.GroupInfoEvent event) {
        try {
            String tag = event.getTag();
            // Each of the four recognised tags triggers the same full reload. Any other tag is
            // ignored, and a null tag throws and is only logged.
            if (tag.equals("groupNameEditSuccess")) {
                getMyGroup();
            } else if (tag.equals("updateGroupMember")) {
                getMyGroup();
            } else if (tag.equals("groupDel")) {
                getMyGroup();
            } else if (tag.equals("createGroup")) {
                getMyGroup();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_CODE_GROUP_CREATE:
                if (RESULT_CODE_GROUP_CREATE == resultCode) {
                    // The "success" extra defaults to false when it is absent, so the list reloads
                    // only when the creating screen sets it.
                    boolean isSuccess = data.getBooleanExtra("success", false);
                    if (isSuccess) {
                        getMyGroup();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This balances the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
