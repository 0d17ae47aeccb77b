/*
 * Applies an IM info response as a side effect of construction. Each non-null list in the response
 * replaces both its database table and its in-memory holder, while a null list leaves both
 * untouched.
 */
package com.garvolix.seekliving.network.http.im.getInfo;

import android.content.Context;

import com.garvolix.libs.db.ITable;
import com.garvolix.seekliving.SLApplication;
import com.garvolix.seekliving.db.TableFactory;
import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.network.getModel.IModelBinding;
import com.garvolix.seekliving.ui.main.me.message.FriendCenter;

import java.util.List;

public class ImGetInfoBinding implements IModelBinding<ImGetInfoResult, ImGetInfoResult> {

    private ImGetInfoResult result;

    /**
     * The storage work happens in the constructor, not in getDisplayData, so building a second
     * binding from the same result repeats the delete-and-insert.
     */
    public ImGetInfoBinding(Context context, ImGetInfoResult getInfoResult) {
        ITable<FriendModel> friendTable = TableFactory.getInstance().getFriendTable(context);
        ITable<TeamChatModel> teamChatTable = TableFactory.getInstance().getTeamChatTable(context);
        if (null != getInfoResult) {
            List<FriendModel> friendModels = getInfoResult.getResult().getUsers();
            // A null list keeps the stored friends, while an empty list wipes them.
            if (null != friendModels) {
                // The table and holder are cleared before the insert, so friends missing from the
                // response do not survive.
                friendTable.deleteAll();
                FriendCenter.getInstance().getFriendModels().clear();
                friendTable.insertAll(friendModels);
                FriendCenter.getInstance().setFriendModels(friendModels);
            }

            List<TeamChatModel> teamChatModels = getInfoResult.getResult().getTeams();
            // Teams follow the same rule on their own, so one response can refresh one list and
            // keep the other.
            if (null != teamChatModels) {
                teamChatTable.deleteAll();
                SLApplication.getApplication().getTeamChatModels().clear();
                teamChatTable.insertAll(teamChatModels);
                SLApplication.getApplication().setTeamChatModels(teamChatModels);
            }
            }
        }

    @Override
    public ImGetInfoResult getDisplayData() {
        return result;
    }
}
