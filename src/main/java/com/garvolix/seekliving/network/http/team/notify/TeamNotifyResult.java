/*
 * Holds the parsed notice reply: the inherited header fields plus a data block whose content lists
 * the team notices as TeamNotifyModel rows.
 */
package com.garvolix.seekliving.network.http.team.notify;

import com.garvolix.seekliving.db.team.TeamNotifyModel;
import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

import java.util.List;

public class TeamNotifyResult extends BaseHttpHeaderResult {

    private TeamNotifyResultData result;

    public TeamNotifyResultData getResult() {
        return result;
    }

    public void setResult(TeamNotifyResultData result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing TeamNotifyResult.
     */
    public class TeamNotifyResultData extends BaseHttpResultData {

        private List<TeamNotifyModel> content;

        public List<TeamNotifyModel> getContent() {
            return content;
        }

        public void setContent(List<TeamNotifyModel> content) {
            this.content = content;
        }

    }

}
