/*
 * Lets the user pick team members for the log filter. On creation it fetches the members of the
 * teamID given in the intent and lists admins first, then normal members, as check-box rows. A
 * selection listener mirrors each check and uncheck into teamMemberList. Confirm returns that list
 * under the key teamMemberList with result code 1008, and refuses an empty selection with a toast.
 */
package com.garvolix.seekliving.ui.main.me.team.log;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.UIListener;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.ui.base.BaseActivity;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.team.create.adapter.TeamMemberAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.model.GetTeamMemberListModel;
import com.garvolix.seekliving.ui.main.me.team.create.model.TeamMemberModel;
import com.garvolix.seekliving.utils.ToastUtil;
import com.garvolix.seekliving.views.loading.LoadingLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TeamLogFiltrateMemberActivity extends BaseActivity {
    private String teamID;
    private ListView lv_list;
    private TeamMemberAdapter teamMemberAdapter;
    private LoadingLayout loadingLayout;
    /**
     * The selection starts empty on each launch. Members already chosen on the calling screen are
     * not preloaded here.
     */
    private List<TeamMemberModel> teamMemberList;
    private Intent intent;


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_team_log_filtrate_member_layout);

        intent = getIntent();
        teamID = intent.getStringExtra("teamID");
        teamMemberList = new ArrayList<TeamMemberModel>();
        onInitView();
    }

    /**
     * The loading layout must wrap the content before requestData runs, because the request
     * callback shows or hides it.
     */
    public void onInitView() {
        initTitleBar();
        initContentView();
        initLoadingLayout();
        requestData();
    }

    private void initTitleBar() {
        DefaultTitleBarFragment.Builder builder = new DefaultTitleBarFragment.Builder();
        builder.setTitleRes(R.string.team_log_select_member_text)
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightItemTextRes(R.string.team_confirm_text)
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null or empty selection keeps the screen open and shows a hint, so the
                        // caller never receives an empty list from here.
                        if (null != teamMemberList && teamMemberList.size() != 0) {
                            // The list is written into the incoming intent, which still carries
                            // teamID.
                            intent.putExtra("teamMemberList", (Serializable) teamMemberList);
                            setResult(1008, intent);
                            finish();
                        } else {
                            ToastUtil.show(TeamLogFiltrateMemberActivity.this, R.string.team_log_select_member_tips);
                        }
                    }
                });
        replaceFragment(R.id.fl_team_log_filtrate_member_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void initContentView() {
        lv_list = (ListView) findViewById(R.id.lv_list);
        teamMemberAdapter = new TeamMemberAdapter(this);
        lv_list.setAdapter(teamMemberAdapter);
        teamMemberAdapter.setOnSelectTeamMemberItemListener(new TeamMemberAdapter.OnSelectTeamMemberItemListener() {
            @Override
            public void onTeamMemberSelect(TeamMemberModel teamMemberModel) {
                // Appends the model as given, without checking whether it is already in the list.
                teamMemberList.add(teamMemberModel);
            }

            @Override
            public void onTeamMemberNotSelect(TeamMemberModel teamMemberModel) {
                // Removes the first entry whose member ID matches, comparing by ID rather than by
                // object. If no entry matches, the list is unchanged.
                for (int i = 0; i < teamMemberList.size(); i++) {
                    if (teamMemberModel.getTeamMemberID().equals(teamMemberList.get(i).getTeamMemberID())) {
                        teamMemberList.remove(i);
                        break;
                    }
                }
            }
        });
    }

    private void initLoadingLayout() {
        // The null check stops the content from being wrapped twice.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_team_log_filtrate_member_content));
            // A tap on either the reload view or the empty view hides the click view and fetches
            // the members again.
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    loadingLayout.hideClickView();
                    requestData();
                }
            });
            loadingLayout.setEmptyOnClickViewListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    loadingLayout.hideClickView();
                    requestData();
                }
            });
            loadingLayout.showLoading();
        }
    }

    /**
     * Fetches the members asynchronously. The callback adds rows to the adapter, then chooses the
     * loading state from the adapter's count.
     */
    private void requestData() {
        TeamApiClient.getInstance().getMembers(this, teamID,
            new UIListener() {
                @Override
                public void callBack(IModelBinding<?, ?> modelBinding, boolean isSuccess) {
                    if (isSuccess) {
                        GetTeamMemberListModel teamMembers = (GetTeamMemberListModel) modelBinding.getDisplayData();
                        // Admins are added first, then normal members, each as a check-box row
                        // under the same title string.
                        List<TeamMemberModel> teamAdmins = teamMembers.getTeamAdmins();
                        if (teamAdmins != null && teamAdmins.size() != 0) {
                            for (int i = 0; i < teamAdmins.size(); i++) {
                                TeamMemberModel teamNormal = teamAdmins.get(i);
                                teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(TeamMemberAdapter.ViewType.ItemCheckBox,
                                    getResources().getString(R.string.team_member_title_text), teamNormal));
                            }
                        }
                        List<TeamMemberModel> teamNormals = teamMembers.getTeamMembers();
                        if (teamNormals != null && teamNormals.size() != 0) {
                            for (int i = 0; i < teamNormals.size(); i++) {
                                TeamMemberModel teamNormal = teamNormals.get(i);
                                teamMemberAdapter.addModel(new TeamMemberAdapter.MeTeamMemberModel(TeamMemberAdapter.ViewType.ItemCheckBox,
                                    getResources().getString(R.string.team_member_title_text), teamNormal));
                            }
                        }
                        teamMemberAdapter.notifyDataSetChanged();
                        // With no admins and no members the adapter stays empty, so the empty view
                        // is shown and a tap on it retries.
                        if (teamMemberAdapter.getCount() == 0) {
                            loadingLayout.showEmptyView();
                        } else {
                            loadingLayout.hideLoading();
                        }
                    } else {
                        // On failure, the display data's text is shown as a toast and the retry
                        // view appears.
                        ToastUtil.show(TeamLogFiltrateMemberActivity.this, modelBinding.getDisplayData().toString());
                        loadingLayout.showClickView();
                    }
                }
            }
        );
    }

}
