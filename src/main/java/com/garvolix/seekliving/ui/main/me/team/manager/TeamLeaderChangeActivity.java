/*
 * Lets the user choose a new leader for a team from that team's member list. onCreate sets up the
 * title bar and a loading overlay, reads the team id from the intent, starts the member request
 * and then builds the list adapter. The request's callback fills that adapter with a header row
 * plus one row per person for the admin group and for the ordinary member group, then settles the
 * overlay state. Tapping a person row sends a one-entry update that marks that person as leader;
 * on success the screen returns result code 100 and closes.
 */
package com.garvolix.seekliving.ui.main.me.team.manager;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.TeamMembers;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamMemberAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.model.GetTeamMemberListModel;
import com.garvolix.seekliving.ui.main.me.team.create.model.TeamMemberModel;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.views.pinnedheaderview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于切换团队的负责人
 */

public class TeamLeaderChangeActivity extends BaseActivity {

    /**
     * Created only once in initLoadingView because of its null check; it covers the view ll_who
     * and switches between the loading, empty, reload and content states.
     */
    private LoadingLayout loadingLayout;
    /**
     * Filled by the getMembers callback with Text header rows and Item person rows; only Item rows
     * react to taps.
     */
    private TeamMemberAdapter teamMemberAdapter;

    /**
     * Holds the request body for updateMembers; each tap clears it first, so it carries exactly
     * one member.
     */
    private List<TeamMembers> teamMemberList;
    /**
     * Taken from the intent extra "teamID" and sent with both the fetch and the update requests.
     */
    private String teamID;

    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(onCreateLayout());
        onInitView();
        onLoadData();

    }

    private void onLoadData() {
        // Must be set before getMembers runs, because the request reads this field.
        teamID = getIntent().getStringExtra("teamID");
        teamMemberList = new ArrayList<TeamMembers>();
        // The request starts before initContentView assigns teamMemberAdapter, and its callback
        // writes into that field.
        getMembers();

        initContentView();

    }

    private int onCreateLayout() {
        return R.layout.activity_me_who_layout;
    }

    private void onInitView() {
        initTitleBar();
        initLoadingView();
    }


    /**
     * 初始化标题
     */
    private void initTitleBar() {
        replaceFragment(R.id.fl_me_who_title,
                DefaultTitleBarFragment.newInstance(new DefaultTitleBarFragment.Builder()
                        .setTitleRes(R.string.team_leader_text)
                        .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                        .setLeftOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The back button simply closes the screen without setting a
                                // result.
                                finish();
                            }
                        })));
    }

    /**
     * 初始化显示控件
     */
    private void initLoadingView() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_who));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry hides the reload view and asks for the member list again.
                    loadingLayout.hideClickView();
                    getMembers();
                }
            });
            // Stays visible until the fetch callback calls hideLoading, showEmptyView or
            // showClickView.
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        PinnedHeaderListView headerListView = (PinnedHeaderListView) findViewById(R.id.lv_who);
        teamMemberAdapter = new TeamMemberAdapter(this);
        headerListView.setAdapter(teamMemberAdapter);
        headerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every adapter entry is a MeTeamMemberModel, for header rows and person rows
                // alike.
                TeamMemberAdapter.MeTeamMemberModel meTeamMemberModel = (TeamMemberAdapter.MeTeamMemberModel) teamMemberAdapter.getItem(position);
                // Taps on Text header rows are ignored.
                if (meTeamMemberModel.getViewType().equals(TeamMemberAdapter.ViewType.Item)) {
                    TeamMembers tm = new TeamMembers();
                    tm.setUserID(meTeamMemberModel.getTeamMemberModel().getTeamMemberID());
                    // The position type is sent as the text form of the Leader enum's numeric
                    // value.
                    tm.setPostionType(String.valueOf(TeamMembers.PositionType.Leader.getValue()));
                    teamMemberList.clear();
                    teamMemberList.add(tm);
                    // The server change and the return to the caller are handled by the callback
                    // in updateMember.
                    updateMember();
                }
            }
        });
    }

    private void getMembers() {

        TeamApiClient.getInstance().getMembers(this, teamID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modle, boolean success) {
                if (success) {
                    // On success the display data is the parsed member list, which holds separate
                    // admin and member lists.
                    GetTeamMemberListModel teamMemberModel = (GetTeamMemberListModel) modle.getDisplayData();
                    List<TeamMemberModel> teamAdmin = teamMemberModel.getTeamAdmins();

                    // The admin section is added only when the list is neither null nor empty. It
                    // gets one header row, then one Item row per admin.
                    if (teamAdmin != null
                            && teamAdmin.size() != 0) {
                        //班委设置
                        teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(TeamMemberAdapter.ViewType.Text, R.string.team_position_normal_text
                                , getResources().getString(R.string.team_position_admin_text)));
                        //班委人员列表
                        for (int i = 0; i < teamAdmin.size(); i++) {
                            TeamMemberModel tmm = teamAdmin.get(i);
                            teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(TeamMemberAdapter.ViewType.Item,
                                    getResources().getString(R.string.team_position_member_text), tmm));
                        }
                    }

                    // Ordinary members form a second section, built the same way as the admin one.
                    List<TeamMemberModel> teamMember = teamMemberModel.getTeamMembers();

                    if (teamMember != null
                            && teamMember.size() != 0) {
                        //所有成员
                        teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(TeamMemberAdapter.ViewType.Text, R.string.team_position_normal_text
                                , getResources().getString(R.string.team_position_normal_text)));
                        for (int i = 0; i < teamMember.size(); i++) {
                            TeamMemberModel tmm = teamMember.get(i);
                            teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(TeamMemberAdapter.ViewType.Item,
                                    getResources().getString(R.string.team_position_normal_text), tmm));
                        }
                    }
                    // The adapter is refreshed once, after both sections are appended.
                    teamMemberAdapter.notifyDataSetChanged();

                    // A count of zero means neither section was added. For example, 0 admins and 3
                    // members give 1 header plus 3 rows, so the count is 4 and the overlay is
                    // hidden.
                    if (teamMemberAdapter.getCount() == 0) {
                        loadingLayout.showEmptyView();
                    } else {
                        loadingLayout.hideLoading();
                    }

                } else {
                    // On failure the display data's text is shown as the message, and the reload
                    // view lets the user retry.
                    ToastUtil.show(TeamLeaderChangeActivity.this, modle.getDisplayData().toString());
                    loadingLayout.showClickView();
                }
            }
        });

    }

    private void updateMember() {

        TeamApiClient.getInstance().updateMembers(this, teamID, teamMemberList, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> model, boolean success) {
                if (success) {
                    // Result code 100 tells the calling screen that the leader was changed. The
                    // toast still uses this activity as its context after finish is requested.
                    setResult(100);
                    finish();
                    ToastUtil.show(TeamLeaderChangeActivity.this, model.getDisplayData().toString());
                } else {
                    // On failure the screen stays open, so the user can pick again.
                    ToastUtil.show(TeamLeaderChangeActivity.this, model.getDisplayData().toString());
                }
            }
        });
    }
}
