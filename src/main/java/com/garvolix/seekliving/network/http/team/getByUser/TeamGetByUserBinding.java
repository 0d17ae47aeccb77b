/*
 * Rebuilds the user's team list on each successful getByUser reply. It first empties the
 * application's team chat list and both local team tables, then walks the created, administered
 * and joined lists in that order. Each non-empty list adds a text header row and one image row per
 * team, queues an insert of the team into the team table with its role flags set, and collects a
 * TeamChatModel. After all three lists, the chat models are inserted into the chat table and
 * handed to the application; createCount records only the created teams.
 */
package com.garvolix.seekliving.network.http.team.getByUser;

import android.content.Context;

import com.garvolix.libs.db.ITable;
import com.garvolix.libs.db.UIListener;
import com.garvolix.seekliving.R;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.ui.main.me.team.MeTeamAdapter;
import com.garvolix.seekliving.ui.main.me.team.create.MeTeamCreateActivity;

import java.util.ArrayList;
import java.util.List;

public class TeamGetByUserBinding implements IModelBinding<List<MeTeamAdapter.MeTeamModel>, HttpTeamListResult> {

    /**
     * Rows for MeTeamAdapter in order: each non-empty section is a Text header followed by its
     * Image rows. For example, 2 created, 1 administered and 0 joined teams give a header, 2 rows,
     * a header and 1 row, which is 5 entries.
     */
    private List<MeTeamAdapter.MeTeamModel> meTeamModels;
    /**
     * Number of created teams; it stays 0 when the reply is null or has no created teams.
     */
    private int createCount = 0;

    public int getCreateCount() {
        return createCount;
    }

    public TeamGetByUserBinding(Context context, HttpTeamListResult result) {
        // Clearing happens before the null check. A null result therefore leaves the application
        // list, the chat table and the team table empty, and the display list empty too.
        SLApplication.getApplication().getTeamChatModels().clear();
        List<TeamChatModel> teamChatModels = new ArrayList<TeamChatModel>();
        ITable<TeamChatModel> teamChatTable = TableFactory.getInstance().getTeamChatTable(context);
        teamChatTable.deleteAll();
        final ITable<TeamModel> teamTable = TableFactory.getInstance().getTeamTable(context);
        // Deleting first means the table then holds only teams from this reply once the queued
        // inserts below complete.
        teamTable.deleteAll();
        meTeamModels = new ArrayList<MeTeamAdapter.MeTeamModel>();
        if (result != null) {
            // getResult() is used without a null check, so a non-null reply must carry the data
            // object.
            List<TeamModel> createTeams = result.getResult().getTeamCreate();
            // A null or empty list adds no header, so a section without teams is not shown at all.
            if ((createTeams != null) && (createTeams.size() != 0)) {
                // Set once from the list size, before the loop.
                createCount = createTeams.size();
                // The header row carries only a string resource id; team data goes only in the
                // Image rows.
                meTeamModels.add(new MeTeamAdapter.MeTeamModel(MeTeamAdapter.ViewType.Text, R.string.team_create_text));
                for (int i = 0; i < createTeams.size(); ++i) {
                    TeamModel teamModel = createTeams.get(i);
                    String teamName = teamModel.getTeamName();
                    String teamImageUrl = teamModel.getTeamLogoUrl();
                    String teamType = teamModel.getTeamType();
                    String teamId = teamModel.getTeamID();
                    String groupId = teamModel.getTeamGroupID();
                    Boolean isCertified = teamModel.getIsCertified();
                    // The final true marks created teams; administered and joined rows pass false.
                    // Every row in all three sections opens MeTeamCreateActivity.
                    meTeamModels.add(new MeTeamAdapter.MeTeamModel(MeTeamAdapter.ViewType.Image, teamName, teamImageUrl, teamType, MeTeamCreateActivity.class, teamId, isCertified, true));
                    // Role flags stored with the team: created means leader and member,
                    // administered means admin and member, joined means member only.
                    teamModel.setLeader(true);
                    teamModel.setAdmin(false);
                    teamModel.setMember(true);
                    // The insert is asynchronous, and the listener overrides only onSuccess to
                    // print a line. The constructor returns without waiting for the rows to be
                    // written.
                    teamTable.asyncInsert(teamModel, new UIListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            System.out.println("teamTable insert\u6210\u529f");
                        }
                    });
                    //把群聊ChatModel方到Application中
                    TeamChatModel createTeamChatModel = new TeamChatModel(teamId, teamName, teamImageUrl, groupId);
                    // The chat model pairs team ID, name, logo URL and group ID. It is stored only
                    // after all three loops finish.
                    teamChatModels.add(createTeamChatModel);
                }
            }

