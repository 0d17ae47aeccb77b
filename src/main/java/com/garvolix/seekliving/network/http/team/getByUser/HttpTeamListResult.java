/*
 * Reply body for the user's teams. result holds an inner data object with three lists, teamCreate,
 * teamAdmin and teamJoin, which TeamGetByUserBinding turns into display rows and local table rows.
 * Any list may be null when the reply omits it, and the binding checks each one for null or empty
 * before use.
 */
package com.garvolix.seekliving.network.http.team.getByUser;

import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

import java.util.List;

public class HttpTeamListResult extends BaseHttpHeaderResult {

    /**
     * A non-static inner class, so each instance belongs to an enclosing HttpTeamListResult; it
     * extends the base result data type.
     */
    public class HttpTeamListResultData extends BaseHttpHeaderResult.BaseHttpResultData {
        private List<TeamModel> teamCreate;
        private List<TeamModel> teamAdmin;
        private List<TeamModel> teamJoin;

        public List<TeamModel> getTeamCreate() {
            return teamCreate;
        }

        public void setTeamCreate(List<TeamModel> teamCreate) {
            this.teamCreate = teamCreate;
        }

        public List<TeamModel> getTeamAdmin() {
            return teamAdmin;
        }

        public void setTeamAdmin(List<TeamModel> teamAdmin) {
            this.teamAdmin = teamAdmin;
        }

        public List<TeamModel> getTeamJoin() {
            return teamJoin;
        }

        public void setTeamJoin(List<TeamModel> teamJoin) {
            this.teamJoin = teamJoin;
        }
    }

    private HttpTeamListResultData result;

    public HttpTeamListResultData getResult() {
        return result;
    }

    public void setResult(HttpTeamListResultData result) {
        this.result = result;
    }
}
