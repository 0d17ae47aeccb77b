/*
 * Keeps two shared in-memory caches under one lazily created instance: team chats keyed by team
 * group ID and team members keyed by member phone. initGroupList fills the chat cache
 * asynchronously from the team chat table and also hands the list to the application.
 * initGroupMemberList synchronously replaces the member cache with one group's members, and
 * addGroupMember then adds senders of incoming group messages, writing each to the database before
 * caching it. The clear methods empty the maps without touching stored rows.
 */
package com.garvolix.seekliving.ui.main.me.message;

import android.content.Context;

import com.sm.lib.chat.IMessage;
import com.garvolix.libs.db.ITable;
import com.garvolix.libs.db.UIListener;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.db.team.TeamMemberModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupCenter {

    private static GroupCenter groupCenter;

    private Map<String, TeamChatModel> groupModels;

    /**
     * Keyed by phone only, not by group, so the same phone in two groups would share one entry.
     */
    private Map<String, TeamMemberModel> groupMemberModels;

    private GroupCenter(){};

    public static GroupCenter getInstance(){
        if(groupCenter == null){
            groupCenter = new GroupCenter();
        }
        return groupCenter;
    }

    /**
     * Loads only the group list. Members must be loaded per group through initGroupMemberList.
     */
    public void init(Context context){
        initGroupList(context);
    }

    public Map<String, TeamChatModel> getGroupModels() {
        if(groupModels == null){
            groupModels = new HashMap<String, TeamChatModel>();
        }
        return groupModels;
    }

    /**
     * Stores the caller's map itself. A later call to the list overload clears and refills that
     * same map object.
     */
    public void setGroupModels(Map<String, TeamChatModel> groupModels) {
        this.groupModels = groupModels;
    }

    /**
     * Unlike FriendCenter, the map is cleared before the null check, so passing null empties the
     * cache. For example, three chats with IDs A, B and A leave two entries, and the second A
     * record wins.
     */
    public void setGroupModels(List<TeamChatModel> teamChatModels) {
        if(groupModels == null){
            groupModels = new HashMap<String, TeamChatModel>();
        }else{
            groupModels.clear();
        }
        if(teamChatModels == null) {
            return;
        }
        for (TeamChatModel teamChatModel : teamChatModels) {
            groupModels.put(teamChatModel.getTeamGroupID(), teamChatModel);
        }
    }

    public Map<String, TeamMemberModel> getGroupMemberModels() {
        if(groupMemberModels == null){
            groupMemberModels = new HashMap<String, TeamMemberModel>();
        }
        return groupMemberModels;
    }

    public void setGroupMemberModels(Map<String, TeamMemberModel> groupMemberModels) {
        this.groupMemberModels = groupMemberModels;
    }

    /**
     * Same rule as the chat list: clear first, then return on null, with the last duplicate phone
     * winning.
     */
    public void setGroupMemberModels(List<TeamMemberModel> memberModels) {
        if(groupMemberModels == null){
            groupMemberModels = new HashMap<String, TeamMemberModel>();
        }else{
            groupMemberModels.clear();
        }
        if(memberModels == null) {
            return;
        }
        for (TeamMemberModel teamMemberModel : memberModels) {
             groupMemberModels.put(teamMemberModel.getTeamMemberPhone(), teamMemberModel);
        }
    }

    public void initGroupList(Context context){
        ITable<TeamChatModel> teamChatTable = TableFactory.getInstance().getTeamChatTable(context);
        // The result arrives later through the callback, so reading getGroupModels right after
        // this call may still return the old or empty map. A null result leaves both the
        // application copy and the cache untouched.
        teamChatTable.asyncQueryByAll(new UIListener<List<TeamChatModel>>() {
            @Override
            public void onSuccess(List<TeamChatModel> result) {
                if(result != null){
                    SLApplication.getApplication().setTeamChatModels(result);
                    setGroupModels(result);
                }
            }
        });
    }

    public void initGroupMemberList(Context context, String groupId){
        ITable<TeamMemberModel> teamMemberTable = TableFactory.getInstance().getTeamMemberTable(context);
        // Runs synchronously and replaces the whole member map, so members of any group loaded
        // earlier are dropped.
        List<TeamMemberModel> memberModels = teamMemberTable.queryByAll(groupId);
        setGroupMemberModels(memberModels);
    }

    public void addGroupMember(Context context, IMessage message){
        ITable<TeamMemberModel> teamMemberTable = TableFactory.getInstance().getTeamMemberTable(context);
        // Only group chat messages are handled; a null message or any other chat type does
        // nothing.
        if(message == null || message.getChatType() != IMessage.SMChatType.CHATTYPE_GROUP){
            return;
        }
        // In a group message the recipient is the group ID and the sender is the member's phone.
        // The name and header attributes fall back to null when absent.
        String groupId = message.getTo();
        String teamMemberPhone = message.getFrom();
        String teamMemberName = message.getStringAttribute("userName", null);
        String teamMemberHeader = message.getStringAttribute("header", null);
        TeamMemberModel teamMemberModel = new TeamMemberModel();
        teamMemberModel.setGroupId(groupId);
        teamMemberModel.setTeamMemberHeader(teamMemberHeader);
        teamMemberModel.setTeamMemberName(teamMemberName);
        teamMemberModel.setTeamMemberPhone(teamMemberPhone);
        if(teamMemberTable == null){
            teamMemberTable = TableFactory.getInstance().getTeamMemberTable(context);
        }
        boolean insert = teamMemberTable.insertOrUpdate(teamMemberModel);
        // The cache changes only when insertOrUpdate reports success, so memory never holds a
        // member the table refused.
        if(insert){
            getGroupMemberModels().put(teamMemberPhone, teamMemberModel);
        }
    }

    /**
     * Clears only the memory caches; stored rows stay in the table.
     */
    public void clearAll(){
        getGroupModels().clear();
        getGroupMemberModels().clear();
    }

    public void clearGroup(){
        getGroupModels().clear();
    }

    public void clearGroupMember(){
        getGroupMemberModels().clear();
    }
}
