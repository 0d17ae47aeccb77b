/*
 * Shows a team's member list and lets a leader or admin remove members from it. onCreate builds
 * the title bar and loading wrapper first, then reads the team ID and role flags from the
 * launching intent. It then fetches the members, wires the pinned-header list and builds the
 * title-bar menu. The menu either opens TeamFriendActivity or switches member rows into delete
 * mode. A confirmed delete sends an update request and drops the row. isChange records a
 * successful delete, so leaving through the back arrow or back key returns result code 1002.
 */
package com.garvolix.seekliving.ui.main.me.team.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.TeamMembers;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.master.FindMasterDetailActivity;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamMemberAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.model.GetTeamMemberListModel;
import com.garvolix.seekliving.ui.main.me.team.create.model.TeamMemberModel;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.views.pinnedheaderview.PinnedHeaderListView;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.RightListPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberActivity extends BaseActivity {

    private DefaultTitleBarFragment defaultTitleBarFragment;
    private LoadingLayout loadingLayout;
    private RightListPopupWindow popupWindow;
    private ArrayList<RightListPopupWindow.RightListModel> models;
    private TeamMemberAdapter teamMemberAdapter;
    private ProgressDialogFragment dialogFragment;
    /**
     * Set to true only after a successful delete. Both back paths read it to decide whether to
     * report result 1002.
     */
    private boolean isChange;

    private String teamID;
    /**
     * Role flags come from the intent and default to false when absent. isMember gates the whole
     * menu, while isLeader and isAdmin decide which rows can show a delete control.
     */
    private Boolean isLeader;
    private Boolean isAdmin;
    private Boolean isMember;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(onCreateLayout());

        onInitView();

        // Must follow onInitView, because onLoadData touches defaultTitleBarFragment and the fetch
        // callback uses loadingLayout.
        onLoadData();
    }

    private void onLoadData() {
        Intent intent = getIntent();
        teamID = intent.getStringExtra("teamID");
        isLeader = intent.getBooleanExtra("isLeader", false);
        isAdmin = intent.getBooleanExtra("isAdmin", false);
        isMember = intent.getBooleanExtra("isMember", false);

        // The response handler fills teamMemberAdapter, which initContentView creates on the next
        // line.
        getMembers();
        initContentView();
        initPopWindow();
        // For non-members the right menu icon is swapped for a transparent drawable. Its click
        // handler also ignores taps for them, so the menu is both hidden and inert.
        if (!isMember) {
            defaultTitleBarFragment.resetRightItemBgImage(R.drawable.photo_transparent);
        }
    }

    private int onCreateLayout() {
        return R.layout.activity_me_team_member_layout;
    }

    private void onInitView() {
        initTitleBar();
        initLoadingView();
    }

    private void initTitleBar() {
        DefaultTitleBarFragment.Builder builder = new DefaultTitleBarFragment.Builder();
        defaultTitleBarFragment = DefaultTitleBarFragment.newInstance(builder.setTitleRes(R.string.team_member_title_text).setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no successful delete, no result code is set before finishing.
                        if (isChange) {
                            setResult(1002);
                        }
                        finish();
                    }
                })
                .setRightItemLeftImageRes(R.drawable.icon_right_list)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isMember) {
                            showPopupWindow(v);
                        }
                    }
                }));

        replaceFragment(R.id.fl_me_team_member_title, defaultTitleBarFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isFlag = true;
        // The back key is handled here instead of by super: it finishes with the same result rule
        // as the title-bar arrow and returns false. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isChange) {
                setResult(1002);
            }
            finish();
            isFlag = false;
        } else {
            isFlag = super.onKeyDown(keyCode, event);
        }
        return isFlag;
    }

    private void initLoadingView() {
        // The null check keeps the content view from being wrapped twice. The loading state stays
        // visible until the getMembers callback hides it or shows the empty or retry view.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_me_team_member));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Retry hides the retry view and repeats the same fetch; the existing adapter
                    // is kept.
                    loadingLayout.hideClickView();
                    getMembers();
                }
            });
            loadingLayout.showLoading();
        }
    }

    /**
     * 显示 团队成员列表
     */
    private void initContentView() {
        PinnedHeaderListView teamList = (PinnedHeaderListView) findViewById(R.id.lv_me_team_member);

        teamMemberAdapter = new TeamMemberAdapter(this);

        // Tapping a row's delete control only asks for confirmation; nothing is removed until the
        // dialog is confirmed.
        teamMemberAdapter.setOnDeleteTeamMemberItemListener(new TeamMemberAdapter.OnDeleteTeamMemberItemListener() {
            @Override
            public void onTeamMemberDelete(TeamMemberAdapter.MeTeamMemberModel teamMemberModel) {
                showHintDialog(teamMemberModel);
            }
        });

        teamList.setAdapter(teamMemberAdapter);

        teamList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                TeamMemberModel teamMemberModel = ((TeamMemberAdapter.MeTeamMemberModel) teamMemberAdapter.getItem(position)).getTeamMemberModel();

                // Rows without a member model are ignored. Any other row opens
                // FindMasterDetailActivity with that member's ID as userID.
                if (teamMemberModel != null) {
                    Intent intent = new Intent();
                    intent.setClass(TeamMemberActivity.this, FindMasterDetailActivity.class);
                    intent.putExtra("userID", teamMemberModel.getTeamMemberID());
                    startActivity(intent);
                }
            }
        });
    }

    private void initPopWindow() {
        // Non-members get an empty menu. Members get the Team_Apply_Friend entry, and leaders or
        // admins also get Team_Delete_Friend.
        models = new ArrayList<RightListPopupWindow.RightListModel>();
        if (isMember) {
            models.add(new RightListPopupWindow.RightListModel(RightListPopupWindow.RightListType.Team_Apply_Friend.getTitleRes(), RightListPopupWindow.RightListType.Team_Apply_Friend.getImageRes()));

            if (isLeader || isAdmin) {
                models.add(new RightListPopupWindow.RightListModel(RightListPopupWindow.RightListType.Team_Delete_Friend.getTitleRes(), RightListPopupWindow.RightListType.Team_Delete_Friend.getImageRes()));
            }
        }

        // The popup is built once and keeps a reference to models, so the entries chosen here are
        // fixed for its lifetime.
        if (popupWindow == null) {
            int popWidth = Tools.dip2px(this, 140);
            popupWindow = new RightListPopupWindow(this, popWidth, models, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popupWindow.dismiss();
                    RightListPopupWindow.RightListModel rightListModel = models.get(position);

                    // Entries are told apart by their title resource, because RightListModel holds
                    // only a title and an image.
                    if (rightListModel.getTitleRes() == RightListPopupWindow.RightListType.Team_Apply_Friend.getTitleRes()) {
                        Intent intent = new Intent();
                        intent.putExtra("teamID", teamID);
                        intent.setClass(TeamMemberActivity.this, TeamFriendActivity.class);
                        startActivity(intent);

                    } else if (rightListModel.getTitleRes() == RightListPopupWindow.RightListType.Team_Delete_Friend.getTitleRes()) {
                        List<TeamMemberAdapter.MeTeamMemberModel> teamMemberModelList = teamMemberAdapter.getModels();
                        // Delete mode is turned on per row. A leader may delete every member row
                        // except leader rows. An admin may delete only rows that are neither admin
                        // nor leader. For example, an admin viewing a leader, two admins and three
                        // normal members gets delete controls on just the three normal rows. If
                        // both flags are set, the leader rule already covers the admin rows.
                        for(TeamMemberAdapter.MeTeamMemberModel memberModel : teamMemberModelList){
                            TeamMemberModel teamModel = memberModel.getTeamMemberModel();
                            if(null != teamModel){
                                TeamMembers.PositionType memberType = teamModel.getTeamMemberType();
                                if(isLeader && memberType != TeamMembers.PositionType.Leader){
                                    memberModel.setShowDelete(true);
                                }
                                if(isAdmin && memberType != TeamMembers.PositionType.Admin && memberType != TeamMembers.PositionType.Leader){
                                    memberModel.setShowDelete(true);
                                }
                            }
                        }
                        teamMemberAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    private void showPopupWindow(View v) {
        if (popupWindow != null) {
            // Passes -1 as the height, the full screen width in pixels as the width, and half the
            // tapped view's measured height as the vertical offset.
            int popHeight = -1;
            int popWidth = Tools.getWindowSize(this).widthPixels;
            int popYoff = v.getMeasuredHeight() / 2;

            popupWindow.show(v, popHeight, popWidth, popYoff);
        }
    }

    /**
     * 得到 团队成员的信息
     */
    private void getMembers() {

        TeamApiClient.getInstance().getMembers(this, teamID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    // Builds the rows in display order: a heading row and the leader row, then
                    // each admin under the same heading text. If there are normal members, a
                    // second heading follows with their rows. For example, a leader, one admin and
                    // two normal members give six rows: heading, leader, admin, heading, member,
                    // member.
                    GetTeamMemberListModel memberListModel = (GetTeamMemberListModel) modelBinding.getDisplayData();

                    TeamMemberModel leader = memberListModel.getTeamLeader();
                    teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(TeamMemberAdapter.ViewType.Text
                            , R.string.team_position_member_text, getResources().getString(R.string.team_position_member_text)));
                    teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(TeamMemberAdapter.ViewType.Item
                            , getResources().getString(R.string.team_position_member_text), leader));

                    List<TeamMemberModel> teamAdmins = memberListModel.getTeamAdmins();
                    if (teamAdmins != null && teamAdmins.size() != 0) {
                        for (int i = 0; i < teamAdmins.size(); i++) {
                            TeamMemberModel memberModel = teamAdmins.get(i);
                            teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(TeamMemberAdapter.ViewType.Item
                                    , getResources().getString(R.string.team_position_member_text), memberModel));
                        }
                    }

                    List<TeamMemberModel> teamNormals = memberListModel.getTeamMembers();
                    if (teamNormals != null && teamNormals.size() != 0) {
                        teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(TeamMemberAdapter.ViewType.Text
                                , R.string.team_position_normal_text, getResources().getString(R.string.team_position_normal_text)));
                        for (int i = 0; i < teamNormals.size(); i++) {
                            TeamMemberModel memberModel = teamNormals.get(i);
                            teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(TeamMemberAdapter.ViewType.Item
                                    , getResources().getString(R.string.team_position_normal_text), memberModel));
                        }
                    }

                    teamMemberAdapter.notifyDataSetChanged();

                    // The empty view is used only when the adapter reports no rows at all after
                    // the additions.
                    if (teamMemberAdapter.getCount() == 0) {
                        loadingLayout.showEmptyView();
                    } else {
                        loadingLayout.hideLoading();
                    }
                } else {
                    // On failure the display data's text is shown as a toast and the retry view
                    // replaces the loading state.
                    ToastUtil.show(TeamMemberActivity.this, modelBinding.getDisplayData().toString());
                    loadingLayout.showClickView();
                }
            }
        });
    }

    private void showHintDialog(final TeamMemberAdapter.MeTeamMemberModel teamMemberModel) {
        HintDialog hintDialog = new HintDialog(this);
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                deleteTeamFriend(teamMemberModel);
            }

            @Override
            public void onCancel() {
                // Cancelling deletes nothing but still leaves delete mode for every row.
                refreshTeamDeleteState(teamMemberModel, false);
            }
        });

        hintDialog.show(R.string.team_delete_team_friend_hint_text, 0, false);
    }

    private void deleteTeamFriend(final TeamMemberAdapter.MeTeamMemberModel teamMemberModel) {
        // A single progress dialog is created lazily and reused for later deletes.
        if (dialogFragment == null) {
            dialogFragment = new ProgressDialogFragment();
        }
        dialogFragment.show(getSupportFragmentManager(), R.string.team_delete_friend);

        // Removal is sent as a member update: a one-entry list whose position type is the Delete
        // value written as a string.
        List<TeamMembers> teamMembers = new ArrayList<TeamMembers>();
        TeamMembers members = new TeamMembers();
        members.setUserID(teamMemberModel.getTeamMemberModel().getTeamMemberID());
        members.setPostionType(String.valueOf(TeamMembers.PositionType.Delete.getValue()));
        teamMembers.add(members);

        TeamApiClient.getInstance().updateMembers(this, teamID, teamMembers, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                // Dismissed before branching, so the progress dialog closes on both success and
                // failure.
                dialogFragment.dismiss();

                if (isSuccess) {
                    isChange = true;
                    refreshTeamDeleteState(teamMemberModel, true);
                } else {
                    ToastUtil.show(TeamMemberActivity.this, modelBinding.getDisplayData().toString());
                    refreshTeamDeleteState(teamMemberModel, false);
                }
            }
        });
    }

    /**
     * Shared by success, failure and cancel. Only a successful delete removes the row; every path
     * clears the delete controls and refreshes the list.
     */
    private void refreshTeamDeleteState(final TeamMemberAdapter.MeTeamMemberModel teamMemberModel, Boolean delteFlag) {
        if (delteFlag) {
            teamMemberAdapter.removeModel(teamMemberModel);
        }

        List<TeamMemberAdapter.MeTeamMemberModel> teamMemberModelList = teamMemberAdapter.getModels();
        for (int i = 0; i < teamMemberModelList.size(); i++) {
            TeamMemberAdapter.MeTeamMemberModel model = teamMemberModelList.get(i);
            // After a removal, a heading left as the final row has no members under it, so it is
            // dropped too. For example, deleting the only normal member leaves that section's
            // heading last, and it is removed here.
            if (delteFlag && i == teamMemberModelList.size() - 1 && model.getViewType() == TeamMemberAdapter.ViewType.Text) {
                teamMemberAdapter.removeModel(model);
            }

            // Runs for every row, so delete mode ends for the whole list, not just the affected
            // row.
            model.setShowDelete(false);
        }
        teamMemberAdapter.notifyDataSetChanged();
    }

}
