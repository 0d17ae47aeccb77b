/*
 * Shows a team's members as a sectioned list and lets a leader or admin remove members one at a
 * time. On load, the fragment reads the team ID and role flags from its arguments, requests the
 * member list, builds the list adapter and builds the right-hand menu. The fetch callback fills
 * the adapter with a section header, the leader, the admins, then an optional normal-member
 * section. A menu choice marks removable rows, a row's delete action opens a confirm dialog, and
 * the server update then either drops the row or clears the marks. The role flags decide both
 * which menu entries exist and which rows get marked.
 */
package com.garvolix.seekliving.ui.main.me.team.create;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.TeamMembers;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.find.people.detail.FindPeopleDetailFragment;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamMemberAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.model.GetTeamMemberListModel;
import com.garvolix.seekliving.ui.main.me.team.create.model.TeamMemberModel;
import com.garvolix.seekliving.utils.CommonUtil;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.views.pinnedheaderview.PinnedHeaderListView;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.RightListPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class TeamMemberFragment extends AnimationFragment {

    private LoadingLayout loadingLayout;
    private TeamMemberAdapter teamMemberAdapter;
    private RightListPopupWindow popupWindow;
    private ArrayList<RightListPopupWindow.RightListModel> models;
    private ProgressDialogFragment dialogFragment;
    /**
     * Role flags filled from the arguments with a false default, so they are never null once
     * onLoadData has run.
     */
    private Boolean isLeader;
    private Boolean isAdmin;
    private String teamID;
    /**
     * Set to true after any successful removal, so code holding this fragment can tell that the
     * team changed while it was open.
     */
    protected boolean isChange;

    @Override
    protected void onLoadData() {
        // The arguments bundle must be set before this fragment loads, and it should carry
        // "teamID", because every request below sends that ID.
        Bundle bundle = getArguments();
        teamID = bundle.getString("teamID");
        isLeader = bundle.getBoolean("isLeader", false);
        isAdmin = bundle.getBoolean("isAdmin", false);
        getMembers();
        initContentView();
        // Runs after the role flags are read, because the menu entries depend on them.
        initPopWindow();
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_me_team_member_layout;
    }

    @Override
    public void onInitView(View view) {
        initTitleBar();
        initLoadingView();
    }

    private void initTitleBar() {
        DefaultTitleBarFragment.Builder titleBarBuilder = new DefaultTitleBarFragment.Builder()
                .setTitleRes(R.string.team_member_title_text)
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Returns a null result with code 1002 to the create screen before
                        // closing.
                        setResult(MeTeamCreateFragment.class.getSimpleName(), null, 1002);
                        finishFragment();
                    }
                })
                .setRightItemLeftImageRes(R.drawable.icon_right_list)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPopupWindow(v);
                    }
                });
        replaceFragment(R.id.fl_me_team_member_title, new DefaultTitleBarFragment(titleBarBuilder));
    }

    /**
     * The null check means the wrapper and its retry listener are set up only once, even if the
     * view is initialised again.
     */
    private void initLoadingView() {
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(getView().findViewById(R.id.ll_me_team_member));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrying hides the retry view and starts a fresh fetch. The fetch callback
                    // then either fills the list or shows the retry view again.
                    loadingLayout.hideClickView();
                    getMembers();
                }
            });
            loadingLayout.showLoading();
        }
    }

    private void initContentView() {
        PinnedHeaderListView lvTeamMember = (PinnedHeaderListView) getView().findViewById(R.id.lv_me_team_member);
        teamMemberAdapter = new TeamMemberAdapter(getActivity());
        teamMemberAdapter.setOnDeleteTeamMemberItemListener(new TeamMemberAdapter.OnDeleteTeamMemberItemListener() {
            @Override
            public void onTeamMemberDelete(TeamMemberAdapter.MeTeamMemberModel model) {
                showHintDialog(model);
            }
        });
        lvTeamMember.setAdapter(teamMemberAdapter);
        // Opens the profile screen of the tapped person, passing their member ID as "userID".
        lvTeamMember.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TeamMemberModel model = ((TeamMemberAdapter.MeTeamMemberModel) teamMemberAdapter.getItem(position))
                        .getTeamMemberModel();
                // Rows whose member model is null do not open a profile.
                if (model == null) {
                    return;
                }
                FindPeopleDetailFragment detailFragment = new FindPeopleDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("userID", model.getTeamMemberID());
                detailFragment.setArguments(bundle);
                startFragment(detailFragment);
            }
        });
    }

    private void initPopWindow() {
        // The list is built again on each call, while the popup below is created only once and
        // keeps the list it was given first.
        models = new ArrayList<>();
        models.add(new RightListPopupWindow.RightListModel(
                RightListPopupWindow.RightListType.Team_Apply_Friend.getTitleRes(),
                RightListPopupWindow.RightListType.Team_Apply_Friend.getImageRes()));
        // Only a leader or an admin gets the delete entry, so plain members see the invite entry
        // alone.
        if (isLeader || isAdmin) {
            models.add(new RightListPopupWindow.RightListModel(
                    RightListPopupWindow.RightListType.Team_Delete_Friend.getTitleRes(),
                    RightListPopupWindow.RightListType.Team_Delete_Friend.getImageRes()));
        }
        if (popupWindow == null) {
            int width = Tools.dip2px(getActivity(), 140f);
            popupWindow = new RightListPopupWindow(getActivity(), width, models, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popupWindow.dismiss();
                    RightListPopupWindow.RightListModel model = models.get(position);
                    // Entries are matched by title resource rather than by position, so a click
                    // resolves correctly whether the delete entry is present or not.
                    if (model.getTitleRes() == RightListPopupWindow.RightListType
                            .Team_Apply_Friend.getTitleRes()) {
                        TeamFriendFragment teamFriendFragment = new TeamFriendFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("teamID", teamID);
                        teamFriendFragment.setArguments(bundle);
                        // The ID returned for the invite screen is stored in a shared static field
                        // in CommonUtil.
                        CommonUtil.fragmentID = startFragment(teamFriendFragment);

                    } else if (model.getTitleRes() == RightListPopupWindow.RightListType
                            .Team_Delete_Friend.getTitleRes()) {
                        for (TeamMemberAdapter.MeTeamMemberModel meModel : teamMemberAdapter.getModels()) {
                            TeamMemberModel memberModel = meModel.getTeamMemberModel();
                            if (memberModel == null) {
                                continue;
                            }
                            TeamMembers.PositionType type = memberModel.getTeamMemberType();
                            // A leader may mark every row except the leader. An admin may mark
                            // only rows that are neither admin nor leader. For example, with one
                            // leader, two admins and three members, a leader sees five delete
                            // marks and an admin sees three.
                            if (isLeader && type != TeamMembers.PositionType.Leader) {
                                meModel.setShowDelete(true);
                            }
                            if (isAdmin && type != TeamMembers.PositionType.Admin && type != TeamMembers.PositionType.Leader) {
                                meModel.setShowDelete(true);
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
            // The popup gets a fixed horizontal offset, the full screen width, and a vertical
            // offset of half the anchor's height, so a 96 px title bar gives 48.
            int offsetWidth = -1;
            int screenWidth = Tools.getWindowSize(getActivity()).widthPixels;
            int yOffset = v.getMeasuredHeight() / 2;
            popupWindow.show(v, offsetWidth, screenWidth, yOffset);
        }

    }

    private void getMembers() {
        // The fetch is asynchronous, and both branches of the callback update the adapter or the
        // loading layout, so those must exist by the time it returns.
        TeamApiClient.getInstance().getMembers(getActivity(), teamID, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                if (isSuccess) {
                    GetTeamMemberListModel model = (GetTeamMemberListModel) modelBinding.getDisplayData();
                    TeamMemberModel leader = model.getTeamLeader();
                    // The first section header and the leader row are always added. The leader row
                    // is added even when the leader model is null, and it is filed under the same
                    // member section as the admins.
                    teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(
                            TeamMemberAdapter.ViewType.Text,
                            R.string.team_position_member_text,
                            getResources().getString(R.string.team_position_member_text)));
                    teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(
                            TeamMemberAdapter.ViewType.Item,
                            getResources().getString(R.string.team_position_member_text),
                            leader));

                    List<TeamMemberModel> admins = model.getTeamAdmins(), members = model.getTeamMembers();
                    // A null or empty admin list adds nothing. Admin rows follow the leader in
                    // server order.
                    if (admins != null && admins.size() != 0) {
                        for (int i = 0; i < admins.size(); i++) {
                            TeamMemberModel admin = admins.get(i);
                            teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(
                                    TeamMemberAdapter.ViewType.Item,
                                    getResources().getString(R.string.team_position_member_text),
                                    admin));
                        }
                    }

                    // The normal-member header is added only when at least one normal member
                    // exists, so the list never ends with an empty section.
                    if (members != null && members.size() != 0) {
                        teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(
                                TeamMemberAdapter.ViewType.Text,
                                R.string.team_position_normal_text,
                                getResources().getString(R.string.team_position_normal_text)));
                        for (int i = 0; i < members.size(); i++) {
                            TeamMemberModel member = members.get(i);
                            teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(
                                    TeamMemberAdapter.ViewType.Item,
                                    getResources().getString(R.string.team_position_normal_text),
                                    member));
                        }
                    }
                    teamMemberAdapter.notifyDataSetChanged();
                    // An empty adapter shows the empty view. Otherwise the loading overlay is
                    // removed to reveal the list.
                    if (teamMemberAdapter.getCount() == 0) {
                        loadingLayout.showEmptyView();
                    } else {
                        loadingLayout.hideLoading();
                    }
                } else {
                    // On failure, the display data is shown as toast text and the retry view
                    // appears. The retry view's listener calls this method again.
                    ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                    loadingLayout.showClickView();
                }
            }
        });
    }

    /**
     * Confirming sends the removal. Cancelling keeps the row and clears every delete mark.
     */
    private void showHintDialog(final TeamMemberAdapter.MeTeamMemberModel model) {
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                deleteTeamFriend(model);
            }

            @Override
            public void onCancel() {
                refreshTeamDeleteState(model, false);
            }
        });
        hintDialog.show(R.string.team_delete_team_friend_hint_text, 0, false);
    }

    private void deleteTeamFriend(final TeamMemberAdapter.MeTeamMemberModel model) {
        // One progress dialog is created lazily and reused for later removals.
        if (dialogFragment == null) {
            dialogFragment = new ProgressDialogFragment();
        }
        dialogFragment.show(getFragmentManager(), R.string.team_delete_friend);
        // The update call takes a list, but here it carries exactly one entry: the chosen member's
        // ID, with the Delete position type's value sent as a string.
        List<TeamMembers> teamMembers = new ArrayList<>();
        TeamMembers members = new TeamMembers();
        members.setUserID(model.getTeamMemberModel().getTeamMemberID());
        members.setPostionType(String.valueOf(TeamMembers.PositionType.Delete.getValue()));
        teamMembers.add(members);
        TeamApiClient.getInstance().updateMembers(getActivity(), teamID, teamMembers, new UIListener() {
            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                // The progress dialog is dismissed before either outcome is handled, so it never
                // stays on screen after the reply.
                dialogFragment.dismiss();
                if (isSuccess) {
                    // Success flags the team as changed and removes the row. Failure shows the
                    // server's message and leaves the row in place. Both paths clear the delete
                    // marks.
                    isChange = true;
                    refreshTeamDeleteState(model, true);
                } else {
                    ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                    refreshTeamDeleteState(model, false);
                }
            }
        });
    }

    /**
     * With isDelete set, the given row is removed first, then every remaining row loses its delete
     * mark, so the whole list leaves delete mode in one pass.
     */
    private void refreshTeamDeleteState(TeamMemberAdapter.MeTeamMemberModel model, Boolean isDelete) {
        if (isDelete) {
            teamMemberAdapter.removeModel(model);
        }
        List<TeamMemberAdapter.MeTeamMemberModel> models = teamMemberAdapter.getModels();
        // A removal happens only at the final index, so the loop ends right after it and no row is
        // skipped. For example, if the last normal member is deleted, the normal header becomes
        // the last row and is dropped.
        for (int i = 0; i < models.size(); i++) {
            TeamMemberAdapter.MeTeamMemberModel memberModel = models.get(i);
            // a section header left at the end has no members below it
            if (isDelete && i == models.size() - 1 && memberModel.getViewType() == TeamMemberAdapter.ViewType.Text) {
                teamMemberAdapter.removeModel(memberModel);
            }
            memberModel.setShowDelete(false);
        }
        // One notify after all the changes redraws the list a single time.
        teamMemberAdapter.notifyDataSetChanged();
    }
}
