/*
 * Reply body for adding a practice log: the header fields come from BaseHttpHeaderResult, and the
 * log returned by the server arrives in result as a TeamLogModel.
 */
package com.garvolix.seekliving.network.http.team.addPracticeLog;

import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;
import com.garvolix.seekliving.network.http.base.TeamLogModel;

public class AddPracticeLogResult extends BaseHttpHeaderResult {
    private TeamLogModel result;

    public TeamLogModel getResult() {
        return result;
    }

    public void setResult(TeamLogModel result) {
        this.result = result;
    }
}
