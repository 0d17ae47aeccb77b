/*
 * Holds the parsed practice-log reply: the header fields inherited from BaseHttpHeaderResult plus
 * a data block whose content is the list of team log entries.
 */
package com.garvolix.seekliving.network.http.team.getPracticeLog;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.TeamLogModel;

import java.util.ArrayList;

public class GetPracticeLogResult extends BaseHttpHeaderResult {

    private GetByUserResultData result;

    public GetByUserResultData getResult() {
        return result;
    }

    public void setResult(GetByUserResultData result) {
        this.result = result;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing GetPracticeLogResult.
     */
    public class GetByUserResultData extends BaseHttpResultData {

        private ArrayList<TeamLogModel> content;

        public ArrayList<TeamLogModel> getContent() {
            return content;
        }

        public void setContent(ArrayList<TeamLogModel> content) {
            this.content = content;
        }

    }

}
