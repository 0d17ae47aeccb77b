/*
 * Response body for IM info: the base header fields plus a payload that holds a friend list and a
 * team-chat list.
 */
package com.garvolix.seekliving.network.http.im.getInfo;

import com.garvolix.seekliving.db.friend.FriendModel;
import com.garvolix.seekliving.db.team.TeamChatModel;
import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

import java.util.List;

public class ImGetInfoResult extends BaseHttpHeaderResult {
    private HttpTeamListResultData result;

    public HttpTeamListResultData getResult() {
        return result;
    }

    public void setResult(HttpTeamListResultData result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so each instance needs an enclosing ImGetInfoResult to be created.
     */
    public class HttpTeamListResultData extends BaseHttpResultData {
        /**
         * Either list may be null; ImGetInfoBinding then keeps its stored copy of that list.
         */
        private List<FriendModel> users;
        private List<TeamChatModel> teams;

        public List<FriendModel> getUsers() {
            return users;
        }

        public void setUsers(List <FriendModel> users) {
            this.users = users;
        }

        public List<TeamChatModel> getTeams() {
            return teams;
        }

        public void setTeams(List<TeamChatModel> teams) {
            this.teams = teams;
        }

    }
}
