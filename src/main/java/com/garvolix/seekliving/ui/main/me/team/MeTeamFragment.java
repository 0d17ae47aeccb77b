/*
 * Shows the signed-in user's teams in a sectioned list and keeps that list in step with team
 * changes. onInitView sets up the title bar, the loading wrapper and a broadcast listener.
 * onLoadData then loads teams from the server when a network is present, or from the local team
 * table otherwise, and builds the list adapter and the right-hand popup menu. The popup either
 * opens team creation or switches rows into exit mode. Confirming an exit sends a member update
 * and then prunes the list. A "dissolve" broadcast removes one team row. All of these paths share
 * teamAdapter, loadingLayout and creatCount.
 */
package com.garvolix.seekliving.ui.main.me.team;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garvolix.libs.db.ITable;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.config.UserConfig;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.base.TeamMembers;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.network.http.team.getByUser.TeamGetByUserBinding;
import com.garvolix.seekliving.ui.base.AnimationFragment;
import com.garvolix.seekliving.ui.base.BaseFragment;
import com.garvolix.seekliving.ui.base.ProgressDialogFragment;
import com.garvolix.seekliving.ui.base.UpdateBroadcastReceiver;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.team.create.MeTeamCreateActivity;
import com.garvolix.seekliving.ui.main.me.team.create.TeamCreateActivity;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.utils.Tools;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.HintDialog;
import com.garvolix.seekliving.widget.RightListPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MeTeamFragment extends AnimationFragment {

    /**
     * Value of the "refresh_type" broadcast extra that makes the listener call dissolveRefreshData
     * with the broadcast's "teamID".
     */
    public static String REFRESH_TYPE_DISSOLVE = "dissolve";

    /**
     * Back-stack id of the commit that opened this screen, so a later screen can close it.
     */
    public static int fragmentID;

    private LoadingLayout loadingLayout;
    private MeTeamAdapter teamAdapter;
    private RightListPopupWindow popupWindow;
    private ArrayList<RightListPopupWindow.RightListModel> models;
    private ProgressDialogFragment dialogFragment;
    /**
     * Count of teams the user created. It is set from each server response and lowered by one per
     * dissolved team; dissolveRefreshData uses it to decide when to drop the first header row.
     */
    private int creatCount = 0;

    public static BaseFragment getInstance() {
        return new MeTeamFragment();
    }

    @Override
    protected void onLoadData() {
        // Picks the data source once per load: the server when connected, otherwise the cached
        // team table, whose result is only grouped locally.
        boolean isNetwork = Tools.isNetworkConnected(getActivity());
        if (isNetwork) {
            getTeamList();
        } else {
            getTeamListData();
        }
        initContentView();
        initPopWindow();
    }

    @Override
    public int onCreateLayout() {
        return R.layout.fragment_me_team_layout;
    }

    @Override
    public void onInitView(View layoutView) {
        initTitleBar();
        initLoadingView();
        initUpdateBroadcastReceiver();
    }

    private void initTitleBar() {
        replaceFragment(R.id.fl_me_team_title, DefaultTitleBarFragment.newInstance(
            new DefaultTitleBarFragment.Builder()
                .setTitleRes(R.string.me_team_text)
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setRightItemLeftImageRes(R.drawable.icon_right_list)
                .setRightOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        showPopupWindow(v);
                    }
                })));
    }

    private void initLoadingView() {
        if (null == loadingLayout) {
            // Wraps the list container so loading, empty and retry states can replace it. The
            // retry click hides the retry view and asks the server again.
            loadingLayout = LoadingLayout.wrap(getLayoutView().findViewById(R.id.myteam_content_layout));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    loadingLayout.hideClickView();
                    getTeamList();
                }
            });
            // The loading state stays up until one of the load callbacks hides it or swaps it for
            // the empty or retry view.
            loadingLayout.showLoading();
        }
    }

    private void initUpdateBroadcastReceiver() {
        // Registration needs a live, attached activity, so a detached fragment skips it and never
        // gets refresh broadcasts.
        if (null == getActivity() || !isAdded()) return;
        UpdateBroadcastReceiver.getIntance().registerReceive(getActivity(),
            UpdateBroadcastReceiver.meTeamAction);
        UpdateBroadcastReceiver.getIntance().setOnRefreshTeamUpdateListener(
            new UpdateBroadcastReceiver.OnRefreshTeamUpdateListener() {

                @Override
                public void callBack(Intent data) {

                    // refresh_type is compared by calling equals on it, so each broadcast to this
                    // action is expected to carry that extra.
                    String refresh_type = data.getStringExtra("refresh_type");
                    String teamID = data.getStringExtra("teamID");
                    if (refresh_type.equals(REFRESH_TYPE_DISSOLVE)) {
                        dissolveRefreshData(teamID);
                    }
                }
            });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared receiver stays registered for the other pages; only this page's listener is
        // released, so a left screen gets no more broadcasts.
        UpdateBroadcastReceiver.getIntance().setOnRefreshTeamUpdateListener(null);
    }

    private void initContentView() {
        ListView teamLV = (ListView) getLayoutView().findViewById(R.id.lv_list);
        teamAdapter = new MeTeamAdapter(getActivity());
        teamAdapter.setOnExitTeamItemListener(new MeTeamAdapter.OnExitTeamItemListener() {

            @Override
            public void onTeamExit(final MeTeamAdapter.MeTeamModel teamModel) {

                showHintDialog(teamModel);
            }
        });
        teamLV.setAdapter(teamAdapter);
        teamLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                MeTeamAdapter.MeTeamModel teamModel = (MeTeamAdapter.MeTeamModel) teamAdapter.getItem(position);
                // Only rows whose model carries a target class open the team screen. Request code
                // 100 lets onActivityResult reload the list when that screen answers with result
                // 100.
                if (null != teamModel.getClazz()) {
                    Intent bundle = new Intent();
                    bundle.putExtra("teamID", teamModel.getTeamID());
                    bundle.putExtra("teamName", teamModel.getTeamName());
                    bundle.setClass(getActivity(), MeTeamCreateActivity.class);
                    startActivityForResult(bundle, 100);
                }
            }
        });
    }

    private void getTeamList() {
        // Asks the server for the user's teams. On success the grouped rows and the created-team
        // count come from the binding; on failure its display data is shown as a toast and the
        // retry view appears.
        TeamApiClient.getInstance().getByUser(getActivity(), "", new UIListener() {

            @Override
            public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {

                if (isSuccess) {
                    TeamGetByUserBinding mTeamGetByUserBinding = (TeamGetByUserBinding) modelBinding;
                    List<MeTeamAdapter.MeTeamModel> teamModels = mTeamGetByUserBinding.getDisplayData();
                    creatCount = mTeamGetByUserBinding.getCreateCount();
                    // Rows are added without clearing first. onActivityResult clears the adapter
                    // before it calls this again, so a reload does not duplicate rows.
                    teamAdapter.addModels(teamModels);
                    teamAdapter.notifyDataSetChanged();
                    if (teamAdapter.getCount() == 0) {
                        loadingLayout.showEmptyView();
                    } else {
                        loadingLayout.hideLoading();
                    }
                } else {
                    ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                    loadingLayout.showClickView();
                }
            }
        });
    }

    private void getTeamListData() {
        ITable<TeamModel> teamTable = TableFactory.getInstance().getTeamTable(getActivity());
        // Offline path: rebuilds the sectioned rows from cached TeamModel records, adding a header
        // before the first leader row, the first admin row and the first plain-member row.
        // Example: [leader A, leader B, member C] gives header-created, A, B, header-joined, C. B
        // adds no header because isCreate is already set and B is neither an admin nor a plain
        // member.
        teamTable.asyncQueryByAll(new com.garvolix.libs.db.UIListener<List<TeamModel>>() {

            @Override
            public void onSuccess(List<TeamModel> result) {

                ArrayList<MeTeamAdapter.MeTeamModel> meTeamModels = new ArrayList<MeTeamAdapter.MeTeamModel>();
                if (null != result && result.size() != 0) {
                    // The old rows are cleared only when the cache has data; an empty or null
                    // result leaves the current rows as they are.
                    teamAdapter.clearModel();
                    Boolean isCreate = false;
                    Boolean isAdmin = false;
                    Boolean isJoin = false;
                    for (TeamModel teamModel : result) {
                        if (teamModel.getLeader() && !isCreate) {
                            isCreate = true;
                            meTeamModels.add(new MeTeamAdapter.MeTeamModel(MeTeamAdapter.ViewType.Text,
                                R.string.team_create_text));
                        } else if (teamModel.getAdmin() && !isAdmin) {
                            isAdmin = true;
                            meTeamModels.add(new MeTeamAdapter.MeTeamModel(MeTeamAdapter.ViewType.Text,
                                R.string.team_manager_text));
                        } else if (!teamModel.getLeader() && !teamModel.getAdmin() && !isJoin) {
                            isJoin = true;
                            meTeamModels.add(new MeTeamAdapter.MeTeamModel(MeTeamAdapter.ViewType.Text,
                                R.string.team_join_text));
                        }
                        meTeamModels.add(new MeTeamAdapter.MeTeamModel(MeTeamAdapter.ViewType.Image,
                            teamModel.getTeamName(),
                            teamModel.getTeamLogoUrl(),
                            teamModel.getTeamType(),
                            MeTeamCreateActivity.class,
                            teamModel.getTeamID(),
                            teamModel.getIsCertified(),
                            teamModel.getLeader()));
                    }
                    teamAdapter.addModels(meTeamModels);
                    teamAdapter.notifyDataSetChanged();
                }
                // Runs for empty results too, so the offline path hides the loader but never shows
                // the empty view.
                loadingLayout.hideLoading();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the server only when a child screen reports back with a result code equal
        // to its request code: 1005 from team creation, 100 from a team row.
        if ((requestCode == 1005 && resultCode == 1005) || (requestCode == 100 && resultCode == 100)) {
            loadingLayout.showLoading();
            teamAdapter.clearModel();
            getTeamList();
        }
    }

    private void initPopWindow() {
        // Popup positions map one-to-one onto this list, so the click handler reads
        // models.get(position) and compares title resources to tell the two actions apart.
        models = new ArrayList<RightListPopupWindow.RightListModel>();
        models.add(new RightListPopupWindow.RightListModel(RightListPopupWindow.RightListType.Team_Create.getTitleRes(),
            RightListPopupWindow.RightListType.Team_Create.getImageRes()));
        models.add(new RightListPopupWindow.RightListModel(RightListPopupWindow.RightListType.Team_Exit.getTitleRes(),
            RightListPopupWindow.RightListType.Team_Exit.getImageRes()));
        // The popup window is built only once, so a repeated load does not create a second window.
        if (null == popupWindow) {
            // The popup is 140dp wide, converted to pixels for this device.
            int popWidth = Tools.dip2px(getActivity(), 140);
            popupWindow = new RightListPopupWindow(getActivity(),
                popWidth,
                models,
                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        popupWindow.dismiss();
                        RightListPopupWindow.RightListModel rightListModel = models.get(position);
                        if (rightListModel.getTitleRes() == RightListPopupWindow.RightListType.Team_Create.getTitleRes()) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), TeamCreateActivity.class);
                            startActivityForResult(intent, 1005);
                        } else if (rightListModel.getTitleRes() == RightListPopupWindow.RightListType.Team_Exit.getTitleRes()) {
                            // Leaders cannot leave their own team, so only other teams get the delete button
                            for (MeTeamAdapter.MeTeamModel model : teamAdapter.getModels()) {
                                if (model.isLeader()) {
                                    model.setShowDelete(false);
                                } else {
                                    model.setShowDelete(true);
                                }
                            }
                            teamAdapter.notifyDataSetChanged();
                        }
                    }
                });
        }
    }

    private void showPopupWindow(View v) {
        if (popupWindow != null) {
            // Anchors the popup to the title-bar button, passing the screen width in pixels and
            // half of the button's measured height.
            popupWindow.show(v, -1, Tools.getWindowSize(getActivity()).widthPixels, v.getMeasuredHeight() / 2);
        }
    }

    private void showHintDialog(final MeTeamAdapter.MeTeamModel teamModel) {
        HintDialog hintDialog = new HintDialog(getActivity());
        hintDialog.setOnConfirmListener(new HintDialog.OnConfirmListener() {

            @Override
            public void onConfirm() {

                exitTeam(teamModel);
            }

            @Override
            public void onCancel() {

                // Cancelling keeps the team and leaves exit mode, so every delete button is hidden
                // again.
                refreshTeamDeteleState(teamModel, false);
            }
        });
        hintDialog.show(R.string.team_exit_hint_text, 0, false);
    }

    private void exitTeam(final MeTeamAdapter.MeTeamModel teamModel) {
        // One progress dialog instance is kept and reused for every exit request.
        if (null == dialogFragment) {
            dialogFragment = new ProgressDialogFragment();
        }
        dialogFragment.show(getFragmentManager(), R.string.team_exit_text);

        // Leaving a team is sent as a member update that holds a single entry: the current user
        // with the Delete position type.
        List<TeamMembers> teamMemberList = new ArrayList<TeamMembers>();
        TeamMembers teamMembers = new TeamMembers();
        teamMembers.setUserID(UserConfig.getInstance(getActivity()).getUserID());
        teamMembers.setPostionType(String.valueOf(TeamMembers.PositionType.Delete.getValue()));
        teamMemberList.add(teamMembers);
        TeamApiClient.getInstance().updateMembers(getActivity(),
            teamModel.getTeamID(),
            teamMemberList,
            new UIListener() {

                @Override
                public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {

                    // The progress dialog is closed first so that it disappears whether the update
                    // succeeds or fails.
                    dialogFragment.dismiss();
                    if (isSuccess) {
                        refreshTeamDeteleState(teamModel, true);
                    } else {
                        ToastUtil.show(getActivity(), modelBinding.getDisplayData().toString());
                        refreshTeamDeteleState(teamModel, false);
                    }
                }
            });
    }

    /**
     * After an exit attempt, hides every delete button. On a successful delete it also removes the
     * team row and any header left without teams, meaning a header followed directly by another
     * header or a header at the end of the list. Example: deleting C from [H-created, A, H-joined,
     * C] leaves H-joined last, so it is removed too. Leader rows skip both the pruning and the
     * reset; exit mode never turns their button on.
     */
    private void refreshTeamDeteleState(MeTeamAdapter.MeTeamModel teamModel, Boolean isDelete) {
        if (isDelete) {
            teamAdapter.removeModel(teamModel);
        }
        List<MeTeamAdapter.MeTeamModel> teamModels = teamAdapter.getModels();
        for (int i = 0; i < teamModels.size(); i++) {
            MeTeamAdapter.MeTeamModel meTeamModel = teamModels.get(i);
            if (isDelete) {
                if (meTeamModel.isLeader()) {
                    continue;
                }
                // Drop section headers that no longer have any team beneath them
                if (i < teamModels.size() - 1) {
                    MeTeamAdapter.MeTeamModel meTeamModelNext = teamModels.get(i + 1);
                    if (meTeamModel.getViewType() == MeTeamAdapter.ViewType.Text) {
                        if (meTeamModel.getViewType() == meTeamModelNext.getViewType()) {
                            teamAdapter.removeModel(meTeamModel);
                        }
                    }
                }
                if (i == teamModels.size() - 1) {
                    if (meTeamModel.getViewType() == MeTeamAdapter.ViewType.Text) {
                        teamAdapter.removeModel(meTeamModel);
                    }
                }
            }
            meTeamModel.setShowDelete(false);
        }
        teamAdapter.notifyDataSetChanged();
    }

    private void dissolveRefreshData(String teamID) {
        // The count is read once, before the loop; this is enough because the loop stops right
        // after removing the single matching row.
        int count = teamAdapter.getCount();
        for (int i = 0; i < count; i++) {
            MeTeamAdapter.MeTeamModel item = (MeTeamAdapter.MeTeamModel) teamAdapter.getItem(i);
            if (item.getViewType() == MeTeamAdapter.ViewType.Image) {
                // Only team rows carry a team ID to match; header rows are skipped.
                if (item.getTeamID().equals(teamID)) {
                    creatCount -= 1;
                    teamAdapter.removeModel(item);
                    break;
                }
            }
        }
        // No created teams left: remove the "created" section header at the top
        if (creatCount == 0 && teamAdapter.getCount() != 0) {
            // Relies on the created-teams header being the first row. Example: with creatCount 1,
            // dissolving T1 from [H-created, T1, H-joined, T2] leaves [H-created, H-joined, T2],
            // and removing index 0 gives [H-joined, T2].
            teamAdapter.removeModel(0);
        }
        teamAdapter.notifyDataSetChanged();
        // Dissolving the last remaining team switches to the empty view instead of showing a blank
        // list.
        if (teamAdapter.getCount() == 0) {
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.hideLoading();
        }
    }
}
