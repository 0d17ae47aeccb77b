/*
 * Holds the parsed activity-detail response, with header fields inherited from
 * BaseHttpHeaderResult and the single ActivityModel payload in result, null until set.
 */
package com.garvolix.seekliving.network.http.activity.getDetails;

import com.garvolix.seekliving.db.jobshow.ActivityModel;
import com.garvolix.seekliving.network.base.BaseHttpHeaderResult;

public class GetDetailsResult extends BaseHttpHeaderResult {

    private ActivityModel result;

    public ActivityModel getResult() {
        return result;
    }

    public void setResult(ActivityModel result) {
        this.result = result;
    }
}