            List<TeamModel> adminTeams = result.getResult().getTeamAdmin();
            if ((adminTeams != null) && (adminTeams.size() != 0)) {
                // Same steps as the created section, but with the manager header, the admin flags
                // and false as the last row argument.
                meTeamModels.add(new MeTeamAdapter.MeTeamModel(MeTeamAdapter.ViewType.Text, R.string.team_manager_text));
                for (int i = 0; i < adminTeams.size(); ++i) {
                    TeamModel teamModel = adminTeams.get(i);
                    String teamName = teamModel.getTeamName();
                    String teamId = teamModel.getTeamID();
                    String teamImageUrl = teamModel.getTeamLogoUrl();
                    String teamType = teamModel.getTeamType();
                    Boolean isCertified = teamModel.getIsCertified();
                    String groupId = teamModel.getTeamGroupID();
                    meTeamModels.add(new MeTeamAdapter.MeTeamModel(MeTeamAdapter.ViewType.Image, teamName, teamImageUrl, teamType, MeTeamCreateActivity.class, teamId, isCertified, false));
                    teamModel.setLeader(false);
                    teamModel.setAdmin(true);
                    teamModel.setMember(true);
                    teamTable.asyncInsert(teamModel, new UIListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            System.out.println("teamTable insert\u6210\u529f");
                        }
                    });
                    //把群聊ChatModel方到Application中
                    TeamChatModel adminTeamChatModel = new TeamChatModel(teamId, teamName, teamImageUrl, groupId);
                    teamChatModels.add(adminTeamChatModel);
                }
            }

            List<TeamModel> memberTeams = result.getResult().getTeamJoin();
            if ((memberTeams != null) && (memberTeams.size() != 0)) {
                // Same steps again, with the join header and member-only flags.
                meTeamModels.add(new MeTeamAdapter.MeTeamModel(MeTeamAdapter.ViewType.Text, R.string.team_join_text));
                for (int i = 0; i < memberTeams.size(); ++i) {
                    TeamModel teamModel = memberTeams.get(i);
                    String teamName = teamModel.getTeamName();
                    String teamImageUrl = teamModel.getTeamLogoUrl();
                    String teamId = teamModel.getTeamID();
                    String teamType = teamModel.getTeamType();
                    Boolean isCertified = teamModel.getIsCertified();
                    String groupId = teamModel.getTeamGroupID();
                    meTeamModels.add(new MeTeamAdapter.MeTeamModel(MeTeamAdapter.ViewType.Image, teamName, teamImageUrl, teamType, MeTeamCreateActivity.class, teamId, isCertified, false));
                    teamModel.setLeader(false);
                    teamModel.setAdmin(false);
                    teamModel.setMember(true);
                    teamTable.asyncInsert(teamModel, new UIListener<Boolean>() {

                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            System.out.println("teamTable insert\u6210\u529f");
                        }
                    });
                    //把群聊ChatModel方到Application中
                    TeamChatModel joinTeamChatModel = new TeamChatModel(teamId, teamName, teamImageUrl, groupId);
                    teamChatModels.add(joinTeamChatModel);
                }
            }
            // Inserted in one batch after the loops, so teams from all three sections are
            // included. A team listed in two sections gets two chat models.
            teamChatTable.insertAll(teamChatModels);
            // Replaces the list cleared at the start with the same list just written to the chat
            // table.
            SLApplication.getApplication().setTeamChatModels(teamChatModels);
        }
    }

    @Override
    public List<MeTeamAdapter.MeTeamModel> getDisplayData() {
        // Returns the list built in the constructor; it is never null but may be empty.
        return meTeamModels;
    }
}
