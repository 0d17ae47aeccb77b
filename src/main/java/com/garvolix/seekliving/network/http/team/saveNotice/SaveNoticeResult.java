/*
 * Holds the parsed save-notice reply: the inherited header fields plus the saved notice itself as
 * the result, with no separate data wrapper.
 */
package com.garvolix.seekliving.network.http.team.saveNotice;

import com.garvolix.seekliving.db.team.TeamNotifyModel;
import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

public class SaveNoticeResult extends BaseHttpHeaderResult {

    private TeamNotifyModel result;

    public TeamNotifyModel getResult() {
        return result;
    }

    public void setResult(TeamNotifyModel result) {
        this.result = result;
    }

}
