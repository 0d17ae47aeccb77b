/*
 * Shows a paged list of team logs, with filtering for team leaders and log writing for members.
 * onCreate reads teamID, teamName and isLeader from the intent, builds the title bar and the
 * loading layout, then hands the loading layout to the base refresh-list setup. requestData
 * fetches one page from TeamApiClient using the current filter fields. callBack turns the results
 * into adapter rows, using Image rows for leaders and Text rows for members. The right title
 * button opens either the filter screen (request 1008) or a type dialog that leads to the create
 * screen (request 1009); onActivityResult handles both results.
 */
package com.garvolix.seekliving.ui.main.me.team.log;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garvolix.seekliving.R;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.network.http.base.TeamLogModel;
import com.garvolix.seekliving.network.http.base.TeamLogType;
import com.garvolix.seekliving.network.http.team.TeamApiClient;
import com.garvolix.seekliving.network.http.team.getPracticeLog.GetPracticeLogBinding;
import com.garvolix.seekliving.ui.base.RefreshListViewActivity;
import com.garvolix.seekliving.ui.base.adapter.DefaultAdapter;
import com.garvolix.seekliving.ui.main.DefaultTitleBarFragment;
import com.garvolix.seekliving.ui.main.me.team.create.model.TeamMemberModel;
import com.garvolix.seekliving.utils.TimesUtils;
import com.garvolix.seekliving.views.loading.LoadingLayout;
import com.garvolix.seekliving.widget.LogTypeDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TeamLogActivity extends RefreshListViewActivity<TeamLogAdapter.MeTeamLogModel> {
    public static final String TEAMID = "teamID";
    public static final String LOG_TYPE = "logType";
    private String teamID;
    private String teamName;
    private TeamLogAdapter logAdapter;
    private LoadingLayout loadingLayout;
    /**
     * Timestamp taken when page 1 is requested and reused for every later page, so all pages of
     * one listing share the same starting moment.
     */
    private String beginTimeStamp = "";
    /**
     * Comma-joined member IDs from the last filter result; empty until a filter result sets it.
     */
    private String userIDs = "";
    private String logType = "";
    private String beginTime = "";
    private String endTime = "";
    private boolean isLeader;
    /**
     * Last filter selection. It is sent to the filter screen each time that screen opens and is
     * replaced by whatever the screen returns with result 1008.
     */
    private List<TeamMemberModel> teamMemberModels = new ArrayList<TeamMemberModel>();
    private ArrayList<String> logTypes = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_log_layout);
        Intent intent = getIntent();
        teamID = intent.getStringExtra("teamID");
        teamName = intent.getStringExtra("teamName");
        // Defaults to false, so a missing extra gives the member behaviour: Text rows and the
        // write button.
        isLeader = intent.getBooleanExtra("isLeader", false);
        initView();
    }

    public void initView() {
        initTitleBar();
        initLoadingLayout();
        onInitView(loadingLayout);
    }

    private void initTitleBar() {
        DefaultTitleBarFragment.Builder builder = new DefaultTitleBarFragment.Builder();
        builder.setTitleRes(R.string.team_log_text)
                .setLeftItemLeftImageRes(R.drawable.icon_back_white)
                .setLeftOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Leaders get the filter screen and carry the current selection with them;
                        // members pick a log type first.
                        if (isLeader) {
                            Intent intent = new Intent();
                            intent.putExtra("teamID", teamID);
                            intent.putExtra("teamMemberModels", (Serializable) teamMemberModels);
                            intent.putExtra("logTypes", logTypes);
                            intent.putExtra("beginTime", beginTime);
                            intent.putExtra("endTime", endTime);
                            intent.setClass(TeamLogActivity.this, TeamLogFiltrateActivity.class);
                            // Request code 1008 only counts in onActivityResult when the result
                            // code is also 1008.
                            startActivityForResult(intent, 1008);
                        } else {
                            showLogTypeDialog();
                        }
                    }
                });
        if (isLeader) {
            builder.setRightItemTextRes(R.string.team_log_select_text);
        } else {
            builder.setRightItemTextRes(R.string.team_log_write_text);
        }
        replaceFragment(R.id.fl_team_log_title, DefaultTitleBarFragment.newInstance(builder));
    }

    private void showLogTypeDialog() {
        LogTypeDialog dialog = new LogTypeDialog(this);
        dialog.setOnListItemClickListener(new LogTypeDialog.OnListItemClickListener() {

            @Override
            public void onItemClick(TeamLogType teamLogType) {
                Intent intent = new Intent();
                // The chosen type and the team go to the create screen. A result with request and
                // result code 1009 is expected to carry the new log back.
                intent.putExtra("logType", teamLogType.getType());
                intent.putExtra("teamID", teamID);
                intent.setClass(TeamLogActivity.this, TeamLogCreateActivity.class);
                startActivityForResult(intent, 1009);
            }
        });
        dialog.show();
    }

    private void initLoadingLayout() {
        // The guard makes sure the content is wrapped only once, even if this runs again.
        if (loadingLayout == null) {
            loadingLayout = LoadingLayout.wrap(findViewById(R.id.ll_team_log_content));
            loadingLayout.setReloadOnClickViewListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The reload and empty handlers behave alike: hide the prompt, go back to page
                    // 1 and refetch with a progress dialog.
                    loadingLayout.hideClickView();
                    setPage(1);
                    requestData(true);
                }

            });
            loadingLayout.setEmptyOnClickViewListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    loadingLayout.hideClickView();
                    setPage(1);
                    requestData(true);
                }

            });
            loadingLayout.showLoading();
        }
    }

    @Override
    public void initRefreshView() {
        super.initRefreshView();
        // A row tap opens the detail screen with the team name and the wrapped TeamLogModel of
        // that row.
        getRefreshListView().getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position,
                    long id) {
                TeamLogAdapter.MeTeamLogModel teamLogModel = getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.setClass(TeamLogActivity.this, TeamLogDetailActivity.class);
                intent.putExtra("teamName", teamName);
                intent.putExtra("teamLogModel", teamLogModel.getTeamLogModel());
                startActivity(intent);
            }
        });
    }

    @Override
    public DefaultAdapter<TeamLogAdapter.MeTeamLogModel> getAdapter() {
        if (logAdapter == null) {
            logAdapter = new TeamLogAdapter(this);
        }
        return logAdapter;
    }

    @Override
    public void requestData(boolean showProgressDialog) {
        if (getPage() == 1) {
            // Only page 1 refreshes the anchor timestamp. Pages 2 and later reuse it, which keeps
            // paging consistent while new logs arrive.
            beginTimeStamp = TimesUtils.getDateTimeStr(new Date());
        }
        TeamApiClient.getInstance().getPracticeLog(this, teamID, getPage(), beginTimeStamp, userIDs, logType,
                beginTime, endTime, this);
    }

    @Override
    public void callBack(IModelBinding<?, ?> result, boolean status) {
        super.callBack(result, status);
        if (status) {
            GetPracticeLogBinding teamLogBinding = (GetPracticeLogBinding) result;
            List<TeamLogModel> teamLog = teamLogBinding.getDisplayData();
            // resetAdapter gets the number of logs in this response, which is 0 when the list is
            // null.
            resetAdapter(teamLog == null ? 0 : teamLog.size());
            if (teamLog != null) {
                for (TeamLogModel teamLogModel : teamLog) {
                    // The row style depends only on the role: leaders always get Image rows and
                    // members get Text rows.
                    if (isLeader) {
                        logAdapter.addModel(new TeamLogAdapter.MeTeamLogModel(TeamLogAdapter.ViewType.Image, teamLogModel));
                    } else {
                        logAdapter.addModel(new TeamLogAdapter.MeTeamLogModel(TeamLogAdapter.ViewType.Text, teamLogModel));
                    }
                }
                logAdapter.notifyDataSetChanged();
            }
            resetLoadingView();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new log is inserted at index 0, so it appears first without a refetch. The row style
        // follows the same role rule as callBack.
        if (requestCode == 1009 && resultCode == 1009) {
            TeamLogModel teamLogModel = (TeamLogModel) data.getSerializableExtra("teamLogModel");
            if (isLeader) {
                logAdapter.addModel(0, new TeamLogAdapter.MeTeamLogModel(TeamLogAdapter.ViewType.Image, teamLogModel));
            } else {
                logAdapter.addModel(0, new TeamLogAdapter.MeTeamLogModel(TeamLogAdapter.ViewType.Text, teamLogModel));
            }
            logAdapter.notifyDataSetChanged();
            resetLoadingView();
        }
        if (requestCode == 1008 && resultCode == 1008) {
            teamMemberModels = (List<TeamMemberModel>) data.getSerializableExtra("teamMemberModels");
            logTypes = (ArrayList<String>) data.getSerializableExtra("logTypes");
            beginTime = data.getStringExtra("beginTime");
            endTime = data.getStringExtra("endTime");
            // Rebuilds the member filter from scratch. For IDs 7 and 9 the loop builds "7,9," and
            // the substring drops the trailing comma, giving "7,9". An empty or null list leaves
            // "".
            userIDs = "";
            if (teamMemberModels != null && teamMemberModels.size() != 0) {
                for (TeamMemberModel teamMemberModel : teamMemberModels) {
                    userIDs = userIDs + teamMemberModel.getTeamMemberID() + ",";
                }
                userIDs = userIDs.substring(0, userIDs.length() - 1);
            }

            // Log types are joined the same way. For types 1 and 3 this gives "1,3", and an empty
            // or null list gives "".
            logType = "";
            if (logTypes != null && logTypes.size() != 0) {
                for (String type : logTypes) {
                    logType = logType + type + ",";
                }
                logType = logType.substring(0, logType.length() - 1);
            }

            // Going back to page 1 and clearing the rows before the request makes the filtered
            // results replace the old list instead of being appended; no progress dialog is shown.
            setPage(1);
            logAdapter.clearModel();
            requestData(false);
        }
    }
}
