/*
 * Reply wrapper for teams: BaseHttpHeaderResult supplies the header, and result holds an inner
 * data object that splits TeamModel entries into three separate lists, teamCreate, teamAdmin and
 * teamJoin. Each list has its own getter and setter, and nothing here merges them or checks
 * whether one team appears in more than one list.
 */
package com.garvolix.seekliving.network.http.base;

import com.garvolix.seekliving.db.team.TeamModel;
import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

import java.util.List;

public class HttpTeamListResult extends BaseHttpHeaderResult {

    private HttpTeamListResultData result;

    public HttpTeamListResultData getResult() {
        return result;
    }

    public void setResult(HttpTeamListResultData result) {
        this.result = result;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing HttpTeamListResult; the
     * setters store the caller's list references and the getters return those same references.
     */
    public class HttpTeamListResultData extends BaseHttpResultData {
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
}
